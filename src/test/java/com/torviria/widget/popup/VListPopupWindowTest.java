/*
 * Shows a VListPopupWindow anchored to a button with three DropDownListItems. It checks that the
 * list's adapter holds all three in order and that performItemClick(1) reaches the listener with
 * position 1.
 */
package com.torviria.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VListPopupWindowTest {

    @Test
    public void showsItemsAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        // The anchor is made the content view, so it is attached to the window before the popup is
        // shown from it.
        activity.setContentView(anchor);
        VListPopupWindow popup = new VListPopupWindow(activity, null);
        ArrayList<DropDownListItem> items = new ArrayList<>();
        items.add(new DropDownListItem("Search"));
        items.add(new DropDownListItem("Clear"));
        items.add(new DropDownListItem("Small window"));
        popup.setItems(items);
        List<Integer> clicked = new ArrayList<>();
        popup.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        // The items, listener and anchor are all set before show(), which uses the anchor to place
        // the popup.
        popup.setAnchorView(anchor);

        popup.show();
        // Runs posted main-thread work so the list view and its adapter exist before they are
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(popup.isShowing());
        ListAdapter adapter = popup.getListView().getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Clear", ((DropDownListItem) adapter.getItem(1)).title);
        // Returns true here because a click listener is set; the list then shows that the listener
        // got exactly one position.
        assertTrue(popup.performItemClick(1));
        assertEquals(List.of(1), clicked);
    }
}
