/*
 * Copies text to the clipboard and picks which notes-app display name to show, both through the
 * application context held by BaseApplication.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

public final class CopyAndNoteUtil {
    /**
     * Places the text as a plain-text clip labelled text; clipboard failures are logged and
     * swallowed.
     */
    public static void copyToClipboard(String str) {
        try {
            ((ClipboardManager) BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", str));
        } catch (Exception e2) {
            LogUtil2.logErrorWithThrowable("CopyAndNoteUtil", "copy to clip error ", e2);
        }
    }

    public static String getNotesAppName() {
        Context appContext = BaseApplication.appContext;
        PackageManager packageManager = appContext.getPackageManager();
        boolean newVersionNotes = false;
        // A notes package with versionCode 10000 or higher counts as the new version; a lower
        // code, or a missing package that makes the lookup throw, keeps the old name.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.android.notes", 0);
            if (packageInfo.versionCode < 10000) {
                LogUtil2.logInfo("CopyAndNoteUtil", "isNewVersionNotes: version: " + packageInfo.versionCode);
            } else {
                newVersionNotes = true;
            }
        } catch (Exception e2) {
            LogUtil2.logErrorWithThrowable("CopyAndNoteUtil", "isNewVersionNotes: ex\uff1a", e2);
        }
        if (newVersionNotes) {
            // Example: versionCode 12000 with the alias component in any state other than 1 yields
            // the atomic-notes string; when the alias reports 1, logged as enabled, control falls
            // through to the old name.
            if (1 != packageManager.getComponentEnabledSetting(new ComponentName("com.android.notes", "com.android.notes.Alias"))) {
                return appContext.getString(R.string.common_mag_save_atomic_notes);
            }
            LogUtil2.logInfo("CopyAndNoteUtil", "isNewVersionNotes: alias enable");
        }
        return appContext.getString(R.string.common_note_name_old);
    }
}
