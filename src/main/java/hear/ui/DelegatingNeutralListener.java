/*
 * Passes a neutral-button click on to the wrapped CommonWordDialogClickListener, or ignores it
 * when that listener is null.
 */
package hear.ui;

import android.content.DialogInterface;

import app.hear.listener.CommonWordDialogClickListener;

public class DelegatingNeutralListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener delegate;

    public DelegatingNeutralListener(CommonWordDialogClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without this check a null listener would throw on every click.
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
    }
}
