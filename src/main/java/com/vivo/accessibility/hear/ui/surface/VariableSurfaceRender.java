/*
 * Renderer that can also receive a new surface width and height.
 */
package com.vivo.accessibility.hear.ui.surface;

/**
 * 可改变的Surface渲染器
 */
public interface VariableSurfaceRender extends SurfaceRender{

    void changeSurfaceRender(int width , int height);
}
