/*
 * Keeps a VDialog's content and button settings and routes button clicks through a Handler on the
 * main looper. Setters store values in package fields, while the view fields stay null until they
 * are assigned, so setIcon touches its view only once it exists. setButton turns each listener
 * into a Message aimed at ButtonHandler. The shared click handler sends a copy of the matching
 * message and then a dismiss message, and ButtonHandler either calls the listener or dismisses the
 * dialog. AlertParams gathers builder values, and apply pushes them onto the dialog in a fixed
 * order.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;

import java.lang.ref.WeakReference;

/**
 * Holds what a VDialog shows (title, message, view, buttons, list) and the views VDialog.onCreate
 * finds for them; button clicks go to their listeners and then dismiss the dialog.
 */
public class AlertController {
    /**
     * Comes from ResMapManager.byRomVer, so lookups made through it, such as the button icon size,
     * go through the bridge's id map.
     */
    final ContextBridge mContext;
    final VDialog mDialog;
    final Window mWindow;
    final int mAlertDialogLayout = R.layout.torviria_vdialog_alert;
    final int mButtonIconSize;

    CharSequence mTitle;
    CharSequence mSubTitle;
    CharSequence mMessage;
    boolean mShowTitle = true;
    View mCustomTitleView;
    View mView;
    int mViewLayoutResId;
    boolean mViewSpacingSpecified;
    int mViewSpacingLeft;
    int mViewSpacingTop;
    int mViewSpacingRight;
    int mViewSpacingBottom;
    int mIconId;
    Drawable mIcon;
    int mMaxFilletLevel;

    RecycleListView mListView;
    ListAdapter mAdapter;
    /**
     * -1 means no list item is checked.
     */
    int mCheckedItem = -1;

    VButton mButtonPositive;
    CharSequence mButtonPositiveText;
    Drawable mButtonPositiveIcon;
    Message mButtonPositiveMessage;
    VButton mButtonNegative;
    CharSequence mButtonNegativeText;
    Drawable mButtonNegativeIcon;
    Message mButtonNegativeMessage;
    VButton mButtonNeutral;
    CharSequence mButtonNeutralText;
    Drawable mButtonNeutralIcon;
    Message mButtonNeutralMessage;

    TextView mTitleView;
    TextView mSubTitleView;
    TextView mMessageView;
    ImageView mIconView;
    VCustomRoundRectLayout mBackgroundLayout;
    VCustomRoundRectLayout mButtonBarPanel;
    VCustomScrollView mTopScrollView;
    VCustomScrollView mBottomScrollView;
    View mTopCoverView;
    View mDivider;
    View mScrollContentStub;
    boolean mHasInputView;
    boolean mHasTopPanel;
    boolean mHasContentPanel;
    boolean mHasCustomPanel;
    boolean mHasButtonPanel;

    /**
     * Receives the listener messages built in setButton as well as the dismiss messages sent on
     * each click.
     */
    private final Handler mHandler;

    final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Message.obtain copies the stored message, so the original survives sendToTarget and
            // the same button can send it again on a later click.
            Message m = null;
            if (v == mButtonPositive && mButtonPositiveMessage != null) {
                m = Message.obtain(mButtonPositiveMessage);
            } else if (v == mButtonNegative && mButtonNegativeMessage != null) {
                m = Message.obtain(mButtonNegativeMessage);
            } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
                m = Message.obtain(mButtonNeutralMessage);
            }
            // A button with no message, or a view that matches none of the three, sends no
            // listener message but is still dismissed by the next step.
            if (m != null) {
                m.sendToTarget();
            }
            // Every button dismisses the dialog after its listener.
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, mDialog).sendToTarget();
        }
    };

    public AlertController(Context context, VDialog dialog, Window window) {
        mContext = ResMapManager.byRomVer(context);
        mDialog = dialog;
        mWindow = window;
        // Built on the main looper, so listener calls and dismissal run on the UI thread.
        mHandler = new ButtonHandler(dialog);
        mButtonIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_icon_size);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg,
                          Drawable icon) {
        // A message the caller supplies is kept as given. Otherwise the listener rides in obj,
        // with what set to the button code that ButtonHandler switches on. With neither a message
        // nor a listener, the button keeps a null message.
        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                mButtonPositiveIcon = icon;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                mButtonNegativeIcon = icon;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                mButtonNeutralIcon = icon;
                break;
            default:
                // Only the three DialogInterface button codes are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setIcon(int resId) {
        // Clears any drawable icon so that the resource id is the one shown; before the icon view
        // exists, only the id is stored.
        mIcon = null;
        mIconId = resId;
        if (mIconView != null) {
            // An id of 0 hides the icon view instead of loading an image.
            if (resId != 0) {
                mIconView.setVisibility(View.VISIBLE);
                mIconView.setImageResource(mIconId);
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The panel of the custom view when it has one, else the default panel.
     */
    static android.view.ViewGroup resolvePanel(View customPanel, View defaultPanel) {
        // With no custom panel, the default panel is returned untouched. With one, the default
        // panel is first removed from its parent so only the custom panel stays in the layout.
        // Both arguments must be ViewGroups, or the cast fails.
        if (customPanel == null) {
            return (android.view.ViewGroup) defaultPanel;
        }
        if (defaultPanel != null && defaultPanel.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) defaultPanel.getParent()).removeView(defaultPanel);
        }
        return (android.view.ViewGroup) customPanel;
    }

    private static final class ButtonHandler extends Handler {
        private static final int MSG_DISMISS_DIALOG = 1;
        /**
         * Held weakly so that this handler does not keep the dialog reachable; if the dialog has
         * been collected, listeners receive null as the dialog.
         */
        private final WeakReference<DialogInterface> mDialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The button codes are the negative DialogInterface constants, so they never collide
            // with MSG_DISMISS_DIALOG, which is 1.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * What a builder collects before the dialog exists; apply hands it to the dialog.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mSubTitle;
        public CharSequence mMessage;
        public View mView;
        /** Icon resource id. */
        public int mIconId;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        /** Cancelable. */
        public boolean mCancelable = true;
        /** Dismiss listener. */
        public DialogInterface.OnDismissListener mOnDismissListener;
        /** Key listener. */
        public DialogInterface.OnKeyListener mOnKeyListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnShowListener mOnShowListener;

        public AlertParams(Context context) {
            mContext = context;
        }

        /**
         * Title, message and view are applied only when non-null, so a null leaves the dialog's
         * current value; the subtitle is written directly even when null.
         */
        public void apply(VDialog dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            dialog.mAlert.mSubTitle = mSubTitle;
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mView != null) {
                dialog.setView(mView);
            }
            // A drawable icon takes precedence over an icon id.
            if (mIcon != null) {
                dialog.setIcon(mIcon);
            } else if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            // A button is added only when it has text, so a listener given without text is
            // dropped.
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener);
            }
            dialog.setCancelable(mCancelable);
            // Only a cancelable dialog is also set to cancel on an outside touch.
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // These three listeners are set even when null, replacing any the dialog already had;
            // the key listener is set only when non-null.
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            dialog.setOnShowListener(mOnShowListener);
            if (mOnKeyListener != null) {
                dialog.setOnKeyListener(mOnKeyListener);
            }
        }
    }
}
