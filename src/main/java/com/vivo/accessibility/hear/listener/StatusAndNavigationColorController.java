/*
 * Lets a host set system bar colors, either one color or separate status and navigation bar
 * colors.
 */
package com.vivo.accessibility.hear.listener;

public interface StatusAndNavigationColorController {
    /**
     * 设置状态栏颜色
     */
    void setStatusAndNavigationColor(int color);

    /**
     * 设置状态栏和导航栏颜色
     */
    void setStatusAndNavigationColor(int statusBarColor, int navigationBarColor);
}
