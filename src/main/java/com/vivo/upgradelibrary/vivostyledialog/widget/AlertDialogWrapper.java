/*
 * Adapts the platform AlertDialog to the DialogWrapper interface. The first construction in the
 * process picks a ThemeUtil from the ROM version and a custom-style flag and caches it in
 * ThemeHolder; every instance then builds its AlertDialog.Builder with that theme id. Content
 * setters forward to the builder and return this for chaining. create() builds the dialog, and the
 * cancel, key and dismiss setters only reach a dialog that already exists, so they must follow
 * create().
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.vivostyledialog.common.RomVersion;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.FreeStyleThemeUtil;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.Rom251ThemeUtil;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.Rom25ThemeUtil;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.Rom30ThemeUtil;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.ThemeHolder;

import vivo.util.VLog;

public final class AlertDialogWrapper implements DialogWrapper {

    /**
     * Collects title, message, buttons and view; changes made after create() do not reach the
     * dialog already built from it.
     */
    public final AlertDialog.Builder builder;
    /**
     * Null until create(); the null checks below make the post-build setters no-ops before then.
     */
    public AlertDialog dialog;

    public AlertDialogWrapper(Context context) {
        // Locking on the shared holder keeps two threads from each building a ThemeUtil and
        // overwriting the other's.
        synchronized (ThemeHolder.LOCK) {
            if (ThemeHolder.themeUtil == null) {

                final float version = RomVersion.getVersion();
                Logger.i("VivoThemeUtil",
                        "system version = " + version);


                //判断调用方是否有设置自定义style
                if (!TextUtils.isEmpty(BaseUpgradeDialog.sCachedText)) {
                    VLog.w("icupgrade_v: VivoThemeUtil", "use FreeStyleDialog!!!!!");
                    ThemeHolder.themeUtil = new FreeStyleThemeUtil(context);
                } else if (version < 0) {
                    VLog.w("icupgrade_v: VivoThemeUtil", "no vivo phone!!!!!");
                    ThemeHolder.themeUtil = new FreeStyleThemeUtil(context);
                } else if (RomVersion.getVersion() >= 3F) {
                    Logger.i("VivoThemeUtil",
                            "new ThemeUtilForRom30Above()");
                    ThemeHolder.themeUtil = new Rom30ThemeUtil(context);
                } else if (RomVersion.getVersion() == 2.51F) {
                    Logger.i("VivoThemeUtil",
                            "ROM2.5.1, new ThemeUtilForRom251()");
                    ThemeHolder.themeUtil = new Rom251ThemeUtil(context);
                } else {
                    // getIdentifier returns 0 when a resource name is missing, so each id below is
                    // positive only if that style exists on the device.
                    int thirdStyleId = context.getResources().getIdentifier(
                            "vivo:style/Theme.bbk.AlertDialog", null, null);
                    int secondStyleId = context.getResources().getIdentifier(
                            "vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);

                    // Only when the first style is missing and the second is present is the ROM
                    // treated as 2.5.1, and RomVersion.version is overwritten so later readers see
                    // 2.51; any other mix, including both missing, uses the 2.5 theme.
                    if (thirdStyleId <= 0 && secondStyleId > 0) {
                        RomVersion.version = 2.51F;
                        ThemeHolder.themeUtil = new Rom251ThemeUtil(context);
                        Logger.i("VivoThemeUtil",
                                "2.5 resource not found, new ThemeUtilForRom251()");
                    } else {
                        ThemeHolder.themeUtil = new Rom25ThemeUtil(context);
                        Logger.i("VivoThemeUtil", "new ThemeUtilForRom25()");
                    }
                }
            }
        }

        // Reads the cached helper outside the lock; it was set above or by an earlier instance, so
        // each dialog gets the same theme id.
        int themeId = ThemeHolder.themeUtil.getThemeId();
        builder = new AlertDialog.Builder(context, themeId);
    }

    @Override
    public DialogWrapper setTitle(String text) {
        builder.setTitle(text);
        return this;
    }

    @Override
    public DialogWrapper setTitle(int id) {
        builder.setTitle(id);
        return this;
    }

    @Override
    public DialogWrapper setPositiveButton(String text,
                                           DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper create() {
        this.dialog = builder.create();
        return this;
    }

    @Override
    public void dismiss() {
        // Dismissing only a showing dialog, and logging any exception, lets callers invoke this
        // repeatedly or before create().
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.i("CompatDialog", "Exception:" + e);
            }
        }
    }

    @Override
    public DialogWrapper setPositiveButton(int text,
                                           DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setMessage(String text) {
        builder.setMessage(text);
        return this;
    }

    @Override
    public DialogWrapper setNeutralButton(int text,
                                          DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setNegativeButton(String text,
                                           DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setNegativeButton(int text,
                                           DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public void show() {
        try {
            // Any exception is swallowed, including the NullPointerException thrown if create()
            // was never called.
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public DialogWrapper setView(View view) {
        builder.setView(view);

        return this;
    }

    @Override
    public DialogWrapper setNeutralButton(String text,
                                          DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public Button getButton(int whichButton) {
        // Returns null before create(); after it, the lookup is left to AlertDialog.getButton.
        Button btn = null;
        if (dialog != null) {
            btn = dialog.getButton(whichButton);
        }
        return btn;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setCancelable(boolean canceledOuch) {
        if (dialog != null) {
            dialog.setCancelable(canceledOuch);
        }
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
    }

}
