package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 对话框控件的适配接口
 */
public interface StyledView {

    /**
     * 设置是否跟随系统颜色。
     */
    void setFollowSystemColor(boolean islowColor);

    /**
     * 设置颜色。
     */
    void setTextColor(int btmp_w2);

    /**
     * 获取文本view。
     */
    TextView getTextView();

    /**
     * 设置绘制类型。
     */
    void setDrawType(int type);

    /**
     * 获取子view。
     */
    View getView();
}
