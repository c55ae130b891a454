/*
 * Refreshes the launcher shortcut that opens VoiceMsgActivity when the broadcast arrives,
 * re-reading its label from the string resources so the shortcut text follows the new locale. It
 * acts only when DeviceUtils.isShortcutSupported and ShortcutUtil.hasShortcut both return true.
 * Any exception thrown while rebuilding the shortcut is logged and swallowed.
 */
package com.vivo.accessibility.hear.receiver;

import sysinfo.DeviceUtils;

import hear.ui.ShortcutUtil;

import app.util.LogUtil2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.ArrayList;

public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (DeviceUtils.isShortcutSupported() && ShortcutUtil.hasShortcut()) {
            // The intent, icon and label are all built from the application context held by
            // BaseApplication, not from the context passed to onReceive.
            final Context applicationContext = BaseApplication.appContext;
            try {
                final ArrayList<ShortcutInfo> shortcutInfoList = new ArrayList<>();
                ShortcutManager shortcutManager = (ShortcutManager) applicationContext.getSystemService(Context.SHORTCUT_SERVICE);
                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                shortcutIntent.setClass(applicationContext, VoiceMsgActivity.class);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                Icon icon = Icon.createWithResource(applicationContext, R.drawable.hear_app_icon);
                // The id "voice_msg_id" must match the shortcut already in place, because
                // updateShortcuts changes only existing shortcuts with the same id. The short
                // label is fetched again here, so it comes back in the current language.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(applicationContext, "voice_msg_id")
                        .setIcon(icon)
                        .setShortLabel(applicationContext.getString(R.string.hear_app_name))
                        .setActivity(new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.hear.activity.VoiceMsgActivity"))
                        .setIntent(shortcutIntent)
                        .build();
                LogUtil2.logDebug("ShortCutUtil", "add shortcut ");
                shortcutInfoList.add(shortcutInfo);
                // A one-element list is passed. A failure here, including a null service, lands in
                // the catch below instead of crashing the receiver.
                shortcutManager.updateShortcuts(shortcutInfoList);
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable("ShortCutUtil", "error is ", e);
            }
        }
    }
}
