package oracle.sysman.vxx.vxxIcache;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridToolTipClient;
import oracle.ewt.grid.hGrid.HDataObject;

/**
 * Gives each cell of the picker's grid its full text as tool tip, for names and data too long
 * for their column.
 */
class HTableToolTipClient implements GridToolTipClient
{
    HTableToolTipClient()
    {
    }


    public String getToolTipText(Grid i_grid, int i_row, int i_column)
    {
        Object data = i_grid.getDataSource().getData(i_row, i_column);
        if (data instanceof HDataObject)
        {
            data = ((HDataObject)data).getData();
        }
        String text = String.valueOf(data);
        return (text.length() > 0) ? text : null;
    }
}
