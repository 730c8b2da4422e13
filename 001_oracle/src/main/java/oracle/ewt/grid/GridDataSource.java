package oracle.ewt.grid;

/**
 * The rows and columns of data that a Grid shows.
 */
public interface GridDataSource
{
  public int getColumnCount();

  public int getRowCount();

  public Object getData(int row, int column);
}
