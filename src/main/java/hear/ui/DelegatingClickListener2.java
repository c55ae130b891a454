/*
 * Dialog click listener that forwards each click, with the same dialog and button, to the listener
 * given at construction.
 */
package hear.ui;

import android.content.DialogInterface;

/**
 * 默认处理{@link DialogInterface}的点击事件
 */
public final class DelegatingClickListener2 implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DelegatingClickListener2(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No null check is made here, so the wrapped listener must not be null.
        listener.onClick(dialog, which);
    }
}
