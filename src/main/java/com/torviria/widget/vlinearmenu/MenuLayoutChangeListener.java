/*
 * Rebinds every menu item when the menu view's width changes, so item layout follows the new
 * space; height-only changes are ignored.
 */
package com.torviria.widget.vlinearmenu;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuLayoutChangeListener implements View.OnLayoutChangeListener {
    public final VTalraLinView menuView;

    public MenuLayoutChangeListener(VTalraLinView vTalraLinView) {
        this.menuView = vTalraLinView;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width is compared. For example, a move from 0..1080 to 0..720 gives widths 1080 and
        // 720, so the adapter is refreshed; a height change with the same width returns here.
        if (new Rect(oldLeft, oldTop, oldRight, oldBottom).width() == new Rect(left, top, right, bottom).width()) {
            return;
        }
        RecyclerView.Adapter adapter = this.menuView.menuAdapter;
        // Layout can happen before an adapter is attached, and then there is nothing to refresh.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
