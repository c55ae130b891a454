/*
 * Manages one launcher shortcut, id voice_msg_id, that opens VoiceMsgActivity. hasShortcut checks
 * the launcher's favorites content provider first and then the platform's pinned-shortcut list.
 * addShortcut2Launcher and removeShortCut both call it first, so a pin request goes out only when
 * no copy is found, and a removal broadcast only when one is. All three methods take the
 * application context from BaseApplication rather than a caller's context.
 */
package com.vivo.accessibility.hear.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.lib.util.Logit;

import java.util.List;

public class ShortCutUtil {
    /**
     * Requests the pin with a null callback, so the caller is never told whether the pin was
     * accepted; any exception thrown on the way is only logged.
     */
    public static void addShortcut2Launcher() {
        Context mContext = BaseApplication.getAppContext();
        if (!hasShortcut()) {
            try {
                ShortcutManager shortcutManager = (ShortcutManager) mContext.getSystemService("shortcut");
                Intent in = new Intent(Intent.ACTION_MAIN);
                in.setClass(mContext, VoiceMsgActivity.class);
                in.addCategory(Intent.CATEGORY_LAUNCHER);
                Icon icon = Icon.createWithResource(mContext, R.drawable.hear_app_icon);
                // This id must match the string that hasShortcut and removeShortCut look for, or
                // an existing shortcut goes undetected and another pin can be requested.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, "voice_msg_id")
                        .setIcon(icon).setShortLabel(mContext.getString(R.string.hear_app_name))
                        .setActivity(new ComponentName("com.vivo.accessibility", VoiceMsgActivity.class.getName()))
                        .setIntent(in).build();
                Logit.d("ShortCutUtil", "add shortcut ");
                shortcutManager.requestPinShortcut(shortcutInfo, null);
            } catch (Exception e) {
                Logit.e("ShortCutUtil", "error is ", e);
            }
        }
    }

    /**
     * Returns true when either source shows the shortcut. A query that throws is logged and counts
     * as not found, so the pinned-shortcut check still runs; a null cursor, though, returns false
     * at once and skips that check.
     */
    public static boolean hasShortcut() {
        boolean isInstallShortcut = false;
        Cursor c = null;
        Context ourContext = BaseApplication.getAppContext();
        final String AUTHORITY = "com.bbk.launcher2.settings";
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        try {
            ContentResolver cr = ourContext.getContentResolver();
            String selection = "intent is NOT NULL";
            c = cr.query(CONTENT_URI, null, selection, null, null);
            if (c == null) {
                return false;
            }
            while (c.moveToNext()) {
                // Column 2 is read by position, so the result depends on the provider's column
                // order. A row matches when that text contains the id as a substring, and the loop
                // stops at the first match.
                String name = c.getString(2);
                if (!TextUtils.isEmpty(name) && name.contains("voice_msg_id")) {
                    isInstallShortcut = true;
                    break;
                }
            }
        } catch (Exception e) {
            Logit.e("ShortCutUtil", "error is ", e);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    Logit.e("ShortCutUtil", "error is ", e);
                }
            }
        }
        // Compares each pinned shortcut id while ignoring case, so VOICE_MSG_ID would match as
        // well.
        if(!isInstallShortcut) {
            ShortcutManager shortcutManager = (ShortcutManager) ourContext.getSystemService("shortcut");
            List<ShortcutInfo> list = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcutInfo : list) {
                if ("voice_msg_id".equalsIgnoreCase(shortcutInfo.getId())) {
                    Logit.e("ShortCutUtil", "has shortcut already ");
                    return true;
                }
            }
        }
        return isInstallShortcut;
    }

    /**
     * Sends a removal broadcast carrying the app label and an intent holding the shortcut id, but
     * only when hasShortcut reports a copy.
     */
    public static void removeShortCut() {
        if (hasShortcut()) {
            Context ourContext = BaseApplication.getAppContext();
            Intent shortcut = new Intent("com.bbk.launcher2.SHORTCUT_REMOVE");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    ourContext.getString(R.string.hear_app_name));
            // 指定当前的Activity
            Intent shortcutIntent = new Intent(BaseApplication.getAppContext(),
                    VoiceMsgActivity.class);
            shortcutIntent.putExtra("shortcut_id", "voice_msg_id");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            // The flag is looked up by name at run time. If the lookup throws, flag stays 0,
            // addFlags(0) leaves the intent as it was, and the broadcast is still sent.
            int flag = 0;
            try {
                String cname = Intent.class.getCanonicalName();
                Class cls = Class.forName(cname);
                flag = (Integer) cls.getField("FLAG_RECEIVER_INCLUDE_BACKGROUND").get(cls);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
            }
            shortcut.addFlags(flag);
            ourContext.sendBroadcast(shortcut);// 发出删除通知
        }
    }
}
