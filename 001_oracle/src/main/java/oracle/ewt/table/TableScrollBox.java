package oracle.ewt.table;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import oracle.ewt.lwAWT.LWComponent;

/**
 * A lightweight box that scrolls a table up and down. The table takes the box's width; a
 * scroll bar on the right shows while the table is taller than the box. The wheel scrolls; a
 * press on the bar above or below its thumb scrolls a page, and dragging the thumb scrolls with
 * it.
 */
public class TableScrollBox extends LWComponent
{
  /**
   * @param vBarPolicy 0: the vertical bar shows when needed, the only policy here.
   * @param hBarPolicy 0: no horizontal bar, since the table takes the box's width.
   */
  public TableScrollBox(Component table, int vBarPolicy, int hBarPolicy)
  {
    _table = table;
    setLayout(null);
    add(table);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                 AWTEvent.MOUSE_WHEEL_EVENT_MASK);
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension size = _table.getPreferredSize();

    return new Dimension(size.width + _BAR_WIDTH, size.height);
  }

  @Override
  public void doLayout()
  {
    int tableHeight = _table.getPreferredSize().height;

    _offset = Math.max(0, Math.min(_offset, tableHeight - getHeight()));
    _table.setBounds(0, -_offset, getWidth() - (_isBarShown() ? _BAR_WIDTH : 0),
                     Math.max(tableHeight, getHeight()));
  }

  @Override
  public void paint(Graphics g)
  {
    super.paint(g);

    if (_isBarShown())
    {
      int x = getWidth() - _BAR_WIDTH;

      g.setColor(Color.lightGray);
      g.fillRect(x, 0, _BAR_WIDTH, getHeight());
      g.setColor(Color.gray);
      g.fillRect(x + 2, _getThumbY(), _BAR_WIDTH - 4, _getThumbHeight());
    }
  }

  @Override
  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof MouseWheelEvent)
    {
      _scrollTo(_offset + ((MouseWheelEvent) e).getWheelRotation() * _WHEEL_STEP);
    }
    else if (e instanceof MouseEvent && _isBarShown())
    {
      MouseEvent me = (MouseEvent) e;
      int thumbY = _getThumbY();

      if (me.getID() == MouseEvent.MOUSE_PRESSED && me.getX() >= getWidth() - _BAR_WIDTH)
      {
        _dragY = -1;

        if (me.getY() < thumbY)
          _scrollTo(_offset - getHeight());
        else if (me.getY() >= thumbY + _getThumbHeight())
          _scrollTo(_offset + getHeight());
        else
          _dragY = me.getY() - thumbY;
      }
      else if (me.getID() == MouseEvent.MOUSE_DRAGGED && _dragY >= 0)
      {
        int track = getHeight() - _getThumbHeight();

        _scrollTo((me.getY() - _dragY) * _getRange() / Math.max(track, 1));
      }
    }

    super.processEventImpl(e);
  }

  private boolean _isBarShown()
  {
    return _getRange() > 0;
  }

  /**
   * Returns how far the table can scroll.
   */
  private int _getRange()
  {
    return _table.getPreferredSize().height - getHeight();
  }

  private int _getThumbHeight()
  {
    int height = getHeight();

    return Math.max(_BAR_WIDTH, height * height / (height + _getRange()));
  }

  private int _getThumbY()
  {
    return _offset * (getHeight() - _getThumbHeight()) / Math.max(_getRange(), 1);
  }

  private void _scrollTo(int offset)
  {
    _offset = offset;
    doLayout();
    repaint();
  }

  private static final int _BAR_WIDTH = 14;
  private static final int _WHEEL_STEP = 48;

  private Component _table;
  private int _offset;
  private int _dragY = -1;
}
