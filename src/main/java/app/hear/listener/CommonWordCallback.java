package app.hear.listener;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import listener.DragCallback;

/**
 * Drag callback holding the common word activity; when a drag ends, data changes reload the list
 * again.
 */
public final class CommonWordCallback implements DragCallback {
    public final CommonWordActivity activity;

    public CommonWordCallback(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }

    @Override
    public void onDragEnd() {
        this.activity.isPending = false;
    }
}
