/*
 * Checks the resource bundles of one package. A locale that has its own file gets its own text, a
 * locale without one falls back to the base bundle, and each listed locale class defines exactly
 * the keys of its base bundle.
 */
package oracle.bali.dbUI.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class BundlesTest
{
  private static final String PKG = "oracle.bali.dbUI.resource.";

  @Test
  public void localeWithFileGetsItsTextOthersGetTheBase()
  {
    // Fixing the default locale matters because getBundle tries the default locale before the
    // base. Without this, French could resolve to the machine's locale instead of the base text.
    Locale.setDefault(Locale.ENGLISH);
    assertEquals("表名", ResourceBundle.getBundle(PKG + "DBUIBundle", Locale.JAPANESE).getString("TABLENAME"));
    assertEquals("Table Name", ResourceBundle.getBundle(PKG + "DBUIBundle", Locale.FRENCH).getString("TABLENAME"));
    assertEquals("database", ResourceBundle.getBundle(PKG + "AccessibleBundle", new Locale("pt", "PT"))
                   .getString("SCHEMAVIEWER.DATABASE"));
    // a unique-key column is announced as a unique key, not a primary key
    assertEquals("C é a chave exclusiva e o tipo é NUMBER", java.text.MessageFormat.format(ResourceBundle.getBundle(
                   PKG + "AccessibleBundle", new Locale("pt", "BR")).getString("TABLECOMPONENT.U"), "C", "NUMBER"));
    // a locale file falls back to its base bundle for the families it lacks
    assertEquals("Link {0} to", ResourceBundle.getBundle(PKG + "GraphBundle", new Locale("ar")).getString("GRAPH.LINK_TO"));
  }

  @Test
  public void everyLocaleKeyExistsInItsBaseBundle() throws Exception
  {
    // Each row gives a base bundle class name, followed by the locale suffixes whose classes are
    // named as the base name, an underscore, then the suffix.
    String[][] families = {
      {"DBUIBundle", "ar", "cs", "da", "iw", "ja", "no", "pt_BR", "ro", "ru", "sk", "sv", "th", "tr", "zh_CN", "zh_TW"},
      {"AccessibleBundle", "ja", "nl", "no", "pt_BR", "zh_TW"},
      {"GraphBundle", "cs", "iw", "ja", "no", "zh_TW"}};
    for (String[] family : families)
    {
      // The bundles are made by reflection rather than through getBundle, so they have no parent
      // bundle. Their keySet therefore holds only each class's own keys, and any key missing from
      // a locale class shows up as a difference.
      ResourceBundle base = (ResourceBundle) Class.forName(PKG + family[0]).getDeclaredConstructor().newInstance();
      for (int i = 1; i < family.length; i++)
      {
        ResourceBundle local = (ResourceBundle) Class.forName(PKG + family[0] + "_" + family[i])
                                 .getDeclaredConstructor().newInstance();
        assertEquals(family[0] + "_" + family[i], base.keySet(), local.keySet());
      }
      assertTrue(base.keySet().size() > 0);
    }
  }
}
