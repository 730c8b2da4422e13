/*
 * Paints the name column of a two-level tree grid and opens or closes parents on a click. Painting
 * and clicks both work on the TreeNode that the data source keeps in column 0. A top-level node
 * (one with no parent) gets a plus or minus box in the first INDENT pixels, with its text at
 * INDENT, and a child's text starts at twice INDENT. When the handler is built without children,
 * it draws no boxes and puts all text at 2 pixels.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.painter.Painter;
import oracle.ewt.painter.TextPainter;

/**
 * Paints the tree column of the picker's grid, a parent with its open/close handle and a child
 * indented below it, and opens or closes a parent when its handle is clicked.
 */
class HGridCellHandler implements Painter, CellInputHandler
{
    private static final int INDENT = 16;
    private static final int BOX = 8;
    private static final Painter TEXT_PAINTER = new TextPainter();

    private boolean m_hasChildren;


    /**
     * @param i_hasChildren whether parents have children, and so handles and indents.
     */
    HGridCellHandler(boolean i_hasChildren)
    {
        m_hasChildren = i_hasChildren;
    }


    public Dimension getPreferredSize(Component i_comp, Object i_data)
    {
        VxxDeferredTwoDDataSource.TreeNode node = (VxxDeferredTwoDDataSource.TreeNode)i_data;
        Dimension size = TEXT_PAINTER.getPreferredSize(i_comp, node.m_name);
        // The width grows by the same offset that paint uses, so the column fits both the box and
        // the shifted text.
        size.width += textOffset(node);
        return size;
    }


    public void paint(Component i_comp, Graphics i_g, Object i_data,
                      int i_x, int i_y, int i_width, int i_height)
    {
        VxxDeferredTwoDDataSource.TreeNode node = (VxxDeferredTwoDDataSource.TreeNode)i_data;
        // a loaded parent without children has no handle
        if (hasHandle(node) && !(node.m_loaded && node.m_children.isEmpty()))
        {
            // Centres the box in the handle strip, (16 - 8) / 2 = 4 pixels in, and centres it
            // vertically in the row.
            int x = i_x + (INDENT - BOX) / 2;
            int y = i_y + (i_height - BOX) / 2;
            i_g.drawRect(x, y, BOX, BOX);
            i_g.drawLine(x + 2, y + BOX / 2, x + BOX - 2, y + BOX / 2);
            // A vertical stroke across the horizontal one makes a plus for a closed node, and an
            // open node shows only the minus.
            if (!node.m_expanded)
            {
                i_g.drawLine(x + BOX / 2, y + 2, x + BOX / 2, y + BOX - 2);
            }
        }
        int offset = textOffset(node);
        TEXT_PAINTER.paint(i_comp, i_g, node.m_name, i_x + offset, i_y, i_width - offset, i_height);
    }


    public void mouseClicked(MouseEvent i_evt, Grid i_grid, int i_row, int i_col)
    {
        VxxDeferredTwoDDataSource dataSource = (VxxDeferredTwoDDataSource)i_grid.getDataSource();
        VxxDeferredTwoDDataSource.TreeNode node =
            (VxxDeferredTwoDDataSource.TreeNode)dataSource.getData(i_row, 0);
        // Only a click with an x below INDENT toggles the node, and a click on the text does
        // nothing.
        if (hasHandle(node) && i_evt.getX() < INDENT)
        {
            if (node.m_expanded)
            {
                // The data source expands or collapses the row by the node's name.
                dataSource.collapseRow(node.m_name);
            }
            else
            {
                dataSource.expandRow(node.m_name);
            }
        }
    }


    private boolean hasHandle(VxxDeferredTwoDDataSource.TreeNode i_node)
    {
        return m_hasChildren && i_node.m_parent == null;
    }


    private int textOffset(VxxDeferredTwoDDataSource.TreeNode i_node)
    {
        if (!m_hasChildren)
        {
            return 2;
        }
        // For example, with children a parent's text starts at 16 pixels and a child's at 32.
        return (i_node.m_parent == null) ? INDENT : 2 * INDENT;
    }
}
