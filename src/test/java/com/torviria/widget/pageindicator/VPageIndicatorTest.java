package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.accessibility.AccessibilityNodeInfo;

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
}
