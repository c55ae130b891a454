/*
 * Requests a pinned home-screen shortcut with id "voice_msg_id" that launches VoiceMsgActivity,
 * but only after checking that no such shortcut exists. The check first scans a launcher's
 * favorites content provider, then falls back to the app's own pinned shortcuts from
 * ShortcutManager. Both methods use the application context from BaseApplication.
 */
package hear.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import app.util.LogUtil2;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.List;

public final class ShortcutUtil {

    public static void addShortcut() {
        Context context = BaseApplication.appContext;
        // The request is skipped when either lookup in hasShortcut finds the id, so repeated
        // confirmations do not ask the launcher again.
        if (hasShortcut()) {
            return;
        }

        try {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, VoiceMsgActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            Icon icon = Icon.createWithResource(context, R.drawable.hear_app_icon);
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "voice_msg_id").setIcon(icon)
                    .setShortLabel(context.getString(R.string.hear_app_name))
                    .setActivity(new ComponentName("com.vivo.accessibility",
                            "com.vivo.accessibility.hear.activity.VoiceMsgActivity")).
                            setIntent(intent).build();

            LogUtil2.logDebug("ShortCutUtil", "add shortcut ");
            // A null callback means no result is delivered back to the app; the user can still
            // decline in the system's pin prompt.
            manager.requestPinShortcut(shortcutInfo, null);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("ShortCutUtil", "error is ", e);
        }
    }

    /**
     * 是否已经添加快捷方式
     */
    public static boolean hasShortcut() {
        Context context = BaseApplication.appContext;
        Uri uri = Uri.parse("content://com.bbk.launcher2.settings/favorites?notify=true");
        boolean hasShortcut = false;
        Cursor cursor = null;
        try {
            // Only rows with a non-null intent column are returned. Each row's third column is
            // searched for the shortcut id as a substring.
            cursor = context.getContentResolver().query(uri, null, "intent is NOT NULL", null, null);
            // A null cursor returns false at once and skips the ShortcutManager fallback below;
            // the finally block still runs.
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String intent = cursor.getString(2);
                if (!TextUtils.isEmpty(intent) && intent.contains("voice_msg_id")) {
                    hasShortcut = true;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("ShortCutUtil", "error is ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ee) {
                    LogUtil2.logErrorWithThrowable("ShortCutUtil", "error is ", ee);
                }
            }
        }

        // Reached when the provider scan found nothing or threw. The id match here ignores case,
        // unlike the substring check above.
        if (!hasShortcut) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            List<ShortcutInfo> shorts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo s : shorts) {
                if ("voice_msg_id".equalsIgnoreCase(s.getId())) {
                    LogUtil2.logWarning("ShortCutUtil", "has shortcut already ");
                    return true;
                }
            }
        }
        return hasShortcut;
    }
}
