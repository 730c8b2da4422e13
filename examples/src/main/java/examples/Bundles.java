/*
 * Prints two keys from each of three bundle families under oracle.bali.dbUI.resource, for the
 * Japanese, Norwegian and French locales in turn.
 */
package examples;

import java.util.Locale;
import java.util.ResourceBundle;

/** Prints a few strings of each bundle family for two locales with files and one without. */
public class Bundles
{
  public static void main(String[] args)
  {
    // With English as the default, a locale without its own file falls back to the English bundle
    // rather than to the JVM's starting locale.
    Locale.setDefault(Locale.ENGLISH);
    String[][] keys = {
      {"DBUIBundle", "TABLENAME", "CONSTRAINTBUILDER"},
      {"AccessibleBundle", "SCHEMA_VIEWER_NAME", "CREATE_AND"},
      {"GraphBundle", "GRAPH.LINK_TO", "SCROLLAREA.TOOLTIP"}};
    for (Locale locale : new Locale[] {Locale.JAPANESE, new Locale("no"), Locale.FRENCH})
    {
      System.out.println("== " + locale.getDisplayName(Locale.ENGLISH));
      for (String[] family : keys)
      {
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.bali.dbUI.resource." + family[0], locale);
        // Index 0 of each row is the family's base name, so the keys start at 1. getString throws
        // MissingResourceException for a key found neither in the bundle nor in its parents.
        for (int i = 1; i < family.length; i++)
          System.out.println(family[0] + " " + family[i] + " = " + bundle.getString(family[i]));
      }
    }
  }
}
