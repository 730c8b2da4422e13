/*
 * Supplies the Czech strings for node captions, sort-key hints, column labels, link descriptions
 * and a scroll-range tooltip, each under a fixed key shared with the sibling locale bundles.
 * ResourceBundle.getBundle loads this class for a locale whose language is cs, and a key absent
 * here is looked up in the parent bundle instead.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class GraphBundle_cs extends ListResourceBundle
{
    /**
     * Each row pairs a key with a pattern whose {0}, {1} and {2} are filled at format time. For
     * SCROLLAREA.TOOLTIP, the arguments 1, 20 and 150 give "1 na 20 z 150", and each {n, number}
     * element formats its value as a locale-aware number.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "{0} typ je {1}"},  /* caption when no option is selected */
        {"NODECOMPONENT.S_P", "{0} je vybr\u00e1no je typ prim\u00e1rn\u00edho kl\u00ed\u010de je {1}"},  /* selected primary key */
        {"NODECOMPONENT.S", "{0} je vybran\u00fd typ je {1}"},  /* selected row */
        {"NODECOMPONENT.P", "{0} je typ prim\u00e1rn\u00edho kl\u00ed\u010de je {1}"},  /* primary key */

        {"NODECOMPONENT.COLUMN_NAME_DESC", "stiskn\u011bte mezeru, pokud chcete \u0159adit podle n\u00e1zvu sloupce"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.TARGETABLE_DESC", "stiskn\u011bte mezeru, pokud chcete \u0159adit podle mo\u017enosti c\u00edle"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.DATATYPE_DESC", "stiskn\u011bte mezeru, pokud chcete \u0159adit podle datov\u00e9ho typu"}, /* shortcut data type order explanation */
        {"NODECOMPONENT.SOURCEABLE_DESC", "stiskn\u011bte mezeru, pokud chcete \u0159adit podle mo\u017enosti zdroje"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.KEY_DESC", "stiskn\u011bte mezeru, pokud chcete \u0159adit podle kl\u00ed\u010de"}, /* shortcut reorder explanation */

        {"NODECOMPONENT.COLUMN_NAME", "sloupec n\u00e1zv\u016f sloupc\u016f"},
        {"NODECOMPONENT.TARGETABLE", "sloupec mo\u017enost\u00ed c\u00edle"},
        {"NODECOMPONENT.SOURCEABLE", "sloupec mo\u017enost\u00ed zdroje"},
        {"NODECOMPONENT.KEY", "kl\u00ed\u010dov\u00fd sloupec"},
        {"NODECOMPONENT.DATATYPE", "sloupec datov\u00fdch typ\u016f"},

        // Graph
        {"GRAPH.LINK_TO", "Odkaz {0} na"},
        {"GRAPH.DELETE_LINK", "Odstranit odkaz z {0} na"},
        {"EDGE.UNNAMED_LINK", "\"Odkaz z {0} na {1}\""},
        {"EDGE.NAMED_LINK", "\"Odkaz {0} z {1} na {2}\""},

        {"SCROLLAREA.TOOLTIP", "{0, number} na {1, number} z {2, number}"}
    };

    /**
     * ListResourceBundle calls this on first lookup and builds its key map from the returned
     * table.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
