package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA identifier SDK's loader (com.bun.miitmdid.core.JLibrary): there is no
 * native library to load here.
 */
public final class JLibrary {
    public static void InitEntry(Context context) {
    }
}
