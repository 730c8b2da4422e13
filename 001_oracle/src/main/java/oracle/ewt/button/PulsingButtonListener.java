package oracle.ewt.button;

import java.util.EventListener;

/**
 * Hears when a PulsingButton starts and ends pulsing.
 */
public interface PulsingButtonListener extends EventListener
{
  public void pulseStartPulsing(PulsingButtonEvent event);

  public void pulseEndPulsing(PulsingButtonEvent event);
}
