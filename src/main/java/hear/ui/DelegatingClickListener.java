/*
 * Forwards a dialog button click to the wrapped CommonWordDialogClickListener, and does nothing
 * when it was built with null.
 */
package hear.ui;

import android.content.DialogInterface;

import app.hear.listener.CommonWordDialogClickListener;

public class DelegatingClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener delegate;

    public DelegatingClickListener(CommonWordDialogClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets callers attach this to a button even without a listener.
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
    }
}
