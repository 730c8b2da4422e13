/*
 * Supplies the Norwegian strings for node captions, sort-key hints, column labels, link
 * descriptions and a scroll-range tooltip, under the same keys as the sibling bundles.
 * ResourceBundle.getBundle loads this class for locales whose language is no.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class GraphBundle_no extends ListResourceBundle
{
    /**
     * The two EDGE patterns here carry no surrounding double quotes, so they render bare:
     * EDGE.UNNAMED_LINK with A and B gives "Kobling fra A til B". SCROLLAREA.TOOLTIP with 1, 20
     * and 150 gives "1 til 20 av 150", with each {n, number} formatted for the locale.
     */
    static final Object[][] contents =
    {
        // NodeComponent
        {"NODECOMPONENT.NONE", "{0} type er {1}"},  /* caption when no option is selected */
        {"NODECOMPONENT.S_P", "{0} er valgt er prim\u00e6rn\u00f8kkel type er {1}"},  /* selected primary key */
        {"NODECOMPONENT.S", "{0} er valgt type er {1}"},  /* selected row */
        {"NODECOMPONENT.P", "{0} er prim\u00e6rn\u00f8kkel type er {1}"},  /* primary key */

        {"NODECOMPONENT.COLUMN_NAME_DESC", "trykk p\u00e5 mellomromstasten for \u00e5 sortere etter kolonnenavn"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.TARGETABLE_DESC", "trykk p\u00e5 mellomromstasten for \u00e5 sortere etter m\u00e5l-kolonne"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.DATATYPE_DESC", "trykk p\u00e5 mellomromstasten for \u00e5 sortere etter datatype"}, /* shortcut data type order explanation */
        {"NODECOMPONENT.SOURCEABLE_DESC", "trykk p\u00e5 mellomromstasten for \u00e5 sortere etter kilde-kolonne"}, /* shortcut reorder explanation */
        {"NODECOMPONENT.KEY_DESC", "trykk p\u00e5 mellomromstasten for \u00e5 sortere etter n\u00f8kkel"}, /* shortcut reorder explanation */

        {"NODECOMPONENT.COLUMN_NAME", "kolonne navn kolonne"},
        {"NODECOMPONENT.TARGETABLE", "m\u00e5l-kolonne"},
        {"NODECOMPONENT.SOURCEABLE", "kilde-kolonne"},
        {"NODECOMPONENT.KEY", "n\u00f8kkelkolonne"},
        {"NODECOMPONENT.DATATYPE", "datatypekolonne"},

        // Graph
        {"GRAPH.LINK_TO", "Koble {0} til"},
        {"GRAPH.DELETE_LINK", "Slett kobling fra {0} til"},
        {"EDGE.UNNAMED_LINK", "Kobling fra {0} til {1}"},
        {"EDGE.NAMED_LINK", "Koble {0} fra {1} til {2}"},

        {"SCROLLAREA.TOOLTIP", "{0, number} til {1, number} av {2, number}"} /* scroll area tooltip */
        };

    /**
     * Returns the table that ListResourceBundle turns into its key map on first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
