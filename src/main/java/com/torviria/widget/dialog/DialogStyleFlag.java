package com.torviria.widget.dialog;

/**
 * Dialog style flag the app sets before building a dialog; nothing in the library reads it.
 */
public class DialogStyleFlag {
    /**
     * Static, so one value is shared by every dialog in the process. It starts as true.
     */
    public static boolean enabled = true;
}
