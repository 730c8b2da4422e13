/*
 * Provides the Norwegian texts for the DBUI resource keys as a ListResourceBundle. getBundle picks
 * it for the no language code and creates it with the no-argument constructor. The first lookup
 * reads getContents and copies every pair into the bundle's lookup table. Later lookups use only
 * that table, and keys not found there go to the parent bundle.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * The _no suffix ties the class to the Norwegian language code, with no country part.
 */
public class DBUIBundle_no extends ListResourceBundle {
  /**
   * Each row is a key and its Norwegian value, with no key repeated. Several values stay in
   * English SQL words: BETWEEN, AND, Is NULL and NOT BETWEEN. The & in values like Vis S&QL sits
   * in front of one letter of the text. The trailing comma after the last row is allowed by Java
   * array initialisers and adds no element.
   */
  static final Object[][] contents = { { "TEXT_DOES_NOT_START_WITH", "starter ikke med"}, { "TEXT_CONTAINS", "inneholder"} , { "TABLENAME", "Tabellnavn"} , { "TEXT_ENDS_WITH", "slutter med"} , { "DEFAULTVALUE", "Standardverdi"} , { "GREATER_OR_EQUAL", ">="} , { "TEXT_STARTS_WITH", "begynner med"} , { "WIDTH", "Bredde"} , { "VIEWBUILDER.DELETE_OUTER_JOIN", "Fjern ytre sammenføying fra {0} til"} , { "SQL", "Vis S&QL"} , { "CREATE_NOT", "Utfør NOT"} , { "NOT_EQUAL", "≠"} , { "CREATE_AND", "Sett inn AND"} , { "BETWEEN", "BETWEEN"} , { "GREATER", ">"} , { "FILTER", "Filter:"} , { "LESS", "<"} , { "HEADER.ASCEND", "Stigende"} , { "DELETE", "Slett"} , { "ACTIVATE", "Aktiver filter"} , { "CHANGE_TO_AND", "Endre til AND"} , { "QUERYBUILDER.TABLE_ALIAS", "{0} som {1}"} , { "AND", "AND"} , { "LESS_OR_EQUAL", "<="} , { "CREATE_OR", "Sett inn OR"} , { "DATATYPE", "Datatype"} , { "CONSTRAINTBUILDER", "Opprett &Where-setning"} , { "ACTIVE", "Filter aktivt"} , { "OK", "OK"} , { "REMOVE_OR", "Fjern OR"} , { "REMOVE_AND", "Fjern AND"} , { "DISPLAYNAME", "Visningsnavn"} , { "COLLAPSE", "Skjul"} , { "SIMPLIFY", "Forenkle"} , { "HEADER.MENU_STRING", "Filter basert på {0}..."} , { "EQUAL", "="} , { "IS_NULL", "Is NULL"} , { "VIEWBUILDER.CREATE_OUTER_JOIN", "Opprett ytre sammenføying fra {0} til"} , { "NAME", "Navn"} , { "EXPAND", "Utvid"} , { "VIEWBUILDER.LINK_TO", "Kobling {0} til"} , { "CANCEL", "Avbryt"} , { "NULLALLOWED", "Tillater Null"} , { "COLUMNCOMPONENT", "Rediger &attributter"} , { "TEXT_DOES_NOT_END_WITH", "slutter ikke med"} , { "SHOW_RELATED_TABLES", "Vis relaterte tabeller"} , { "CHANGE_TO_OR", "Endre til OR"} , { "IS_NOT_NULL", "Is NOT NULL"} , { "HEADER.DESCEND", "Synkende"} , { "NOT_BETWEEN", "NOT BETWEEN"} , { "VIEWBUILDER.DELETE_LINK", "Slett kobling fra {0} til"} , { "RESULTS", "Vis &resultater"} , { "ADD_CONSTRAINT", "Legg til betingelse"} , { "HIDE_RELATED_TABLES", "Skjul relaterte tabeller"} , { "VIEWBUILDER", "Velg &kolonner"} , { "VISIBLE", "Er synlig"} , { "TEXT_DOES_NOT_CONTAIN", "inneholder ikke"} , { "HEADER.SORT", "Sorter"} , { "OPTIONS", "&Alternativer"} , };

  /**
   * Kept public and argument-free so that ResourceBundle.getBundle can instantiate it.
   */
  public DBUIBundle_no() {
  }

  /**
   * Returns the package-visible static array directly; ListResourceBundle builds its map from it
   * on the first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
