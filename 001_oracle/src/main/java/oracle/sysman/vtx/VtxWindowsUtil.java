package oracle.sysman.vtx;

import java.awt.Component;
import java.awt.Cursor;

public class VtxWindowsUtil
{
    /**
     * Sets a predefined cursor on the component.
     * @return the cursor set on the component before, or null when it had none of its own.
     */
    public static Cursor setCursor(int i_cursorType, Component i_comp)
    {
        Cursor previous = i_comp.isCursorSet() ? i_comp.getCursor() : null;

        i_comp.setCursor(Cursor.getPredefinedCursor(i_cursorType));
        return previous;
    }

    /**
     * Puts back a cursor on the component.
     */
    public static void setCursor(Cursor i_cursor, Component i_comp)
    {
        i_comp.setCursor(i_cursor);
    }

    private VtxWindowsUtil()
    {
    }
}
