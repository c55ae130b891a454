/*
 * Extends RecyclerView with grid indentation, a theme-dependent highlight color, accumulated
 * scroll offsets and per-axis control of translation. The NestedGridConfig getters and setters
 * forward to the GridIndentDelegate built in the constructor, and configuration changes reach that
 * delegate's state manager. onScrolled adds each scroll delta to running totals that snap to zero
 * near rest. setTranslationX, Y and Z apply the value only while the matching axis is enabled,
 * then walk the translation listener set.
 */
package com.torviria.widget.recyclerview;

import responsive.grid.GridConfig;
import responsive.grid.GridIndentDelegate;
import responsive.grid.GridIndentListener;
import responsive.grid.NestedGridConfig;
import responsive.grid.ResponsiveState;
import responsive.grid.ResponsiveStateManager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.HashSet;
import java.util.Iterator;

public class VRecyclerView extends RecyclerView implements NestedGridConfig {
    /**
     * Built once in the constructor with the GridLayout style; the grid methods below reach it
     * through getGridContainer.
     */
    public final GridIndentDelegate gridContainer;
    /**
     * Read once at construction; decides whether getDefaultHightColor first tries a named color
     * from the system theme.
     */
    public final boolean applyGlobalTheme;
    /**
     * Written by the theme callback in getDefaultHightColor.
     */
    public int defaultHighlightColor;
    /**
     * Running sums of the scroll deltas from onScrolled, reset to zero whenever they come within
     * one pixel of it.
     */
    public int scrolledDx;
    public int scrolledDy;
    /**
     * Raw set read by notifyTranslationListeners, which casts each entry to TranslationListener.
     */
    public final HashSet translationListeners = new HashSet();
    /**
     * When false, the matching setTranslation call leaves the view where it is but still notifies
     * the listeners.
     */
    public boolean translationXEnabled = true;
    public boolean translationYEnabled = true;
    public boolean translationZEnabled = true;

    public VRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.5");
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        gridContainer = new GridIndentDelegate(this, context, attrs, defStyleAttr, R$style.GridLayout);
    }

    public int getDefaultHightColor() {
        // On the overseas path the color comes from the system color callback, and the method
        // returns the field as it stands after setSystemColorOS4 returns.
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public final void setMyDynamicColor() {
                    int systemColorEnd = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    // Day mode uses primary tone 40 at 15% of its alpha, so an opaque color gets
                    // 255 × 0.15 = 38.25, truncated to 38.
                    defaultHighlightColor = (((int) (Color.alpha(systemColorEnd) * 0.15F)) << 24) | (systemColorEnd & 0x00FFFFFF);
                }

                @Override
                public final void setMyDynamicColorNightMode() {
                    int systemColorEnd = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    // Night mode uses the lighter tone 80 at a stronger 20%, so an opaque color
                    // gets alpha 51.
                    defaultHighlightColor = (((int) (Color.alpha(systemColorEnd) * 0.2F)) << 24) | (systemColorEnd & 0x00FFFFFF);
                }

                @Override
                public final void setViewDefaultColor() {
                    // When no dynamic color applies, the bundled 13.5 resource is used.
                    defaultHighlightColor = VResUtils.getColor(getContext(), R$color.torviria_vrecyclerview_item_high_light_background_rom13_5);
                }
            });
            return defaultHighlightColor;
        }
        int resId = 0;
        if (applyGlobalTheme) {
            // Looks up a highlight color by name in a system package; zero or an unavailable id
            // falls through to the bundled colors.
            resId = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
        }
        if (!VResUtils.isAvailableResId(resId)) {
            // ROM 15.0 and later use the 15.0 color, and anything older, such as 14.0, uses the
            // 13.5 color.
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
                resId = R$color.torviria_vrecyclerview_item_high_light_background_rom15_0;
            } else {
                resId = R$color.torviria_vrecyclerview_item_high_light_background_rom13_5;
            }
        }
        return VResUtils.getColor(getContext(), resId);
    }

    @Override
    public void setGridIndentListener(GridIndentListener gridIndentListener) {
        // The given listener is forwarded to the delegate.
        getGridContainer().setGridIndentListener(gridIndentListener);
    }

    @Override
    public final boolean isGridEnabled() {
        return getGridContainer().isGridEnabled();
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        getGridContainer().setCustomDefaultIndent(customDefaultIndent);
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    public void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    @Override
    public void setLeftSplitScreen(boolean left) {
        getGridContainer().setLeftSplitScreen(left);
    }

    @Override
    public void setFoldPageMargin(int margin) {
        getGridContainer().setFoldPageMargin(margin);
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        getGridContainer().setCardStyle(isCardStyle);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public GridConfig getGridContainer() {
        return this.gridContainer;
    }

    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    /**
     * Returns false for other layout managers and when no layout manager is set.
     */
    public boolean getReverseLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
            }
        }
        return false;
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the delegate's state manager field directly rather than going through
        // getBaseStateManager.
        this.gridContainer.baseStateManager.onConfigurationChanged(newConfig);
    }

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Deltas accumulate across calls: scrolling +5 then -4 leaves 1, which the next step snaps
        // to 0, while +5 then -3 keeps 2.
        scrolledDx += dx;
        scrolledDy += dy;
        // Accumulated offsets within one pixel of zero are treated as zero
        scrolledDx = scrolledDx >= -1 && scrolledDx <= 1 ? 0 : scrolledDx;
        scrolledDy = scrolledDy >= -1 && scrolledDy <= 1 ? 0 : scrolledDy;
    }

    public int getScrolledDx() {
        return scrolledDx;
    }

    public int getScrolledDy() {
        return scrolledDy;
    }

    public void setIsSpringEffect(boolean isOpenSpring) {
    }

    /**
     * Walks the translation listeners for a change of type 1 (X), 2 (Y) or 3 (Z).
     */
    public final void notifyTranslationListeners(float translation, int type) {
        // Any other type value returns without touching the set.
        if (type == 1 || type == 2 || type == 3) {
            HashSet listeners = translationListeners;
            if (listeners != null && !listeners.isEmpty()) {
                Iterator listenerIterator = listeners.iterator();
                while (listenerIterator.hasNext()) {
                    // TranslationListener declares no callbacks
                    TranslationListener listener = (TranslationListener) listenerIterator.next();
                }
            }
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        if (translationXEnabled) {
            super.setTranslationX(translationX);
        }
        // Listeners receive the requested value even when the X axis is disabled and the view did
        // not move.
        notifyTranslationListeners(translationX, 1);
    }

    @Override
    public void setTranslationY(float translationY) {
        if (translationYEnabled) {
            super.setTranslationY(translationY);
        }
        notifyTranslationListeners(translationY, 2);
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if (translationZEnabled) {
            super.setTranslationZ(translationZ);
        }
        notifyTranslationListeners(translationZ, 3);
    }

    public interface TranslationListener {

    }

    /**
     * Disabling keeps the current translation, and later setTranslationX calls are ignored until
     * the axis is enabled again.
     */
    public void setTranslationXEnable(boolean enable) {
        translationXEnabled = enable;
    }

    public void setTranslationYEnable(boolean enable) {
        translationYEnabled = enable;
    }

    public void setTranslationZEnable(boolean enable) {
        translationZEnabled = enable;
    }
}
