package oracle.sysman.vxx.vxxIcache;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Vector;

import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridDataSource;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.sysman.vtx.VtxWindowsUtil;

/**
 * The rows of one side of the cache picker: a two-level tree of parents and their children,
 * whose children are loaded from the backend the first time their parent is opened.
 * <p>
 * Rows are counted two ways. Visible rows, which the grid and its selection use, are the
 * parents and the children of open parents. Expanded rows are all loaded rows: each parent
 * followed by all its loaded children, open or not. The methods named "expanded", getParentRow,
 * getDescendantCount and isRowVisible take expanded rows; getRowCount and getData visible ones.
 * Column 0 holds the node (an HDataObject whose data is its name), column 1 a child's data.
 */
public class VxxDeferredTwoDDataSource implements GridDataSource
{
    public enum WhichSide { LEFT_SIDE, RIGHT_SIDE }

    public static final WhichSide LEFT_SIDE = WhichSide.LEFT_SIDE;
    public static final WhichSide RIGHT_SIDE = WhichSide.RIGHT_SIDE;

    /**
     * How far a parent is loaded in the cache of one side.
     */
    public enum LoadedState { NOT_LOADED, PARTIALLY_LOADED, LOADED }

    private static final String LEFT_LABEL = "&Available:";
    private static final String RIGHT_LABEL = "&Selected:";
    private static final String[] HEADERS = { "Name", "Data" };

    private VxxTreeBackend m_backend;
    private Vector m_viewSelectedRootNodes;
    private WhichSide m_side;
    private Component m_owner;
    private Grid m_grid;
    private boolean m_throwAll;
    private Vector<TreeNode> m_roots = new Vector<TreeNode>();


    /**
     * @param i_viewSelectedRootNodes the only parents shown, or null for all the backend gives.
     * @param i_owner the component that shows the wait cursor while children load.
     */
    VxxDeferredTwoDDataSource(VxxTreeBackend i_backend, Vector i_viewSelectedRootNodes,
                              WhichSide i_side, Component i_owner)
    {
        m_backend = i_backend;
        m_viewSelectedRootNodes = i_viewSelectedRootNodes;
        m_side = i_side;
        m_owner = i_owner;
    }


    /**
     * A row: a parent, or a child of a parent.
     */
    static class TreeNode implements HDataObject
    {
        String m_name;
        /** A child's data; the empty string until fetched in lazy mode. */
        String m_data = "";
        /** The parent of a child; null for a parent. */
        TreeNode m_parent;
        Vector<TreeNode> m_children = new Vector<TreeNode>();
        /** Whether a parent's children are loaded. */
        boolean m_loaded;
        boolean m_expanded;
        LoadedState m_cachedLeft;
        LoadedState m_cachedRight;


        TreeNode(String i_name, TreeNode i_parent)
        {
            m_name = i_name;
            m_parent = i_parent;
        }


        public Object getData()
        {
            return m_name;
        }


        TreeNode findChild(String i_name)
        {
            for (TreeNode child : m_children)
            {
                if (child.m_name.equals(i_name))
                {
                    return child;
                }
            }
            return null;
        }
    }


    void setGrid(Grid i_grid)
    {
        m_grid = i_grid;
    }


    String getLeftPickerLabel()
    {
        return LEFT_LABEL;
    }


    String getRightPickerLabel()
    {
        return RIGHT_LABEL;
    }


    /**
     * The tree always has a second level, so parents show their open/close handle.
     */
    boolean hasChildren()
    {
        return true;
    }


    boolean childrenHaveData()
    {
        return m_backend.childrenHaveData();
    }


    boolean useLazyEvaluation()
    {
        return m_backend.useLazyEvaluation();
    }


    /**
     * Sets whether backend errors are thrown to the caller rather than shown.
     */
    void throwAllExceptions(boolean i_any)
    {
        m_throwAll = i_any;
    }


    /**
     * Returns the column titles, as one row.
     */
    GridDataSource getHeaderDataSource()
    {
        return new GridDataSource()
        {
            public int getColumnCount()
            {
                return VxxDeferredTwoDDataSource.this.getColumnCount();
            }

            public int getRowCount()
            {
                return 1;
            }

            public Object getData(int i_row, int i_column)
            {
                return HEADERS[i_column];
            }
        };
    }


    /**
     * The data column shows only when children have data that is not fetched lazily.
     */
    public int getColumnCount()
    {
        return (childrenHaveData() && !useLazyEvaluation()) ? 2 : 1;
    }


    public int getRowCount()
    {
        return countRows(true);
    }


