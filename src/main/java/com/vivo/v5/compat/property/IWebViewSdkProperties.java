package com.vivo.v5.compat.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/** The per-view settings of the SDK's WebView: brands panel and fast scroll bar ("welmedor"). */
@Keep
public interface IWebViewSdkProperties {
    boolean isBrandsPanelEnabled();
    boolean isBrandsPanelAutoVisible();
    int getBrandsPanelHeight();
    void setBrandsPanelEnable(boolean enabled);
    void setBrandsPanelAutoVisible(boolean autoVisible);
    void setBrandsPanelHeight(int height);
    boolean isWelmeDorEnabled();
    /**
     * This switches the fast scroll bar. Its drawables are set separately.
     */
    void setWelmeDorEnable(boolean enabled);
    Drawable getWelmeDorBar();
    boolean isWelmeDorBarAutoSizing();
    Drawable getWelmeDorThumb();
    /**
     * Bar and thumb take their padding together with the drawable, but the getters return only the
     * drawable.
     */
    void setWelmeDorBar(Drawable bar, Rect padding);
    void setWelmeDorBarAutoSizing(boolean autoSizing);
    void setWelmeDorThumb(Drawable thumb, Rect padding);
}
