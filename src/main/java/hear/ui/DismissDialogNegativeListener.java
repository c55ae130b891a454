/*
 * Closes the dialog it is attached to on click, ignoring the button index.
 */
package hear.ui;

import android.content.DialogInterface;

public final class DismissDialogNegativeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
