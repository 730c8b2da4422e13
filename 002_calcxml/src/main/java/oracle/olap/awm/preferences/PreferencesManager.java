package oracle.olap.awm.preferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application's preferences: the defaults shipped in preferences.properties beside this
 * class, each overridden by a system property of the same key.
 */
public class PreferencesManager {

    private PreferencesManager() {
        try (InputStream in = PreferencesManager.class.getResourceAsStream("preferences.properties")) {
            defaults.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager();
        }
        return instance;
    }

    /**
     * The preference's value; null if it has none.
     */
    public String getPreference(String key) {
        return System.getProperty(key, defaults.getProperty(key));
    }

    private static PreferencesManager instance;
    private final Properties defaults = new Properties();
}
