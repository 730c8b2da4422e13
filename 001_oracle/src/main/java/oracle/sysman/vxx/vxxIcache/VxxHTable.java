package oracle.sysman.vxx.vxxIcache;

import java.awt.BorderLayout;
import java.awt.Color;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridDataSource;
import oracle.ewt.lwAWT.LWComponent;

/**
 * The table of one side of the cache picker: a row of column titles above the grid of the
 * data source's rows.
 */
class VxxHTable extends LWComponent
{
    private Grid m_grid;
    private Grid m_header;


    /**
     * @param i_lazy whether the children's data is fetched lazily; the data source then shows
     *        no data column, so that painting fetches nothing.
     */
    VxxHTable(VxxDeferredTwoDDataSource i_dataSource, GridDataSource i_headerDataSource,
              boolean i_lazy)
    {
        setLayout(new BorderLayout());
        m_header = new Grid(i_headerDataSource);
        m_header.setBackground(Color.lightGray);
        m_grid = new Grid(i_dataSource);
        m_grid.setBackground(Color.white);
        add(m_header, BorderLayout.NORTH);
        add(m_grid, BorderLayout.CENTER);
        i_dataSource.setGrid(m_grid);
    }


    Grid getGrid()
    {
        return m_grid;
    }


    void setColumnWidth(int i_column, int i_width)
    {
        m_header.setColumnWidth(i_column, i_width);
        m_grid.setColumnWidth(i_column, i_width);
    }


    void setDefaultColumnWidth(int i_width)
    {
        m_header.setDefaultColumnWidth(i_width);
        m_grid.setDefaultColumnWidth(i_width);
    }
}
