package oracle.ewt.grid;

import java.awt.event.MouseEvent;

/**
 * Handles the input a Grid receives on the cells of a column.
 */
public interface CellInputHandler
{
  public void mouseClicked(MouseEvent e, Grid grid, int row, int column);
}
