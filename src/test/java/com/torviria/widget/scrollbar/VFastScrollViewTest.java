/*
 * Puts a 4000 px tall view inside a 400x800 VFastScrollView and turns on the fast scroll bar. The
 * tree is measured and laid out by hand. The test then drags the helper's thumb view 200 px down
 * with direct touch events and checks that the scroll position moved off zero.
 */
package com.torviria.widget.scrollbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VFastScrollViewTest {

    @Test
    public void draggingTheHandleScrollsTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VFastScrollView scrollView = new VFastScrollView(activity);
        View content = new View(activity);
        // The minimum height and the layout params both give 4000 px, five times the 800 px
        // viewport, which leaves 3200 px to scroll.
        content.setMinimumHeight(4000);
        scrollView.addView(content, new ViewGroup.LayoutParams(400, 4000));
        root.addView(scrollView, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(root);
        // Enabled before the manual layout below, whose pass sets the thumb view bounds that are
        // read afterwards.
        scrollView.setFastScrollBarEnabled(true);
        // Measuring and laying out by hand fixes every position without waiting for a frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        assertEquals(0, scrollView.getScrollY());

        View thumb = scrollView.fastScrollHelper.thumbView;
        // Starting at the thumb's centre makes sure the down event lands on the thumb.
        float x = (thumb.getLeft() + thumb.getRight()) / 2f;
        float y = (thumb.getTop() + thumb.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go straight to onTouchEvent and share down time t, with the move and the up
        // at t+10 and t+20.
        scrollView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scrollView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        scrollView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + 200, 0));

        assertTrue("scrolled to " + scrollView.getScrollY(), scrollView.getScrollY() > 0);
    }
}
