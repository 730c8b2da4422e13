package oracle.ewt.grid;

import java.util.EventObject;

/**
 * Tells of a change to a row of a Grid.
 */
public class GridEvent extends EventObject
{
  public GridEvent(Grid source, int row)
  {
    super(source);
    _row = row;
  }

  /**
   * Returns the row, as the grid shows it.
   */
  public int getRow()
  {
    return _row;
  }

  private int _row;
}
