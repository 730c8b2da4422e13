package oracle.ewt.event;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
 * Keeps a list of listeners.
 */
public class ListenerManager
{
  public ListenerManager()
  {
  }

  public synchronized void addListener(EventListener listener)
  {
    _listeners.addElement(listener);
  }

  public synchronized void removeListener(EventListener listener)
  {
    _listeners.removeElement(listener);
  }

  /**
   * Returns a snapshot of the listeners, so that a listener may remove itself while they are
   * told; null when there are none.
   */
  public synchronized Enumeration getListeners()
  {
    if (_listeners.isEmpty())
      return null;

    return ((Vector) _listeners.clone()).elements();
  }

  private Vector<EventListener> _listeners = new Vector<EventListener>();
}
