/*
 * Reports whether the telecom service package declares an integer meta-data entry named
 * support_accessibility_call; any value other than -1 counts as supported.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FunctionSupportUtil {
    public static boolean isSupportCall(Context context){
        try {
            int value = -1;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo("com.android.server.telecom", PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A package with no meta-data leaves metaData null, and the resulting
            // NullPointerException is caught, so the result is false. A missing package throws
            // NameNotFoundException and also ends in false.
            value = meta.getInt("support_accessibility_call", -1);
            Logit.i("FunctionSupportUtil", "isSupporCall====:" + value);
            return value != -1;
        } catch (Exception e) {
            Logit.e("FunctionSupportUtil","error is ",e);
        }
        return false;
    }
}
