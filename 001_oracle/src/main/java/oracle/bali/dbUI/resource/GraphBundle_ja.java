/*
 * Supplies the Japanese strings for node captions, sort-key hints, column labels, link
 * descriptions and a scroll-range tooltip, under the same keys as the sibling bundles.
 * ResourceBundle.getBundle chooses this class for locales whose language is ja.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class GraphBundle_ja extends ListResourceBundle
{
    /**
     * Placeholders are numbered by argument, not by position, so a translation may reorder them.
     * SCROLLAREA.TOOLTIP writes {2, number} before {0, number} and {1, number}, so with arguments
     * 1, 20 and 150 the total 150 appears first and 1 and 20 follow. The caller still passes the
     * arguments in the order used for every locale. Key order, including NODECOMPONENT.P placed
     * after the sort hints, does not affect lookup.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "{0} (\u578b:{1})"},  /* caption when no option is selected */
        {"NODECOMPONENT.S_P", "\u9078\u629e\u3055\u308c\u3066\u3044\u308b{0}\u306f\u4e3b\u30ad\u30fc\u3067\u3059(\u578b:{1})"},  /* selected primary key */
        {"NODECOMPONENT.S", "{0}\u306f\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u3059(\u578b:{1})"},  /* selected row */


        {"NODECOMPONENT.COLUMN_NAME_DESC", "\u5217\u540d\u3067\u30bd\u30fc\u30c8\u3059\u308b\u5834\u5408\u306f\u3001 \u3092\u62bc\u3057\u307e\u3059"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.TARGETABLE_DESC", "\u3092\u62bc\u3057\u3066\u30bf\u30fc\u30b2\u30c3\u30c8\u5316\u53ef\u80fd\u3067\u30bd\u30fc\u30c8"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.DATATYPE_DESC", "\u3092\u62bc\u3057\u3066\u30c7\u30fc\u30bf\u578b\u3067\u30bd\u30fc\u30c8"}, /* shortcut data type order explanation */
        {"NODECOMPONENT.SOURCEABLE_DESC", "\u3092\u62bc\u3057\u3066\u30bd\u30fc\u30b9\u5316\u53ef\u80fd\u3067\u30bd\u30fc\u30c8"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.KEY_DESC", "\u3092\u62bc\u3057\u3066\u30ad\u30fc\u3067\u30bd\u30fc\u30c8"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.P", "{0}\u306f\u4e3b\u30ad\u30fc\u3067\u3059(\u578b:{1})"},  /* primary key */


        {"NODECOMPONENT.COLUMN_NAME", "\u5217\u540d\u5217"},
        {"NODECOMPONENT.TARGETABLE", "\u30bf\u30fc\u30b2\u30c3\u30c8\u5316\u53ef\u80fd\u306a\u5217"},
        {"NODECOMPONENT.SOURCEABLE", "\u30bd\u30fc\u30b9\u5316\u53ef\u80fd\u306a\u5217"},
        {"NODECOMPONENT.KEY", "\u30ad\u30fc\u5217"},
        {"NODECOMPONENT.DATATYPE", "\u30c7\u30fc\u30bf\u578b\u5217"},

        // Graph
        {"GRAPH.LINK_TO", "{0}\u306b\u30ea\u30f3\u30af\u3092\u8a2d\u5b9a"},
        {"GRAPH.DELETE_LINK", "{0}\u304b\u3089\u30ea\u30f3\u30af\u3092\u524a\u9664"},
        {"EDGE.UNNAMED_LINK", "\"{0}\u304b\u3089{1}\u306b\u30ea\u30f3\u30af\""},
        {"EDGE.NAMED_LINK", "\"{0}\u3092{1}\u304b\u3089{2}\u306b\u30ea\u30f3\u30af\""},

        {"SCROLLAREA.TOOLTIP", "{2, number}\u4e2d\u306e{0, number}\u304b\u3089{1, number}"} /* scroll area tooltip */
        };

    /**
     * ListResourceBundle calls this once, when it first needs a key, and builds its lookup map
     * from the table.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
