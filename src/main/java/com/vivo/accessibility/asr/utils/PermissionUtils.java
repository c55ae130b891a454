/*
 * Checks runtime permissions through ContextCompat, treating every permission as granted when
 * BuildVersionUtils.isMBefore() is true. checkPermissions runs checkPermission over each name
 * given and gathers only the denied ones.
 */
package com.vivo.accessibility.asr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.vivo.accessibility.lib.util.BuildVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 检查是否有该权限
     *
     * @param context 参数没有进行空值检验,default检查
     */
    public static boolean checkPermission(@NonNull Context context,
                                          @NonNull @Size(min = 1) String permission) {
        if (BuildVersionUtils.isMBefore()) {
            return true;
        }
        // An empty permission string yields false even when the system check passed.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(permission);
    }

    /**
     * 检查是否拥有权限，返回未拥有权限的容器
     *
     * @param context     上下文对象
     * @param permissions 参数没有进行空值检验,default检查
     * @return 未拥有权限的容器, 拥有时为空
     */
    public static List<String> checkPermissions(@NonNull Context context,
                                                @Nullable @Size(min = 1) String... permissions) {
        if (BuildVersionUtils.isMBefore()) {
            // Null comes back here, for empty input, and when every name is granted. Callers must
            // read null as nothing denied, and a returned list is never empty.
            return null;
        }

        if (permissions == null || permissions.length == 0) {
            return null;
        }

        List<String> denyPermissionList = null;
        for (String permission : permissions) {
            //权限通过不做处理
            if (checkPermission(context, permission)) {
                continue;
            }

            // The list is created on the first denial. For example, ("A", "B") with only B denied
            // returns ["B"], and a name given twice and denied appears twice.
            if (denyPermissionList == null) {
                denyPermissionList = new ArrayList<>();
            }

            denyPermissionList.add(permission);
        }

        return denyPermissionList;
    }
}
