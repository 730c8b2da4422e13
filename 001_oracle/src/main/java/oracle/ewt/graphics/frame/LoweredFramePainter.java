/*
 * Shares one lowered frame painter; the constructor is private, so getFramePainter is the only way
 * to it.
 */
package oracle.ewt.graphics.frame;

/**
 * Paints a lowered (sunken) 3D frame.
 */
public class LoweredFramePainter extends FramePainter
{
  public static FramePainter getFramePainter()
  {
    return _sPainter;
  }

  private LoweredFramePainter()
  {
    super(false);
  }

  private static final FramePainter _sPainter = new LoweredFramePainter();
}
