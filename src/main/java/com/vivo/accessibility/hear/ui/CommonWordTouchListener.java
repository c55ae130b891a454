/*
 * Starts dragging a common-word row as soon as a finger goes down on it. If the adapter has a drag
 * callback, the owning activity is first marked pending and its toolbar blur is set to full alpha
 * and enabled.
 */
package com.vivo.accessibility.hear.ui;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import app.hear.listener.CommonWordCallback;

import listener.DragCallback;

public final class CommonWordTouchListener implements View.OnTouchListener {
    public final CommonWordAdapter adapter;
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public CommonWordTouchListener(CommonWordAdapter adapter, CommonWordAdapter.CommonWordActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CommonWordAdapter adapter = this.adapter;
            DragCallback dragCallback = adapter.dragCallback;
            if (dragCallback != null) {
                // The drag callback must be a CommonWordCallback, whose activity field receives
                // these flags.
                CommonWordActivity commonWordActivity = ((CommonWordCallback) dragCallback).activity;
                commonWordActivity.isPending = true;
                commonWordActivity.toolbar.setVToolbarBlureAlpha(1.0f);
                commonWordActivity.blurEnabled = true;
            }
            adapter.itemTouchHelper.startDrag(this.holder);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
