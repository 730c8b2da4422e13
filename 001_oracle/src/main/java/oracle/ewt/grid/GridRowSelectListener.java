package oracle.ewt.grid;

import java.util.EventListener;

/**
 * Hears when rows of a Grid are selected and deselected.
 */
public interface GridRowSelectListener extends EventListener
{
  public void rowSelected(GridEvent event);

  public void rowDeselected(GridEvent event);
}
