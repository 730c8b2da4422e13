package oracle.ewt.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A border painted around the edge of a component.
 */
public interface Border
{
  /**
   * Returns the room the border takes on each side.
   */
  public Insets getInsets(Component comp);

  /**
   * Paints the border around the edge of the given rectangle.
   */
  public void paint(Component comp, Graphics g, int x, int y, int width, int height);
}
