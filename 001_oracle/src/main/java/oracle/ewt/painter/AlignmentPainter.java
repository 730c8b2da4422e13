/*
 * Wraps another painter and centres its output: the wrapped painter's preferred size, capped by
 * the rectangle, is placed in the middle.
 */
package oracle.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints the wrapped painter at its preferred size, centred in the rectangle.
 */
public class AlignmentPainter implements Painter
{
  public AlignmentPainter(Painter wrappedPainter)
  {
    _wrappedPainter = wrappedPainter;
  }

  public Dimension getPreferredSize(Component comp, Object data)
  {
    return _wrappedPainter.getPreferredSize(comp, data);
  }

  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height)
  {
    Dimension size = getPreferredSize(comp, data);
    int w = Math.min(size.width, width);
    int h = Math.min(size.height, height);

    // Example: preferred 10x6 in a 30x20 rectangle at 0,0 paints at 10,7 with size 10x6; an odd
    // leftover rounds down, leaning left and up.
    _wrappedPainter.paint(comp, g, data, x + (width - w) / 2, y + (height - h) / 2, w, h);
  }

  private Painter _wrappedPainter;
}
