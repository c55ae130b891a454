/*
 * Dismisses the dialog first and then passes the click to an optional listener, so that listener
 * always runs after dismiss() was called.
 */
package hear.ui;

import android.content.DialogInterface;

import app.hear.ui.CommonWordClearListener;

/**
 * 支持关闭对话框的点击事件
 */
public final class DismissingClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissingClickListener(CommonWordClearListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
