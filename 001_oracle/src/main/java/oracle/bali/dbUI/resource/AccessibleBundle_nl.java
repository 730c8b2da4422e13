/*
 * Provides the Dutch strings for the same accessibility keys, covering condition-editing actions,
 * comparison operator names, schema viewer labels and table column states. Its single array of
 * key/value pairs is handed to ListResourceBundle, which builds the key map on first lookup.
 * ResourceBundle.getBundle picks the class for Dutch locales from the _nl suffix on its name.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table, so one loaded instance can serve every lookup
 * for the locale.
 */
public class AccessibleBundle_nl extends ListResourceBundle {
  /**
   * Keys must be unique, because if a key appeared twice the map that ListResourceBundle builds
   * would keep only the later value. Messages such as TABLECOMPONENT.S_P carry {0} and {1}
   * placeholders. With MessageFormat, the arguments naam and VARCHAR2 give naam is geselecteerd is
   * primaire sleutel type is VARCHAR2, so a reworded translation must still contain both indexes.
   */
  static final Object[][] contents = { { "TOGGLE_EXPANDED", "Verbreed in- of uitschakelen" },
          { "VIEWBUILDER.EQUAL", "gelijk aan" }, 
          { "CREATE_AND", "Een nieuwe voorwaarde AND aanmaken" },
          { "TABLECOMPONENT.S_P_U", "{0} is geselecteerd is primaire sleutel is unieke sleutel type is {1}" },
          { "TABLECOMPONENT.UNIQUE_KEY_DESC", "druk op de spatiebalk om te sorteren op unieke sleutel" }, 
          { "CHANGE_TO_AND", "De voorwaarde OR in de voorwaarde AND veranderen" }, 
          { "DELETE", "Voorwaarde verwijderen" },
          { "VIEWBUILDER.LESS", "kleiner dan" }, 
          { "VIEWBUILDER.NOT_EQUAL", "niet gelijk aan" },
          { "TABLECOMPONENT.ALL_COLUMNS", "alle kolommen zijn geselecteerd" }, 
          { "TABLECOMPONENT.COLUMN_NAME", "kolom kolomnamen" }, 
          { "CREATE_OR", "Een nieuwe voorwaarde OR aanmaken" },
          {
                  "TABLECOMPONENT.ALL_COLUMNS_DESC",
                  "druk op de spatiebalk om alle kolommen te deselecteren" },
          { "REMOVE_OR", "De voorwaarde OR verwijderen" }, 
          { "PERFORM_NOT", "Boole-waarde NOT uitvoeren" }, 
          { "REMOVE_AND", "De voorwaarde AND verwijderen" }, 
          { "REMOVE_NOT", "De voorwaarde NOT verwijderen" },
          { "VIEWBUILDER.LESSEQUAL", "kleiner dan of gelijk aan" }, 
          { "SIMPLIFY", "Layout van voorwaarde vereenvoudigen" },
          { "TABLECOMPONENT.UNIQUE_KEY", "kolom unieke sleutels" },
          { "VIEWBUILDER.GREATEREQUAL", "groter dan of gelijk aan" },
          { "VIEWBUILDER_CANVAS_NAME", "ViewBuilder Canvas" },
          { "SCHEMA_VIEWER_NAME", "Database verkennen" }, 
          { "TOGGLE_MINIMIZE", "Geminimaliseerd in- of uitschakelen" },
          { "TABLECOMPONENT.NONE", "{0} type is {1}" },
          { "TABLECOMPONENT.S_U", "{0} is geselecteerd is unieke sleutel type is {1}" },
          { "TOGGLE_SELECT", "Geselecteerd in- of uitschakelen" }, 
          { "TABLECOMPONENT.PRIMARY_KEY", "kolom primaire sleutels" },
          { "CLOSE_COMPONENT", "Component sluiten" },
          { "TABLECOMPONENT.S_P", "{0} is geselecteerd is primaire sleutel type is {1}" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS", "niet alle kolommen zijn geselecteerd" },
          {
                  "TABLECOMPONENT.NOT_ALL_COLUMNS_DESC",
                  "druk op de spatiebalk om alle kolommen te selecteren" },
          { "TABLECOMPONENT.U", "{0} is unieke sleutel type is {1}" },
          { "TABLECOMPONENT.S", "{0} is geselecteerd type is {1}" }, 
          { "SCHEMAVIEWER.TABLE", "tabel" },
          {
                  "TABLECOMPONENT.PRIMARY_KEY_DESC",
                  "druk op de spatiebalk om te sorteren op primaire sleutel" },
          { "TABLECOMPONENT.P", "{0} is primaire sleutel type is {1}" },
          { "SCHEMAVIEWER.SCHEMA", "schema" }, { "SCHEMAVIEWER.DATABASE", "database" },
          { "CHANGE_TO_OR", "De voorwaarde AND in de voorwaarde OR veranderen" },
          { "VIEWBUILDER.GREATER", "groter dan" }, { "ROOT", "Startcomponent" },
          {
                  "TABLECOMPONENT.COLUMN_NAME_DESC",
                  "druk op de spatiebalk om te sorteren op kolomnaam" },
          { "ADD_CONSTRAINT", "Nieuwe voorwaarde toevoegen" }, { "SCHEMAVIEWER.COLUMN", "kolom" },
          { "TABLECOMPONENT.P_U", "{0} is primaire sleutel type is {1}" }

  };

  /**
   * Hands back the static array directly, and ListResourceBundle calls it while building its
   * lookup map. A null key or value in the array makes that build throw NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

}
