package app.hear.listener;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import ui.DragCallback;

/**
 * Drag callback holding the common word activity; it adds no behaviour of its own.
 */
public final class CommonWordCallback implements DragCallback {
    private final CommonWordActivity activity;

    public CommonWordCallback(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }
}
