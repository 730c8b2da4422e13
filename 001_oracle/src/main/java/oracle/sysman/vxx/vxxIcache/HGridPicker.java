/*
 * Wraps a hierarchical table over a VxxDeferredTwoDDataSource in a labelled, scrollable component
 * that serves as one side of a multi-item shuttle. Top-level rows are parents, rows under them are
 * children, and children can carry a second data column. Incoming transferables are added to the
 * data source. Selections and whole contents go back out as parent and child transferables built
 * from expanded row indices. Double clicks on handled columns raise ActionEvents, and grid row
 * selection changes raise ItemEvents, to listeners registered on the picker.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectAdapter;
import oracle.ewt.grid.MultipleRowSelection;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.ProxyInputHandler;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.shuttle.ToMultiItemPicker;
import oracle.ewt.table.TableScrollBox;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MnemonicUtils;
import oracle.sysman.vtx.VtxWindowsUtil;

/**
 * This class implements the box for choosing items in the intelligent cache.  It is built up on
 * a hierarchical Grid.
 */
class HGridPicker implements ToMultiItemPicker
{
    private Grid m_grid;
    private Container m_picker;
    /**
     * Listeners notified by DoubleClickHandler on a double click; kept in registration order and
     * called in that order.
     */
    private Vector m_actionListeners = new Vector();
    /**
     * Listeners notified by HGridSelectListener whenever the grid selects or deselects a row.
     */
    private Vector m_itemListeners = new Vector();
    /**
     * Selection model installed on the grid in the constructor; every selection query and
     * deselectAll read this object rather than the grid.
     */
    private MultipleRowSelection m_multipleRowSelection = new MultipleRowSelection();
    private VxxDeferredTwoDDataSource m_dataSource;
    private VxxHTable m_table;
    /**
     * Column widths in pixels; the first two apply to the two-column layout and the last to the
     * single-column layout.
     */
    private static final int DEFAULT_TABLE_WIDTH = 150;
    private static final int DEFAULT_DATA_WIDTH = 75;
    private static final int DEFAULT_SINGLE_ITEM_WIDTH = 250;


    /**
     * Constructor for HGridPicker - the visible box for choosing items in the intelligent cache.
     * It is built up on
     * a hierarchical Grid.
     */
    // package
    HGridPicker(VxxTreeBackend i_backend, Vector i_viewSelectedRootNodes,
                VxxDeferredTwoDDataSource.WhichSide i_whichGrid)
    {
        m_picker = new LWComponent();
        // The data source is given the picker container so it can refer to the component it is
        // shown in.
        m_dataSource = new VxxDeferredTwoDDataSource(i_backend, i_viewSelectedRootNodes, i_whichGrid, m_picker);
        m_picker.setLayout(new BorderLayout());
        m_table = new VxxHTable(m_dataSource, m_dataSource.getHeaderDataSource(),
                                m_dataSource.useLazyEvaluation());
        // The scroll box is built around the table before the label and grid handlers are
        // configured, and it is added to the centre of the picker below.
        TableScrollBox box = new TableScrollBox(m_table, 0, 0);
        m_grid = m_table.getGrid();
        m_grid.setToolTipValue(new HTableToolTipClient());
        LWLabel label;

        // The side decides which label text the data source supplies for this picker.
        if (i_whichGrid == VxxDeferredTwoDDataSource.RIGHT_SIDE)
        {
            label = new LWLabel(m_dataSource.getRightPickerLabel(), 1);
        }
        else
        {
            label = new LWLabel(m_dataSource.getLeftPickerLabel(), 1);
        }
        // Binding the label to the grid lets the mnemonic processed on the next line move focus to
        // the grid.
        label.setLabelFor(m_grid);
        MnemonicUtils.processMnemonic(label);
        m_picker.add(label, BorderLayout.NORTH);
        m_picker.add(box, BorderLayout.CENTER);
        
        HGridCellHandler cellHandler =
            new HGridCellHandler(m_dataSource.hasChildren());
        m_grid.setColumnPainter(0, cellHandler);
        // The double-click proxy wraps the painter's own cell handler, so single clicks still
        // reach that handler while double clicks are turned into action events.
        m_grid.setColumnCellInputHandler(0, new DoubleClickHandler(cellHandler));
 
        // Two sized columns are used only when children carry data that is already loaded;
        // otherwise one default width is applied and fixed separators are drawn.
        if (m_dataSource.childrenHaveData() && !m_dataSource.useLazyEvaluation())
        {
            m_table.setColumnWidth(0, DEFAULT_TABLE_WIDTH);
            m_table.setColumnWidth(1, DEFAULT_DATA_WIDTH);
            m_grid.setColumnCellInputHandler(1, new DoubleClickHandler(
                                                    NullInputHandler.getCellInputHandler()));
        }
        else
        {
            m_table.setDefaultColumnWidth(DEFAULT_SINGLE_ITEM_WIDTH);
            m_grid.setHorizontalSeparatorPainter(new FixedBorderPainter(0, 1, 0, 1));
            m_grid.setVerticalSeparatorPainter(new FixedBorderPainter(1, 0, 1, 0));
        }
        // Installing the shared selection model here is what makes getSelectedRows in the other
        // methods reflect what the user picked.
        m_grid.setGridSelection(m_multipleRowSelection);        
        m_grid.addRowSelectListener(new HGridSelectListener());
        m_grid.setDrawFocusCellHighlite(true);
    }


