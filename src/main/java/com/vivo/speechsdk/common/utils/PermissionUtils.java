/*
 * Checks whether the given context holds a named runtime permission.
 */
package com.vivo.speechsdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission check for the SDK.
 */
public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // A null context yields false instead of throwing.
        return context != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
