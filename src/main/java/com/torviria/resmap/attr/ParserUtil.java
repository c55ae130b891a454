package com.torviria.resmap.attr;

import android.view.View;

import com.torviria.core.R;
import com.torviria.core.utils.VResUtils;

/** Resource ids and the per-view {@link ViewAttr} (kept in the view's tag torviria_resmap_view_attr). */
public class ParserUtil {
    /** An id of an app or library resource (package byte 0x7f) rather than 0 or a framework id. */
    public static boolean isValidResId(int resId) {
        // The top byte of an id is its package: 0x7f for the app and its libraries, 0x01 for the
        // framework. 0 gives false.
        return (resId >>> 24) == 0x7f;
    }

    public static ViewAttr getOrCreateViewAttr(View view) {
        Object tag = view.getTag(R.id.torviria_resmap_view_attr);
        // Created once per view and reused, so later calls see the padding ids recorded earlier.
        if (tag instanceof ViewAttr) {
            return (ViewAttr) tag;
        }
        ViewAttr attr = new ViewAttr();
        view.setTag(R.id.torviria_resmap_view_attr, attr);
        return attr;
    }

    /** Sets the padding from dimension resources (0 keeps that side's padding) and records them. */
    public static void setViewPadding(View view, int leftResId, int topResId, int rightResId, int bottomResId) {
        if (view == null) {
            return;
        }
        ViewAttr attr = getOrCreateViewAttr(view);
        // Index order is left, top, right, bottom.
        attr.paddingResIds[0] = leftResId;
        attr.paddingResIds[1] = topResId;
        attr.paddingResIds[2] = rightResId;
        attr.paddingResIds[3] = bottomResId;
        view.setPadding(size(view, leftResId, view.getPaddingLeft()), size(view, topResId, view.getPaddingTop()),
                size(view, rightResId, view.getPaddingRight()), size(view, bottomResId, view.getPaddingBottom()));
    }

    private static int size(View view, int resId, int current) {
        // 0 keeps the side's current pixel padding instead of resolving a resource.
        return resId == 0 ? current : VResUtils.getDimensionPixelSize(view.getContext(), resId);
    }
}
