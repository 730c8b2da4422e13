package oracle.ewt.grid;

import java.awt.event.MouseEvent;

/**
 * Hands all input on to a wrapped handler; subclasses override what they handle themselves.
 */
public class ProxyInputHandler implements CellInputHandler
{
  public ProxyInputHandler(CellInputHandler handler)
  {
    _handler = handler;
  }

  public void mouseClicked(MouseEvent e, Grid grid, int row, int column)
  {
    _handler.mouseClicked(e, grid, row, column);
  }

  private CellInputHandler _handler;
}
