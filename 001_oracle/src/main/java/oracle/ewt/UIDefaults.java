package oracle.ewt;

import java.awt.image.ImageFilter;
import java.util.Hashtable;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.Painter;

/**
 * The defaults table of a look and feel. Besides painters and filters it maps the UI class ID of
 * a component to the class of its UI, which is built through its constructor taking the
 * component.
 */
public class UIDefaults extends Hashtable<Object, Object>
{
  public ImageFilter getImageFilter(Object key)
  {
    return (ImageFilter) get(key);
  }

  public Painter getPainter(Object key)
  {
    return (Painter) get(key);
  }

  /**
   * Builds the UI that these defaults name for the component's UI class ID.
   */
  public Object getUI(LWComponent comp)
  {
    Class<?> uiClass = (Class<?>) get(comp.getUIClassID());

    try
    {
      return uiClass.getConstructor(LWComponent.class).newInstance(comp);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("No UI for " + comp.getUIClassID(), e);
    }
  }
}