    public void addActionListener(ActionListener i_al)
    {
        m_actionListeners.addElement(i_al);
    }


    public void addItemListener(ItemListener i_il)
    {
        m_itemListeners.addElement(i_il);
    }


    /**
     * Adds each transferable in turn: parents keep their cached-left and cached-right states, and
     * children are added under their parent, which is then expanded so the new child shows. A
     * flavor or IO failure returns false at once and leaves earlier items added. Any other failure
     * is shown in a dialog and the loop goes on. An empty array returns true.
     */
    public boolean addSelectedItems(Transferable[] i_transferables)
    {
        DataFlavor treeParentFlavor = VxxTreeParentTransferable.m_treeParentFlavor;
        for (int i = 0; i < i_transferables.length; i++)
        {
            try
            {
                if (i_transferables[i].isDataFlavorSupported(treeParentFlavor))
                {
                    VxxTreeParentTransferable parent =
                        (VxxTreeParentTransferable)i_transferables[i].
                        getTransferData(VxxTreeParentTransferable.m_treeParentFlavor);

                    m_dataSource.addParentRow(parent.m_name, parent.m_isCachedLeft,
                                              parent.m_isCachedRight);
                }
                else
                {
                    // Any transferable without the parent flavor is read as a tree node.
                    VxxTreeNodeTransferable child =
                        (VxxTreeNodeTransferable)i_transferables[i].
                        getTransferData(VxxTreeNodeTransferable.m_treeNodeFlavor);

                    m_dataSource.addTreeNode(child.getParent(), child.getName(), child.getData());
                    m_dataSource.expandRow(child.getParent());
                }
            }
            catch (UnsupportedFlavorException e)
            {
                return false;
            }
            catch (IOException e)
            {
                return false;
            }
            catch (Throwable exc)
            {
                VxxUtil.displayExceptionBox(exc);
            }
        }
        return true;
    }


    /**
     * Returns true as soon as any offered flavor is the node or parent flavor; an empty array
     * gives false.
     */
    public boolean canAcceptFlavors(DataFlavor[] i_flavors)
    {
        for (int i = 0; i < i_flavors.length; i++)
        {
            if (i_flavors[i].equals(VxxTreeNodeTransferable.m_treeNodeFlavor) ||
                i_flavors[i].equals(VxxTreeParentTransferable.m_treeParentFlavor))
            {
                return true;
            }
        }
        return false;
    }


    public void deselectAll()
    {
        m_multipleRowSelection.deselectAll();
    }


