package oracle.ewt.laf.basic;

import oracle.ewt.LookAndFeel;
import oracle.ewt.UIDefaults;
import oracle.ewt.lwAWT.LWComponent;

/**
 * Base of the component UIs of the looks built on the basic look and feel.
 */
public abstract class BasicComponentUI
{
  protected BasicComponentUI(LWComponent comp)
  {
  }

  /**
   * Returns the defaults of the look and feel the component uses.
   */
  public UIDefaults getUIDefaults(LWComponent comp)
  {
    return LookAndFeel.getLookAndFeel().getDefaults();
  }
}
