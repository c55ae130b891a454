package com.torviria.widget.popup;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the popup's list. Type 0 keeps the list's own scrolling: while a finger is on
 * the list, its parents are asked not to take the gesture over. The touch is not consumed.
 */
public final class ListTouchListener implements View.OnTouchListener {
    public int type;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parent is null once the view is detached. Types other than 0 change nothing.
        if (type == 0 && v.getParent() != null) {
            int action = event.getActionMasked();
            // UP and CANCEL pass false, so the parent may intercept again on the next gesture.
            v.getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return false;
    }
}
