package oracle.ewt.button;

import java.awt.AWTEvent;

/**
 * Tells a PulsingButton's listeners that pulsing starts or ends.
 */
public class PulsingButtonEvent extends AWTEvent
{
  /** The button was armed, and its runnable starts running. */
  public static final int PULSE_START = 2000;

  /** The button was disarmed, and its runnable stops running. */
  public static final int PULSE_END = 2001;

  public PulsingButtonEvent(Object source, int id)
  {
    super(source, id);
  }
}
