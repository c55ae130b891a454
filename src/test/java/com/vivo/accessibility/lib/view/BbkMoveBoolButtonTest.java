/*
 * Tests that a BbkMoveBoolButton placed in a real activity starts checked and toggles on each
 * click once its animation has run. The listener is told each new state in order. A setChecked
 * call from code changes the state without a callback.
 */
package com.vivo.accessibility.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings switch: a click animates it over and reports the new state once the thumb lands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbkMoveBoolButtonTest {

    @Test
    public void clickTogglesAndCallsTheListener() {
        // The button is added to a layout set as the content of a resumed activity, so it is
        // attached to a window when clicked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BbkMoveBoolButton button = new BbkMoveBoolButton(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(button);
        activity.setContentView(root);
        List<Boolean> changes = new ArrayList<>();
        // Records each reported state so that both the order and the count can be checked.
        button.setOnBBKCheckedChangeListener((view, isChecked) -> changes.add(isChecked));

        assertTrue(button.isChecked());   // a new switch starts on
        button.performClick();
        // Advances the main looper's clock by 2 seconds so the animation can finish and the
        // listener can fire before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(button.isChecked());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isChecked());
        // Two clicks give exactly [false, true], one callback per click in click order.
        assertEquals(List.of(false, true), changes);

        button.setChecked(false);   // set in code: no animation, no callback
        assertFalse(button.isChecked());
        // Still two entries, so setChecked added no callback.
        assertEquals(2, changes.size());
    }
}
