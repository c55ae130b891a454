/*
 * Builds VDialogs through VDialogBuilder with a title, a message and two buttons. The first test
 * checks that the texts reach the dialog's views, and that each button passes its own which value
 * to its listener and closes the dialog. The second test checks that clearing mCancelable in the
 * builder's params leaves the dialog showing after a back press. The clicked array stores the
 * which value of the positive listener at index 0 and of the negative listener at index 1.
 */
package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A VDialog built as the screens build it, through the VDialogBuilder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VDialogTest {

    /**
     * Both slots start at 0, while BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so a slot left
     * at 0 shows that its listener never ran.
     */
    private final int[] clicked = {0, 0};

    /**
     * Builds and shows a new dialog on each call, so each button is tested on a dialog that is
     * still open.
     */
    private VDialog showDialog(Activity activity) {
        VDialogBuilder builder = new VDialogBuilder(activity, -3);
        builder.setTitle("Clear all messages");
        builder.setMessage("Messages cannot be restored");
        builder.setPositiveButton("Clear", (dialog, which) -> clicked[0] = which);
        builder.setNegativeButton("Cancel", (dialog, which) -> clicked[1] = which);
        VDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Test
    public void eachButtonCallsItsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VDialog dialog = showDialog(activity);
        assertEquals("Clear all messages", dialog.getTitleView().getText().toString());
        assertEquals("Messages cannot be restored", dialog.getMessageView().getText().toString());
        assertEquals("Clear", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the dismiss and the listener call posted by the click have run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());

        // A second dialog is needed because the first was dismissed by its positive button.
        VDialog second = showDialog(activity);
        assertTrue(second.isShowing());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[1]);
        assertFalse(second.isShowing());
    }

    @Test
    public void paramsTurnOffCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VDialogBuilder builder = new VDialogBuilder(activity, -3);
        builder.setTitle("Delete");
        // Writes the flag straight into the builder's alert params before create(), so the dialog
        // is built from it.
        builder.dialogParams.alertParams.mCancelable = false;
        VDialog dialog = builder.create();
        dialog.show();
        // Back press is called directly; with cancelable off the dialog must stay showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
