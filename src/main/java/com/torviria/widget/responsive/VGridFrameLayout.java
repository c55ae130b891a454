/*
 * A FrameLayout that implements NestedGridConfig by passing every grid setting and query to one
 * GridIndentDelegate bound to this view. All setters and getters route through getGridContainer(),
 * so the only grid-related state the layout holds is the delegate reference. Configuration changes
 * are handled by FrameLayout first and then forwarded to the delegate's state manager.
 */
package com.torviria.widget.responsive;

import responsive.grid.GridConfig;
import responsive.grid.GridIndentDelegate;
import responsive.grid.GridIndentListener;
import responsive.grid.NestedGridConfig;
import responsive.grid.ResponsiveState;
import responsive.grid.ResponsiveStateManager;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 栅格布局，继承于{@link FrameLayout}，栅格缩进相关的设置和查询均委托给{@link GridIndentDelegate}
 */
public class VGridFrameLayout extends FrameLayout implements NestedGridConfig {

    /**
     * Assigned in the three-argument constructor, which every other constructor reaches. It is
     * public and final, so it can be read but not swapped.
     */
    public final GridIndentDelegate gridContainer;


    public VGridFrameLayout(@NonNull Context context) {
        // Chains down with null attributes, so the delegate is still created for views built in
        // code.
        this(context, null);
    }


    public VGridFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses 0 as the default style attribute.
        this(context, attrs, 0);
    }

    public VGridFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Calls the four-argument superclass constructor with 0 as the style resource, and then
        // builds the delegate once super has returned.
        super(context, attrs, defStyleAttr, 0);
        gridContainer = new GridIndentDelegate(this, context, attrs, defStyleAttr, 0);
    }


    @UiThread
    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    @UiThread
    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        getGridContainer().setSplitScreen(isSplitScreen);
    }

    @UiThread
    @Override
    public void setCardStyle(boolean isCardStyle) {
        getGridContainer().setCardStyle(isCardStyle);
    }

    /**
     * 设置缩进模式
     *
     * @param indentType 缩进类型
     */
    @UiThread
    @Override
    public void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    /**
     * 设置自定义缩进量
     *
     * @param defaultCustomIndent 自定义缩进量
     */
    @UiThread
    @Override
    public void setCustomDefaultIndent(int defaultCustomIndent) {
        getGridContainer().setCustomDefaultIndent(defaultCustomIndent);
    }


    /**
     * 设置偏移值
     *
     * @param offset 偏移值
     */
    @UiThread
    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    /**
     * 设置页边距
     *
     * @param pageMargins 页边距
     */
    @UiThread
    @Override
    public void setFoldPageMargin(int pageMargins) {
        getGridContainer().setFoldPageMargin(pageMargins);
    }

    /**
     * 设置是否开启栅格缩进
     */
    @UiThread
    @Override
    public void setGridIndent(boolean isGridIndent) {
        getGridContainer().setGridIndent(isGridIndent);
    }

    /**
     * 传入的监听器会被转交给栅格容器
     *
     * @param gridIndentListener 监听器
     */
    @UiThread
    @Override
    public void setGridIndentListener(GridIndentListener gridIndentListener) {
        // The listener goes straight to the delegate and is not stored by the layout.
        getGridContainer().setGridIndentListener(gridIndentListener);
    }


    @NonNull
    @Override
    public ResponsiveState getResponsiveState() {
        // This getter and the others below return the delegate's current values unchanged.
        return getGridContainer().getResponsiveState();
    }

    /**
     * 获取页边距
     */
    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    /**
     * 获取缩进类型
     */
    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    /**
     * 获取栅格缩进设置
     */
    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    /**
     * 获取自定义缩进量
     *
     * @return 自定义缩进量
     */
    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    /**
     * 获取偏移值
     *
     * @return 偏移值
     */
    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    /**
     * Exposes the delegate typed as GridConfig. Every forwarding method calls through here instead
     * of using the field.
     */
    @NonNull
    @Override
    public GridConfig getGridContainer() {
        return gridContainer;
    }

    /**
     * Declared final so the forwarding cannot be overridden away. FrameLayout handles the change
     * first, and then the delegate's baseStateManager, which is reached through the concrete
     * field, receives the same configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridContainer.baseStateManager.onConfigurationChanged(newConfig);
    }


}
