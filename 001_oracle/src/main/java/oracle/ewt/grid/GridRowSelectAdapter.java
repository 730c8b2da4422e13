package oracle.ewt.grid;

/**
 * A GridRowSelectListener that does nothing, for subclasses to override.
 */
public class GridRowSelectAdapter implements GridRowSelectListener
{
  public GridRowSelectAdapter()
  {
  }

  public void rowSelected(GridEvent event)
  {
  }

  public void rowDeselected(GridEvent event)
  {
  }
}
