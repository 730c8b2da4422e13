package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.Container;

import oracle.ewt.LookAndFeel;

/**
 * A lightweight component. Every event it processes, its own event classes included, goes to
 * processEventImpl, which subclasses override. A component with a UI class ID takes its UI from
 * the current look and feel.
 */
public class LWComponent extends Container
{
  public LWComponent()
  {
  }

  /**
   * Returns the key under which the look and feel's defaults name the class of this component's
   * UI, or null when the component has no UI.
   */
  public String getUIClassID()
  {
    return null;
  }

  /**
   * Returns this component's UI, built from the current look and feel on first use.
   */
  public Object getUI()
  {
    if (_ui == null && getUIClassID() != null)
      _ui = LookAndFeel.getLookAndFeel().getDefaults().getUI(this);

    return _ui;
  }

  @Override
  protected void processEvent(AWTEvent e)
  {
    processEventImpl(e);
  }

  /**
   * Processes an event of any class; the default hands the AWT event classes to their listeners.
   */
  protected void processEventImpl(AWTEvent e)
  {
    super.processEvent(e);
  }

  private Object _ui;
}
