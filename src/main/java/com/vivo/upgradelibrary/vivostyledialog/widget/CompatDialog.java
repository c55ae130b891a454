/*
 * Builder-style dialog facade that hides which dialog implementation runs underneath. The
 * constructor picks the platform AlertDialog wrapper unless isVDialogSupported() or isVos50() is
 * true, in which case it uses the VDialog wrapper; every call is forwarded to that wrapper. Title,
 * message, button and view setters feed the wrapper's builder and must come before buildDialog(),
 * while the cancel, touch, key and dismiss setters act on the built dialog and do nothing before
 * it. Text-only button setters attach a ButtonClickListener carrying this dialog and a button
 * code, while the overloads taking a listener pass it straight through.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.vivo.upgradelibrary.common.utils.DeviceUtils2;

public class CompatDialog {

    /**
     * 记录用户实际点击的是哪个按钮。
     */
    int mClickBtnType = -1;
    /**
     * Codes passed, together with this dialog, to each ButtonClickListener created below, one per
     * button role.
     */
    private static final int OK_BTN = 1;
    private static final int CANCEL_BTN = 2;
    private static final int MIDDLE_BTN = 3;
    DialogWrapper mDialogWrapper;
    private Context mContext;
    /**
     * Set by the set*ButtonClick methods and only stored here; package-private like
     * mDialogWrapper, so classes in this package can reach them.
     */
    DialogInterface.OnClickListener mPositiveClickListener;
    DialogInterface.OnClickListener mNegativeClickListener;
    DialogInterface.OnClickListener mMiddleClickListener;

    public CompatDialog(Context context) {
        this.mContext = context;


        if (!DeviceUtils2.isVDialogSupported() && !DeviceUtils2.isVos50()) {
            //使用系统的Dialog
            mDialogWrapper = new AlertDialogWrapper(context);
        } else {
            //使用VDialogWrapper
            mDialogWrapper = new VDialogWrapper(context);
        }

    }


    /**
     * A null or non-Activity context counts as finished, so show() displays nothing unless the
     * context is an Activity that is not finishing; an Application context, for example, never
     * shows.
     */
    private boolean isActivityFinish() {
        if (mContext == null) {
            return true;
        } else {
            if (mContext instanceof Activity) {
                final boolean isFinish = ((Activity) mContext).isFinishing();
                return isFinish;
            }
            return true;
        }

    }

    /**
     * Must run after the builder-stage setters and before show(), since the wrapper's show uses
     * the dialog created here.
     */
    public CompatDialog buildDialog() {
        mDialogWrapper.create();
        return this;
    }


    public void dismiss() {
        mDialogWrapper.dismiss();
    }

    /**
     * 获取对应的按钮，传入按钮的类型。
     */
    public Button getButton(int whichButton) {
        // The VDialog wrapper always answers null here, so callers need a null check on either
        // path.
        if (mDialogWrapper != null) {
            return mDialogWrapper.getButton(whichButton);
        } else {
            return null;
        }
    }

    /**
     * 获取用户实际点击的按钮。
     */
    public int getClickBtnType() {
        return mClickBtnType;
    }

    /**
     * 获取当前显示的dialog。
     */
    public Dialog getDialog() {
        // Null until buildDialog() has run.
        return mDialogWrapper.getDialog();
    }

    /**
     * 判断当前升级dialog是否正在显示。
     */
    public boolean isShowing() {
        // False before buildDialog(), since both wrappers report false when no dialog exists.
        return mDialogWrapper.isShowing();
    }


    /**
     * 传入参数是否可取消。
     */
    public void setCancelable(boolean cancelable) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setCancelable(cancelable);
        }
    }


    /**
     * 设置是否touch屏幕外进行取消。
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置点击返回键是否取消。
     */
    public void setCanceledWhenKeyBack(boolean canceledWhenKeyBack) {
        if (mDialogWrapper != null) {
            // A new CancelKeyListener replaces any key listener set earlier; before buildDialog()
            // the wrapper ignores it.
            mDialogWrapper.setOnKeyListener(new CancelKeyListener());
        }
    }

    /**
     * 设置弹窗信息。
     */
    public CompatDialog setMessage(String message) {
        mDialogWrapper.setMessage(message);
        return this;
    }

    /**
     * 传入中间按钮的显示文案。
     */
    public CompatDialog setMiddleButton(String text) {
        // The wrapper is given a ButtonClickListener tagged MIDDLE_BTN, not the listener stored by
        // setMiddleButtonClick.
        mDialogWrapper.setNeutralButton(text, new ButtonClickListener(this, MIDDLE_BTN));
        return this;
    }


    /**
     * 设置中间按钮点击事件。
     */
    public CompatDialog setMiddleButtonClick(DialogInterface.OnClickListener listener) {
        mMiddleClickListener = listener;
        return this;
    }

    /**
     * 设置取消按钮文案。
     */
    public CompatDialog setNegativeButton(String text) {
        mDialogWrapper.setNegativeButton(text, new ButtonClickListener(this, CANCEL_BTN));
        return this;
    }

    /**
     * 设置取消按钮的点击回调方法。
     */
    public CompatDialog setNegativeButtonClick(DialogInterface.OnClickListener listener) {
        mNegativeClickListener = listener;
        return this;
    }


    /**
     * 设置dismiss走的回调方法。
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setOnDismissListener(listener);
        }
    }

    /**
     * 设置按键走的回调方法。
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * 设置确认按钮文案。
     */
    public CompatDialog setPositiveButton(String text) {

        mDialogWrapper.setPositiveButton(text, new ButtonClickListener(this, OK_BTN));
        return this;
    }

    /**
     * 设置确认按钮的回调方法。
     */
    public CompatDialog setPositiveButtonClick(DialogInterface.OnClickListener listener) {
        mPositiveClickListener = listener;
        return this;
    }


    /**
     * 设置对话框显示标题。
     */
    public CompatDialog setTitle(String message) {
        mDialogWrapper.setTitle(message);
        return this;
    }

    /**
     * 设置对话框内容view。
     */
    public CompatDialog setView(View view) {
        mDialogWrapper.setView(view);
        return this;
    }


    /**
     * 在合适的时机调用dialog的show方法，并进行activity的状态管理合法校验。
     */
    public void show() {
        if (mDialogWrapper != null) {
            // Skipping when the dialog is already showing avoids a second show call, and the
            // finish check avoids showing over an Activity that is going away; any exception from
            // the wrapper is swallowed.
            if (!isShowing() && !isActivityFinish()) {
                try {
                    mDialogWrapper.show();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 设置文本资源id。
     */
    public CompatDialog setMiddleButton(int id) {
        mDialogWrapper.setNeutralButton(id, new ButtonClickListener(this, MIDDLE_BTN));
        return this;
    }

    /**
     * 设置文本资源id。
     */
    public CompatDialog setNegativeButton(int id) {
        // Resource-id variant; the id reaches the builder, which resolves it to text.
        mDialogWrapper.setNegativeButton(id, new ButtonClickListener(this, CANCEL_BTN));
        return this;
    }


    /**
     * 设置文本资源id。
     */
    public CompatDialog setPositiveButton(int id) {
        mDialogWrapper.setPositiveButton(id, new ButtonClickListener(this, OK_BTN));
        return this;
    }


    /**
     * 设置文本资源id。
     */
    public CompatDialog setTitle(int id) {
        mDialogWrapper.setTitle(id);
        return this;
    }

    /**
     * 设置listener
     */
    public CompatDialog setMiddleButton(String text, DialogInterface.OnClickListener listener) {
        // Passes the caller's listener directly, so this click bypasses ButtonClickListener and
        // its button code.
        mDialogWrapper.setNeutralButton(text, listener);
        return this;
    }

    /**
     * 设置listener
     */
    public CompatDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNegativeButton(text, listener);
        return this;
    }


    /**
     * 设置listener
     */
    public CompatDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setPositiveButton(text, listener);
        return this;
    }

    public CompatDialog setMiddleButton(int id, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNeutralButton(id, listener);
        return this;
    }

    public CompatDialog setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNegativeButton(id, listener);
        return this;
    }

    public CompatDialog setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setPositiveButton(id, listener);
        return this;
    }

}
