package oracle.ewt.laf.generic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import oracle.ewt.painter.Painter;

/**
 * Paints the dotted focus rectangle around the edge of the rectangle.
 */
public class GenericFocusPainter implements Painter
{
  /**
   * @param color the colour of the dots; null for the component's foreground colour.
   */
  public GenericFocusPainter(Color color)
  {
    _color = color;
  }

  public Dimension getPreferredSize(Component comp, Object data)
  {
    return new Dimension(2, 2);
  }

  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height)
  {
    Graphics2D g2 = (Graphics2D) g;
    Stroke stroke = g2.getStroke();

    g2.setColor((_color != null) ? _color : comp.getForeground());
    g2.setStroke(_DOTTED);
    g2.drawRect(x, y, width - 1, height - 1);
    g2.setStroke(stroke);
  }

  private static final Stroke _DOTTED =
    new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 1}, 0);

  private Color _color;
}
