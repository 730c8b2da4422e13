package oracle.ewt.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks once, after a delay, on a worker thread of its own.
 */
public class TaskScheduler
{
  /**
   * Returns the shared scheduler, whose worker thread is running.
   */
  public static synchronized TaskScheduler getDefaultTaskScheduler()
  {
    if (_sDefault == null)
      _sDefault = new TaskScheduler();

    return _sDefault;
  }

  /**
   * Runs the task once, delay milliseconds from now.
   */
  public synchronized void schedule(Task task, long delay)
  {
    _pending.add(new Pending(task, System.currentTimeMillis() + delay));
    notifyAll();
  }

  /**
   * Drops the pending runs of the task; does nothing when none is pending.
   */
  public synchronized void cancel(Task task)
  {
    _pending.removeIf(p -> p.task == task);
  }

  private TaskScheduler()
  {
    Thread worker = new Thread(this::_runTasks, "TaskScheduler");
    worker.setDaemon(true);
    worker.start();
  }

  private void _runTasks()
  {
    while (true)
    {
      Task task;

      try
      {
        task = _nextDueTask();
      }
      catch (InterruptedException e)
      {
        return;
      }

      // runs outside the lock, so a task may schedule or cancel
      try
      {
        task.runTask(new TaskEvent(this));
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Waits for the earliest pending run to fall due, and takes it off the list.
   */
  private synchronized Task _nextDueTask() throws InterruptedException
  {
    while (true)
    {
      Pending first = null;

      for (Pending p : _pending)
      {
        if (first == null || p.time < first.time)
          first = p;
      }

      long wait = (first == null) ? 0 : first.time - System.currentTimeMillis();

      if (first != null && wait <= 0)
      {
        _pending.remove(first);
        return first.task;
      }

      wait(wait);
    }
  }

  private static class Pending
  {
    Pending(Task task, long time)
    {
      this.task = task;
      this.time = time;
    }

    final Task task;
    final long time;
  }

  private static TaskScheduler _sDefault;

  private final List<Pending> _pending = new ArrayList<Pending>();
}
