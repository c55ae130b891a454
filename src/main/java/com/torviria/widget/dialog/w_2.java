package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builder of a VDialog (ROM 13 and later): F title, C/H message, G view, E positive, D negative.
 * Its parameters o can be read and changed before create() builds the dialog.
 */
public class w_2 extends DialogBuilder {
    /** The dialog's parameters. */
    public VDialog.Builder o;
    /** Style flags. */
    public int a;

    public w_2(Context context, int themeResId) {
        super(context, themeResId);
        o = new VDialog.Builder(context, theme());
    }

    public w_2 F(CharSequence title) {
        setTitle(title);
        return this;
    }

    public w_2 C(CharSequence message) {
        setMessage(message);
        return this;
    }

    public w_2 H(CharSequence message) {
        setMessage(message);
        return this;
    }

    public w_2 G(View view) {
        mView = view;
        return this;
    }

    public w_2 E(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public w_2 D(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    @Override
    public VDialog create() {
        AlertController.AlertParams params = o.alertParams;
        View view = contentView();
        params.mTitle = mTitle;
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
        params.apply(dialog);
        return dialog;
    }
}
