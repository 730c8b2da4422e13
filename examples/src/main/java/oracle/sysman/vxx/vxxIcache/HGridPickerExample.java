/*
 * Runs a picker whose backend answers from a fixed map. Parents are the map keys, children and
 * their data values come from each key's rows, and each child load is printed. main loads the
 * parents, adds one listener that prints each selection change and another that lists the selected
 * items on a double click. It then shows the picker's component in a closable frame.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.Frame;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A window with one cache picker over a small in-memory cache. It prints each item event and,
 * on a double click, the selected items. The picker is package-private, so its caller, this
 * example, sits in its package.
 */
public class HGridPickerExample
{
    /** The in-memory cache: three parents; the children of "Sales" have data values. */
    static class Backend implements VxxTreeBackend
    {
        /**
         * LinkedHashMap keeps insertion order, so parents come out as Sales, Products, Regions;
         * each row is {child name, data}, with empty data outside Sales.
         */
        private Map<String, String[][]> m_tree = new LinkedHashMap<String, String[][]>();

        Backend()
        {
            m_tree.put("Sales", new String[][] { { "Q1", "120" }, { "Q2", "95" }, { "Q3", "143" } });
            m_tree.put("Products", new String[][] { { "Widgets", "" }, { "Gadgets", "" } });
            m_tree.put("Regions", new String[][] { { "North", "" }, { "South", "" }, { "West", "" } });
        }

        /**
         * The side is ignored, and a new Vector is built on each call.
         */
        public Vector getParents(VxxDeferredTwoDDataSource.WhichSide i_side)
        {
            return new Vector(m_tree.keySet());
        }

        public Vector getChildren(String i_parent, VxxDeferredTwoDDataSource.WhichSide i_side)
        {
            System.out.println("loading the children of " + i_parent);
            Vector children = new Vector();
            // An unknown parent gives null from the map and a NullPointerException here.
            for (String[] child : m_tree.get(i_parent))
            {
                children.addElement(child[0]);
            }
            return children;
        }

        public String getChildData(String i_parent, String i_child)
        {
            // The first row with the child's name gives the data, so (Sales, Q2) gives 95; a
            // missing child makes get throw NoSuchElementException.
            return Arrays.stream(m_tree.get(i_parent)).filter(c -> c[0].equals(i_child))
                         .findFirst().get()[1];
        }

        public VxxDeferredTwoDDataSource.LoadedState isParentLoaded(
            String i_parent, VxxDeferredTwoDDataSource.WhichSide i_side)
        {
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


    public static void main(String[] args)
    {
        HGridPicker picker = new HGridPicker(new Backend(), null, VxxDeferredTwoDDataSource.LEFT_SIDE);
        picker.loadParents();
        picker.addItemListener(e -> System.out.println(
            "row " + e.getItem() + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected")));
        picker.addActionListener(e ->
        {
            System.out.println("double click; selected items:");
            // An item that is not a parent transferable is cast to a node transferable, so any
            // other Transferable throws ClassCastException; parents print indented two spaces,
            // nodes four.
            for (Transferable item : picker.getSelectedItems())
            {
                if (item instanceof VxxTreeParentTransferable)
                {
                    System.out.println("  " + ((VxxTreeParentTransferable)item).m_name);
                }
                else
                {
                    VxxTreeNodeTransferable node = (VxxTreeNodeTransferable)item;
                    System.out.println("    " + node.getName() + " = " + node.getData());
                }
            }
        });

        Frame frame = new Frame("Cache picker");
        frame.add(picker.getComponent());
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Disposing the only frame leaves no displayable window, which lets AWT shut down
                // so the program can end.
                frame.dispose();
            }
        });
        frame.setSize(280, 300);
        frame.setVisible(true);
    }
}
