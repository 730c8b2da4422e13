/*
 * Lays out a data source as rows of one fixed height and columns of per-column width, with a
 * separator strip after each row and each column whose size comes from the separator painter's
 * preferred size. Painters, widths and input handlers are kept per column index, with a shared
 * TextPainter, the default width and NullInputHandler's handler as fallbacks. A mouse press moves
 * the focus cell and updates the attached MultipleRowSelection, whose changes come back through
 * rowSelectionChanged to repaint and tell the row-select listeners. Whoever changes the data
 * source must call rowsInserted or rowsDeleted so that the selection shifts and the layout is
 * refreshed; mouse moves show a tooltip window filled from the GridToolTipClient.
 */
package oracle.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import oracle.ewt.event.ListenerManager;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.Painter;
import oracle.ewt.painter.TextPainter;

/**
 * A lightweight grid showing the rows of a data source in columns, each cell painted by its
 * column's painter. A press selects rows in the grid's selection (control adds or removes a row,
 * shift selects a range); a click goes to the column's cell input handler.
 */
public class Grid extends LWComponent
{
  public Grid(GridDataSource dataSource)
  {
    _dataSource = dataSource;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                 AWTEvent.FOCUS_EVENT_MASK);
  }

  public GridDataSource getDataSource()
  {
    return _dataSource;
  }

  public void setColumnPainter(int column, Painter painter)
  {
    // The column index is boxed as a Hashtable key; Hashtable rejects a null value, so a null
    // painter throws instead of clearing the column's painter.
    _painters.put(column, painter);
    repaint();
  }

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    _handlers.put(column, handler);
  }

  public void setColumnWidth(int column, int width)
  {
    _widths.put(column, width);
    // A width changes the preferred size, so the grid is revalidated as well as repainted.
    _changed();
  }

  /**
   * Sets the width of the columns whose width was not set.
   */
  public void setDefaultColumnWidth(int width)
  {
    _defaultWidth = width;
    _changed();
  }

  /**
   * Sets the painter of the strip between rows; its preferred height is the strip's height.
   */
  public void setHorizontalSeparatorPainter(Painter painter)
  {
    _hSeparator = painter;
    _changed();
  }

  /**
   * Sets the painter of the strip between columns; its preferred width is the strip's width.
   */
  public void setVerticalSeparatorPainter(Painter painter)
  {
    _vSeparator = painter;
    _changed();
  }

  public void setGridSelection(MultipleRowSelection selection)
  {
    _selection = selection;
    // The selection is given this grid so that it can report each row it changes back to
    // rowSelectionChanged.
    selection.setGrid(this);
    repaint();
  }

  public MultipleRowSelection getGridSelection()
  {
    return _selection;
  }

  public void addRowSelectListener(GridRowSelectListener listener)
  {
    _listeners.addListener(listener);
  }

  /**
   * Sets whether the cell last pressed is outlined while the grid has the focus.
   */
  public void setDrawFocusCellHighlite(boolean draw)
  {
    _drawFocusCell = draw;
    repaint();
  }

  public void setToolTipValue(GridToolTipClient client)
  {
    _toolTipClient = client;
  }

  /**
   * Tells the grid that the data source inserted count rows at row.
   */
  public void rowsInserted(int row, int count)
  {
    // The selection is shifted before the relayout, so the repaint in _changed shows selected rows
    // at their new indices.
    if (_selection != null)
      _selection.rowsInserted(row, count);

    _changed();
  }

  /**
   * Tells the grid that the data source removed count rows at row.
   */
  public void rowsDeleted(int row, int count)
  {
    if (_selection != null)
      _selection.rowsDeleted(row, count);

    _changed();
  }

  @Override
  public Dimension getPreferredSize()
  {
    int columns = _dataSource.getColumnCount();

    // _getColumnX(columns) lies just past the strip after the last column, so that strip is taken
    // off; with three columns of 100 and 1-pixel separators the width is 303 - 1 = 302. The height
    // keeps the strip under the last row.
    return new Dimension(_getColumnX(columns) - _getVSeparatorWidth(),
                         _dataSource.getRowCount() * _getRowPitch());
  }

  @Override
  public void paint(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    int width = getWidth();

    // With no clip set the whole component is painted.
    if (clip == null)
      clip = new Rectangle(0, 0, width, getHeight());

    if (getBackground() != null)
    {
      g.setColor(getBackground());
      g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }

    int rowHeight = _getRowHeight();
    int pitch = _getRowPitch();
    int columns = _dataSource.getColumnCount();
    // Only rows meeting the clip are painted: with a pitch of 16 and a clip from y 40 of height
    // 30, rows 2 to 4 (70 / 16), capped at the last row of the data source.
    int last = Math.min(_dataSource.getRowCount() - 1, (clip.y + clip.height) / pitch);

    for (int row = clip.y / pitch; row <= last; row++)
    {
      int y = row * pitch;
      boolean selected = _selection != null && _selection.isRowSelected(row);

      if (selected)
      {
        g.setColor(SystemColor.textHighlight);
        g.fillRect(0, y, width, rowHeight);
      }

      for (int column = 0; column < columns; column++)
      {
        int x = _getColumnX(column);
        int columnWidth = _getColumnWidth(column);
        // Each cell gets its own clipped Graphics, so a painter works from 0,0 and cannot draw
        // over its neighbours; it is disposed once the cell is done.
        Graphics cell = g.create(x, y, columnWidth, rowHeight);

        cell.setColor(selected ? SystemColor.textHighlightText : Color.black);
        _getPainter(column).paint(this, cell, _dataSource.getData(row, column),
                                  0, 0, columnWidth, rowHeight);
        cell.dispose();
        g.setColor(Color.lightGray);
        // The column strip is drawn after every column, the last included, and spans the full
        // pitch so it meets the row strip below.
        _vSeparator.paint(this, g, null, x + columnWidth, y, _getVSeparatorWidth(), pitch);
      }

      g.setColor(Color.lightGray);
      // The row strip fills the height left between the row and the next one, pitch - rowHeight,
      // across the full width.
      _hSeparator.paint(this, g, null, 0, y + rowHeight, width, pitch - rowHeight);
    }

    // The row check keeps the outline off a focus row that deletions have removed; the -1 keeps
    // the rectangle inside the cell.
    if (_drawFocusCell && hasFocus() && _focusRow < _dataSource.getRowCount())
    {
      g.setColor(Color.darkGray);
      g.drawRect(_getColumnX(_focusColumn), _focusRow * pitch,
                 _getColumnWidth(_focusColumn) - 1, rowHeight - 1);
    }
  }

  /**
   * Returns the row at y, or -1 for none.
   */
  private int _getRowAt(int y)
  {
    // A y inside the strip under a row maps to that row: with a pitch of 16, y 31 gives row 1; y
    // below the last row gives -1.
    int row = (y >= 0) ? y / _getRowPitch() : -1;

    return (row < _dataSource.getRowCount()) ? row : -1;
  }

  /**
   * Returns the column at x, or -1 for none.
   */
  private int _getColumnAt(int x)
  {
    for (int column = 0; column < _dataSource.getColumnCount(); column++)
    {
      // A column reaches up to the next column's left edge, so the strip after a column counts as
      // part of it; an x past the last strip gives -1.
      if (x >= _getColumnX(column) && x < _getColumnX(column + 1))
        return column;
    }

    return -1;
  }

  @Override
  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof MouseEvent)
    {
      MouseEvent me = (MouseEvent) e;
      int row = _getRowAt(me.getY());
      int column = _getColumnAt(me.getX());

      switch (me.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
          // The tooltip is hidden on any press, even one outside the cells.
          _hideToolTip();
          if (row != -1 && column != -1)
          {
            requestFocus();
            _focusRow = row;
            _focusColumn = column;
            // The focus cell is set before the selection changes, so the single repaint draws
            // both.
            _select(row, me);
            repaint();
          }
          break;

        case MouseEvent.MOUSE_CLICKED:
          if (row != -1 && column != -1)
            _getHandler(column).mouseClicked(me, this, row, column);
          break;

        case MouseEvent.MOUSE_MOVED:
          _showToolTip(me, row, column);
          break;

        case MouseEvent.MOUSE_EXITED:
          _hideToolTip();
          break;

        default:
          break;
      }
    }
    else if (e instanceof FocusEvent)
    {
      repaint();
    }

    super.processEventImpl(e);
  }

  /**
   * Called by the selection for each row it selects or deselects.
   */
  void rowSelectionChanged(int row, boolean selected)
  {
    repaint();

    // getListeners returns null when no listener is registered, hence the null test.
    Enumeration e = _listeners.getListeners();

    while (e != null && e.hasMoreElements())
    {
      GridRowSelectListener listener = (GridRowSelectListener) e.nextElement();
      // Each listener receives its own event object.
      GridEvent event = new GridEvent(this, row);

      if (selected)
        listener.rowSelected(event);
      else
        listener.rowDeselected(event);
    }
  }

  private void _select(int row, MouseEvent me)
  {
    if (_selection == null)
      return;

    // Control toggles only the pressed row and makes it the anchor, leaving the rest of the
    // selection alone.
    if (me.isControlDown())
    {
      if (_selection.isRowSelected(row))
        _selection.deselectRow(row);
      else
        _selection.selectRow(row);

      _anchorRow = row;
      return;
    }

    int from = row;
    int to = row;

    // Shift selects from the anchor to the pressed row, keeping the anchor: with anchor 2, a
    // shift-press on 5 selects rows 2 to 5, and a later shift-press on 0 selects 0 to 2. With no
    // anchor yet it acts as a plain press.
    if (me.isShiftDown() && _anchorRow != -1)
    {
      from = Math.min(_anchorRow, row);
      to = Math.max(_anchorRow, row);
    }
    else
    {
      _anchorRow = row;
    }

    // Only rows outside the range are deselected, so rows already inside keep their selection.
    for (int selected : _selection.getSelectedRows())
    {
      if (selected < from || selected > to)
        _selection.deselectRow(selected);
    }

    for (int r = from; r <= to; r++)
      _selection.selectRow(r);
  }

  private void _showToolTip(MouseEvent me, int row, int column)
  {
    String text = (_toolTipClient != null && row != -1 && column != -1)
                    ? _toolTipClient.getToolTipText(this, row, column)
                    : null;

    // getLocationOnScreen throws when the component is not showing, so the tooltip is hidden
    // instead.
    if (text == null || !isShowing())
    {
      _hideToolTip();
      return;
    }

    if (_toolTip == null)
    {
      // The tooltip window is built once, owned by the grid's window, with a single Label that is
      // later found as component 0.
      _toolTip = new Window(SwingUtilities.getWindowAncestor(this));
      _toolTip.add(new Label());
      _toolTip.setBackground(_TOOL_TIP_COLOR);
    }

    Label label = (Label) _toolTip.getComponent(0);

    // The window is repacked and moved only when the text changes or it is hidden, so moving
    // within a cell with the same text leaves it in place, 12 pixels right of and 16 below where
    // it first appeared.
    if (!text.equals(label.getText()) || !_toolTip.isVisible())
    {
      Point at = getLocationOnScreen();

      label.setText(text);
      _toolTip.pack();
      _toolTip.setLocation(at.x + me.getX() + 12, at.y + me.getY() + 16);
      _toolTip.setVisible(true);
    }
  }

  private void _hideToolTip()
  {
    if (_toolTip != null)
      _toolTip.setVisible(false);
  }

  private void _changed()
  {
    revalidate();
    repaint();
  }

  private Painter _getPainter(int column)
  {
    Painter painter = _painters.get(column);

    return (painter != null) ? painter : _TEXT_PAINTER;
  }

  private CellInputHandler _getHandler(int column)
  {
    CellInputHandler handler = _handlers.get(column);

    return (handler != null) ? handler : NullInputHandler.getCellInputHandler();
  }

  private int _getColumnWidth(int column)
  {
    Integer width = _widths.get(column);

    return (width != null) ? width : _defaultWidth;
  }

  /**
   * Returns the x of a column's left edge.
   */
  private int _getColumnX(int column)
  {
    // Each earlier column adds its width and one strip: with column 0 set to 80, the default of
    // 100 and 1-pixel strips, column 2 starts at 81 + 101 = 182.
    int x = 0;

    for (int c = 0; c < column; c++)
      x += _getColumnWidth(c) + _getVSeparatorWidth();

    return x;
  }

  private int _getVSeparatorWidth()
  {
    return _vSeparator.getPreferredSize(this, null).width;
  }

  private int _getRowHeight()
  {
    // Every row has the same height, the grid font's line height plus 2.
    return getFontMetrics(TextPainter.getFont(this)).getHeight() + 2;
  }

  /**
   * Returns the distance between the tops of two rows: a row and the strip below it.
   */
  private int _getRowPitch()
  {
    // With a font height of 13 and a 1-pixel strip the pitch is 15 + 1 = 16.
    return _getRowHeight() + _hSeparator.getPreferredSize(this, null).height;
  }

  /**
   * The default separator: a line one pixel wide, in the current colour.
   */
  private static class LinePainter implements Painter
  {
    public Dimension getPreferredSize(Component comp, Object data)
    {
      return new Dimension(1, 1);
    }

    public void paint(Component comp, Graphics g, Object data,
                      int x, int y, int width, int height)
    {
      // The rectangle is filled in whatever colour is current; paint sets light grey before each
      // strip.
      g.fillRect(x, y, width, height);
    }
  }

  private static final Painter _TEXT_PAINTER = new TextPainter();
  private static final Color _TOOL_TIP_COLOR = new Color(255, 255, 225);

  private GridDataSource _dataSource;
  private Hashtable<Integer, Painter> _painters = new Hashtable<Integer, Painter>();
  private Hashtable<Integer, CellInputHandler> _handlers =
    new Hashtable<Integer, CellInputHandler>();
  private Hashtable<Integer, Integer> _widths = new Hashtable<Integer, Integer>();
  private int _defaultWidth = 100;
  private Painter _hSeparator = new LinePainter();
  private Painter _vSeparator = new LinePainter();
  private MultipleRowSelection _selection;
  private ListenerManager _listeners = new ListenerManager();
  private boolean _drawFocusCell;
  /**
   * The focus cell starts at row 0, column 0, so that cell is outlined if the grid gains focus
   * before any press.
   */
  private int _focusRow;
  private int _focusColumn;
  /**
   * -1 means no anchor yet, which makes a shift-press act as a plain press.
   */
  private int _anchorRow = -1;
  private GridToolTipClient _toolTipClient;
  private Window _toolTip;
}
