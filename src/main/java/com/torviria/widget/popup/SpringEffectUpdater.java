/*
 * Runnable that turns the list's spring effect on only when the list can scroll in at least one
 * direction. It calls setSpringEffect through reflection and refreshes the adapter after turning
 * the effect on.
 */
package com.torviria.widget.popup;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torviria.core.utils.VReflectionUtils;

public final class SpringEffectUpdater implements Runnable {
    public final VListPopupWindow popupWindow;
    public final ListView listView;

    public SpringEffectUpdater(VListPopupWindow window, ListView listView) {
        this.popupWindow = window;
        this.listView = listView;
    }

    @Override
    public void run() {

        // 1 checks downward scrolling and -1 upward, so a list whose rows all fit on screen gives
        // false.
        boolean z = this.listView.canScrollVertically(1) || this.listView.canScrollVertically(-1);
        // springEffectEnabled caches the last applied value, so reflection and a refresh run only on a change.
        if (this.popupWindow.springEffectEnabled == z) {
            return;
        }
        this.popupWindow.springEffectEnabled = z;
        VReflectionUtils.invokeMethod(this.listView, "setSpringEffect",
                new Class[]{Boolean.TYPE},
                new Object[]{Boolean.valueOf(z)});
        // Only turning the effect on triggers a refresh, and only for adapters based on
        // BaseAdapter.
        if (z && this.listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
