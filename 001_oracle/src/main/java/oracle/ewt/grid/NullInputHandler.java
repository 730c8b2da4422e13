/*
 * Gives one shared CellInputHandler that ignores every click; the private constructor keeps it the
 * only instance.
 */
package oracle.ewt.grid;

import java.awt.event.MouseEvent;

/**
 * A handler that ignores all input.
 */
public class NullInputHandler implements CellInputHandler
{
  public static CellInputHandler getCellInputHandler()
  {
    // The same instance on every call.
    return _sHandler;
  }

  private NullInputHandler()
  {
  }

  public void mouseClicked(MouseEvent e, Grid grid, int row, int column)
  {
  }

  private static final CellInputHandler _sHandler = new NullInputHandler();
}
