/*
 * Provides the cs locale's values for the DBUI keys, returned through ListResourceBundle exactly
 * as written here. Patterns with placeholders must be filled by the caller.
 * QUERYBUILDER.TABLE_ALIAS is "{0} jako {1}", so MessageFormat.format with "EMP" and "E" yields
 * "EMP jako E"; the VIEWBUILDER link and join entries take only {0}.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * getBundle reaches this class when the requested locale resolves to cs. A lookup for a key it
 * lacks goes on to whatever parent bundle getBundle attached.
 */
public class DBUIBundle_cs extends ListResourceBundle {
   /**
    * None of these values contains an apostrophe, so MessageFormat treats each as plain text apart
    * from the braces. Adding one would require doubling it to keep it visible after formatting.
    */
   static final Object[][] contents = {

     {"TEXT_DOES_NOT_START_WITH", "neza\u010d\u00edn\u00e1 hodnotou"},
     {"TEXT_CONTAINS", "obsahuje"},
     {"TABLENAME", "N\u00e1zev tabulky"},
     {"TEXT_ENDS_WITH", "kon\u010d\u00ed hodnotou"},
     {"DEFAULTVALUE", "V\u00fdchoz\u00ed hodnota"},
     {"GREATER_OR_EQUAL", ">="},
     {"TEXT_STARTS_WITH", "za\u010d\u00edn\u00e1 hodnotou"},
     {"WIDTH", "\u0160\u00ed\u0159ka"},
     {"VIEWBUILDER.DELETE_OUTER_JOIN", "Odebrat vn\u011bj\u0161\u00ed propojen\u00ed z {0} na"},
     {"SQL", "Zobrazit S&QL"},
     {"CREATE_NOT", "Prov\u00e9st NOT"},
     {"NOT_EQUAL", "\u2260"},
     {"CREATE_AND", "Vlo\u017eit AND"},
     {"BETWEEN", "Mezi"},
     {"GREATER", ">"},
     {"FILTER", "Filtr:"},
     {"LESS", "<"},
     {"HEADER.ASCEND", "Vzestupn\u011b"},
     {"DELETE", "Odstranit"},
     {"ACTIVATE", "Aktivovat filtr"},
     {"CHANGE_TO_AND", "Zm\u011bnit na AND"},
     {"QUERYBUILDER.TABLE_ALIAS", "{0} jako {1}"},
     {"AND", "a"},
     {"LESS_OR_EQUAL", "<="},
     {"CREATE_OR", "Vlo\u017eit OR"},
     {"DATATYPE", "Datov\u00fd typ"},
     {"CONSTRAINTBUILDER", "Vytvo\u0159it klauzuli &Where"},
     {"ACTIVE", "Filtr aktivn\u00ed"},
     {"OK", "OK"},
     {"REMOVE_OR", "Odebrat OR"},
     {"REMOVE_AND", "Odebrat AND"},
     {"DISPLAYNAME", "Zobrazovan\u00fd n\u00e1zev"},
     {"COLLAPSE", "Sbalit"},
     {"SIMPLIFY", "Zjednodu\u0161it"},
     {"HEADER.MENU_STRING", "Filtr zalo\u017een na {0}..."},
     {"EQUAL", "="},
     {"IS_NULL", "Je hodnota NULL"},
     {"VIEWBUILDER.CREATE_OUTER_JOIN", "Vytvo\u0159it vn\u011bj\u0161\u00ed propojen\u00ed z {0} na"},
     {"NAME", "N\u00e1zev"},
     {"EXPAND", "Rozvinout"},
     {"VIEWBUILDER.LINK_TO", "Odkaz {0} na"},
     {"CANCEL", "Zru\u0161it"},
     {"NULLALLOWED", "Povoluje hodnotu Null"},
     {"COLUMNCOMPONENT", "Upravit &atributy"},
     {"TEXT_DOES_NOT_END_WITH", "nekon\u010d\u00ed hodnotou"},
     {"SHOW_RELATED_TABLES", "Zobrazit souvisej\u00edc\u00ed tabulky"},
     {"CHANGE_TO_OR", "Zm\u011bnit na OR"},
     {"IS_NOT_NULL", "Je hodnota NOT NULL"},
     {"HEADER.DESCEND", "Sestupn\u011b"},
     {"NOT_BETWEEN", "NOT Mezi "},
     {"VIEWBUILDER.DELETE_LINK", "Odstranit odkaz z {0} na"},
     {"RESULTS", "Zobrazit &v\u00fdsledky"},
     {"ADD_CONSTRAINT", "P\u0159idat podm\u00ednku"},
     {"HIDE_RELATED_TABLES", "Skr\u00fdt souvisej\u00edc\u00ed tabulky"},
     {"VIEWBUILDER", "Vybrat &sloupce"},
     {"VISIBLE", "Je viditeln\u00e9"},
     {"TEXT_DOES_NOT_CONTAIN", "neobsahuje"},
     {"HEADER.SORT", "\u0158adit"},
     {"OPTIONS", "&Mo\u017enosti"}
   };

   /**
    * Invoked by ListResourceBundle while building its key map rather than by ordinary callers,
    * which use getString with one of the keys above.
    */
   public Object[][] getContents()
   {
     // Returns the same array on every call. Lookups go through the map built from it, so row
     // order never affects which value a key gets.
     return contents;
   }
}
