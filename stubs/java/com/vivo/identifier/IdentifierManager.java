package com.vivo.identifier;

import android.content.Context;

/**
 * Stand-in for the vendor device-identifier service (com.vivo.identifier.IdentifierManager):
 * no identifier is supported here.
 */
public final class IdentifierManager {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getVAID(Context context) {
        return null;
    }
}
