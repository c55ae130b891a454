/*
 * Checks runtime permissions for a given context, either one at a time or in bulk. Every
 * permission is treated as granted when BuildVersionUtils.isMBefore() holds.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 判断是否是已授权
     */
    public static boolean checkPermission(@NonNull final Context context, @NonNull @Size(min = 1) final String permission) {
        if (BuildVersionUtils.isMBefore()) {
            return true;
        }
        // An empty permission name never counts as granted on this path.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(permission);
    }

    /**
     * 当传递多个权限时候，会以数组形式返回当前未授权的权限，如果数组为null,则全部为授权
     */
    @Nullable
    public static List<String> checkPermissions(@NonNull final Context context, @Nullable @Size(min = 1) final String... permissions) {
        if (BuildVersionUtils.isMBefore()) {
            return null;
        }
        if (ListUtils.INSTANCE.isEmpty(permissions)) {
            return null;
        }
        // The list is created only when the first denied permission is found. So the all-granted
        // case, empty input and the isMBefore case all return null rather than an empty list.
        // Example: [A, B, C] with only B denied returns [B].
        List<String> permissionList = null;
        for (final String permission : permissions) {
            if (!checkPermission(context, permission)) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

}
