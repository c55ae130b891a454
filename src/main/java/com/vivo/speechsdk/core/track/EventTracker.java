/*
 * Singleton that logs usage event names when its debug flag is on and ignores them otherwise. init
 * and start just return the same instance so calls chain, e.g.
 * getInstance().init(ctx).setDebugEnable(true).start().
 */
package com.vivo.speechsdk.core.track;

import android.content.Context;
import android.os.Bundle;

import com.vivo.speechsdk.common.utils.LogUtil;

/**
 * Usage events of the SDK (init, start). Only logged when debug is on.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * False until setDebugEnable(true); track drops every event while it is false.
     */
    private boolean debugEnable;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public EventTracker init(Context context) {
        return this;
    }

    public EventTracker setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        return this;
    }

    public EventTracker start() {
        return this;
    }

    public void track(Bundle params, String event) {
        if (debugEnable) {
            LogUtil.d(TAG, "event " + event);
        }
    }

    public void record(Bundle params, String event) {
        track(params, event);
    }
}
