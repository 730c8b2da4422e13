package oracle.ewt;

import oracle.ewt.laf.generic.GenericLookAndFeel;

/**
 * A look and feel: the table of defaults (UI classes, painters, filters) that lightweight
 * components take their UI and painting from.
 */
public abstract class LookAndFeel
{
  /** Key of the ImageFilter that greys out the images of disabled components. */
  public static final Object DISABLING_FILTER = "LookAndFeel.disablingFilter";

  /** Key of the Painter that paints an image. */
  public static final Object IMAGE_PAINTER = "LookAndFeel.imagePainter";

  /**
   * Returns the look and feel in use: the generic look and feel.
   */
  public static synchronized LookAndFeel getLookAndFeel()
  {
    if (_sCurrent == null)
      _sCurrent = new GenericLookAndFeel();

    return _sCurrent;
  }

  /**
   * Returns the defaults of this look and feel.
   */
  public abstract UIDefaults getDefaults();

  private static LookAndFeel _sCurrent;
}
