/*
 * Carries one parent of the cache tree from one side of the picker to the other. Along with its
 * name it holds how far that parent is loaded in the cache of each side, so the receiving side can
 * add it with those same two states. It supports a single flavor and returns itself as the
 * transfer data.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A parent of the cache tree, moved between the two sides of the picker: its name and whether
 * it is loaded in the cache of each side.
 */
public class VxxTreeParentTransferable implements Transferable
{
    public static final DataFlavor m_treeParentFlavor =
        new DataFlavor(VxxTreeParentTransferable.class, "Cache tree parent");

    /**
     * These fields are public and can be changed, and there are no getters, so a receiver reads
     * them straight from the cast object.
     */
    public String m_name;
    public VxxDeferredTwoDDataSource.LoadedState m_isCachedLeft;
    public VxxDeferredTwoDDataSource.LoadedState m_isCachedRight;


    public VxxTreeParentTransferable(String i_name,
                                     VxxDeferredTwoDDataSource.LoadedState i_isCachedLeft,
                                     VxxDeferredTwoDDataSource.LoadedState i_isCachedRight)
    {
        m_name = i_name;
        m_isCachedLeft = i_isCachedLeft;
        m_isCachedRight = i_isCachedRight;
    }


    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { m_treeParentFlavor };
    }


    public boolean isDataFlavorSupported(DataFlavor i_flavor)
    {
        return m_treeParentFlavor.equals(i_flavor);
    }


    /**
     * A request for any other flavor throws UnsupportedFlavorException, and the supported flavor
     * yields this object itself.
     */
    public Object getTransferData(DataFlavor i_flavor) throws UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(i_flavor))
        {
            throw new UnsupportedFlavorException(i_flavor);
        }
        return this;
    }
}
