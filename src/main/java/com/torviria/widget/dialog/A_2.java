package com.torviria.widget.dialog;

/**
 * Dialog style flag the app sets before building a dialog; nothing in the library reads it.
 */
public class A_2 {
    public static boolean a = true;
}