    /**
     * Counts how many consecutive selected entries, starting at i, belong to the same branch, so
     * the caller can skip them. Each entry is shifted by i_disparity before it is mapped to an
     * expanded index. The result is at least 1. Example: with selected rows {3,4,5,8}, where 3 is
     * a parent, 4 and 5 are its children and 8 is another parent, the count from i=0 stops at
     * index 3 and returns 3.
     */
    private int distanceToNextParent(int[] i_regSel, int i, int i_disparity)
    {
        int realIndex = m_dataSource.getExpandedIndex(i_regSel[i] + i_disparity);
        int parentIndex = m_dataSource.getParentRow(realIndex);

        boolean isParent = parentIndex != -1 ? false : true;

        int j;
        for (j = i + 1; j < i_regSel.length; j++)
        {
            int jRealIndex = m_dataSource.getExpandedIndex(i_regSel[j] + i_disparity);
            int jParentIndex = m_dataSource.getParentRow(jRealIndex);
            boolean jIsParent = jParentIndex != -1 ? false : true;
            // A parent's run stops at another parent or at a child of a different parent. A
            // child's run stops at any entry whose parent differs, which includes every parent
            // row.
            if ((isParent && (jIsParent || (jParentIndex != realIndex))) ||
                (!isParent && (jParentIndex != parentIndex)))
            {
                // stop at the next parent or at a child of another parent
                break;
            }
        }
        return j - i;
    }


    /**
     * Never throws: a failure is shown in a dialog and an empty array is returned.
     */
    public Transferable[] getAllSelectableItems()
    {
        try
        {
            return getAllTransferables();
        }
        catch (Throwable exc)
        {
            VxxUtil.displayExceptionBox(exc);
            return new Transferable[0];
        }
    }


    Transferable[] getAllTransferables()
    {
        Vector transferables = new Vector();
        Cursor normalCursor = null;
        // setCursor returns the cursor it replaced, or null, in which case the default cursor is
        // restored in the finally block.
        Cursor curCursor = VtxWindowsUtil.setCursor(Cursor.WAIT_CURSOR, m_picker);

        if (curCursor != null)
        {
            normalCursor = curCursor;
        }
        else
        {
            normalCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }
        try
        {
            // The row count is read again on every pass because expanding a parent inserts its
            // children right after it. Those children are then visited next, so the output runs
            // parent, then its children. Failures propagate to the caller after the cursor is
            // restored.
            for (int i = 0; i < m_dataSource.getExpandedRowCount(); i++)
            {
                int parentIndex = m_dataSource.getParentRow(i);
                if (parentIndex == -1)
                {
                    m_dataSource.expandExpandedRow(i);
                    transferables.addElement(getParentAt(i));
                }
                else
                {
                    transferables.addElement(getChildAt(i, parentIndex));
                }
            }
        }
        finally
        {
            VtxWindowsUtil.setCursor(normalCursor, m_picker);            
        }

        Transferable[] trArr = new Transferable[transferables.size()];
        for (int i = 0; i < trArr.length; i++)
        {
            trArr[i] = (Transferable) transferables.elementAt(i);
        }
        return trArr;
    }


    /**
     * Builds a node from the column-0 names of the child row and its parent row. The third value
     * is column 1 when children have data, and otherwise stays "".
     */
    private VxxTreeNodeTransferable getChildAt(int i_index, int i_parentIndex)
    {
        String parent = (String)((HDataObject)m_dataSource.getExpandedData(0, i_parentIndex)).getData();
        String child = (String)((HDataObject)m_dataSource.getExpandedData(0, i_index)).getData();
        String rightData = "";
        
        if (m_dataSource.childrenHaveData())
        {
            rightData = (String)m_dataSource.getExpandedData(1, i_index);
            // Under lazy evaluation, a column-1 cell that still holds "" is fetched with
            // getLazyLeftDataFor and written back, so a later call reads the stored value instead
            // of fetching again.
            if (m_dataSource.useLazyEvaluation() && rightData == "")
            {
                rightData = m_dataSource.getLazyLeftDataFor(parent, child);
                m_dataSource.setExpandedData(1, i_index, rightData);
            }
        }
        return new VxxTreeNodeTransferable(parent, child, rightData);
    }


