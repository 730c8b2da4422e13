package oracle.olap.awm.app;

import javax.swing.JFrame;

/**
 * The application's main window, the owner of its dialogs. Made when first asked for.
 */
public class AwmFrame extends JFrame {

    private AwmFrame() {
    }

    public static synchronized AwmFrame getInstance() {
        if (instance == null) {
            instance = new AwmFrame();
        }
        return instance;
    }

    private static AwmFrame instance;
}
