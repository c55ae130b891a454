/*
 * Fills a VTalraLinView with three MenuItem2 entries and lays it out at a fixed width. It then
 * checks that one row is created per item and that clicking a row reports both the row's position
 * and its item to the MenuListener, in that order.
 */
package com.torviria.widget.vlinearmenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import talralin.impl.MenuItem2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VTalraLinViewTest {

    @Test
    public void showsItemsAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VTalraLinView menu = new VTalraLinView(activity);
        activity.setContentView(menu);
        menu.addMenuItem(new MenuItem2(null, 0, "Copy"));
        menu.addMenuItem(new MenuItem2(null, 1, "Save"));
        menu.addMenuItem(new MenuItem2(null, 2, "Delete"));
        List<String> selected = new ArrayList<>();
        menu.setMenuListener(new VTalraLinView.MenuListener() {
            @Override
            public void onIndexSelected(int order) {
                selected.add("order " + order);
            }

            @Override
            public void onItemSelected(MenuItem2 item) {
                selected.add(item.title);
            }
        });
        // notifyMenuChanged runs after all items are added. The measure at exactly 1080 wide and
        // at most 400 tall, and the layout after it, let the recyclerView create its child rows.
        // Idling the main looper then runs any posted work before the rows are counted.
        menu.notifyMenuChanged();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        ShadowLooper.idleMainLooper();

        assertEquals(3, menu.recyclerView.getChildCount());
        View save = menu.recyclerView.getChildAt(1);
        assertEquals("Save", ((TextView) save.findViewById(R.id.title)).getText().toString());
        save.performClick();
        // Clicking the second row gives "order 1" before "Save", so the index callback fires first
        // and positions count from 0.
        assertEquals(List.of("order 1", "Save"), selected);
    }
}
