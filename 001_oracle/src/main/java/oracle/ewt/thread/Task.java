package oracle.ewt.thread;

/**
 * Work that a TaskScheduler runs on its worker thread.
 */
public interface Task
{
  public void runTask(TaskEvent taskEvent);
}
