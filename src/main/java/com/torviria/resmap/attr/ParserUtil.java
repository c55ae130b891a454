package com.torviria.resmap.attr;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Layout attributes of a view kept for the resource maps, and paddings set from dimension ids.
 */
public class ParserUtil {
    /** The attribute record of a view, kept while the view lives. */
    public static class ViewAttr {
        public int paddingActiveMode = ViewAttrConstant.MODE_ACTIVE;
        public int marginActiveMode = ViewAttrConstant.MODE_ACTIVE;

        public void setPaddingActiveMode(int mode) {
            paddingActiveMode = mode;
        }

        public void setMarginActiveMode(int mode) {
            marginActiveMode = mode;
        }
    }

    public static boolean isValidResId(int resId) {
        return (resId >>> 24) != 0;
    }

    public static ViewAttr getOrCreateViewAttr(View view) {
        ViewAttr attr = VIEW_ATTRS.get(view);
        if (attr == null) {
            attr = new ViewAttr();
            VIEW_ATTRS.put(view, attr);
        }
        return attr;
    }

    /** Paddings as dimension resource ids; 0 keeps that side's padding. */
    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(size(view, left, view.getPaddingLeft()), size(view, top, view.getPaddingTop()),
                size(view, right, view.getPaddingRight()), size(view, bottom, view.getPaddingBottom()));
    }

    private static int size(View view, int resId, int current) {
        return resId == 0 ? current : view.getResources().getDimensionPixelSize(resId);
    }

    private static final Map<View, ViewAttr> VIEW_ATTRS = new WeakHashMap<>();
}
