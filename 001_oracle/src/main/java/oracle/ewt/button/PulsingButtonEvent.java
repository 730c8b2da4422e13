package oracle.ewt.button;

import java.awt.AWTEvent;

/**
 * Tells a PulsingButton's listeners that pulsing starts (id 2000) or ends (id 2001).
 */
public class PulsingButtonEvent extends AWTEvent
{
  public PulsingButtonEvent(Object source, int id)
  {
    super(source, id);
  }
}
