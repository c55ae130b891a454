package com.torviria.resmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.resmap.bridge.ContextBridge;

/**
 * Entry to the resource maps: a ContextBridge for a context, and styled attributes read through it.
 */
public class ResMapManager {
    public static ContextBridge byRomVer(Context context) {
        return context instanceof ContextBridge ? (ContextBridge) context : new ContextBridge(context);
    }

    public static ContextBridge byDeviceType(Context context) {
        return byRomVer(context);
    }

    public static TypedArray obtainTypedArray(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
                                              int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
