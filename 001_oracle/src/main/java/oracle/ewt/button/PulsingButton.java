package oracle.ewt.button;

import java.awt.AWTEvent;
import java.util.Enumeration;

import oracle.ewt.border.Border;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

/**
 * A Generic Pulsing Button. Whenever the button is not armed, it provides
 * a regular button behavior. However, once armed, it will start running
 * its runnable at a regular interval. This allows an action to be "pulsed"
 * as long as the button is armed.
 **/
public class PulsingButton extends EwtButton
{

  /**
   * Creates a PulsingButton with default borders.
   * @param content The content (text/image) of the button.
   * @param runnable The action that will be fired periodically.
   */
  public PulsingButton(
    ButtonContent content,
    Runnable runnable)
  {
    super(content);
    _runnable = runnable;
  }

  /**
   * Creates a PulsingButton with the given borders.
   * @param content The content (text/image) of the button.
   * @param runnable The action that will be fired periodically.
   */
  public PulsingButton(
    ButtonContent content,
    Border enabledBorder,
    Border disabledBorder,
    Runnable runnable)
  {
    super(content,enabledBorder,disabledBorder);
	_runnable = runnable;
  }

  /**
   * Left empty so that activation adds no action of its own; the runnable, run while armed, is the
   * only action this button performs.
   */
  @Override
  public void activate()
  {
  }

  public void addPulsingButtonListener(
    PulsingButtonListener pulsingButtonListener)
  {
    // Created on first add; removing a listener before any add does nothing.
    if(_listeners == null)
    {
      _listeners = new ListenerManager();
    }
    _listeners.addListener(pulsingButtonListener);
  }

  public int getDelay()
  {
    return _delay;
  }

  /**
   * Runs on each scheduled pulse. The runnable runs outside the lock, then the next pulse is
   * scheduled only if the button is still armed. Clearing _running therefore ends the chain, and a
   * changed delay applies from the next pulse.
   */
  void handlePulse(
    TaskEvent taskEvent)
  {
	_runnable.run();

      synchronized(this)
      {
        if(_running)
        {
          _scheduler.schedule(_task, getDelay());
        }
      }
  }

  @Override
  protected void processEventImpl(
    AWTEvent awtEvent)
  {
    if(awtEvent instanceof PulsingButtonEvent)
    {
      processPulsingButtonEvent((PulsingButtonEvent) awtEvent);
    }
    else
    {
      super.processEventImpl(awtEvent);
    }
  }

  protected void processPulsingButtonEvent(
    PulsingButtonEvent pulsingButtonEvent)
  {
    if(_listeners == null)
    {
      return;
    }

    Enumeration e = _listeners.getListeners();

    if(e == null)
    {
      return;
    }

    while(e.hasMoreElements())
    {
      PulsingButtonListener pulsingButtonListener =
        (PulsingButtonListener) e.nextElement();

      switch (pulsingButtonEvent.getID())
      {
        // Pulse start is sent when arming and pulse end when disarming; any other ID reaches no
        // listener.
        case 2000:
          pulsingButtonListener.pulseStartPulsing(pulsingButtonEvent);
          break;

        case 2001:
          pulsingButtonListener.pulseEndPulsing(pulsingButtonEvent);
          break;

        default:
          break;
      }
    }
  }

  public void removePulsingButtonListener(
    PulsingButtonListener pulsingButtonListener)
  {
    if(_listeners != null)
    {
      _listeners.removeListener(pulsingButtonListener);
    }
  }

  @Override
  protected void setArmed(
    boolean armState)
  {
    // Repeated calls with an unchanged state do nothing, so a second arm cannot start a second
    // pulse chain.
    if(armState != isArmed())
	{
      super.setArmed(armState);

      // 2000 = pulse start, 2001 = pulse end
      int pulsingButtonActionType = armState 
		? 2000 
			: 2001;
      // Listeners hear of the state change before the first pulse runs.
      processEvent(new PulsingButtonEvent(this, pulsingButtonActionType));
      if(armState)
     {
	  // start pulsing...

        synchronized(this)
        {
          _running = true;
          // One task is created and reused, so the cancel on disarm targets the same task that was
          // scheduled.
          if(_task == null)
          {
            _task = new PulseTask();
          }
	    // pulse once...
	    _runnable.run();
        }

        // schedule another periodically
        if(_running)
        {
          // With the default delay of 200, the runnable runs once right away and then about every
          // 200 plus the runnable's own run time.
          _scheduler.schedule(_task, getDelay());
        }
      }
      else
      {
        // Cleared before cancelling, and under the lock handlePulse reschedules in, so a pulse
        // already under way does not schedule another one.
        synchronized(this)
        {
          _running = false;
          _scheduler.cancel(_task);
        }
      }
    }
  }

  public void setDelay(
    int delay)
  {
    _delay = delay;
  }

  private class PulseTask implements Task
  {
    PulseTask() {}

    public void runTask(TaskEvent taskEvent)
    {
      handlePulse(taskEvent);
    }
  }

  private Runnable _runnable;
  private static final int _PULSE_DELAY = 200;
  private PulseTask _task;

  private TaskScheduler _scheduler = TaskScheduler.getDefaultTaskScheduler();
  private boolean _running;
  private int _delay = _PULSE_DELAY;
  private ListenerManager _listeners;
}
