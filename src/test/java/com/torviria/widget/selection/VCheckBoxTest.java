/*
 * Adds a VCheckBox made in code to an activity and clicks it twice. The box must go on and then
 * off, with the change listener seeing true and then false.
 */
package com.torviria.widget.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A VCheckBox made in code, as the dialog builders make it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCheckBoxTest {

    @Test
    public void clickTogglesAndCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VCheckBox checkBox = new VCheckBox(activity, 0);
        checkBox.setText("Do not remind me again");
        FrameLayout root = new FrameLayout(activity);
        // The box is put inside a root that becomes the content view, so it is attached before
        // being clicked.
        root.addView(checkBox);
        activity.setContentView(root);
        List<Boolean> changes = new ArrayList<>();
        // The listener is set after construction, so only changes caused by the clicks are
        // recorded.
        checkBox.setOnCheckedChangeListener((view, isChecked) -> changes.add(isChecked));

        assertFalse(checkBox.isChecked());
        checkBox.performClick();
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(checkBox.isChecked());
        // Exactly two entries, in click order, so neither click fired an extra callback.
        assertEquals(List.of(true, false), changes);
    }
}
