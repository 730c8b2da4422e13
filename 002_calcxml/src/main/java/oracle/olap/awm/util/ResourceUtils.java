package oracle.olap.awm.util;

import java.util.ResourceBundle;

/**
 * The application's translated strings, from the AwmResources bundle beside this class.
 */
public class ResourceUtils {

    public static String getString(String key) {
        return ResourceBundle.getBundle("oracle.olap.awm.util.AwmResources").getString(key);
    }
}
