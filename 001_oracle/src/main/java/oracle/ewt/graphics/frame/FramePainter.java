package oracle.ewt.graphics.frame;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints a 3D frame: a raised frame is light at the top and left and dark at the bottom and
 * right, a lowered one the other way round.
 */
public abstract class FramePainter
{
  protected FramePainter(boolean raised)
  {
    _raised = raised;
  }

  /**
   * Paints the frame of the given thickness inside the rectangle, in shades of the base colour
   * (light grey when null).
   */
  public void paintFrame(Graphics g, Color base, int x, int y, int width, int height,
                         int thickness)
  {
    if (base == null)
      base = Color.lightGray;

    Color light = base.brighter();
    Color dark = base.darker();

    for (int i = 0; i < thickness; i++)
    {
      int right = x + width - 1 - i;
      int bottom = y + height - 1 - i;

      g.setColor(_raised ? light : dark);
      g.drawLine(x + i, y + i, right, y + i);
      g.drawLine(x + i, y + i, x + i, bottom);
      g.setColor(_raised ? dark : light);
      g.drawLine(x + i, bottom, right, bottom);
      g.drawLine(right, y + i, right, bottom);
    }
  }

  private boolean _raised;
}
