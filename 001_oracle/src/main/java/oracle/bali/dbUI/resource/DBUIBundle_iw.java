/*
 * Supplies the Hebrew text for the DBUI resource keys as a ListResourceBundle.
 * ResourceBundle.getBundle instantiates the class through its no-argument constructor. The first
 * lookup calls getContents and copies the key/value pairs into the bundle's own map. Keys not
 * listed here are looked up in the parent bundle chain, and a MissingResourceException is raised
 * if no bundle in the chain has them.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * The class name's suffix after the base name selects it: the language code iw with no country
 * part.
 */
public class DBUIBundle_iw extends ListResourceBundle {
  /**
   * Each row pairs a key with its text, and all keys in the table are distinct. A null key or
   * value would make the first lookup throw NullPointerException. Texts with {0} or {1} keep the
   * argument slots of the pattern. Operator keys such as GREATER and EQUAL map to the same symbols
   * as in the other locales.
   */
  static final Object[][] contents = { { "TEXT_DOES_NOT_START_WITH", "אינו מתחיל ב-"}, { "TEXT_CONTAINS", "מכיל"} , { "TABLENAME", "שם טבלה"} , { "TEXT_ENDS_WITH", "מסתיים ב-"} , { "DEFAULTVALUE", "ערך ברירת מחדל"} , { "GREATER_OR_EQUAL", ">="} , { "TEXT_STARTS_WITH", "מתחיל ב-"} , { "WIDTH", "רוחב"} , { "VIEWBUILDER.DELETE_OUTER_JOIN", "הסר outer join מ-{0} ל-"} , { "SQL", "הצג S&QL"} , { "CREATE_NOT", "בצע NOT"} , { "NOT_EQUAL", "≠"} , { "CREATE_AND", "הוסף AND"} , { "BETWEEN", "בין"} , { "GREATER", ">"} , { "FILTER", "סינון:"} , { "LESS", "<"} , { "HEADER.ASCEND", "סדר עולה"} , { "DELETE", "מחק"} , { "ACTIVATE", "הפעל סינון"} , { "CHANGE_TO_AND", "שנה ל-AND"} , { "QUERYBUILDER.TABLE_ALIAS", "{0} כמו {1}"} , { "AND", "ו-"} , { "LESS_OR_EQUAL", "<="} , { "CREATE_OR", "הוסף OR"} , { "DATATYPE", "סוג נתונים"} , { "CONSTRAINTBUILDER", "צור פסוק &Where"} , { "ACTIVE", "הסינון פעיל"} , { "OK", "אישור"} , { "REMOVE_OR", "הסר OR"} , { "REMOVE_AND", "הסר AND"} , { "DISPLAYNAME", "שם לתצוגה"} , { "COLLAPSE", "כווץ"} , { "SIMPLIFY", "פשט"} , { "HEADER.MENU_STRING", "הסינון מבוסס על {0}..."} , { "EQUAL", "="} , { "IS_NULL", "הוא NULL"} , { "VIEWBUILDER.CREATE_OUTER_JOIN", "צור outer join מ-{0} ל-"} , { "NAME", "שם"} , { "EXPAND", "הרחב"} , { "VIEWBUILDER.LINK_TO", "קשר {0} ל-"} , { "CANCEL", "ביטול"} , { "NULLALLOWED", "מאפשר Null (ריק)"} , { "COLUMNCOMPONENT", "ערוך &תכונות"} , { "TEXT_DOES_NOT_END_WITH", "אינו מסתיים ב-"} , { "SHOW_RELATED_TABLES", "הצג טבלאות קשורות"} , { "CHANGE_TO_OR", "שנה ל-OR"} , { "IS_NOT_NULL", "הוא NOT NULL"} , { "HEADER.DESCEND", "סדר יורד"} , { "NOT_BETWEEN", "NOT Between"} , { "VIEWBUILDER.DELETE_LINK", "מחק קישור מ-{0} ל-"} , { "RESULTS", "הצג &תוצאות"} , { "ADD_CONSTRAINT", "הוסף תנאי"} , { "HIDE_RELATED_TABLES", "הסתר טבלאות קשורות"} , { "VIEWBUILDER", "בחר &עמודות"} , { "VISIBLE", "נראה לעין"} , { "TEXT_DOES_NOT_CONTAIN", "אינו מכיל"} , { "HEADER.SORT", "מיון"} , { "OPTIONS", "&אפשרויות"} , };

  /**
   * Must stay public and take no arguments, because ResourceBundle.getBundle creates the bundle
   * reflectively.
   */
  public DBUIBundle_iw() {
  }

  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it once when
   * building its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
