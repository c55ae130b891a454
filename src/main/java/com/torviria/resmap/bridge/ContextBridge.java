package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a widget reads its resources through, after the resource maps by ROM version and
 * device type. This device has one set of resources, so it reads the wrapped context's.
 */
public class ContextBridge extends ContextWrapper {
    public ContextBridge(Context base) {
        super(base);
    }

    /** With fit true, the bridge follows the base context's configuration (it always does). */
    public ContextBridge fitConfig(boolean fit) {
        return this;
    }
}
