/*
 * Draws an even border around a component, reporting its thickness as the insets and handing the
 * painting to the frame painter, which shades it from the component's background colour.
 */
package oracle.ewt.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.graphics.frame.FramePainter;

/**
 * A border of a fixed thickness, painted by a frame painter.
 */
public class FrameBorder implements Border
{
  public FrameBorder(int thickness, FramePainter framePainter)
  {
    _thickness = thickness;
    _framePainter = framePainter;
  }

  public Insets getInsets(Component comp)
  {
    // A new Insets is built on each call, so a caller may change the one it gets.
    return new Insets(_thickness, _thickness, _thickness, _thickness);
  }

  public void paint(Component comp, Graphics g, int x, int y, int width, int height)
  {
    _framePainter.paintFrame(g, comp.getBackground(), x, y, width, height, _thickness);
  }

  private int _thickness;
  private FramePainter _framePainter;
}
