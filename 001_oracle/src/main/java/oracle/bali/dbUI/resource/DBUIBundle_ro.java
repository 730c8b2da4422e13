/*
 * Supplies the Romanian texts for the DBUI resource keys as a ListResourceBundle. getBundle loads
 * it for the ro language code through the public no-argument constructor. On the first lookup,
 * ListResourceBundle calls getContents and fills its own map from the table. Every later lookup
 * reads that map. Keys not present go to the parent bundle, and a MissingResourceException is
 * raised only when no bundle in the chain has them.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Selected by its _ro suffix for Romanian, with no country part in the name.
 */
public class DBUIBundle_ro extends ListResourceBundle {
  /**
   * Each row pairs a key with Romanian text; every key appears once. The cedilla letters ş and ţ
   * are written as Java string literals, so they work only if the source file is compiled with an
   * encoding that reads them correctly. The & in values such as Afişare S&QL sits in front of one
   * letter. Operator keys keep the same symbols as in the other locales.
   */
  static final Object[][] contents = { { "TEXT_DOES_NOT_START_WITH", "nu începe cu"}, { "TEXT_CONTAINS", "conţine"} , { "TABLENAME", "Nume tabel"} , { "TEXT_ENDS_WITH", "se termină cu"} , { "DEFAULTVALUE", "Valoare prestabilită"} , { "GREATER_OR_EQUAL", ">="} , { "TEXT_STARTS_WITH", "începe cu"} , { "WIDTH", "Lăţime"} , { "VIEWBUILDER.DELETE_OUTER_JOIN", "Eliminare asociere externă de la {0} la"} , { "SQL", "Afişare S&QL"} , { "CREATE_NOT", "Efectuare NOT"} , { "NOT_EQUAL", "≠"} , { "CREATE_AND", "Introducere AND"} , { "BETWEEN", "Între"} , { "GREATER", ">"} , { "FILTER", "Filtru:"} , { "LESS", "<"} , { "HEADER.ASCEND", "Ascendentă"} , { "DELETE", "Ştergere"} , { "ACTIVATE", "Activare filtru"} , { "CHANGE_TO_AND", "Schimbare în AND"} , { "QUERYBUILDER.TABLE_ALIAS", "{0} ca {1}"} , { "AND", "şi"} , { "LESS_OR_EQUAL", "<="} , { "CREATE_OR", "Introducere OR"} , { "DATATYPE", "Tip de date"} , { "CONSTRAINTBUILDER", "Creare clauză &Where"} , { "ACTIVE", "Filtru activ"} , { "OK", "OK"} , { "REMOVE_OR", "Eliminare OR"} , { "REMOVE_AND", "Eliminare AND"} , { "DISPLAYNAME", "Nume afişat"} , { "COLLAPSE", "Restrângere"} , { "SIMPLIFY", "Simplificare"} , { "HEADER.MENU_STRING", "Filtru bazat pe {0}..."} , { "EQUAL", "="} , { "IS_NULL", "Este NULL"} , { "VIEWBUILDER.CREATE_OUTER_JOIN", "Creare asociere externă de la {0} la"} , { "NAME", "Nume"} , { "EXPAND", "Expandare"} , { "VIEWBUILDER.LINK_TO", "Legare {0} la"} , { "CANCEL", "Renunţare"} , { "NULLALLOWED", "Se permit valori null"} , { "COLUMNCOMPONENT", "Editare &atribute"} , { "TEXT_DOES_NOT_END_WITH", "nu se termină cu"} , { "SHOW_RELATED_TABLES", "Afişare tabele înrudite"} , { "CHANGE_TO_OR", "Schimbare în OR"} , { "IS_NOT_NULL", "Este NOT NULL"} , { "HEADER.DESCEND", "Descendentă"} , { "NOT_BETWEEN", "NOT între"} , { "VIEWBUILDER.DELETE_LINK", "Ştergere legătură de la {0} la"} , { "RESULTS", "Vizualizare &rezultate"} , { "ADD_CONSTRAINT", "Adăugare condiţie"} , { "HIDE_RELATED_TABLES", "Ascundere tabele înrudite"} , { "VIEWBUILDER", "Selectare &coloane"} , { "VISIBLE", "Este vizibil"} , { "TEXT_DOES_NOT_CONTAIN", "nu conţine"} , { "HEADER.SORT", "Sortare"} , { "OPTIONS", "&Opţiuni"} , };

  /**
   * Public and argument-free, as ResourceBundle.getBundle requires for reflective instantiation.
   */
  public DBUIBundle_ro() {
  }
  /**
   * Returns the static array itself; ListResourceBundle reads it once to build its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
