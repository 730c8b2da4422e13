/*
 * Tests HGridPicker against an in-memory backend of four parents, driving it as a user would.
 * Mouse events are dispatched at pixel positions computed from the grid's row height, and rows are
 * selected through the grid's selection model. Helpers turn grid rows and transferables into plain
 * strings, so each test compares lists. Each picker is built through leftPicker, which calls
 * loadParents before any row is touched. The backend records every parent whose children it
 * fetches, so tests can check when loading happens.
 */
package oracle.sysman.vxx.vxxIcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridDataSource;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.lwAWT.LWLabel;

import org.junit.Test;

public class HGridPickerTest
{
    /** An in-memory cache: parents A (a1, a2), B (b1), C (c1, c2), D (d1); data "v" + child. */
    static class Backend implements VxxTreeBackend
    {
        /**
         * LinkedHashMap keeps insertion order, so parents come back as A, B, C, D, the row order
         * every assertion relies on.
         */
        Map<String, List<String>> m_tree = new LinkedHashMap<String, List<String>>();
        /**
         * getChildren appends one entry per call, so a test can count fetches; opening, closing
         * and reopening C must leave just ["C"].
         */
        List<String> m_loads = new ArrayList<String>();

        Backend()
        {
            m_tree.put("A", Arrays.asList("a1", "a2"));
            m_tree.put("B", Arrays.asList("b1"));
            m_tree.put("C", Arrays.asList("c1", "c2"));
            m_tree.put("D", Arrays.asList("d1"));
        }

        public Vector getParents(VxxDeferredTwoDDataSource.WhichSide i_side)
        {
            // The side is ignored, so left and right pickers see the same four parents.
            return new Vector(m_tree.keySet());
        }

        public Vector getChildren(String i_parent, VxxDeferredTwoDDataSource.WhichSide i_side)
        {
            m_loads.add(i_parent);
            // A parent missing from m_tree gives null here, and the Vector constructor then throws
            // NullPointerException.
            return new Vector(m_tree.get(i_parent));
        }

        public String getChildData(String i_parent, String i_child)
        {
            // Child data is "v" plus the child name, so c2 yields "vc2", as checked against column
            // 1.
            return "v" + i_child;
        }

        public VxxDeferredTwoDDataSource.LoadedState isParentLoaded(
            String i_parent, VxxDeferredTwoDDataSource.WhichSide i_side)
        {
            // Every parent is reported NOT_LOADED, so if children are fetched only once, the
            // picker itself must remember what it loaded.
            return VxxDeferredTwoDDataSource.LoadedState.NOT_LOADED;
        }

        public boolean childrenHaveData()
        {
            return true;
        }

        public boolean useLazyEvaluation()
        {
            return false;
        }
    }

    private Backend m_backend = new Backend();

    private HGridPicker leftPicker()
    {
        // Left-side picker; its parents show only after loadParents runs.
        HGridPicker picker = new HGridPicker(m_backend, null, VxxDeferredTwoDDataSource.LEFT_SIDE);
        picker.loadParents();
        return picker;
    }

    private static void click(Grid i_grid, int i_id, int i_x, int i_row, int i_count)
    {
        // The event lands 2 pixels below the top of the given row, at the caller's x, as a plain
        // button-1 event with no modifiers; with a pitch of 20, row 2 gives y = 42.
        i_grid.dispatchEvent(new MouseEvent(i_grid, i_id, 0L, 0, i_x, i_row * rowPitch(i_grid) + 2,
                                            i_count, false, MouseEvent.BUTTON1));
    }

    private static int rowPitch(Grid i_grid)
    {
        // Integer division of the preferred height by the row count assumes equal row heights; a
        // grid with no rows would divide by zero.
        return i_grid.getPreferredSize().height / i_grid.getDataSource().getRowCount();
    }

    /** Clicks the open/close handle of the parent at a row. */
    private static void toggle(HGridPicker i_picker, int i_row)
    {
        // x = 4 aims at the open/close handle at the row's left edge; a single MOUSE_CLICKED with
        // no press toggles the parent without selecting it.
        click(i_picker.getGrid(), MouseEvent.MOUSE_CLICKED, 4, i_row, 1);
    }

