/*
 * Supplies values for the ar locale under the same keys, in the same order, as the cs and da
 * DBUIBundle classes beside it. ResourceBundle.getBundle picks this class from the _ar suffix of
 * its name. ListResourceBundle reads getContents on the first key lookup, loads the pairs into a
 * map, and answers each later getString or getObject from that map. Entries holding {0} or {1} are
 * returned as raw patterns that the caller must format.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Has no fields or constructor logic of its own, so any instance getBundle creates behaves the
 * same; caching that instance is left to ResourceBundle.
 */
public class DBUIBundle_ar extends ListResourceBundle {
   /**
    * Package-private as well as static, so classes in this package can read the table directly
    * without going through a bundle. Comparison keys such as GREATER, LESS and their OR_EQUAL
    * forms hold the operator characters themselves. Ampersands inside values, for example in SQL,
    * CONSTRAINTBUILDER and OPTIONS, stay in the returned string, since ListResourceBundle does
    * nothing to them. QUERYBUILDER.TABLE_ALIAS takes {0} and {1}, while the VIEWBUILDER link and
    * join entries and HEADER.MENU_STRING take only {0}.
    */
   static final Object[][] contents = {

     {"TEXT_DOES_NOT_START_WITH", "\u0639\u062f\u0645 \u0628\u062f\u0621 \u0628\u0640"},
     {"TEXT_CONTAINS", "\u0627\u062d\u062a\u0648\u0627\u0621 \u0639\u0644\u0649"},
     {"TABLENAME", "\u0627\u0633\u0645 \u0627\u0644\u062c\u062f\u0648\u0644"},
     {"TEXT_ENDS_WITH", "\u0627\u0646\u062a\u0647\u0627\u0621 \u0628\u0640"},
     {"DEFAULTVALUE", "\u0627\u0644\u0642\u064a\u0645\u0629 \u0627\u0644\u0627\u0641\u062a\u0631\u0627\u0636\u064a\u0629"},
     {"GREATER_OR_EQUAL", ">="},
     {"TEXT_STARTS_WITH", "\u0628\u062f\u0621 \u0628\u0640"},
     {"WIDTH", "\u0627\u0644\u0639\u0631\u0636"},
     {"VIEWBUILDER.DELETE_OUTER_JOIN", "\u0625\u0632\u0627\u0644\u0629 \u0627\u0644\u0631\u0628\u0637 \u0627\u0644\u062e\u0627\u0631\u062c\u064a \u0627\u0644\u0630\u064a \u064a\u0631\u0628\u0637 {0} \u0628\u0640"},
     {"SQL", "\u0625&\u0638\u0647\u0627\u0631 SQL"},
     {"CREATE_NOT", "\u062a\u0646\u0641\u064a\u0630 NOT"},
     {"NOT_EQUAL", "\u2260"},
     {"CREATE_AND", "\u0625\u062f\u0631\u0627\u062c AND"},
     {"BETWEEN", "Between"},
     {"GREATER", ">"},
     {"FILTER", "\u0627\u0644\u0645\u0631\u0634\u062d:"},
     {"LESS", "<"},
     {"HEADER.ASCEND", "\u062a\u0635\u0627\u0639\u062f\u064a"},
     {"DELETE", "\u062d\u0630\u0641"},
     {"ACTIVATE", "\u062a\u0646\u0634\u064a\u0637 \u0627\u0644\u0645\u0631\u0634\u062d"},
     {"CHANGE_TO_AND", "\u062a\u063a\u064a\u064a\u0631 \u0625\u0644\u0649 AND"},
     {"QUERYBUILDER.TABLE_ALIAS", "{0} \u0643\u0640 {1}"},
     {"AND", "and"},
     {"LESS_OR_EQUAL", "<="},
     {"CREATE_OR", "\u0625\u062f\u0631\u0627\u062c OR"},
     {"DATATYPE", "\u0646\u0648\u0639 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a"},
     {"CONSTRAINTBUILDER", "\u062a\u0643\u0648\u064a\u0646 \u0639&\u0628\u0627\u0631\u0629 Where"},
     {"ACTIVE", "\u062a\u0645 \u062a\u0646\u0634\u064a\u0637 \u0627\u0644\u0645\u0631\u0634\u062d"},
     {"OK", "\u0645\u0648\u0627\u0641\u0642"},
     {"REMOVE_OR", "\u0625\u0632\u0627\u0644\u0629 OR"},
     {"REMOVE_AND", "\u0625\u0632\u0627\u0644\u0629 AND"},
     {"DISPLAYNAME", "\u0627\u0633\u0645 \u0627\u0644\u0639\u0631\u0636"},
     {"COLLAPSE", "\u0637\u064a"},
     {"SIMPLIFY", "\u062a\u0628\u0633\u064a\u0637"},
     {"HEADER.MENU_STRING", "\u0627\u0644\u0645\u0631\u0634\u062d \u064a\u0639\u062a\u0645\u062f \u0639\u0644\u0649 {0}..."},
     {"EQUAL", "="},
     {"IS_NULL", "Is NULL"},
     {"VIEWBUILDER.CREATE_OUTER_JOIN", "\u062a\u0643\u0648\u064a\u0646 \u0631\u0628\u0637 \u062e\u0627\u0631\u062c\u064a \u064a\u0631\u0628\u0637 {0} \u0628\u0640"},
     {"NAME", "\u0627\u0644\u0627\u0633\u0645"},
     {"EXPAND", "\u062a\u0648\u0633\u064a\u0639"},
     {"VIEWBUILDER.LINK_TO", "\u0631\u0628\u0637 {0} \u0628\u0640"},
     {"CANCEL", "\u0625\u0644\u063a\u0627\u0621"},
     {"NULLALLOWED", "\u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0642\u064a\u0645\u0629 \u0627\u0644\u062e\u0627\u0644\u064a\u0629"},
     {"COLUMNCOMPONENT", "\u062a\u062d\u0631\u064a\u0631 \u0627\u0644&\u0633\u0645\u0627\u062a"},
     {"TEXT_DOES_NOT_END_WITH", "\u0639\u062f\u0645 \u0627\u0646\u062a\u0647\u0627\u0621 \u0628\u0640"},
     {"SHOW_RELATED_TABLES", "\u0639\u0631\u0636 \u0627\u0644\u062c\u062f\u0627\u0648\u0644 \u0630\u0627\u062a \u0627\u0644\u0635\u0644\u0629"},
     {"CHANGE_TO_OR", "\u062a\u063a\u064a\u064a\u0631 \u0625\u0644\u0649 OR"},
     {"IS_NOT_NULL", "Is NOT NULL"},
     {"HEADER.DESCEND", "\u062a\u0646\u0627\u0632\u0644\u064a"},
     {"NOT_BETWEEN", "NOT Between"},
     {"VIEWBUILDER.DELETE_LINK", "\u062d\u0630\u0641 \u0627\u0644\u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u0644\u0630\u064a \u064a\u0631\u0628\u0637 {0} \u0628\u0640"},
     {"RESULTS", "\u0639\u0631\u0636 \u0627\u0644&\u0646\u062a\u0627\u0626\u062c"},
     {"ADD_CONSTRAINT", "\u0625\u0636\u0627\u0641\u0629 \u0634\u0631\u0637"},
     {"HIDE_RELATED_TABLES", "\u0625\u062e\u0641\u0627\u0621 \u0627\u0644\u062c\u062f\u0627\u0648\u0644 \u0630\u0627\u062a \u0627\u0644\u0635\u0644\u0629"},
     {"VIEWBUILDER", "\u0627\u062e\u062a\u064a\u0627\u0631 \u0623&\u0639\u0645\u062f\u0629"},
     {"VISIBLE", "Is Visible"},
     {"TEXT_DOES_NOT_CONTAIN", "\u0639\u062f\u0645 \u0627\u062d\u062a\u0648\u0627\u0621 \u0639\u0644\u0649"},
     {"HEADER.SORT", "\u0641\u0631\u0632"},
     {"OPTIONS", "&\u062e\u064a\u0627\u0631\u0627\u062a"}
   };

   /**
    * ListResourceBundle requires every row to be a two-element array whose first element is a
    * String key. A null key or value makes building the lookup map throw NullPointerException, and
    * a repeated key keeps the later row's value.
    */
   public Object[][] getContents()
   {
     // Returns the static table itself, so each call yields the same array.
     return contents;
   }
}
