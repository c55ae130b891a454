package com.torviria.widget.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hover (mouse or stylus) over a popup item: the item shows its hovered state while the pointer is
 * over it. The event is left to the view's own handling as well.
 */
public final class ItemHoverListener implements View.OnHoverListener {
    @Override
    public boolean onHover(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Hover moves change nothing; only entering and leaving toggle the state.
            v.setHovered(true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            v.setHovered(false);
        }
        // Returning false leaves hover to the view's own handling, including accessibility hover.
        return false;
    }
}
