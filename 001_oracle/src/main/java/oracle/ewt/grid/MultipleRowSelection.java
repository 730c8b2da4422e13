package oracle.ewt.grid;

import java.util.TreeSet;

/**
 * The rows selected in a Grid, any number of them. The grid is told of each row selected and
 * deselected, and tells its row select listeners.
 */
public class MultipleRowSelection
{
  public MultipleRowSelection()
  {
  }

  public void selectRow(int row)
  {
    if (_rows.add(row) && _grid != null)
      _grid.rowSelectionChanged(row, true);
  }

  public void deselectRow(int row)
  {
    if (_rows.remove(row) && _grid != null)
      _grid.rowSelectionChanged(row, false);
  }

  public void deselectAll()
  {
    for (int row : getSelectedRows())
      deselectRow(row);
  }

  public boolean isRowSelected(int row)
  {
    return _rows.contains(row);
  }

  /**
   * Returns the selected rows in ascending order.
   */
  public int[] getSelectedRows()
  {
    return _rows.stream().mapToInt(Integer::intValue).toArray();
  }

  public boolean isSomethingSelected()
  {
    return !_rows.isEmpty();
  }

  void setGrid(Grid grid)
  {
    _grid = grid;
  }

  /**
   * Moves the selected rows at or below row down by count.
   */
  void rowsInserted(int row, int count)
  {
    _shift(row, count);
  }

  /**
   * Deselects the selected rows among the count rows removed at row, and moves those below up.
   */
  void rowsDeleted(int row, int count)
  {
    for (int selected : getSelectedRows())
    {
      if (selected >= row && selected < row + count)
        deselectRow(selected);
    }

    _shift(row + count, -count);
  }

  private void _shift(int from, int by)
  {
    TreeSet<Integer> rows = new TreeSet<Integer>();

    for (int selected : _rows)
      rows.add(selected >= from ? selected + by : selected);

    _rows = rows;
  }

  private Grid _grid;
  private TreeSet<Integer> _rows = new TreeSet<Integer>();
}
