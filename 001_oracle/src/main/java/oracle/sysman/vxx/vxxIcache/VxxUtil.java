/*
 * Reports an exception to the user. The stack trace is always printed first. When a display
 * exists, the method builds a non-modal dialog showing the exception's text with an OK button that
 * disposes it. The dialog is built and shown on the event dispatch thread through invokeLater, so
 * the method can be called from any thread.
 */
package oracle.sysman.vxx.vxxIcache;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Label;

class VxxUtil
{
    /**
     * Shows an error dialog for the exception, and prints its stack trace; without a display,
     * only prints it.
     */
    static void displayExceptionBox(Throwable i_exc)
    {
        i_exc.printStackTrace();
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        EventQueue.invokeLater(() ->
        {
            Dialog box = new Dialog((Frame)null, "Error", false);
            Button ok = new Button("OK");
            ok.addActionListener(e -> box.dispose());
            box.add(new Label(String.valueOf(i_exc)), BorderLayout.CENTER);
            box.add(ok, BorderLayout.SOUTH);
            box.pack();
            box.setLocationRelativeTo(null);
            box.setVisible(true);
        });
    }

    private VxxUtil()
    {
    }
}
