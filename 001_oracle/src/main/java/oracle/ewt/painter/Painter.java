package oracle.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints a piece of data (text, image, or nothing) for a component into a rectangle.
 */
public interface Painter
{
  /**
   * Returns the size the painter needs to paint data for comp.
   */
  public Dimension getPreferredSize(Component comp, Object data);

  /**
   * Paints data for comp into the given rectangle of g, in g's current colour.
   */
  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height);
}
