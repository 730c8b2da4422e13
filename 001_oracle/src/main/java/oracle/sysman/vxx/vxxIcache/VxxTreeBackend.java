package oracle.sysman.vxx.vxxIcache;

import java.util.Vector;

/**
 * What the picker's data source asks of the intelligent cache. The picker's caller hands it in.
 */
public interface VxxTreeBackend
{
    /**
     * Returns the names (Strings) of the parents shown on a side.
     */
    Vector getParents(VxxDeferredTwoDDataSource.WhichSide i_side) throws Exception;

    /**
     * Returns the names (Strings) of a parent's children shown on a side.
     */
    Vector getChildren(String i_parent, VxxDeferredTwoDDataSource.WhichSide i_side)
        throws Exception;

    /**
     * Returns the data of one child.
     */
    String getChildData(String i_parent, String i_child) throws Exception;

    /**
     * Returns how far a parent is loaded in the cache of a side.
     */
    VxxDeferredTwoDDataSource.LoadedState isParentLoaded(String i_parent,
                                                         VxxDeferredTwoDDataSource.WhichSide i_side)
        throws Exception;

    /**
     * Returns whether the children have data, shown in a column of its own.
     */
    boolean childrenHaveData();

    /**
     * Returns whether the children's data is fetched one child at a time, only when needed,
     * rather than with the children.
     */
    boolean useLazyEvaluation();
}
