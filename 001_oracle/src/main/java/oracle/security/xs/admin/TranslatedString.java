package oracle.security.xs.admin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * You may use TranslatedString to explicitly supply translations for a string.
 * 
 */

public final class TranslatedString {
    /**
     * One translation per Locale, matched by Locale.equals, so a language-only locale and the same
     * language with a country are separate keys.
     */
    private HashMap<Locale, String> translations = 
        new HashMap<Locale, String>();

    /**
     * put(Locale, String) adds a translated string for the given Locale
     * @param locale    The locale for which the string is being added.
     * @param s         The string itself.
     * @return The previous string for the given locale, if one exists. 
     * @see #get(Locale)
     */

    public String put(Locale locale, String s) {
        return translations.put(locale, s);
    }

    /**
     * get(Locale) retrieves the translated string for the given Locale
     * @param locale    The locale whose string is requested.
     * @return The string for the given locale, or null 
     *         if the value does not exist. 
     * @see #put(Locale, String)
     */

    public String get(Locale locale) {
        // Returns null both when no translation was added and when null was stored for this
        // locale.
        return translations.get(locale);
    }

    /**
     * Returns the Set of Locales for which a translated string has been set.
     * @return A Set containing the Locales for which translated strings have
     *         been provided.
     */

    public Set<Locale> keySet() {
        // This is the map's live key view, so removing a locale from it also removes its
        // translation.
        return translations.keySet();
    }
}
