/*
 * Confirms the add-shortcut dialog: it requests a pinned launcher shortcut, reports the event with
 * channel 1, and stores a "don't notify" flag when the dialog's checkbox is ticked. It then
 * finishes the hosting activity if that activity still exists. All steps share one try block, so
 * an exception in any step is logged and the later steps, including finishing the activity, are
 * skipped.
 */
package hear.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.device.DeviceUtils2;
import monitor.MonitorController;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

import com.torviria.widget.selection.VCheckBox;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    /**
     * Held weakly so this listener does not keep the activity reachable; get() returns null once
     * the activity is collected.
     */
    public final WeakReference<Activity> activityRef;
    public final com.torviria.widget.dialog.AutoDialogBuilder builder;

    public DialogOkListener(com.torviria.widget.dialog.AutoDialogBuilder builder, WeakReference<Activity> activityRef) {
        this.builder = builder;
        this.activityRef = activityRef;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            ShortcutUtil.addShortcut();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("channel", "1");
            MonitorController.getInstance().reportEvent("A678|1|9|10", paramsMap, DeviceUtils2.isPad());
            if (((VCheckBox) builder.builder.mCheckBox.view()).isChecked()) {
                Boolean notify = Boolean.FALSE;
                SharedPreferences.Editor editor = SharedPrefsHelper.getAppContext()
                        .getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE).edit();
                SharedPrefsHelper.putPreferenceValue("sp_short_cut_notify", notify, editor);
                // commit() writes synchronously, so the flag is stored before the activity is
                // finished.
                editor.commit();
            }
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("DialogUtils", "error is ", e);
        }
    }
}
