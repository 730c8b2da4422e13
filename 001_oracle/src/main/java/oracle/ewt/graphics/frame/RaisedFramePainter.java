/*
 * Shares one raised frame painter; the private constructor leaves getFramePainter as the only way
 * to it.
 */
package oracle.ewt.graphics.frame;

/**
 * Paints a raised 3D frame.
 */
public class RaisedFramePainter extends FramePainter
{
  public static FramePainter getFramePainter()
  {
    return _sPainter;
  }

  private RaisedFramePainter()
  {
    super(true);
  }

  private static final FramePainter _sPainter = new RaisedFramePainter();
}
