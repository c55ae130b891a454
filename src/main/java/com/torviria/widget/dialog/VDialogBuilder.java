/*
 * The setters fill the inherited DialogBuilder fields; create copies them into
 * dialogParams.alertParams and applies those to a new VDialog. Title, message, view and button
 * texts and listeners always overwrite what dialogParams holds, while icons, cancelable, the key
 * listener and the show listener overwrite it only when set on this builder.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builder of a VDialog (ROM 13 and later), whose setters return it for chaining; it adds setView.
 * Its parameters can be read and changed before create() builds the dialog.
 */
public class VDialogBuilder extends DialogBuilder {
    /** The dialog's parameters. */
    public VDialog.Builder dialogParams;
    /** Style flags. */
    public int styleFlags;

    public VDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // dialogParams takes the same theme() that create later gives the VDialog.
        dialogParams = new VDialog.Builder(context, theme());
    }

    @Override
    public VDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public VDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    /**
     * Stored through setMessage, so setMessage and setMessageText fill the same message.
     */
    @Override
    public VDialogBuilder setMessageText(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public VDialogBuilder setView(View view) {
        // Only recorded here; create compares it with contentView().
        mView = view;
        return this;
    }

    @Override
    public VDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public VDialog create() {
        AlertController.AlertParams params = dialogParams.alertParams;
        View view = contentView();
        params.mTitle = mTitle;
        // The message is dropped when contentView() returns a view other than mView, and kept when
        // it is null or the view from setView.
        params.mMessage = view != null && view != mView ? null : mMessage;
        params.mView = view;
        if (mIconId != 0) {
            params.mIconId = mIconId;
        }
        if (mIcon != null) {
            params.mIcon = mIcon;
        }
        params.mPositiveButtonText = mPositiveText;
        params.mPositiveButtonListener = mPositiveListener;
        params.mNegativeButtonText = mNegativeText;
        params.mNegativeButtonListener = mNegativeListener;
        params.mNeutralButtonText = mNeutralText;
        params.mNeutralButtonListener = mNeutralListener;
        // Only false is copied, so a builder left cancelable keeps whatever value dialogParams
        // already holds.
        if (!mCancelable) {
            params.mCancelable = false;
        }
        if (mOnKeyListener != null) {
            params.mOnKeyListener = mOnKeyListener;
        }
        if (mOnShowListener != null) {
            params.mOnShowListener = mOnShowListener;
        }
        VDialog dialog = new VDialog(context, theme());
        // The same params object is applied on each call, so a second create reuses and overwrites
        // it.
        params.apply(dialog);
        return dialog;
    }
}
