/*
 * Lays out one popup list row. It moves the list's selection highlight below a visible divider
 * child. On configuration changes it sends a delayed message to an optional handler. The divider
 * is found by id once inflation finishes.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.TorviRiaDebugUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class VListItemView extends RelativeLayout implements AbsListView.SelectionBoundsAdjuster {
    // Stays null until onFinishInflate runs, and also stays null if the inflated layout has no
    // view with that id.
    public View itemDivider;
    public Handler handler;

    public VListItemView(Context context) {
        this(context, null);
    }

    public VListItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.8");
    }

    @Override
    public final void adjustListItemSelectionBounds(Rect bounds) {
        View divider = itemDivider;
        if (divider != null && divider.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) itemDivider.getLayoutParams();
            // The highlight's top edge moves down by the divider's height plus both of its
            // vertical margins. For example, with top 0, height 2 and margins 4 and 4, the new top
            // is 10.
            bounds.top = bounds.top + itemDivider.getHeight() + dividerParams.topMargin + dividerParams.bottomMargin;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Handler h = this.handler;
        if (h != null) {
            Message msg = h.obtainMessage(100);
            // Any message with the same what that is still pending is dropped first. Repeated
            // configuration changes within 100 ms therefore leave only one delayed message.
            h.removeMessages(msg.what);
            h.sendMessageDelayed(msg, 100L);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        itemDivider = findViewById(R.id.item_divider);
    }

    // Null is allowed. With no handler set, configuration changes send nothing.
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
