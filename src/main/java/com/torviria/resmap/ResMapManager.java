package com.torviria.resmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.resmap.map.DeviceResMap;
import com.torviria.resmap.map.RomVersionResMap;

/**
 * Entry to the resource maps: contexts whose resources follow the ROM version or the device type,
 * and styled attributes whose default style does.
 */
public class ResMapManager {
    public static ContextBridge byRomVer(Context context) {
        // A new bridge on every call, over the map this context gives.
        return new ContextBridge(context, RomVersionResMap.get(context));
    }

    public static ContextBridge byDeviceType(Context context) {
        return new ContextBridge(context, DeviceResMap.get(context));
    }

    /** obtainStyledAttributes with the default style mapped when context is a ContextBridge. */
    public static TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        // 0 means no default style and is passed on unmapped; other contexts get the id unchanged.
        if (context instanceof ContextBridge && defStyleRes != 0) {
            defStyleRes = ((ContextBridge) context).getMapId(defStyleRes);
        }
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
