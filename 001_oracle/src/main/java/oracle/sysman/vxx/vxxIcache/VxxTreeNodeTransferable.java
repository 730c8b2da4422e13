/*
 * Carries one child of the cache tree from one side of the picker to the other. It holds the
 * parent's name, the child's name and its data, and offers one flavor. It returns itself as the
 * transfer data, so a receiver casts the result to this class and reads the three strings through
 * the getters.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A child of the cache tree, moved between the two sides of the picker: its parent's name, its
 * name and its data.
 */
public class VxxTreeNodeTransferable implements Transferable
{
    /**
     * The flavor uses this class as its representation class, and isDataFlavorSupported compares a
     * requested flavor with it by equals.
     */
    public static final DataFlavor m_treeNodeFlavor =
        new DataFlavor(VxxTreeNodeTransferable.class, "Cache tree node");

    private String m_parent;
    private String m_name;
    private String m_data;


    public VxxTreeNodeTransferable(String i_parent, String i_name, String i_data)
    {
        m_parent = i_parent;
        m_name = i_name;
        m_data = i_data;
    }


    public String getParent()
    {
        return m_parent;
    }


    public String getName()
    {
        return m_name;
    }


    public String getData()
    {
        return m_data;
    }


    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { m_treeNodeFlavor };
    }


    public boolean isDataFlavorSupported(DataFlavor i_flavor)
    {
        return m_treeNodeFlavor.equals(i_flavor);
    }


    public Object getTransferData(DataFlavor i_flavor) throws UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(i_flavor))
        {
            throw new UnsupportedFlavorException(i_flavor);
        }
        // Any flavor other than the one above has already thrown UnsupportedFlavorException by
        // this point.
        return this;
    }
}