    public Object getData(int i_row, int i_column)
    {
        return cellData(getNode(i_row, true), i_column);
    }


    int getExpandedIndex(int i_visibleRow)
    {
        return indexOf(getNode(i_visibleRow, true), false);
    }


    /**
     * Returns the expanded row of a row's parent, or -1 for a parent.
     */
    int getParentRow(int i_row)
    {
        TreeNode parent = getNode(i_row, false).m_parent;
        return (parent == null) ? -1 : indexOf(parent, false);
    }


    int getExpandedRowCount()
    {
        return countRows(false);
    }


    /**
     * Opens a parent, loading its children the first time; does nothing for an open parent or a
     * child.
     */
    void expandExpandedRow(int i_row)
    {
        TreeNode node = getNode(i_row, false);
        if (node.m_parent == null)
        {
            setExpanded(node, true);
        }
    }


    /**
     * Returns the number of loaded children of a parent; 0 for a child.
     */
    int getDescendantCount(int i_row)
    {
        return getNode(i_row, false).m_children.size();
    }


    boolean isRowVisible(int i_row)
    {
        TreeNode node = getNode(i_row, false);
        return node.m_parent == null || node.m_parent.m_expanded;
    }


    Object getExpandedData(int i_column, int i_row)
    {
        return cellData(getNode(i_row, false), i_column);
    }


    /**
     * Sets a child's data; column 1 is the only column that can be set.
     */
    void setExpandedData(int i_column, int i_row, Object i_value)
    {
        if (i_column != 1)
        {
            throw new IllegalArgumentException("Column " + i_column + " cannot be set");
        }
        getNode(i_row, false).m_data = (String)i_value;
    }


    int rootNodeCount()
    {
        return m_roots.size();
    }


    /**
     * Adds the backend's parents for this side, those in the view's selection only.
     */
    void loadParents()
    {
        try
        {
            for (Object name : m_backend.getParents(m_side))
            {
                if (m_viewSelectedRootNodes == null || m_viewSelectedRootNodes.contains(name))
                {
                    addRoot((String)name, m_backend.isParentLoaded((String)name, LEFT_SIDE),
                            m_backend.isParentLoaded((String)name, RIGHT_SIDE), false);
                }
            }
        }
        catch (Exception exc)
        {
            report(exc);
        }
    }


    /**
     * Adds a parent moved from the other side, unless it is present; its children come the
     * same way, not from the backend.
     */
    void addParentRow(String i_name, LoadedState i_cachedLeft, LoadedState i_cachedRight)
    {
        addRoot(i_name, i_cachedLeft, i_cachedRight, true);
    }


    /**
     * Adds a child to a present parent, unless it is there.
     */
    void addTreeNode(String i_parent, String i_child, String i_data)
    {
        TreeNode parent = findRoot(i_parent);
        if (parent.findChild(i_child) == null)
        {
            TreeNode child = new TreeNode(i_child, parent);
            child.m_data = i_data;
            parent.m_children.addElement(child);
            if (parent.m_expanded)
            {
                notifyInserted(indexOf(child, true), 1);
            }
        }
    }


    void expandRow(String i_parent)
    {
        setExpanded(findRoot(i_parent), true);
    }


    void collapseRow(String i_parent)
    {
        setExpanded(findRoot(i_parent), false);
    }


    /**
     * Removes a parent with its children.
     */
    void removeParent(String i_parent)
    {
        TreeNode parent = findRoot(i_parent);
        int row = indexOf(parent, true);
        int count = 1 + (parent.m_expanded ? parent.m_children.size() : 0);
        m_roots.removeElement(parent);
        notifyDeleted(row, count);
    }


    /**
     * Removes a child; when it was the last child, removes its parent too and returns true.
     */
    boolean removeTreeNode(String i_parent, String i_child)
    {
        TreeNode parent = findRoot(i_parent);
        TreeNode child = parent.findChild(i_child);
        int row = indexOf(child, true);
        parent.m_children.removeElement(child);
        if (row != -1)
        {
            notifyDeleted(row, 1);
        }
        if (parent.m_children.isEmpty())
        {
            removeParent(i_parent);
            return true;
        }
        return false;
    }


    LoadedState isParentCachedLeft(String i_parent)
    {
        return findRoot(i_parent).m_cachedLeft;
    }


    LoadedState isParentCachedRight(String i_parent)
    {
        return findRoot(i_parent).m_cachedRight;
    }


