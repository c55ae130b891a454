/*
 * Static layout helpers for the menu: size limits chosen by the responsive device value, and
 * gravity and orientation applied to container views. The setters return without change when the
 * view or its layout params have the wrong type, and they write only when the value differs.
 */
package talralin.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vlinearmenu.R;
import responsive.grid.ResponsiveState;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TalraLinLayoutHelper {

    public static int getMaxItemCount(Context context, ResponsiveState state) {
        // A null state falls through to the default resource; only device value 2 selects the
        // tabletpad one.
        if (state != null && state.device == 2) {
            return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5);
        } else {
            return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_max_itemcount_rom13_5);
        }
    }

    /**
     * 获取最小宽度。设置了直接取值，没有设置则根据设备类型从资源中取最小宽度。
     *
     * @param minWidth 最小宽度
     * @return minViewWidth 最小宽度
     */
    public static int getMenuItemMinWidth(Context context, int minWidth, ResponsiveState state) {
        // Any positive width passed in wins; 0 or a negative value means the width is unset.
        if (minWidth > 0) {
            return minWidth;
        }
        if (state != null && state.device == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5);
        } else {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_menuitem_minwidth_rom13_5);
        }
    }

    /**
     * 非0类型且沉浸时水平居中，否则居中
     *
     * @param isImmersiveUI true:沉浸
     */
    public static void applyGravity(View containerParentView, int orientation, boolean isImmersiveUI) {
        if (containerParentView != null && containerParentView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = containerParentView.getLayoutParams();
            if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                return;
            }
            // Example: orientation 1 with immersive UI gives CENTER_HORIZONTAL, while orientation
            // 0, or any orientation without immersive UI, gives CENTER.
            int gravity = orientation == 0 || !isImmersiveUI ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // setLayoutParams requests a new layout, so it is called only when the gravity
            // actually changes.
            if (frameLayoutParams.gravity != gravity) {
                frameLayoutParams.gravity = gravity;
                containerParentView.setLayoutParams(frameLayoutParams);
            }
        }
    }

    /**
     * 设置方向
     *
     * @param orientation 布局的方向
     */
    public static void setOrientation(int orientation, View containerView) {
        // The value is handed to LinearLayout.setOrientation, so it must be HORIZONTAL or
        // VERTICAL; views of other types are ignored.
        if (!(containerView instanceof LinearLayout)) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) containerView;
        if (linearLayout.getOrientation() == orientation) {
            return;
        }
        linearLayout.setOrientation(orientation);
    }

}
