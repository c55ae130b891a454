/*
 * Checks runtime permissions against the application context: recording audio, and contacts, where
 * either read or write access is enough.
 */
package com.vivo.accessibility.lib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.accessibility.BaseApplication;

/**
 * 权限工具类，目前只有联系人及录音权限的判断
 */
public class PermissionUtil {

    /**
     * 判断录音权限
     */
    public static boolean hasRecordingPermission() {
        int hasPermission = BaseApplication
                        .getAppContext()
                        .checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断联系人权限，读或写任一已授权即可
     */
    public static boolean hasContactPermission() {
        Context appContext = BaseApplication.getAppContext();
        // Example: read denied and write granted still returns true; both must be denied for the
        // result to be false.
        return appContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED
                || appContext.checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

}
