/*
 * Shared base for notification dealers: it turns a notification request into a call to
 * createUpdateNotification, builds progress text of the form done/total sizes, and exposes a
 * progress step read once when each instance is created. Static helpers read the app's label from
 * the package manager and look up a declared method by reflection, made accessible for invocation.
 */
package com.vivo.upgradelibrary.upmode.notifymode;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.SizeFormatter;

import java.lang.reflect.Method;

/**
 * 通知模式逻辑处理基类。
 *
 */
public abstract class BaseNotifyDealer implements NotifyDealer {
    private static final String TAG = "BaseNotifyDealer";

    /**
     * 通知进度间隔步长。
     */
    protected int mNotifyProgressGap = UpgradeModleBuilder.getsNotifyProgressGap();
    private static final String ROM_SUBFIX = "rom_";

    /**
     * Both arguments pass through unchanged, and createUpdateNotification builds the result.
     */
    @Override
    public Notification createNotification(int contentType, long fileSize) {

        return createUpdateNotification(contentType, fileSize);
    }

    /**
     *
     * 获取应用名称。
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            // Flags 0 asks for no extra metadata; a NameNotFoundException is swallowed and the
            // label lookup below still runs.
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 获取实例对象的方法。
     *
     * @param targetClass         指定class对象的方法。
     * @param targetMethodName    方法名称。
     * @param targetMethodClasses 不固定参数，按实际传入参数
     */
    public static Method getObjectMethod(Class<?> targetClass,
                                         String targetMethodName, Class<?>... targetMethodClasses)
            throws NoSuchMethodException {
        // getDeclaredMethod finds only methods declared on targetClass itself, private ones
        // included, not inherited ones; setAccessible lets callers invoke private methods.
        Method targetMethod = targetClass.getDeclaredMethod(targetMethodName,
                targetMethodClasses);
        targetMethod.setAccessible(true);
        return targetMethod;
    }

    public String getCreateUpdateNotificationProgress(int mProgress, long fileSize) {
        String progress = "";
        if (DeviceUtils2.shouldShowProgressSize()) {
            // Multiplying before dividing keeps precision in long arithmetic: fileSize 2,000,000
            // at progress 25 gives 500,000 bytes done, shown as formatted done/total; when the
            // device check fails the text stays empty.
            progress = SizeFormatter.formatSize(fileSize * mProgress / 100) + "/" + SizeFormatter.formatSize(fileSize);
        }
        return progress;
    }

    @Override
    public int getNotifyProgressGap() {
        return mNotifyProgressGap;
    }
}
