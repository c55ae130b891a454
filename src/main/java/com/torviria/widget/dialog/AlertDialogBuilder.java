/*
 * Builds a platform AlertDialog from the values gathered by DialogBuilder, using the builder's
 * theme when themeResId is positive and the platform default otherwise.
 */
package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Builder of a platform AlertDialog, for systems before ROM 13, driven through the same DialogBuilder
 * calls.
 */
public class AlertDialogBuilder extends DialogBuilder {
    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialog create() {
        AlertDialog.Builder builder = themeResId > 0 ? new AlertDialog.Builder(context, themeResId) : new AlertDialog.Builder(context);
        View view = contentView();
        builder.setTitle(mTitle);
        // When contentView built the composite layout, the message is already inside it, so it is
        // not set again; for example, a message plus a description yields only the layout.
        if (view == null || view == mView) {
            builder.setMessage(mMessage);
        }
        builder.setView(view);
        if (mIcon != null) {
            builder.setIcon(mIcon);
        } else if (mIconId != 0) {
            builder.setIcon(mIconId);
        }
        builder.setPositiveButton(mPositiveText, mPositiveListener);
        builder.setNegativeButton(mNegativeText, mNegativeListener);
        builder.setNeutralButton(mNeutralText, mNeutralListener);
        builder.setCancelable(mCancelable);
        builder.setOnKeyListener(mOnKeyListener);
        AlertDialog dialog = builder.create();
        // AlertDialog.Builder has no show-listener setter, so the listener is set on the built
        // dialog instead.
        dialog.setOnShowListener(mOnShowListener);
        return dialog;
    }
}
