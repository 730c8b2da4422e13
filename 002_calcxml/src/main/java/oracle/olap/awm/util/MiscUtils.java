package oracle.olap.awm.util;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Small helpers of the application.
 */
public class MiscUtils {

    /**
     * Shows the error's message to the user; with no display, prints it.
     */
    public static void showError(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
        } else {
            JOptionPane.showMessageDialog(null, message, ResourceUtils.getString("ERROR_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }
}
