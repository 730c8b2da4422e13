/*
 * Adds fixed padding around a wrapped painter: the preferred size grows by the insets on each
 * axis, and painting shrinks the rectangle by them before handing it on.
 */
package oracle.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Pads a wrapped painter by fixed insets. Without a wrapped painter it paints nothing and only
 * takes the room of its insets.
 */
public class FixedBorderPainter implements Painter
{
  public FixedBorderPainter(int top, int left, int bottom, int right)
  {
    this(null, top, left, bottom, right);
  }

  public FixedBorderPainter(Painter wrappedPainter, int top, int left, int bottom, int right)
  {
    _wrappedPainter = wrappedPainter;
    _top = top;
    _left = left;
    _bottom = bottom;
    _right = right;
  }

  public Dimension getPreferredSize(Component comp, Object data)
  {
    // Without a wrapped painter the base is 0x0, so the size is just the insets; top 2, left 3,
    // bottom 2, right 3 gives 6x4.
    Dimension size = (_wrappedPainter != null)
                       ? _wrappedPainter.getPreferredSize(comp, data)
                       : new Dimension();

    return new Dimension(size.width + _left + _right, size.height + _top + _bottom);
  }

  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height)
  {
    // Example: those insets on a 20x10 rectangle at 0,0 hand on 14x6 at 3,2; insets larger than
    // the rectangle hand on a negative size.
    if (_wrappedPainter != null)
      _wrappedPainter.paint(comp, g, data, x + _left, y + _top,
                            width - _left - _right, height - _top - _bottom);
  }

  private Painter _wrappedPainter;
  private int _top;
  private int _left;
  private int _bottom;
  private int _right;
}