    /**
     * Fetches one child's data from the backend; the empty string when that fails.
     */
    String getLazyLeftDataFor(String i_parent, String i_child)
    {
        try
        {
            return m_backend.getChildData(i_parent, i_child);
        }
        catch (Exception exc)
        {
            report(exc);
            return "";
        }
    }


    private void addRoot(String i_name, LoadedState i_cachedLeft, LoadedState i_cachedRight,
                         boolean i_loaded)
    {
        if (findRoot(i_name) == null)
        {
            TreeNode root = new TreeNode(i_name, null);
            root.m_cachedLeft = i_cachedLeft;
            root.m_cachedRight = i_cachedRight;
            root.m_loaded = i_loaded;
            m_roots.addElement(root);
            notifyInserted(indexOf(root, true), 1);
        }
    }


    private void setExpanded(TreeNode i_parent, boolean i_expanded)
    {
        if (i_expanded && !i_parent.m_loaded)
        {
            loadChildren(i_parent);
        }
        if (i_parent.m_expanded != i_expanded)
        {
            i_parent.m_expanded = i_expanded;
            int row = indexOf(i_parent, true) + 1;
            int count = i_parent.m_children.size();
            if (i_expanded)
            {
                notifyInserted(row, count);
            }
            else
            {
                notifyDeleted(row, count);
            }
        }
    }


    private void loadChildren(TreeNode i_parent)
    {
        Cursor cursor = VtxWindowsUtil.setCursor(Cursor.WAIT_CURSOR, m_owner);
        try
        {
            boolean fetchData = childrenHaveData() && !useLazyEvaluation();
            for (Object name : m_backend.getChildren(i_parent.m_name, m_side))
            {
                if (i_parent.findChild((String)name) == null)
                {
                    TreeNode child = new TreeNode((String)name, i_parent);
                    if (fetchData)
                    {
                        child.m_data = m_backend.getChildData(i_parent.m_name, (String)name);
                    }
                    i_parent.m_children.addElement(child);
                }
            }
            i_parent.m_loaded = true;
        }
        catch (Exception exc)
        {
            report(exc);
        }
        finally
        {
            VtxWindowsUtil.setCursor(cursor, m_owner);
        }
    }


    private void report(Exception i_exc)
    {
        if (m_throwAll)
        {
            throw (i_exc instanceof RuntimeException) ? (RuntimeException)i_exc
                                                      : new IllegalStateException(i_exc);
        }
        VxxUtil.displayExceptionBox(i_exc);
    }


    private void notifyInserted(int i_row, int i_count)
    {
        if (m_grid != null && i_count > 0)
        {
            m_grid.rowsInserted(i_row, i_count);
        }
    }


    private void notifyDeleted(int i_row, int i_count)
    {
        if (m_grid != null && i_count > 0)
        {
            m_grid.rowsDeleted(i_row, i_count);
        }
    }


    private TreeNode findRoot(String i_name)
    {
        for (TreeNode root : m_roots)
        {
            if (root.m_name.equals(i_name))
            {
                return root;
            }
        }
        return null;
    }


    private static Object cellData(TreeNode i_node, int i_column)
    {
        return (i_column == 0) ? i_node : i_node.m_data;
    }


    /**
     * Returns the number of children of a parent that count as rows.
     */
    private static int shownChildren(TreeNode i_parent, boolean i_visible)
    {
        return (!i_visible || i_parent.m_expanded) ? i_parent.m_children.size() : 0;
    }


    private int countRows(boolean i_visible)
    {
        int count = 0;
        for (TreeNode root : m_roots)
        {
            count += 1 + shownChildren(root, i_visible);
        }
        return count;
    }


    /**
     * Returns the node at a visible or an expanded row.
     */
    private TreeNode getNode(int i_row, boolean i_visible)
    {
        int row = i_row;
        for (TreeNode root : m_roots)
        {
            if (row == 0)
            {
                return root;
            }
            row--;
            int shown = shownChildren(root, i_visible);
            if (row < shown)
            {
                return root.m_children.elementAt(row);
            }
            row -= shown;
        }
        throw new ArrayIndexOutOfBoundsException(i_row);
    }


    /**
     * Returns the visible or expanded row of a node, or -1 when it is not visible.
     */
    private int indexOf(TreeNode i_node, boolean i_visible)
    {
        int row = 0;
        for (TreeNode root : m_roots)
        {
            if (root == i_node)
            {
                return row;
            }
            int shown = shownChildren(root, i_visible);
            if (root == i_node.m_parent)
            {
                return (shown > 0) ? row + 1 + root.m_children.indexOf(i_node) : -1;
            }
            row += 1 + shown;
        }
        return -1;
    }
}
