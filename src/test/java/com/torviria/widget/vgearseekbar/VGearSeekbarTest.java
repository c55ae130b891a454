/*
 * Robolectric tests of VGearSeekbar, each given a seekbar sized 400 by 100 pixels in an activity,
 * with max 100 and five ticks. They check that accessibility scroll actions step one tick at a
 * time, and that lowering the tick count after snapping to the last tick still draws and maps the
 * level again. They also check that the last tick reaches max when max does not divide evenly into
 * steps.
 */
package com.torviria.widget.vgearseekbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VGearSeekbarTest {

    @Test
    public void accessibilityStepsMoveTheThumbFromTickToTick() {
        VGearSeekbar seekbar = laidOutSeekbarOfFiveTicks();
        seekbar.setProgress(0);

        // Five ticks give four steps over 0..100, so each step is 25: forward goes 0 to 25 to 50,
        // and backward returns to 25.
        seekbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(25, seekbar.getProgress());
        seekbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(50, seekbar.getProgress());
        seekbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        assertEquals(25, seekbar.getProgress());
    }

    @Test
    public void fewerTicksAfterTheLastTickStillDraws() {
        VGearSeekbar seekbar = laidOutSeekbarOfFiveTicks();
        seekbar.setProgressToTick(100, false);
        assertEquals(4, seekbar.getCurrentTickLevel());

        // Level 4 does not exist with three ticks; progress stays 100, which is the last of the
        // ticks 0, 50 and 100, so the level becomes 2.
        seekbar.setTickCount(3);
        seekbar.requestLayout();
        ((View) seekbar.getParent()).measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        seekbar.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(100, seekbar.getProgress());
        assertEquals(2, seekbar.getCurrentTickLevel());
    }

    @Test
    public void lastTickReachesMaxWhenTheRangeIsNotAMultipleOfTheSteps() {
        VGearSeekbar seekbar = laidOutSeekbarOfFiveTicks();
        // 255 over seven steps is about 36.4, so a whole-number step would leave the last tick at
        // 7 × 36 = 252; the test asks for 255 itself at level 7.
        seekbar.setMax(255);
        seekbar.setTickCount(8);
        seekbar.setProgressToTick(255, false);
        assertEquals(255, seekbar.getProgress());
        assertEquals(7, seekbar.getCurrentTickLevel());
    }

    private static VGearSeekbar laidOutSeekbarOfFiveTicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VGearSeekbar seekbar = new VGearSeekbar(activity);
        root.addView(seekbar, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 100);
        // Max and tick count are set after layout, so each test starts from these values whatever
        // the defaults are.
        seekbar.setMax(100);
        seekbar.setTickCount(5);
        return seekbar;
    }
}
