/*
 * Robolectric tests of VPageIndicatorImp, built straight on the application context without a
 * window. One checks that the accessibility scroll-forward action moves the intended position from
 * page 0 to page 1 of 3. The other changes the radius between selections, then checks that a
 * layout is requested and that the selected radius ends at the new value.
 */
package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VPageIndicatorTest {

    @Test
    public void scrollForwardGoesToTheNextPage() {
        VPageIndicatorImp imp = new VPageIndicatorImp(RuntimeEnvironment.getApplication());
        imp.setCount(3);
        imp.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(1, imp.intentPosition);
    }

    @Test
    public void newRadiusIsMeasuredAndScaledTo() {
        VPageIndicatorImp imp = new VPageIndicatorImp(RuntimeEnvironment.getApplication());
        imp.setCount(3);
        imp.setAnimationType(2);
        imp.setRadius(6);
        imp.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        imp.layout(0, 0, imp.getMeasuredWidth(), imp.getMeasuredHeight());
        imp.setSelection(1);
        // The radius grows from 6 to 12 after a layout has already been done, so the view must ask
        // for a new measure rather than keep its old size.
        imp.setRadius(12);
        assertTrue(imp.isLayoutRequested());
        imp.setSelection(2);
        // The main looper is run for one second so that any animation started by setSelection can
        // finish before selectedRadius is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, imp.selectedRadius);
    }
}
