/*
 * A RelativeLayout that joins the responsive grid by implementing NestedGridConfig and forwarding
 * each grid setting and query to one GridIndentDelegate bound to this view. Because every method
 * calls getGridContainer(), the delegate is the single place where grid settings are read and
 * written. Configuration changes are handled by RelativeLayout first and are then passed to the
 * delegate's state manager.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 栅格布局，继承于{@link RelativeLayout}，栅格缩进相关的设置和查询均委托给{@link GridIndentDelegate}
 */
public class VGridRelativeLayout extends RelativeLayout implements NestedGridConfig {
    /**
     * Created in the three-argument constructor, which all the other constructors reach. It is
     * public and final, so it cannot be reassigned.
     */
    public final GridIndentDelegate gridContainer;


    public VGridRelativeLayout(@NonNull Context context) {
        // Chains down with null attributes, so views built from code still create the delegate.
        this(context, null);
    }


    public VGridRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses 0 as the default style attribute.
        this(context, attrs, 0);
    }

    public VGridRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Super receives 0 as the style resource. Only after super returns is the delegate built
        // from this view and the same context, attributes and style attribute.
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
        // The listener is forwarded to the delegate and is not kept by the layout.
        getGridContainer().setGridIndentListener(gridIndentListener);
    }

    @NonNull
    @Override
    public ResponsiveState getResponsiveState() {
        // Getters report the delegate's current values without changing them.
        return getGridContainer().getResponsiveState();
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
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
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    /**
     * Returns the delegate typed as GridConfig. Every forwarding method calls this method.
     */
    @NonNull
    @Override
    public GridConfig getGridContainer() {
        return gridContainer;
    }

    /**
     * Declared final so that the forwarding always happens. Super runs first, and then
     * baseStateManager, reached through the concrete delegate field, receives the new
     * configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridContainer.baseStateManager.onConfigurationChanged(newConfig);
    }


}
