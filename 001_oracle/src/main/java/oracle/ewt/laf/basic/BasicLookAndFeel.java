package oracle.ewt.laf.basic;

import oracle.ewt.LookAndFeel;

/**
 * Base of the looks that share the basic painters.
 */
public abstract class BasicLookAndFeel extends LookAndFeel
{
  /** Key of the Painter that paints a component's text. */
  public static final Object DEFAULT_TEXT_PAINTER = "BasicLookAndFeel.defaultTextPainter";
}
