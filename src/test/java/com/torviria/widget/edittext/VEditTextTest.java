/*
 * Robolectric tests that build a VEditText inside a set-up Activity, type into it through the
 * InputConnection the view hands out, and read back its text and background drawable. The second
 * test builds the view from an attribute set instead, and checks the padding it takes from that
 * set.
 */
package com.torviria.widget.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import edittext.background.InsetRoundedDrawable;

/** The edit box of the message screen: it takes typed text and wears the library's stroked background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VEditTextTest {

    @Test
    public void takesTypedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VEditText editText = new VEditText(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(editText);
        activity.setContentView(root);

        // Each commitText puts its text at the cursor and leaves the cursor after it, so the
        // second commit continues the first: "Hello" then " there" gives "Hello there".
        InputConnection input = editText.onCreateInputConnection(new EditorInfo());
        input.commitText("Hello", 1);
        input.commitText(" there", 1);
        assertEquals("Hello there", editText.getText().toString());
        assertTrue(editText.getBackground() instanceof InsetRoundedDrawable);
    }

    @Test
    public void backgroundBottomPaddingFromLayoutIsApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 12px is a raw pixel value, so no density scaling applies, and the drawable's bottom
        // padding must be exactly 12.
        VEditText editText = new VEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vbackgroundPaddingBottom, "12px").build());
        assertEquals(12, ((InsetRoundedDrawable) editText.getBackground()).padding.bottom);
    }
}
