/*
 * Supplies the Hebrew strings, under the language code iw, for node captions, sort-key hints,
 * column labels, link descriptions and a scroll-range tooltip. It uses the same nineteen keys as
 * the sibling bundles. ResourceBundle.getBundle resolves this class by its _iw suffix, and any key
 * not found here is resolved through the parent bundle.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class GraphBundle_iw extends ListResourceBundle
{
    /**
     * Rows are matched by key, not by position, so NODECOMPONENT.P sitting after the sort hints
     * here changes nothing. Every pattern numbers its {0}, {1} and {2} placeholders the same way
     * as the other locales, so callers pass arguments in one fixed order whatever the word order
     * of the translation. The {n, number} elements mark these as MessageFormat patterns. In them a
     * double quote, as around the EDGE texts, is printed literally, while a single quote would
     * start a quoted section and must be doubled to appear.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "\u05e1\u05d5\u05d2 {0} \u05d4\u05d5\u05d0 {1}"},  /* caption when no option is selected */
        {"NODECOMPONENT.S_P", "{0} \u05e0\u05d1\u05d7\u05e8, \u05d4\u05d5\u05d0 \u05e1\u05d5\u05d2 \u05de\u05e4\u05ea\u05d7 \u05e8\u05d0\u05e9\u05d9, \u05d4\u05d5\u05d0 {1}"},  /* selected primary key */
        {"NODECOMPONENT.S", "{0} \u05d4\u05d5\u05d0 \u05e1\u05d5\u05d2 \u05e0\u05d1\u05d7\u05e8, \u05d4\u05d5\u05d0 {1}"},  /* selected row */


        {"NODECOMPONENT.COLUMN_NAME_DESC", "\u05dc\u05d7\u05e5 \u05e2\u05dc \u05e8\u05d5\u05d5\u05d7 \u05db\u05d3\u05d9 \u05dc\u05de\u05d9\u05d9\u05df \u05dc\u05e4\u05d9 \u05e9\u05dd \u05e2\u05de\u05d5\u05d3\u05d4"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.TARGETABLE_DESC", "\u05dc\u05d7\u05e5 \u05e2\u05dc \u05e8\u05d5\u05d5\u05d7 \u05db\u05d3\u05d9 \u05dc\u05de\u05d9\u05d9\u05df \u05dc\u05e4\u05d9 \u05d9\u05e2\u05d3"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.DATATYPE_DESC", "\u05dc\u05d7\u05e5 \u05e2\u05dc \u05e8\u05d5\u05d5\u05d7 \u05db\u05d3\u05d9 \u05dc\u05de\u05d9\u05d9\u05df \u05dc\u05e4\u05d9 \u05e1\u05d5\u05d2 \u05e0\u05ea\u05d5\u05e0\u05d9\u05dd"}, /* shortcut data type order explanation */
        {"NODECOMPONENT.SOURCEABLE_DESC", "\u05dc\u05d7\u05e5 \u05e2\u05dc \u05e8\u05d5\u05d5\u05d7 \u05db\u05d3\u05d9 \u05dc\u05de\u05d9\u05d9\u05df \u05dc\u05e4\u05d9 \u05de\u05e7\u05d5\u05e8"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.KEY_DESC", "\u05dc\u05d7\u05e5 \u05e2\u05dc \u05e8\u05d5\u05d5\u05d7 \u05db\u05d3\u05d9 \u05dc\u05de\u05d9\u05d9\u05df \u05dc\u05e4\u05d9 \u05de\u05e4\u05ea\u05d7"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.P", "{0} \u05e1\u05d5\u05d2 \u05de\u05e4\u05ea\u05d7 \u05e8\u05d0\u05e9\u05d9, \u05d4\u05d5\u05d0 {1}"},  /* primary key */
        {"NODECOMPONENT.COLUMN_NAME", "\u05e2\u05de\u05d5\u05d3\u05ea \u05e9\u05de\u05d5\u05ea \u05e2\u05de\u05d5\u05d3\u05d5\u05ea"},
        {"NODECOMPONENT.TARGETABLE", "\u05e2\u05de\u05d5\u05d3\u05ea \u05d9\u05e2\u05d3"},
        {"NODECOMPONENT.SOURCEABLE", "\u05e2\u05de\u05d5\u05d3\u05ea \u05de\u05e7\u05d5\u05e8"},
        {"NODECOMPONENT.KEY", "\u05e2\u05de\u05d5\u05d3\u05ea \u05de\u05e4\u05ea\u05d7"},
        {"NODECOMPONENT.DATATYPE", "\u05e2\u05de\u05d5\u05d3\u05ea \u05e1\u05d5\u05d2 \u05e0\u05ea\u05d5\u05e0\u05d9\u05dd"},

        // Graph
        {"GRAPH.LINK_TO", "\u05e7\u05e9\u05e8 {0} \u05dc-"},
        {"GRAPH.DELETE_LINK", "\u05de\u05d7\u05e7 \u05e7\u05d9\u05e9\u05d5\u05e8 \u05de-{0} \u05dc-"},
        {"EDGE.UNNAMED_LINK", "\"\u05e7\u05d9\u05e9\u05d5\u05e8 \u05de-{0} \u05dc-{1}\""},
        {"EDGE.NAMED_LINK", "\"\u05e7\u05d9\u05e9\u05d5\u05e8 {0} \u05de-{1} \u05dc-{2}\""},

        {"SCROLLAREA.TOOLTIP", "{0, number} \u05e2\u05d3 {1, number} \u05de\u05ea\u05d5\u05da {2, number}"} /* scroll area tooltip */
        };

    /**
     * Called by ListResourceBundle the first time a key is requested. The returned table becomes
     * the source of its key-to-string map, and later lookups go through that map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
