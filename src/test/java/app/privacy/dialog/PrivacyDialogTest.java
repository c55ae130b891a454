/*
 * Builds a PrivacyDialog through its builder, using policy text that carries one clickable span.
 * The test checks that the text and the span reach the dialog's text view. The positive button
 * must record consent and call onAccept once. On a second dialog, the negative button must clear
 * consent and call onDecline once. Both dialogs' callbacks update the shared calls counters.
 */
package app.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sysinfo.DeviceUtils;

/** The consent dialog as the main screen builds it: policy text with links, accept and decline. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * calls[0] counts onAccept and calls[1] counts onDecline; an array lets the anonymous callback
     * update them.
     */
    private final int[] calls = {0, 0};

    private PrivacyDialog show(Activity activity) {
        SpannableString text = new SpannableString("Read the privacy policy and the user agreement.");
        // The span runs from 9 to 23: "Read the " is 9 characters and "privacy policy" is 14, so
        // it covers exactly "privacy policy".
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, 9, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder's fields are assigned directly after construction, and create() then builds
        // from them.
        PrivacyDialog.PrivacyDialogBuilder builder = new PrivacyDialog.PrivacyDialogBuilder(activity, -2);
        builder.context = activity;
        builder.themeResId = -2;
        builder.titleText = text;
        builder.appIconRes = android.R.drawable.sym_def_app_icon;
        builder.acceptText = "Agree";
        builder.declineText = "Exit";
        builder.callback = new PrivacyDialogCallback() {
            @Override
            public void onAccept() {
                calls[0]++;
            }

            @Override
            public void onDecline() {
                calls[1]++;
            }
        };
        PrivacyDialog dialog = builder.create();
        dialog.show();
        // Idles the looper so work posted by show() finishes before the caller checks the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void acceptStoresConsentAndDeclineClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = show(activity);
        assertTrue(dialog.dialog.isShowing());
        assertEquals("Read the privacy policy and the user agreement.", dialog.privacyText.getText().toString());
        Spanned shown = (Spanned) dialog.privacyText.getText();
        // Exactly one clickable span must survive being put into the text view.
        assertEquals(1, shown.getSpans(0, shown.length(), ClickableSpan.class).length);

        ((VDialog) dialog.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so work posted by the click runs before consent and the counter are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceUtils.isPrivacyAgreed());
        assertEquals(1, calls[0]);

        // Consent is true at this point, so the false read after decline shows that the second
        // dialog cleared it.
        PrivacyDialog second = show(activity);
        ((VDialog) second.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceUtils.isPrivacyAgreed());
        assertEquals(1, calls[1]);
    }
}
