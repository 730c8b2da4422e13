package oracle.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints the data's string at the left of the rectangle, centred vertically, in the
 * component's font.
 */
public class TextPainter implements Painter
{
  public Dimension getPreferredSize(Component comp, Object data)
  {
    FontMetrics fm = comp.getFontMetrics(getFont(comp));

    return new Dimension(fm.stringWidth(String.valueOf(data)), fm.getHeight());
  }

  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height)
  {
    g.setFont(getFont(comp));
    FontMetrics fm = g.getFontMetrics();
    g.drawString(String.valueOf(data), x,
                 y + (height - fm.getHeight()) / 2 + fm.getAscent());
  }

  /**
   * Returns the component's font, or the default font when it has none yet.
   */
  public static Font getFont(Component comp)
  {
    Font font = comp.getFont();

    return (font != null) ? font : _DEFAULT_FONT;
  }

  private static final Font _DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
}
