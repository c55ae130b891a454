/*
 * Helpers that build, place and restyle the app's VDialog dialogs. showClearDialog builds, shows
 * and returns a dialog whose confirm button hands the message model to ClearMessagesListener and
 * whose cancel button only dismisses. showDeleteDialog builds a dialog around caller listeners but
 * leaves showing it to the caller. When DeviceUtils.isDefaultDialogStyle() is false,
 * adjustDialogWindow pins the window to the bottom at full width and showClearDialog forces white
 * and black colors. setDialogShowing flips a dialog's internal showing flag by reflection.
 */
package hear.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.R;

import java.lang.reflect.Field;

import app.hear.ui.CommonWordClearListener;
import app.util.LogUtil2;
import app.util.ScreenMetricsUtil;
import hear.model.HearMessageModel;
import sysinfo.DeviceUtils;

/**
 * 对话框相关的工具函数
 */
public final class DialogUtils {
    /**
     * Package-private so other classes in this package, such as ShortCutNotifyClickListener, log
     * under the same tag.
     */
    static final String TAG = "DialogUtils";

    /**
     * 设置对话框的显示状态
     *
     * @param dialog      对话框实例
     * @param showingFlag 显示状态
     */
    public static void setDialogShowing(DialogInterface dialog, boolean showingFlag) {
        if (dialog == null) {
            return;
        }

        try {
            // The field is looked up on the direct superclass of the dialog's runtime class, so
            // this only works when mShowing is declared exactly one level up; any lookup or access
            // failure is logged and the flag stays as it was.
            Class<?> parent = dialog.getClass().getSuperclass();
            showingField = parent.getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialog, showingFlag);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(TAG, "error is ", e);
        }
    }

    public static void adjustDialogWindow(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the non-default style changes the params; with the default style the window is
        // given its own attributes back unchanged.
        if (!DeviceUtils.isDefaultDialogStyle()) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            int navigationBarHeight = ScreenMetricsUtil.getNavigationBarHeight(context);
            // Under BOTTOM gravity y is the gap above the bottom edge: a 58dp dimension at 3x
            // density is 174px, and a 126px navigation bar leaves y = 48; a bar taller than the
            // dimension makes y negative.
            layoutParams.y =
                    context.getResources().getDimensionPixelSize(R.dimen.hear_common_dimen_dp_58)
                            - navigationBarHeight;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * 显示清空消息对话框
     *
     * @param context      context
     * @param messageModel 消息模型
     * @return 创建的对话框
     */
    public static VDialog showClearDialog(Context context, HearMessageModel messageModel) {
        final com.torviria.widget.dialog.VDialogBuilder builder =
                new com.torviria.widget.dialog.VDialogBuilder(context, -3);
        builder.setTitle(context.getString(R.string.hear_dialog_clear_msg));
        builder.setMessage(context.getString(R.string.hear_dialog_clear_msg_hint));
        builder.setPositiveButton(context.getResources().getString(R.string.hear_dialog_clear_msg_confirm),
                new ClearMessagesListener(messageModel));
        builder.setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative),
                new DismissDialogListener());
        final VDialog dialog = builder.create();
        dialog.setTitleScrollable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Colors are set only after show() and only for the non-default style; the positive button
        // keeps its own color.
        if (!DeviceUtils.isDefaultDialogStyle()) {
            dialog.getBackgroundView()
                    .setBackgroundColor(context.getColor(R.color.white));
            dialog.getMessageView()
                    .setTextColor(context.getColor(R.color.black));
            dialog.getTitleView()
                    .setTextColor(context.getColor(R.color.black));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(context.getColor(R.color.black));
        }
        return dialog;
    }

    /**
     * 删除对话框
     *
     * @param context       context
     * @param message       消息
     * @param ok            确认
     * @param okClick       确认
     * @param cancelClick   取消
     * @return 对话框
     */
    public static VDialog showDeleteDialog(Context context, String message,
                                           String ok, DialogInterface.OnClickListener okClick,
                                           CommonWordClearListener cancelClick) {
        final com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(context, -3);
        builder.setTitle(message);
        // ok must not be null, since isEmpty() is called on it; an empty label falls back to the
        // delete string.
        if (ok.isEmpty()) {
            ok = context.getResources().getString(R.string.hear_common_word_dialog_btn_delete);
        }
        builder.setPositiveButton(ok, new DelegatingClickListener2(okClick));
        builder.setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative),
                new DismissingClickListener(cancelClick));
        // The dialog is built as not cancelable through the builder's params, yet
        // setCanceledOnTouchOutside(true) is still called on the result below.
        builder.dialogParams.alertParams.mCancelable = false;
        builder.create();
        // builder.create() runs twice and the first result is dropped; the returned dialog is not
        // shown.
        VDialog deleteDialog = builder.create();
        deleteDialog.setTitleScrollable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        return deleteDialog;
    }

    /**
     * Reassigned by every setDialogShowing call and not read anywhere else in this file.
     */
    public static Field showingField;
}
