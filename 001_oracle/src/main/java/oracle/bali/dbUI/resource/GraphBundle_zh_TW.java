/*
 * Supplies the Chinese (Taiwan) strings for node captions, sort-key hints, column labels, link
 * descriptions and a scroll-range tooltip, under the same keys as the sibling bundles.
 * ResourceBundle.getBundle picks this class for the locale zh_TW. A key missing here is sought
 * first in a zh bundle and then in the base bundle, following the standard candidate-locale chain.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class GraphBundle_zh_TW extends ListResourceBundle
{
    /**
     * GRAPH.LINK_TO and GRAPH.DELETE_LINK each take only {0}, EDGE.UNNAMED_LINK takes {0} and {1},
     * and EDGE.NAMED_LINK takes {0}, {1} and {2}. MessageFormat prints the double quotes around
     * the EDGE patterns literally. In SCROLLAREA.TOOLTIP the three {n, number} arguments stay in
     * their numbered order, each formatted as a locale-aware number.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "{0} \u7684\u985e\u578b\u662f {1}"},  /* caption when no option is selected */
        {"NODECOMPONENT.S_P", "\u9078\u53d6\u7684 {0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},  /* selected primary key */
        {"NODECOMPONENT.S", "\u9078\u53d6\u4e4b {0} \u7684\u985e\u578b\u662f {1}"},  /* selected row */
        {"NODECOMPONENT.P", "{0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},  /* primary key */

        {"NODECOMPONENT.COLUMN_NAME_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u8cc7\u6599\u6b04\u540d\u7a31\u6392\u5e8f"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.TARGETABLE_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u53ef\u4f5c\u70ba\u76ee\u6a19\u7684\u9805\u76ee\u6392\u5e8f"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.DATATYPE_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u8cc7\u6599\u985e\u578b\u6392\u5e8f"}, /* shortcut data type order explanation */
        {"NODECOMPONENT.SOURCEABLE_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u53ef\u4f5c\u70ba\u4f86\u6e90\u7684\u9805\u76ee\u6392\u5e8f"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.KEY_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u7d22\u5f15\u9375\u6392\u5e8f"}, /* shortcut reorder explanation */

        {"NODECOMPONENT.COLUMN_NAME", "\u8cc7\u6599\u6b04\u540d\u7a31\u8cc7\u6599\u6b04"},
        {"NODECOMPONENT.TARGETABLE", "\u53ef\u4f5c\u70ba\u76ee\u6a19\u7684\u8cc7\u6599\u6b04"},
        {"NODECOMPONENT.SOURCEABLE", "\u53ef\u4f5c\u70ba\u4f86\u6e90\u7684\u8cc7\u6599\u6b04"},
        {"NODECOMPONENT.KEY", "\u7d22\u5f15\u9375\u8cc7\u6599\u6b04"},
        {"NODECOMPONENT.DATATYPE", "\u8cc7\u6599\u985e\u578b\u8cc7\u6599\u6b04"},

        // Graph
        {"GRAPH.LINK_TO", "\u9023\u7d50 {0} \u81f3"},
        {"GRAPH.DELETE_LINK", "\u522a\u9664\u9023\u7d50, \u81ea {0}"},
        {"EDGE.UNNAMED_LINK", "\"\u5f9e {0} \u9023\u7d50\u81f3 {1}\""},
        {"EDGE.NAMED_LINK", "\"\u5c07 {0} \u5f9e {1} \u9023\u7d50\u81f3 {2}\""},

        {"SCROLLAREA.TOOLTIP", "{0, number} \u81f3 {1, number}\uff0c\u5171 {2, number}"} /* scroll area tooltip */
        };

    /**
     * ListResourceBundle reads this table on first lookup to build its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