    public Component getComponent()
    {
        return m_picker;
    }


    public Grid getGrid()
    {
        return m_grid;
    }
      
    
    
    /**
     * Carries the parent's name together with its loaded state on each side, as reported by the
     * data source.
     */
    private VxxTreeParentTransferable getParentAt(int i_index)
    {
        String parentName = (String)((HDataObject)m_dataSource.getExpandedData(0, i_index)).getData();
        VxxDeferredTwoDDataSource.LoadedState isCachedLeft = m_dataSource.isParentCachedLeft(parentName);
        VxxDeferredTwoDDataSource.LoadedState isCachedRight = m_dataSource.isParentCachedRight(parentName);
        return new VxxTreeParentTransferable(parentName, isCachedLeft, isCachedRight);
    }


    public Transferable[] getSelectedItems()
    {
        Vector transferables = new Vector();
        Cursor normalCursor = null;
        // Shows a wait cursor for the whole collection and restores the previous or default cursor
        // in the finally block, even if building a transferable fails.
        Cursor curCursor = VtxWindowsUtil.setCursor(Cursor.WAIT_CURSOR, m_picker);

        if (curCursor != null)
        {
            normalCursor = curCursor;
        }
        else
        {
            normalCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }

        try
        {
            // Counts the rows this call has inserted by expanding collapsed parents. The selected
            // indices were captured before those insertions, so each later index is shifted by
            // this amount. Example: if row 2 is a collapsed parent with 3 children and row 5 is
            // also selected, expanding row 2 inserts 3 rows and the second lookup uses 5+3.
            int disparity = 0;
            int[] regSel = m_multipleRowSelection.getSelectedRows();
            
            for (int i = 0; i < regSel.length; i++)
            {
                int realRow = m_dataSource.getExpandedIndex(regSel[i] + disparity);
                int parentRow = m_dataSource.getParentRow(realRow);
                
                // Selecting a parent takes its whole branch: the parent is added first, then every
                // descendant in row order.
                if (parentRow == -1)
                {
                    boolean expandedAtStart = isExpanded(realRow);
                    if (!expandedAtStart)
                    {
                        m_dataSource.expandExpandedRow(realRow);
                    }
                    transferables.addElement(getParentAt(realRow));
                    
                    // select the children and move on past the parents branch
                    int branchDepth = m_dataSource.getDescendantCount(realRow);
                    
                    for (int j = 1;  j <= branchDepth; j++)
                    {
                        transferables.addElement(getChildAt(realRow + j, realRow));
                    }
                    
                    // When the parent was already expanded, its selected children follow in the
                    // selection and would be added twice, so the index jumps past the run. When
                    // the parent had to be expanded, the inserted rows were never in the
                    // selection, so only the shift grows. Parents expanded here stay expanded
                    // afterwards.
                    if (expandedAtStart)
                    {
                        i += distanceToNextParent(regSel, i, disparity) - 1;
                    }
                    else
                    {
                        disparity += branchDepth;
                    }
                }
                else
                {
                    // A child selected without its parent is emitted as its parent followed by the
                    // child. Two such children of one parent therefore emit that parent twice.
                    transferables.addElement(getParentAt(parentRow));
                    transferables.addElement(getChildAt(realRow, parentRow));
                }
            }
        }
        catch (Throwable exc)
        {
            VxxUtil.displayExceptionBox(exc);
        }
        finally
        {
            VtxWindowsUtil.setCursor(normalCursor, m_picker);
        }

        Transferable[] trArr = new Transferable[transferables.size()];
        
        for (int i = 0; i < transferables.size(); i++)
        {
            trArr[i] = (Transferable)transferables.elementAt(i);
        }
        return trArr;
    }


    /**
     * Returns null, not an empty array, when nothing is selected. Otherwise it returns column 0 of
     * each selected row, read with the raw selection index through getData rather than the
     * expanded index.
     */
    public Object[] getSelectedObjects()
    {
        Object[] objects = null;
        
        int[] regRows = m_multipleRowSelection.getSelectedRows();
        if (regRows.length == 0)
        {
            return null;
        }

        objects = new Object[regRows.length];

        for (int i = 0; i < regRows.length; i++)
        {
            objects[i] = m_dataSource.getData(regRows[i], 0);
        }
        return objects;
    }


