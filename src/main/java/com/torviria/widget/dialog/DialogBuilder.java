package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog builder of the app: title, message, description, check box text, positive, negative and
 * neutral buttons, icon, cancelable and key listener; create() builds the dialog.
 */
public abstract class DialogBuilder {
    /** The builder's context. */
    public final Context context;
    /** The theme or dialog type the builder was made with. */
    public final int themeResId;
    public CharSequence mTitle;
    public CharSequence mMessage;
    public CharSequence mDescription;
    public int mIconId;
    public Drawable mIcon;
    public View mView;
    public CharSequence mPositiveText;
    public DialogInterface.OnClickListener mPositiveListener;
    public CharSequence mNegativeText;
    public DialogInterface.OnClickListener mNegativeListener;
    public CharSequence mNeutralText;
    public DialogInterface.OnClickListener mNeutralListener;
    public boolean mCancelable = true;
    public DialogInterface.OnKeyListener mOnKeyListener;
    /** Show listener. */
    public DialogInterface.OnShowListener mOnShowListener;
    /** The check box under the message, once setCheckBoxText() gave it a text. */
    public CheckBoxHolder mCheckBox;

    /** The check box of a message-with-check-box dialog. */
    public static final class CheckBoxHolder {
        public final VDialogCustomCheckBox checkBox;

        CheckBoxHolder(VDialogCustomCheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public View view() {
            return checkBox;
        }
    }

    public DialogBuilder(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    /** The theme to build with: a style resource, or the default for the negative type codes. */
    protected int theme() {
        return themeResId > 0 ? themeResId : R.style.Vigour_VDialog_Alert;
    }

    public DialogBuilder setTitle(int titleId) {
        // The text is resolved now with the builder's context; an unknown id throws.
        return setTitle(context.getText(titleId));
    }

    public DialogBuilder setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    /** The same as setMessage. */
    public DialogBuilder setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder setDescription(CharSequence description) {
        mDescription = description;
        return this;
    }

    public DialogBuilder setCheckBoxText(CharSequence checkBoxText) {
        // The box is created once; later calls only change its text.
        if (mCheckBox == null) {
            mCheckBox = new CheckBoxHolder(new VDialogCustomCheckBox(context, 0));
        }
        mCheckBox.checkBox.setText(checkBoxText);
        return this;
    }

    public DialogBuilder setIcon(int iconId) {
        // Both icon fields can be set; AlertDialogBuilder prefers the drawable.
        mIconId = iconId;
        return this;
    }

    public DialogBuilder setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNeutralText = text;
        mNeutralListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textId), listener);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mOnKeyListener = listener;
        return this;
    }

    /**
     * The content view: the one set, or for a message with description or check box, the message
     * and those under it.
     */
    protected View contentView() {
        // A set view always wins. With no description and no check box, this returns mView, null
        // if unset, and the message goes into the dialog itself.
        if (mView != null || (mDescription == null && mCheckBox == null)) {
            return mView;
        }
        // A new layout is built on each call.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (mMessage != null) {
            TextView message = new TextView(context);
            // The id lets the message be found inside the built layout.
            message.setId(R.id.message_custom);
            message.setText(mMessage);
            layout.addView(message);
        }
        // The order from top to bottom is message, description, check box.
        if (mDescription != null) {
            TextView description = new TextView(context);
            description.setText(mDescription);
            layout.addView(description);
        }
        if (mCheckBox != null) {
            layout.addView(mCheckBox.checkBox);
        }
        return layout;
    }

    /** Builds the dialog. */
    public abstract Dialog create();
}
