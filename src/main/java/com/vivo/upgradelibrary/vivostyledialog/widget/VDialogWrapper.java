/*
 * Adapts the library's AutoDialogBuilder and VDialog to DialogWrapper. The constructor picks one
 * of two styles depending on isVos50(); content setters go to the builder's inner builder and
 * return this, create() builds the dialog, and the cancel, touch, key and dismiss setters only
 * take effect once it exists. show() also turns on background blur when the dialog is a VDialog
 * and the device supports it, passing along the host's night-mode setting.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.torviria.widget.dialog.AutoDialogBuilder;
import com.torviria.widget.dialog.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VDialog;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;

public final class VDialogWrapper implements DialogWrapper {

    /**
     * Wraps an inner builder that receives every content setter; create() is called on the outer
     * one.
     */
    public final AutoDialogBuilder builder;
    public Dialog dialog;

    public VDialogWrapper(Context context) {
        // The style is chosen per instance at construction; both branches feed the same builder
        // type.
        if (DeviceUtils2.isVos50()) {
            builder = new AutoDialogBuilder(context,
                    UpgradeResources.style.vivo_upgrade_dialog_custom_vos50);
        } else {
            builder = new AutoDialogBuilder(context,
                    UpgradeResources.style.vivo_upgrade_VDialog_Theme);
        }
    }

    @Override
    public Button getButton(int whichButton) {
        // Always null on this path, so callers cannot style or query buttons through this wrapper.
        return null;
    }

    @Override
    public DialogWrapper setTitle(String text) {
        builder.builder.setTitle(text);
        return this;
    }

    @Override
    public DialogWrapper setTitle(int id) {
        builder.builder.setTitle(id);
        return this;
    }

    @Override
    public DialogWrapper setPositiveButton(String text,
                                           DialogInterface.OnClickListener listener) {

        builder.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper create() {
        this.dialog = builder.create();
        return this;
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed, and any exception is logged, so repeated calls or
        // calls before create() do no harm.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.i("CompatDialog", "Exception:" + e);
            }
        }

    }

    @Override
    public DialogWrapper setMessage(String text) {
        builder.builder.setMessage(text);
        return this;
    }

    @Override
    public DialogWrapper setNeutralButton(int text,
                                          DialogInterface.OnClickListener listener) {
        builder.builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setPositiveButton(int text,
                                           DialogInterface.OnClickListener listener) {
        builder.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setNegativeButton(int text,
                                           DialogInterface.OnClickListener listener) {
        builder.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public void show() {
        try {
            // The dialog is shown before the blur setup, so a failure during setup still leaves it
            // shown, and a failure in show skips the setup.
            dialog.show();
            if (dialog instanceof VDialog && DeviceUtils2.isDialogBlurSupported()) {
                // 按宿主设置的日夜模式配置背景的模糊效果
                NightMode nightMode = UpgradeModleBuilder.getNightMode();
                boolean isNightMode;
                // NIGHT_MODE maps to true, and DAY_MODE and NOT_SUPPORT_NIGHT_MODE map to false;
                // any other value, null included, returns with the dialog shown but no blur
                // configured.
                if (nightMode == NightMode.NIGHT_MODE) {
                    isNightMode = true;
                } else if (nightMode == NightMode.NOT_SUPPORT_NIGHT_MODE || nightMode == NightMode.DAY_MODE) {
                    isNightMode = false;
                } else {
                    return;
                }
                final VDialog vDialog = (VDialog) dialog;
                View backgroundView = vDialog.getBackgroundView();
                // Only a VCustomRoundRectLayout background gets blur; any other background view is
                // left as it is.
                if (backgroundView instanceof VCustomRoundRectLayout) {
                    VCustomRoundRectLayout roundRectLayout =
                            (VCustomRoundRectLayout) backgroundView;
                    // The fields are assigned before setBlurEnable(true), so they are in place
                    // when blur is switched on.
                    roundRectLayout.t = true;
                    roundRectLayout.u = isNightMode;
                    roundRectLayout.v = true;
                    roundRectLayout.setBlurEnable(true);
                }
            }
        } catch (Exception e) {
            // Any failure in show or in the blur setup is logged rather than thrown, including the
            // NullPointerException raised when create() was not called.
            Logger.e("dialog show error ", "Exception:" + e);
        }
    }

    @Override
    public DialogWrapper setNegativeButton(String text,
                                           DialogInterface.OnClickListener listener) {
        builder.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setNeutralButton(String text,
                                          DialogInterface.OnClickListener listener) {
        builder.builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public DialogWrapper setView(View view) {
        builder.builder.u(view);
        return this;
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            // False until create() has built the dialog.
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Before create() the listener is dropped, not queued, so it must be set after create().
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOuch) {

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOuch);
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