    private static List<String> rows(HGridPicker i_picker)
    {
        // Column 0 holds HDataObjects whose data is the parent or child name; column 1 holds the
        // child's data string.
        GridDataSource data = i_picker.getGrid().getDataSource();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < data.getRowCount(); i++)
        {
            // Appending "" turns null data into the text "null" instead of throwing.
            rows.add(((HDataObject)data.getData(i, 0)).getData() + "");
        }
        return rows;
    }

    private static List<String> items(Transferable[] i_items)
    {
        List<String> items = new ArrayList<String>();
        for (Transferable item : i_items)
        {
            // Parents map to their name and children to "parent/name=data", e.g. "C/c1=vc1"; any
            // other Transferable fails the cast on the next branch.
            if (item instanceof VxxTreeParentTransferable)
            {
                items.add(((VxxTreeParentTransferable)item).m_name);
            }
            else
            {
                VxxTreeNodeTransferable node = (VxxTreeNodeTransferable)item;
                items.add(node.getParent() + "/" + node.getName() + "=" + node.getData());
            }
        }
        return items;
    }

    @Test
    public void showsLabelAndParentsAndLoadsChildrenOnFirstOpen()
    {
        HGridPicker picker = leftPicker();
        // The "Available:" label is the first child of the picker's container.
        LWLabel label = (LWLabel)((Container)picker.getComponent()).getComponent(0);
        assertEquals("Available:", label.getText());
        assertEquals(Arrays.asList("A", "B", "C", "D"), rows(picker));

        toggle(picker, 2);
        // Opening C at row 2 puts c1 and c2 at rows 3 and 4 and pushes D to row 5, so row 4,
        // column 1 is c2's data.
        assertEquals(Arrays.asList("A", "B", "C", "c1", "c2", "D"), rows(picker));
        assertEquals("vc2", picker.getGrid().getDataSource().getData(4, 1));
        toggle(picker, 2);
        toggle(picker, 2);
        // Close then reopen: one fetch in all shows loaded children are kept.
        assertEquals(Arrays.asList("C"), m_backend.m_loads);
    }

    @Test
    public void selectedParentComesWithAllChildrenAndLoneChildAfterItsParent()
    {
        HGridPicker picker = leftPicker();
        toggle(picker, 2);
        // A is selected while still closed, and its children were never fetched.
        picker.getGrid().getGridSelection().selectRow(0);
        picker.getGrid().getGridSelection().selectRow(3);

        // A brings both children although only its row was selected, and C comes before c1
        // although C's row was not selected.
        assertEquals(Arrays.asList("A", "A/a1=va1", "A/a2=va2", "C", "C/c1=vc1"),
                     items(picker.getSelectedItems()));
        // the selection follows the rows that opening A moved
        assertEquals(2, picker.getSelectedObjects().length);
        // The selected objects are the grid's own row objects: A's and c1's.
        assertEquals("c1", ((HDataObject)picker.getSelectedObjects()[1]).getData());
    }

    @Test
    public void addedItemsAreAllTheOtherSideGives()
    {
        HGridPicker left = leftPicker();
        // The right picker gets no loadParents call, so it starts with nothing to show.
        HGridPicker right = new HGridPicker(m_backend, null, VxxDeferredTwoDDataSource.RIGHT_SIDE);
        // The right side must accept every flavor the left side offers before items can move
        // across.
        assertTrue(right.canAcceptFlavors(left.getSupportedDataFlavors()));
        toggle(left, 2);
        left.getGrid().getGridSelection().selectRow(3);
        left.getGrid().getGridSelection().selectRow(4);
        // Rows 3, 4 and 5 are c1, c2 and D once C is open.
        left.getGrid().getGridSelection().selectRow(5);

        assertTrue(right.addSelectedItems(left.getSelectedItems()));
        // c1 and c2 share one C entry, and closed D still brings its child d1.
        assertEquals(Arrays.asList("C", "C/c1=vc1", "C/c2=vc2", "D", "D/d1=vd1"),
                     items(right.getAllSelectableItems()));
        right.removeAllSelectableItems();
        assertFalse(right.isSelectableItemPresent());
    }

    @Test
    public void removesOnlySelectedRowsBelowAClosedLoadedParent()
    {
        HGridPicker picker = leftPicker();
        // Opening and closing A loads its children and leaves it closed; opening B then gives rows
        // A, B, b1, C, D.
        toggle(picker, 0);
        toggle(picker, 0);
        toggle(picker, 1);
        picker.getGrid().getGridSelection().selectRow(1);
        // Row 1 is B and row 2 its child b1.
        picker.getGrid().getGridSelection().selectRow(2);

        picker.removeSelectedItems();
        // Only B and b1 go; A, closed but loaded, stays with its children intact.
        assertEquals(Arrays.asList("A", "C", "D"), rows(picker));
        assertFalse(picker.isItemSelected());
    }

    @Test
    public void doubleClickReachesActionListenersAndSelectionReachesItemListeners()
    {
        HGridPicker picker = leftPicker();
        List<String> heard = new ArrayList<String>();
        picker.addActionListener(e -> heard.add(e.getActionCommand()));
        picker.addItemListener(e -> heard.add(e.getItem() + (e.getStateChange() == ItemEvent.SELECTED
                                                             ? " selected" : " deselected")));
        Grid grid = picker.getGrid();

        // A press at x = 40 is past the handle, so it selects row 1 rather than toggling it.
        click(grid, MouseEvent.MOUSE_PRESSED, 40, 1, 1);
        click(grid, MouseEvent.MOUSE_CLICKED, 40, 1, 1);
        // A click count of 2 is what reaches action listeners; the single click before it fires no
        // action.
        click(grid, MouseEvent.MOUSE_CLICKED, 40, 1, 2);
        assertTrue(picker.isItemSelected());
        picker.deselectAll();

        // The item event prints as "1" for the row-1 selection and arrives before the action
        // command; deselectAll fires the deselection.
        assertEquals(Arrays.asList("1 selected", "HGridPicker double click", "1 deselected"), heard);
        assertFalse(picker.isItemSelected());
    }
}