    public DataFlavor[] getSupportedDataFlavors()
    {
        return new DataFlavor[] { VxxTreeNodeTransferable.m_treeNodeFlavor,
                                  VxxTreeParentTransferable.m_treeParentFlavor };
    }


    // decide if it needs to toggle
    private boolean isExpanded(int i_row)
    {
        boolean retVal = false;
        if (m_dataSource.getDescendantCount(i_row) > 0)
        {
            retVal = m_dataSource.isRowVisible(i_row + 1);
        }
        return retVal;
    }


    public boolean isItemSelected()
    {
        return m_multipleRowSelection.isSomethingSelected();
    }


    public boolean isReorderable()
    {
        return false;
    }


    /**
     * Counts rows as reported by getRowCount.
     */
    public boolean isSelectableItemPresent()
    {
        return m_dataSource.getRowCount() > 0;
    }


    /**
     * This and the upward check return false, matching the empty move methods below.
     */
    public boolean isSelectionDownwardlyMobile()
    {
        return false;
    }


    public boolean isSelectionUpwardlyMobile()
    {
        return false;
    }


    void loadParents()
    {
        m_dataSource.loadParents();
    }


    public void moveSelectionDown()
    {
    }


    public void moveSelectionUp()
    {
    }


    public void removeActionListener(ActionListener i_al)
    {
        m_actionListeners.removeElement(i_al);
    }


    /**
     * Removes the parent at expanded row 0 until the data source reports no root nodes; a failure
     * is shown in a dialog and the loop stops.
     */
    public void removeAllSelectableItems()
    {
        try
        {
            while (m_dataSource.rootNodeCount() > 0)
            {
                String name = (String)((HDataObject)m_dataSource.getExpandedData(0, 0)).getData();
                m_dataSource.removeParent(name);
            }
        }
        catch (Throwable exc)
        {
            VxxUtil.displayExceptionBox(exc);
        }
    }


    public void removeItemListener(ItemListener i_il)
    {
        m_itemListeners.removeElement(i_il);
    }

    /**
     * Removes the selected rows from the grid.  When removing a child also removes
     * its parent, a selected parent row right before it is skipped.
     */

    public void removeSelectedItems()
    {
        try
        {
            int[] sel = m_multipleRowSelection.getSelectedRows();
            // Walks the selection from the end, so removing a later row does not shift the indices
            // of rows still to be handled.
            for (int i = sel.length - 1; i >= 0; i--)
            {
                int realIndex = m_dataSource.getExpandedIndex(sel[i]);
                int parentIndex = m_dataSource.getParentRow(realIndex);
                if (parentIndex == -1)
                {
                    String name = (String)
                                   ((HDataObject)m_dataSource.getExpandedData(0, realIndex)).getData();
                    m_dataSource.removeParent(name);
                }
                else
                {
                    String parentName = (String)
                                         ((HDataObject)m_dataSource.getExpandedData(0, parentIndex)).getData();
                    String childName = (String)
                                        ((HDataObject)m_dataSource.getExpandedData(0, realIndex)).getData();
                    boolean parentSelected = i > 0 && m_dataSource.getExpandedIndex(sel[i - 1]) == parentIndex;
                    if (m_dataSource.removeTreeNode(parentName, childName) && parentSelected)
                    {
                        // Example: with selection {4,5}, where 5 is the only child of parent 4,
                        // removing 5 makes removeTreeNode return true. i drops to 0, and the loop
                        // step takes it to -1, so the parent is not removed a second time.
                        i--;
                    }
                }
            }
        }
        catch (Throwable exc)
        {
            VxxUtil.displayExceptionBox(exc);
        }
    }


    /**
     * Forwards the flag unchanged to the data source.
     */
    void throwAllExceptions(boolean i_any)
    {
        m_dataSource.throwAllExceptions(i_any);
    }

