/*
 * On click, stores true under "sp_improve_listening" in the default preferences, whichever button
 * index is passed.
 */
package hear.ui;

import android.content.DialogInterface;

import app.util.SharedPrefsHelper;

public final class ImproveListeningListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPrefsHelper.setDefaultPreference(Boolean.TRUE, "sp_improve_listening");
    }

}
