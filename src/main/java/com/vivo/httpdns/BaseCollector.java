package com.vivo.httpdns;

import android.content.Context;

/** Receives the HTTP DNS service's monitor events; the app supplies one. */
public abstract class BaseCollector {
    /**
     * Called from setCollector with the application context, null before init.
     */
    public abstract void init(Context context);

    public abstract void onEvent(String event);
}
