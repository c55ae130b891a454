package com.torviria.widget.toolbar;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of default toolbar icons: each entry ties an icon type (VToolBarDefaultIcon) to the
 * drawable that shows it from a ROM version on.
 */
public class VToolbarDefaultIconBaseUtils {
    /** Keyed by icon type and ROM version; a later entry for the same pair replaces the earlier. */
    protected final Map<String, VToolbarDefaultIconInfo> defaultIconMaps = new LinkedHashMap<>();

    public void putDefaultIconInfos(int iconType, float romVersion, int iconResId) {
        // The key joins the type with the float as Java prints it, so type 5 at ROM 13.5 gives
        // "5_13.5" and ROM 13 gives "5_13.0". A repeated pair keeps its first position in the
        // LinkedHashMap.
        defaultIconMaps.put(iconType + "_" + romVersion, new VToolbarDefaultIconInfo(iconType, romVersion, iconResId));
    }

    /** The drawable for an icon type (or a default icon's own drawable id); 0 when it is none. */
    static int getInternalResourceStatic(int aosp, Context context, float romVersion) {
        return VToolbarDefaultIconUtils.get().getDefaultIconInfos(aosp, context, romVersion);
    }

    public static class VToolbarDefaultIconInfo {
        private final int iconType;
        private final float romversion;
        private final int iconResId;

        public VToolbarDefaultIconInfo(int iconType, float romversion, int iconResId) {
            this.iconType = iconType;
            this.romversion = romversion;
            this.iconResId = iconResId;
        }

        public int getIconType() {
            return iconType;
        }

        public float getRomversion() {
            return romversion;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
