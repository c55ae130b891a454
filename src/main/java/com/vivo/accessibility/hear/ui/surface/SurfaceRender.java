package com.vivo.accessibility.hear.ui.surface;

import android.graphics.Canvas;

/**
 * Surface的渲染接口
 */
public interface SurfaceRender {

    /**
     * 获取刷新帧间隔
     */
    int getFrameSpaceTime();

    /**
     * 发送参数更改，设置值于此处
     */
    void onRenderChanged(int width, int height);

    /**
     * 初始化Surface创建时的初识化
     */
    void onRenderCreate();

    /**
     * 初始化Surface销毁时的清除操作
     */
    void onRenderDestroy();

    /**
     * 绘制动作
     */
    void onRenderDraw(Canvas canvas);

    /**
     * 设置可见度
     */
    void onVisibilityChange(boolean visible);
}
