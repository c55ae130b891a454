/*
 * Shows or hides the menu's dim layer as its RecyclerView scrolls, but only when over-scroll is
 * enabled.
 */
package talralin.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.widget.vlinearmenu.VTalraLinView;

/**
 * 滑动监听器。
 */
public final class MenuScrollListener extends RecyclerView.OnScrollListener {

    public final VTalraLinView menuView;
    
    public MenuScrollListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        VTalraLinView menu = this.menuView;
        if (!menu.overScrollEnabled) {
            return;
        }
        // 判断滑动的方向是否在最后一应位置
        boolean isRtl = VDisplayUtils.isRtl(menu.context);
        // Direction -1 in right-to-left layouts and 1 otherwise both test the end side of the row.
        boolean canScroll = menu.recyclerView.canScrollHorizontally(isRtl ? -1 : 1);
        // 当滑动到最后一个时隐藏
        VTalraLinView.setDimLayerViewVisibility(menu, canScroll ? View.VISIBLE : View.GONE);
        // The layout request is posted rather than made inside the scroll callback, so it runs
        // after this callback returns.
        menu.recyclerViewContainer.post(new Runnable() {
            @Override
            public final void run() {
                menu.recyclerViewContainer.requestLayout();
            }
        });
    }
}
