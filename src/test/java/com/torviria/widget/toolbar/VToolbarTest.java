/*
 * Drives a VToolbar inside a Robolectric activity and checks, through the toolbar's getters for
 * its child views, that each setter reaches the views shown and each click reaches its listener.
 * Each test builds a fresh activity and makes the toolbar its whole content view through
 * newToolbar. It then configures the toolbar, clicks its child views and compares an ordered list
 * of recorded labels, so the order in which the listeners fire is part of the check.
 */
package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.appcompat.widget.VToolbarInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VToolbarTest {

    /**
     * Setting the toolbar as the content view attaches it to the activity's window, so the child
     * views the tests query and click belong to a live view hierarchy.
     */
    private VToolbar newToolbar(Activity activity) {
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        return toolbar;
    }

    @Test
    public void titleNavigationAndMenuItemClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = newToolbar(activity);
        toolbar.setTitle("Messages");
        List<String> clicks = new ArrayList<>();
        toolbar.setNavigationIcon(VToolBarDefaultIcon.ICON_BACK);
        toolbar.setNavigationOnClickListener(v -> clicks.add("back"));
        // The returned id is the only handle to the added item; both the click listener's
        // comparison and getMenuItemView depend on it.
        int settingsId = toolbar.addMenuItem(VToolBarDefaultIcon.ICON_SETTINGS);
        // The cast gives the lambda its target type, fixing which listener interface it
        // implements.
        toolbar.setMenuItemClickListener((VToolbarInternal.OnMenuItemClickListener) item -> {
            // Records "menu true" only when the clicked item's id equals settingsId, so a click
            // routed to another item would show up as "menu false" in the final comparison.
            clicks.add("menu " + (item.getItemId() == settingsId));
            return true;
        });

        assertEquals("Messages", toolbar.getTitleTextView().getText().toString());
        assertTrue(toolbar.containsMenuItem(settingsId));
        toolbar.getNavButtonView().performClick();
        toolbar.getMenuItemView(settingsId).performClick();
        assertEquals(List.of("back", "menu true"), clicks);
    }

    @Test
    public void editModeShowsTitleAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = newToolbar(activity);
        List<String> clicks = new ArrayList<>();
        toolbar.setEditMode(true);
        toolbar.setCenterTitleText("1 selected");
        toolbar.setLeftButtonText("Cancel");
        toolbar.setRightButtonText("Select all");
        toolbar.setLeftButtonClickListener(v -> clicks.add("cancel"));
        toolbar.setRightButtonClickListener(v -> clicks.add("all"));

        assertTrue(toolbar.isEditMode());
        assertEquals(View.VISIBLE, toolbar.getCenterTitleView().getVisibility());
        assertEquals("1 selected", toolbar.getCenterTitleView().getText().toString());
        assertEquals("Cancel", toolbar.getLeftButton().getText().toString());
        toolbar.getLeftButton().performClick();
        toolbar.getRightButton().performClick();
        assertEquals(List.of("cancel", "all"), clicks);

        toolbar.setEditMode(false);
        assertFalse(toolbar.isEditMode());
        // After edit mode is left, the check is on the center title's parent container being GONE,
        // not on the title view itself.
        assertEquals(View.GONE, ((View) toolbar.getCenterTitleView().getParent()).getVisibility());
    }
}
