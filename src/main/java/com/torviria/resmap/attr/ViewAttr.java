package com.torviria.resmap.attr;

/**
 * The resource-driven attributes of one view: its padding resources and whether padding and
 * margin follow their resources ({@link ViewAttrConstant#MODE_ACTIVE}) or were pinned by code.
 */
public class ViewAttr {
    /**
     * MODE_ACTIVE from the start, so a new view's padding and margin follow their resources until
     * code sets a mode.
     */
    public int paddingActiveMode = ViewAttrConstant.MODE_ACTIVE;
    public int marginActiveMode = ViewAttrConstant.MODE_ACTIVE;
    /** Padding resources: left, top, right, bottom (0 = none). */
    public final int[] paddingResIds = new int[4];

    public void setPaddingActiveMode(int mode) {
        paddingActiveMode = mode;
    }

    public void setMarginActiveMode(int mode) {
        marginActiveMode = mode;
    }
}