    /**
     * Proxy cell handler that turns an unconsumed double click into one ActionEvent per listener
     * and passes every other click to the wrapped handler.
     */
    private class DoubleClickHandler extends ProxyInputHandler
    {
        /**
         * Command string carried by every double-click ActionEvent.
         */
        private final String DOUBLE_CLICK_STRING = "HGridPicker double click";


        public DoubleClickHandler(CellInputHandler i_childHandler)
        {
            super(i_childHandler);
        }


        public void mouseClicked(MouseEvent i_evt, Grid i_grid,
                                 int i_row, int i_col)
        {
            try
            {
                if (!i_evt.isConsumed() && i_evt.getClickCount() == 2)
                {
                    Enumeration enumeration = m_actionListeners.elements();
                    while (enumeration.hasMoreElements())
                    {
                        // A new event is built for each listener, so no listener sees an event
                        // object another one has handled.
                        ActionEvent actEvt = new ActionEvent(HGridPicker.this,
                                                             ActionEvent.ACTION_PERFORMED,
                                                             DOUBLE_CLICK_STRING);
                        ActionListener aListener = (ActionListener)enumeration.nextElement();
                        try
                        {
                            // Each listener's failure is shown separately, so later listeners are
                            // still called.
                            aListener.actionPerformed(actEvt);
                        }
                        catch (Throwable exc)
                        {
                            VxxUtil.displayExceptionBox(exc);
                        }
                    }
                    // Consuming the click after all listeners run keeps the wrapped handler from
                    // also acting on it.
                    i_evt.consume();
                }
                else
                {
                    super.mouseClicked(i_evt, i_grid, i_row, i_col);
                }
            }
            catch (Throwable exc)
            {
                VxxUtil.displayExceptionBox(exc);
            }
        }
    }


    /**
     * Turns grid row selection changes into ItemEvents whose item is the row number as a string,
     * sent with the ITEM_LAST id.
     */
    private class HGridSelectListener extends GridRowSelectAdapter
    {
        HGridSelectListener()
        {
        }


        public void rowDeselected(GridEvent i_evt)
        {
            try
            {
                Enumeration enumeration = m_itemListeners.elements();
                // The grid's row index is converted to text once and shared by the event sent to
                // each listener.
                String row = new String(String.valueOf(i_evt.getRow()));

                while (enumeration.hasMoreElements())
                {                   
                    ItemListener il = (ItemListener)enumeration.nextElement();

                    ItemEvent iEvt = new ItemEvent(HGridPicker.this,
                                                   ItemEvent.ITEM_LAST, 
                                                   row,
                                                   ItemEvent.DESELECTED);
                    try
                    {
                        // A failing listener is shown in a dialog and the remaining listeners are
                        // still notified.
                        il.itemStateChanged(iEvt);
                    }
                    catch (Throwable exc)
                    {
                        VxxUtil.displayExceptionBox(exc);
                    }
                }
            }
            catch (Throwable exc)
            {
                VxxUtil.displayExceptionBox(exc);
            }
        }


        /**
         * Mirrors rowDeselected, but reports SELECTED instead of DESELECTED.
         */
        public void rowSelected(GridEvent i_evt)
        {
            try
            {
                Enumeration enumeration = m_itemListeners.elements();
                String row = new String(String.valueOf(i_evt.getRow()));
                while (enumeration.hasMoreElements())
                {
                    ItemListener il = (ItemListener)enumeration.nextElement();
                    ItemEvent iEvt = new ItemEvent(HGridPicker.this,
                                                   ItemEvent.ITEM_LAST, row,
                                                   ItemEvent.SELECTED);
                    try
                    {
                        // Failures are isolated per listener, as in rowDeselected.
                        il.itemStateChanged(iEvt);
                    }
                    catch (Throwable exc)
                    {                        
                        VxxUtil.displayExceptionBox(exc);
                    }
                }
            }
            catch (Throwable exc)
            {
                VxxUtil.displayExceptionBox(exc);
            }
        }
    }
}
