/*
 * Fills a VSmartRefreshLayout with a full-size child view and feeds it drag gestures. A 40 px pull
 * must leave the state at None without calling refreshListener. A 600 px pull must call the
 * listener with the layout, move the state to Refreshing and hold the child at triggerDistance.
 * finishRefresh must then return the state to None and the child's translation to 0.
 */
package com.torviria.widget.smartrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The message list's pull-to-refresh: a long pull calls the refresh listener, a short one does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VSmartRefreshLayoutTest {

    /**
     * Sends a down at y=10, moves to 10+d/2 and 10+d, and an up at 10+d; for d=600 that is 10,
     * 310, 610 and 610. The events go through dispatchTouchEvent, so the layout's interception
     * path runs.
     */
    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }

    @Test
    public void longPullCallsTheRefreshListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VSmartRefreshLayout layout = new VSmartRefreshLayout(activity);
        View list = new View(activity);
        layout.addView(list, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        List<Object> refreshed = new ArrayList<>();
        // The method reference records whatever object the layout passes to the listener.
        layout.refreshListener = refreshed::add;

        pull(layout, 40);                    // short of the trigger distance
        assertEquals(0, refreshed.size());
        assertEquals(RefreshState.None, layout.state);

        // The same layout is pulled again from state None, left there by the short pull.
        pull(layout, 600);
        assertEquals(List.of(layout), refreshed);
        assertEquals(RefreshState.Refreshing, layout.state);
        // The child's translation is truncated to int and must equal the trigger distance while
        // refreshing.
        assertEquals(layout.triggerDistance, (int) list.getTranslationY());

        layout.finishRefresh();              // the history has loaded
        assertEquals(RefreshState.None, layout.state);
        // finishRefresh has to reset both the state and the child's offset, with no looper idle in
        // between.
        assertEquals(0, (int) list.getTranslationY());
    }
}
