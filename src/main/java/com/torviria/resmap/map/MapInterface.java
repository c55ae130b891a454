package com.torviria.resmap.map;

import android.content.res.Resources;

/** Maps a resource id to the id that serves it on this device or ROM version. */
public interface MapInterface {
    /**
     * ContextBridge passes its base resources here, never the mapped ones.
     */
    int getMapId(Resources resources, int sourceResId);
}
