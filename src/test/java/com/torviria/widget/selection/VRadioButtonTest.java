/*
 * Adds a VRadioButton to an activity and clicks it twice. It must stay checked, and its listener
 * must hear exactly one change, to true.
 */
package com.torviria.widget.selection;

import static org.junit.Assert.assertEquals;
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

/** A radio button checks on click, once, and tells its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VRadioButtonTest {

    @Test
    public void clickChecksAndCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRadioButton radio = new VRadioButton(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(radio);
        activity.setContentView(root);
        List<Boolean> changes = new ArrayList<>();
        // The button starts unchecked, so the first click is the only change the listener should
        // see.
        radio.setOnCheckedChangeListener((view, isChecked) -> changes.add(isChecked));

        radio.performClick();
        radio.performClick();   // a radio button does not uncheck itself
        assertTrue(radio.isChecked());
        // A single true entry shows that the second click neither unchecked the button nor fired
        // the listener again.
        assertEquals(List.of(true), changes);
    }
}
