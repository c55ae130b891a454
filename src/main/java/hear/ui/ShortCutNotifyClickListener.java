/*
 * Dialog button handler for the shortcut notice. It dismisses the dialog, stores false under
 * sp_short_cut_notify when the builder's check box is ticked, and then finishes the activity if it
 * still exists. The activity is held through a WeakReference, so this listener alone does not keep
 * it from being collected.
 */
package hear.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torviria.widget.selection.VCheckBox;

import java.lang.ref.WeakReference;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

public final class ShortCutNotifyClickListener implements DialogInterface.OnClickListener {

    /**
     * 创建{@link ShortCutNotifyClickListener}
     *
     * @param builder builder
     * @param activityWeakReference activityWeakReference
     */
    public ShortCutNotifyClickListener(com.torviria.widget.dialog.AutoDialogBuilder builder,
                                       WeakReference<Activity> activityWeakReference) {
        this.builder = builder;
        this.activityWeakReference = activityWeakReference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // Reads the builder's message check box, a VDialogCustomCheckBox and so a VCheckBox;
            // without one the exception is logged by the catch below, and the activity is then
            // not finished.
            VCheckBox checkBox = (VCheckBox) builder.builder.mCheckBox.view();
            if (checkBox.isChecked()) {
                Boolean value = Boolean.FALSE;
                SharedPreferences.Editor editor = SharedPrefsHelper.getAppContext()
                        .getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE).edit();
                SharedPrefsHelper.putPreferenceValue("sp_short_cut_notify", value, editor);
                // commit() writes synchronously, so the setting is saved before the activity is
                // finished below.
                editor.commit();
            }
            // get() returns null once the activity has been collected, and then nothing is
            // finished.
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(DialogUtils.TAG, "error is ", e);
        }
    }

    public final com.torviria.widget.dialog.AutoDialogBuilder builder;
    public final WeakReference<Activity> activityWeakReference;
}
