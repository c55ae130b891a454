/*
 * Rebuilds hover targets for the menu's visible rows on the looper thread when a MSG_CHILD_SHOW
 * message arrives, which HoverTargetHelper.refreshHoverTargets sends with a delay. The handler
 * reads the hover object, RecyclerView and parent view from the shared helper, clears the old
 * targets and measures each row's anchor view. It then passes the anchors and their sizes to the
 * hover object by reflection and asks it to reposition all targets.
 */
package talralin.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vlinearmenu.R;

import java.util.ArrayList;
import java.util.List;

public final class HoverHandler extends Handler {

    /**
     * Shared state owner; its recyclerView and parentView must be set before a message is handled,
     * while a null hoverHelper only ends the work early.
     */
    public final HoverTargetHelper helper;

    public HoverHandler(HoverTargetHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    public static final int MSG_CHILD_SHOW = 255;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_CHILD_SHOW: {
                HoverTargetHelper helper = this.helper;
                // Old targets are cleared first, so every early return below leaves the menu with
                // no hover targets rather than stale ones.
                helper.clearHoverTargets();
                if (helper.hoverHelper == null) {
                    return;
                }
                if (!helper.isHoverAvailable()) {
                    return;
                }
                // The three lists stay index-aligned, because each row with an anchor view adds
                // exactly one entry to each.
                List<View> lists = new ArrayList<>();
                List<Integer> itemWidth = new ArrayList<>();
                List<Integer> itemHeight = new ArrayList<>();
                for (int i = 0; i < helper.recyclerView.getChildCount(); i++) {
                    View itemView = helper.recyclerView.getChildAt(i);
                    View contentView = itemView.findViewById(R.id.item_root);
                    View clickView = itemView.findViewById(R.id.item_anchorview);
                    if (clickView != null) {
                        lists.add(clickView);
                        // Sizes are in dp: the anchor is padded by 22 dp in width and 10 dp in
                        // height, then clamped to the row root. An anchor of 40 x 30 dp in a 56 x
                        // 36 dp root gives min(62, 56) = 56 by min(40, 36) = 36.
                        int width = VResUtils.px2Dp(clickView.getMeasuredWidth()) + 22;
                        int height = VResUtils.px2Dp(clickView.getMeasuredHeight()) + 10;
                        int contentWidth = VResUtils.px2Dp(contentView.getMeasuredWidth());
                        int contentHeight = VResUtils.px2Dp(contentView.getMeasuredHeight());
                        width = Math.min(width, contentWidth);
                        height = Math.min(height, contentHeight);
                        itemWidth.add(width);
                        itemHeight.add(height);
                    }
                }
                // The scene object and its base class are loaded by name; if the base class cannot
                // be found, no targets are added.
                Object scene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SingleScene", new Class[]{}, new Object[]{});
                Class<?> sceneClazz = null;
                try {
                    sceneClazz = Class.forName("com.vivo.widget.hover.base.Scene");
                } catch (Exception e) {
                }
                if (sceneClazz == null) {
                    return;
                }
                // Targets are added before updateAllTargetsPosition is called, so the position
                // update covers the new list.
                VReflectionUtils.invokeMethod(helper.hoverHelper, "addHoverTargets", new Class<?>[]{List.class, View.class, sceneClazz, List.class, List.class, int.class}, new Object[]{lists, helper.parentView, scene, itemWidth, itemHeight, 8});
                VReflectionUtils.invokeMethod(helper.hoverHelper, "updateAllTargetsPosition", new Class[]{}, new Object[]{});
                break;
            }
        }
    }
}
