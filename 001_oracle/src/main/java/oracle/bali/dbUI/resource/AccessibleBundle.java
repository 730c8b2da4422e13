/*
 * Supplies the English accessible names and descriptions as a ListResourceBundle, looked up by key
 * through the standard ResourceBundle methods. Keys are grouped by prefix: TABLECOMPONENT for the
 * table component's rows and columns, VIEWBUILDER for comparison operators read aloud,
 * SCHEMAVIEWER for the kinds of tree node, and unprefixed keys for actions on conditions and
 * components. The TABLECOMPONENT row keys cover all eight combinations of selected, primary key
 * and unique key: the suffix names the flags that hold, as S, P and U joined by underscores in
 * that order, and NONE stands for none. Each TABLECOMPONENT column key has a _DESC partner naming
 * the space-key action for that column.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Base (English) accessible strings. Every locale file of this family names this bundle as its
 * parent, so a key missing there, or a locale with no file of its own, resolves here.
 */
public class AccessibleBundle extends ListResourceBundle {
  /**
   * The full key set of the family. Entries with {0} and {1} keep both slots, so one argument
   * list works in every language.
   */
  static final Object[][] contents = {
          { "TOGGLE_EXPANDED", "Toggle expanded" },
          { "VIEWBUILDER.EQUAL", "equal to" },
          { "CREATE_AND", "Create a new AND condition" },
          { "TABLECOMPONENT.S_P_U", "{0} is selected is primary key is unique key type is {1}" },
          { "TABLECOMPONENT.UNIQUE_KEY_DESC", "press space to sort by unique key" },
          { "CHANGE_TO_AND", "Change the OR condition to an AND condition" },
          { "DELETE", "Delete condition" },
          { "VIEWBUILDER.LESS", "less than" },
          { "VIEWBUILDER.NOT_EQUAL", "not equal to" },
          { "TABLECOMPONENT.ALL_COLUMNS", "all columns are selected" },
          { "TABLECOMPONENT.COLUMN_NAME", "column names column" },
          { "CREATE_OR", "Create a new OR condition" },
          { "TABLECOMPONENT.ALL_COLUMNS_DESC", "press space to deselect all columns" },
          { "REMOVE_OR", "Remove the OR condition" },
          { "PERFORM_NOT", "Perform boolean NOT" },
          { "REMOVE_AND", "Remove the AND condition" },
          { "REMOVE_NOT", "Remove the NOT condition" },
          { "VIEWBUILDER.LESSEQUAL", "less than or equal to" },
          { "SIMPLIFY", "Simplify condition layout" },
          { "TABLECOMPONENT.UNIQUE_KEY", "unique keys column" },
          { "VIEWBUILDER.GREATEREQUAL", "greater than or equal to" },
          { "VIEWBUILDER_CANVAS_NAME", "ViewBuilder Canvas" },
          { "SCHEMA_VIEWER_NAME", "Database Browser" },
          { "TOGGLE_MINIMIZE", "Toggle minimized" },
          { "TABLECOMPONENT.NONE", "{0} type is {1}" },
          { "TABLECOMPONENT.S_U", "{0} is selected is unique key type is {1}" },
          { "TOGGLE_SELECT", "Toggle selected" },
          { "TABLECOMPONENT.PRIMARY_KEY", "primary keys column" },
          { "CLOSE_COMPONENT", "Close component" },
          { "TABLECOMPONENT.S_P", "{0} is selected is primary key type is {1}" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS", "not all columns are selected" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS_DESC", "press space to select all columns" },
          { "TABLECOMPONENT.U", "{0} is unique key type is {1}" },
          { "TABLECOMPONENT.S", "{0} is selected type is {1}" },
          { "SCHEMAVIEWER.TABLE", "table" },
          { "TABLECOMPONENT.PRIMARY_KEY_DESC", "press space to sort by primary key" },
          { "TABLECOMPONENT.P", "{0} is primary key type is {1}" },
          { "SCHEMAVIEWER.SCHEMA", "schema" },
          { "SCHEMAVIEWER.DATABASE", "database" },
          { "CHANGE_TO_OR", "Change the AND condition to an OR condition" },
          { "VIEWBUILDER.GREATER", "greater than" },
          { "ROOT", "Root component" },
          { "TABLECOMPONENT.COLUMN_NAME_DESC", "press space to sort by column name" },
          { "ADD_CONSTRAINT", "Add a new condition" },
          { "SCHEMAVIEWER.COLUMN", "column" },
          { "TABLECOMPONENT.P_U", "{0} is primary key is unique key type is {1}" }
  };

  /**
   * The static array is handed out, not a copy.
   */
  public Object[][] getContents() {
    // ListResourceBundle copies these entries into its own lookup table on first access, so
    // changing an entry of contents afterwards does not change what lookups return, and a null key
    // or value here makes that first lookup fail.
    return contents;
  }

}
