package oracle.ewt.grid.hGrid;

/**
 * The value of a cell of a hierarchical grid's tree column.
 */
public interface HDataObject
{
  /**
   * Returns the data the node shows.
   */
  public Object getData();
}
