/*
 * Asks a separate service, addressed by explicit package and action, to show VoiceMsgActivity in a
 * small window. The bundle gives this app as the source, the activity's component, and a
 * mirror_type of 0. If startService throws, only the exception message is logged and nothing is
 * retried.
 */
package com.vivo.accessibility.hear.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.accessibility.lib.util.Logit;

public class SmallWindowUtil {

    public static void startSmallWindow(Context context) {
        ComponentName componentName = new ComponentName(
                "com.vivo.accessibility",
                "com.vivo.accessibility.hear.activity.VoiceMsgActivity");
        Intent intent = new Intent();
        String sourcePackageName = "source_package_name";
        String componentNameString = "component_name";
        String extraType = "mirror_type";
        Bundle bundle = new Bundle();
        bundle.putString(sourcePackageName, "com.vivo.accessibility");
        bundle.putParcelable(componentNameString, componentName);
        bundle.putInt(extraType, 0);
        intent.putExtras(bundle);
        intent.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
        intent.setPackage("com.vivo.smartmultiwindow");
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logit.e("SmallWindowUtil","Start SmartMultiWindow Service error :" + e.getMessage());
        }
    }
}
