/*
 * Holds the da locale's values for the DBUI keys and hands them to ListResourceBundle, which turns
 * the rows into a key map on first lookup. QUERYBUILDER.TABLE_ALIAS here is "{0} som {1}", so
 * formatting it with "DEPT" and "D" gives "DEPT som D".
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Selected by getBundle from the _da name suffix, and keeps no per-instance state.
 */
public class DBUIBundle_da extends ListResourceBundle {
   /**
    * VIEWBUILDER.LINK_TO is "Link {0} til", so filling it with "EMP" gives "Link EMP til". The
    * CREATE_OUTER_JOIN, DELETE_OUTER_JOIN and DELETE_LINK entries likewise end after their single
    * placeholder's trailing word.
    */
   static final Object[][] contents = {
      
   {"TEXT_DOES_NOT_START_WITH", "starter ikke med"},
   {"TEXT_CONTAINS", "indeholder"},
   {"TABLENAME", "Tabelnavn"},
   {"TEXT_ENDS_WITH", "slutter med"},
   {"DEFAULTVALUE", "Standardv\u00e6rdi"},
   {"GREATER_OR_EQUAL", ">="},
   {"TEXT_STARTS_WITH", "starter med"},
   {"WIDTH", "Bredde"},
   {"VIEWBUILDER.DELETE_OUTER_JOIN", "Fjern ydre sammenk\u00e6dning fra {0} til"},
   {"SQL", "Vis S&QL"},
   {"CREATE_NOT", "Udf\u00f8r NOT"},
   {"NOT_EQUAL", "\u2260"},
   {"CREATE_AND", "Inds\u00e6t AND"},
   {"BETWEEN", "Mellem"},
   {"GREATER", ">"},
   {"FILTER", "Filter:"},
   {"LESS", "<"},
   {"HEADER.ASCEND", "Stigende"},
   {"DELETE", "Slet"},
   {"ACTIVATE", "Aktiv\u00e9r filter"},
   {"CHANGE_TO_AND", "Skift til AND"},
   {"QUERYBUILDER.TABLE_ALIAS", "{0} som {1}"},
   {"AND", "og"},
   {"LESS_OR_EQUAL", "<="},
   {"CREATE_OR", "Inds\u00e6t OR"},
   {"DATATYPE", "Datatype"},
   {"CONSTRAINTBUILDER", "Opret &Where-klausul"},
   {"ACTIVE", "Filter er aktivt"},
   {"OK", "OK"},
   {"REMOVE_OR", "Fjern OR"},
   {"REMOVE_AND", "Fjern AND"},
   {"DISPLAYNAME", "Visningsnavn"},
   {"COLLAPSE", "Formindsk"},
   {"SIMPLIFY", "Simplific\u00e9r"},
   {"HEADER.MENU_STRING", "Filter baseret p\u00e5 {0}..."},
   {"EQUAL", "="},
   {"IS_NULL", "Er NULL"},
   {"VIEWBUILDER.CREATE_OUTER_JOIN", "Opret ydre sammenk\u00e6dning fra {0} til"},
   {"NAME", "Navn"},
   {"EXPAND", "Udvid"},
   {"VIEWBUILDER.LINK_TO", "Link {0} til"},
   {"CANCEL", "Annull\u00e9r"},
   {"NULLALLOWED", "Tillader NULL"},
   {"COLUMNCOMPONENT", "Redig\u00e9r &attributter"},
   {"TEXT_DOES_NOT_END_WITH", "slutter ikke med"},
   {"SHOW_RELATED_TABLES", "Vis relaterede tabeller"},
   {"CHANGE_TO_OR", "Skift til OR"},
   {"IS_NOT_NULL", "Er NOT NULL"},
   {"HEADER.DESCEND", "Faldende"},
   {"NOT_BETWEEN", "NOT mellem"},
   {"VIEWBUILDER.DELETE_LINK", "Slet link fra {0} til"},
   {"RESULTS", "Vis &resultater"},
   {"ADD_CONSTRAINT", "Tilf\u00f8j betingelse"},
   {"HIDE_RELATED_TABLES", "Skjul relaterede tabeller"},
   {"VIEWBUILDER", "V\u00e6lg &kolonner"},
   {"VISIBLE", "Er synlig"},
   {"TEXT_DOES_NOT_CONTAIN", "indeholder ikke"},
   {"HEADER.SORT", "Sort\u00e9r"},
   {"OPTIONS", "&Valgmuligheder"}
   };

   /**
    * Called by ListResourceBundle, which rejects a null key or value in any row with
    * NullPointerException when it builds the map.
    */
   public Object[][] getContents()
   {
     // Returns the shared static table rather than a copy.
     return contents;
   }
}
