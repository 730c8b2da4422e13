/*
 * Supplies the Swedish-language text for a fixed set of UI keys as a ListResourceBundle.
 * ResourceBundle.getBundle resolves this class for a Swedish locale through its _sv suffix.
 * ListResourceBundle then takes the key/value rows from getContents and serves getString lookups
 * from them. The strings are labels for filter comparisons, join and link commands, column
 * attributes and dialog buttons.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class DBUIBundle_sv extends ListResourceBundle
{
   /**
    * Rows are {key, Swedish text} pairs matched by key, not by position. Some values contain an
    * ampersand inside the text, as in "Visa S&QL". It is stored literally here, and any meaning it
    * has is left to the code that shows the string. Values with {0} follow MessageFormat syntax,
    * so "Länk {0} till" with "DEPT" gives "Länk DEPT till".
    */
   static final Object[][] contents = {
      {"TEXT_DOES_NOT_START_WITH", "börjar inte med"},
      {"TEXT_CONTAINS", "innehåller"},
      {"TABLENAME", "Tabellnamn"},
      {"TEXT_ENDS_WITH", "slutar med"},
      {"DEFAULTVALUE", "Standardvärde"},
      {"GREATER_OR_EQUAL", ">="},
      {"TEXT_STARTS_WITH", "börjar med"},
      {"WIDTH", "Bredd"},
      {"VIEWBUILDER.DELETE_OUTER_JOIN", "Ta bort yttre koppling från {0} till"},
      {"SQL", "Visa S&QL"},
      {"CREATE_NOT", "Utför INTE"},
      {"NOT_EQUAL", "\u2260"},
      {"CREATE_AND", "Infoga OCH"},
      {"BETWEEN", "Mellan"},
      {"GREATER", ">"},
      {"FILTER", "Filter:"},
      {"LESS", "<"},
      {"HEADER.ASCEND", "Stigande"},
      {"DELETE", "Ta bort"},
      {"ACTIVATE", "Aktivera filter"},
      {"CHANGE_TO_AND", "Ändra till OCH"},
      {"QUERYBUILDER.TABLE_ALIAS", "{0} som {1}"},
      {"AND", "och"},
      {"LESS_OR_EQUAL", "<="},
      {"CREATE_OR", "Infoga ELLER"},
      {"DATATYPE", "Datatyp"},
      {"CONSTRAINTBUILDER", "Skapa &Var-sats"},
      {"ACTIVE", "Filtrera aktivt"},
      {"OK", "OK"},
      {"REMOVE_OR", "Ta bort ELLER"},
      {"REMOVE_AND", "Ta bort OCH"},
      {"DISPLAYNAME", "Visa namn"},
      {"COLLAPSE", "Komprimera"},
      {"SIMPLIFY", "Förenkla"},
      {"HEADER.MENU_STRING", "Filtrera baserat på {0}..."},
      {"EQUAL", "="},
      {"IS_NULL", "Är NULL"},
      {"VIEWBUILDER.CREATE_OUTER_JOIN", "Skapa yttre koppling från {0} till"},
      {"NAME", "Namn"},
      {"EXPAND", "Expandera"},
      {"VIEWBUILDER.LINK_TO", "Länk {0} till"},
      {"CANCEL", "Avbryt"},
      {"NULLALLOWED", "Tillåter null"},
      {"COLUMNCOMPONENT", "Redigera &attribut"},
      {"TEXT_DOES_NOT_END_WITH", "slutar inte med"},
      {"SHOW_RELATED_TABLES", "Visa närliggande tabeller"},
      {"CHANGE_TO_OR", "Ändra till ELLER"},
      {"IS_NOT_NULL", "Är INTE NULL"},
      {"HEADER.DESCEND", "Fallande"},
      {"NOT_BETWEEN", "INTE Mellan"},
      {"VIEWBUILDER.DELETE_LINK", "Ta bort länk från {0} till"},
      {"RESULTS", "Visa &Resultat"},
      {"ADD_CONSTRAINT", "Lägg till villkor"},
      {"HIDE_RELATED_TABLES", "Dölj närliggande tabeller"},
      {"VIEWBUILDER", "Markera &kolumner"},
      {"VISIBLE", "Visas"},
      {"TEXT_DOES_NOT_CONTAIN", "innehåller inte"},
      {"HEADER.SORT", "Sortera"},
      {"OPTIONS", "&Alternativ"}
      };

  /**
   * The implementation of {@link ListResourceBundle#getContents}.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself on each call. Keys that are not listed resolve through the
    // parent bundle, and if no bundle has the key, a MissingResourceException is thrown.
    return contents;
  }
}
