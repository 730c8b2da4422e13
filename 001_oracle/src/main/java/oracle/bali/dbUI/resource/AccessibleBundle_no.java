/*
 * Maps the accessibility keys to Norwegian text: labels for condition operations, comparison
 * operators, schema tree node kinds and column-state announcements. ListResourceBundle reads the
 * one key/value array through getContents and answers getString or getObject lookups from it. The
 * _no suffix is what lets ResourceBundle.getBundle choose it for a Norwegian locale.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Carries no instance fields, so every lookup for this locale goes through the static table below.
 */
public class AccessibleBundle_no extends ListResourceBundle {
  /**
   * Every value is a String, so callers can read them with getString without a ClassCastException.
   * Placeholder messages name the column in {0} and its type in {1}. Formatted with MessageFormat,
   * TABLECOMPONENT.U with navn and DATE gives navn er unik nøkkel type er DATE.
   */
  static final Object[][] contents = { { "TOGGLE_EXPANDED", "Aktiver/deaktiver utvidet" },
          { "VIEWBUILDER.EQUAL", "lik" }, { "CREATE_AND", "Opprett en ny AND-betingelse" },
          { "TABLECOMPONENT.S_P_U", "{0} er valgt er primærnøkkel er unik nøkkel type er {1}" },
          { "TABLECOMPONENT.UNIQUE_KEY_DESC", "trykk på mellomromstasten for å sortere etter unik nøkkel" }, 
          { "CHANGE_TO_AND", "Endre OR-betingelsen til en AND-betingelse" },
          { "DELETE", "Slett betingelse" }, { "VIEWBUILDER.LESS", "mindre enn" },
          { "VIEWBUILDER.NOT_EQUAL", "ikke lik" },
          { "TABLECOMPONENT.ALL_COLUMNS", "alle kolonner er valgt" },
          { "TABLECOMPONENT.COLUMN_NAME", "kolonne navn kolonne" },
          { "CREATE_OR", "Opprett en ny OR-betingelse" },
          {
                  "TABLECOMPONENT.ALL_COLUMNS_DESC",
                  "trykk på mellomromstasten for å oppheve valget av alle kolonner" },
          { "REMOVE_OR", "Fjern OR-betingelsen" }, { "PERFORM_NOT", "Utfør boolsk NOT" },
          { "REMOVE_AND", "Fjern AND-betingelsen" }, { "REMOVE_NOT", "Fjern NOT-betingelsen" },
          { "VIEWBUILDER.LESSEQUAL", "mindre enn eller lik" },
          { "SIMPLIFY", "Forenkle betingelsesoppsett" },
          { "TABLECOMPONENT.UNIQUE_KEY", "kolonne for unike nøkler" },
          { "VIEWBUILDER.GREATEREQUAL", "større enn eller lik" },
          { "VIEWBUILDER_CANVAS_NAME", "ViewBuilder-lerret" },
          { "SCHEMA_VIEWER_NAME", "Utforsk database" },
          { "TOGGLE_MINIMIZE", "Aktiver/deaktiver minimert" },
          { "TABLECOMPONENT.NONE", "{0} type er {1}" },
          { "TABLECOMPONENT.S_U", "{0} er valgt er unik nøkkel type er {1}" },
          { "TOGGLE_SELECT", "Aktiver/deaktiver valgt" },
          { "TABLECOMPONENT.PRIMARY_KEY", "primærnøkkelkolonne" },
          { "CLOSE_COMPONENT", "Lukk komponent" },
          { "TABLECOMPONENT.S_P", "{0} er valgt er primærnøkkel type er {1}" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS", "ikke alle kolonner er valgt" },
          {
                  "TABLECOMPONENT.NOT_ALL_COLUMNS_DESC",
                  "trykk på mellomromstasten for å velge alle kolonner" },
          { "TABLECOMPONENT.U", "{0} er unik nøkkel type er {1}" },
          { "TABLECOMPONENT.S", "{0} er valgt type er {1}" },
          { "SCHEMAVIEWER.TABLE", "tabell" },
          {
                  "TABLECOMPONENT.PRIMARY_KEY_DESC",
                  "trykk på mellomromstasten for å sortere etter primærnøkkel" },
          { "TABLECOMPONENT.P", "{0} er primærnøkkel type er {1}" },
          { "SCHEMAVIEWER.SCHEMA", "skjema" }, { "SCHEMAVIEWER.DATABASE", "database" },
          { "CHANGE_TO_OR", "Endre AND-betingelsen til en OR-betingelse" },
          { "VIEWBUILDER.GREATER", "større enn" }, { "ROOT", "Rotkomponent" },
          {
                  "TABLECOMPONENT.COLUMN_NAME_DESC",
                  "trykk på mellomromstasten for å sortere etter kolonnenavn" },
          { "ADD_CONSTRAINT", "Legg til ny betingelse" }, { "SCHEMAVIEWER.COLUMN", "kolonne" },
          { "TABLECOMPONENT.P_U", "{0} er primærnøkkel type er {1}" }

  };

  /**
   * Returns the static table as is, not a copy, and the lookup map built from it stays fixed once
   * loaded.
   */
  public Object[][] getContents() {
    return contents;
  }

}
