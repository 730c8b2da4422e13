package oracle.ewt.grid;

/**
 * Gives the tool tip text of the cells of a Grid.
 */
public interface GridToolTipClient
{
  /**
   * Returns the tool tip text of a cell, or null for none.
   */
  public String getToolTipText(Grid grid, int row, int column);
}
