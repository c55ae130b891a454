/*
 * ScrollView that claims a vertical drag by time and distance as well as by its own rule. Each
 * ACTION_DOWN records its Y and time. An ACTION_MOVE is intercepted once more than 50 ms have
 * passed and the finger is more than 60 px away vertically. Otherwise ScrollView's own decision is
 * returned.
 */
package com.vivo.accessibility.lib.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalInterceptScrollView extends ScrollView {

    public VerticalInterceptScrollView(Context context) {
        this(context, null);
    }

    public VerticalInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public float downY;
    public long downTime;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        int action = event.getAction();
        // The superclass sees every event before the switch, so ScrollView keeps its gesture
        // tracking even when this method's result replaces its answer.
        boolean intercept1 = super.onInterceptTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                downY = event.getY();
                downTime = SystemClock.elapsedRealtime();
                // Passing the down event to onTouchEvent lets the scroll view's own touch handling
                // see the start of the gesture.
                onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                long cuTime = SystemClock.elapsedRealtime();
                float move = Math.abs(event.getY() - downY);
                // For example, a move 80 px from the down point 30 ms after it is not intercepted
                // here; the same move at 100 ms is.
                if (cuTime - downTime > 50 && move > 60) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
            default:
        }
        return intercept ? intercept : intercept1;
    }
}
