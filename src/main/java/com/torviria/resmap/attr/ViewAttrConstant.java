package com.torviria.resmap.attr;

/**
 * Modes of a view attribute the resource maps may re-apply.
 */
public class ViewAttrConstant {
    public static final int MODE_INACTIVE = 0;
    public static final int MODE_ACTIVE = 1;

    public static int createActiveMode(boolean active) {
        return active ? MODE_ACTIVE : MODE_INACTIVE;
    }
}
