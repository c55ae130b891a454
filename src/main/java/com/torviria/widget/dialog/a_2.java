package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog builder of the app (names as the app calls them): title s/t, message h/x, description w,
 * check box text v, buttons p/o positive, k/j negative, m/l neutral, icon f/g, cancelable d, key
 * listener n, create a().
 */
public abstract class a_2 {
    /** The builder's context. */
    public final Context b;
    /** The theme or dialog type the builder was made with. */
    public final int c;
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
    public DialogInterface.OnShowListener k;
    /** The check box under the message, once v() gave it a text. */
    public CheckBoxHolder j;

    /** The check box of a message-with-check-box dialog. */
    public static final class CheckBoxHolder {
        public final VDialogCustomCheckBox checkBox;

        CheckBoxHolder(VDialogCustomCheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public View a() {
            return checkBox;
        }
    }

    public a_2(Context context, int themeResId) {
        this.b = context;
        this.c = themeResId;
    }

    /** The theme to build with: a style resource, or the default for the negative type codes. */
    protected int theme() {
        return c > 0 ? c : R.style.Vigour_VDialog_Alert;
    }

    public a_2 s(int titleId) {
        return t(b.getText(titleId));
    }

    public a_2 t(CharSequence title) {
        mTitle = title;
        return this;
    }

    public a_2 h(CharSequence message) {
        mMessage = message;
        return this;
    }

    public a_2 x(CharSequence message) {
        return h(message);
    }

    public a_2 w(CharSequence description) {
        mDescription = description;
        return this;
    }

    public a_2 v(CharSequence checkBoxText) {
        if (j == null) {
            j = new CheckBoxHolder(new VDialogCustomCheckBox(b, 0));
        }
        j.checkBox.setText(checkBoxText);
        return this;
    }

    public a_2 f(int iconId) {
        mIconId = iconId;
        return this;
    }

    public a_2 g(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public a_2 p(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public a_2 o(int textId, DialogInterface.OnClickListener listener) {
        return p(b.getText(textId), listener);
    }

    public a_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public a_2 j(int textId, DialogInterface.OnClickListener listener) {
        return k(b.getText(textId), listener);
    }

    public a_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
        mNeutralText = text;
        mNeutralListener = listener;
        return this;
    }

    public a_2 l(int textId, DialogInterface.OnClickListener listener) {
        return m(b.getText(textId), listener);
    }

    public a_2 d(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public a_2 n(DialogInterface.OnKeyListener listener) {
        mOnKeyListener = listener;
        return this;
    }

    /**
     * The content view: the one set, or for a message with description or check box, the message
     * and those under it.
     */
    protected View contentView() {
        if (mView != null || (mDescription == null && j == null)) {
            return mView;
        }
        LinearLayout layout = new LinearLayout(b);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (mMessage != null) {
            TextView message = new TextView(b);
            message.setId(R.id.message_custom);
            message.setText(mMessage);
            layout.addView(message);
        }
        if (mDescription != null) {
            TextView description = new TextView(b);
            description.setText(mDescription);
            layout.addView(description);
        }
        if (j != null) {
            layout.addView(j.checkBox);
        }
        return layout;
    }

    /** Builds the dialog. */
    public abstract Dialog a();
}
