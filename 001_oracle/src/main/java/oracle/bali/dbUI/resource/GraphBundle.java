package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Base (English) strings for the graph UI. Every locale file of this family names this bundle as
 * its parent, so a key missing there, or a locale with no file of its own, resolves here.
 */
public class GraphBundle extends ListResourceBundle
{
    /**
     * The full key set of the family. Values use MessageFormat syntax, so {0, number} formats its
     * argument as a number.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "{0} type is {1}"},
        {"NODECOMPONENT.S_P", "{0} is selected is primary key type is {1}"},
        {"NODECOMPONENT.S", "{0} is selected type is {1}"},
        {"NODECOMPONENT.P", "{0} is primary key type is {1}"},

        {"NODECOMPONENT.COLUMN_NAME_DESC", "press space to sort by column name"},
        {"NODECOMPONENT.TARGETABLE_DESC", "press space to sort by targetable"},
        {"NODECOMPONENT.DATATYPE_DESC", "press space to sort by data type"},
        {"NODECOMPONENT.SOURCEABLE_DESC", "press space to sort by sourceable"},
        {"NODECOMPONENT.KEY_DESC", "press space to sort by key"},

        {"NODECOMPONENT.COLUMN_NAME", "column names column"},
        {"NODECOMPONENT.TARGETABLE", "targetable column"},
        {"NODECOMPONENT.SOURCEABLE", "sourceable column"},
        {"NODECOMPONENT.KEY", "key column"},
        {"NODECOMPONENT.DATATYPE", "data types column"},

        // Graph
        {"GRAPH.LINK_TO", "Link {0} to"},
        {"GRAPH.DELETE_LINK", "Delete link from {0} to"},
        {"EDGE.UNNAMED_LINK", "\"Link from {0} to {1}\""},
        {"EDGE.NAMED_LINK", "\"Link {0} from {1} to {2}\""},

        {"SCROLLAREA.TOOLTIP", "{0, number} to {1, number} of {2, number}"}
    };

    /**
     * Returns the shared array itself, which ListResourceBundle reads to build its lookup table.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
