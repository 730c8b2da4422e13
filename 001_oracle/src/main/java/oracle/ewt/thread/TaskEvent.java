package oracle.ewt.thread;

import java.util.EventObject;

/**
 * Handed to a Task when it runs; its source is the scheduler.
 */
public class TaskEvent extends EventObject
{
  public TaskEvent(TaskScheduler scheduler)
  {
    super(scheduler);
  }
}
