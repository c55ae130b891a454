/*
 * Sets the text color of a VPopupTextView in response to VThemeIconUtils system-color callbacks.
 * Both ROM 14 callbacks apply the same special text color resource. Night mode then switches to
 * black when isBlackSystemColor reports the supplied colors as black. The older-ROM path changes
 * the text only for version 13.0 or above, with system color mode on and a dark, non-white primary
 * color outside night mode. The default callback leaves the text untouched.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VPopupTextView;

/**
 * 弹出文本颜色监听器，实现系统主题颜色变化回调接口。
 */
public final class PopupTextColorListener implements VThemeIconUtils.ISystemColorRom14 {
    // 目标弹出文本视图引用
    public final VPopupTextView popupView;

    /**
     * 构造函数，初始化需要监听的视图。
     * @param targetView 目标视图
     */
    public PopupTextColorListener(VPopupTextView targetView) {
        this.popupView = targetView;
    }

    /**
     * 白天模式颜色设置。
     * @param colorValues 颜色值数组（当前实现未使用）
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] colorValues) {
        // 获取目标视图
        VPopupTextView targetView = popupView;
        // 获取上下文环境
        Context context = targetView.context;
        // 获取资源
        Resources resources = context.getResources();
        // 获取指定颜色ID
        int colorId = R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0;
        // 获取文本颜色
        int textColor = resources.getColor(colorId);
        // 设置文本颜色
        targetView.setTextColor(textColor);
    }

    /**
     * 夜间模式颜色设置。
     * @param colorValues 颜色值数组
     */
    @Override
    public void setSystemColorNightModeRom14(int[] colorValues) {
        // The resource color is applied first and the black check can only replace it, so a
        // non-black palette keeps the resource color.
        VPopupTextView targetView = this.popupView;
        // 获取上下文
        Context context = targetView.context;
        // 获取资源
        Resources resources = context.getResources();
        // 获取指定颜色ID
        int colorId = R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0;
        // 获取文本颜色
        int textColor = resources.getColor(colorId);
        // 设置文本颜色
        targetView.setTextColor(textColor);
        // 检查是否为黑色系统色
        boolean isBlackColor = VThemeIconUtils.isBlackSystemColor(colorValues);
        // 如果是黑色系统色则设为黑色
        if (isBlackColor) {
            // 设置纯黑色
            int blackColor = -16777216;
            // 设置文本颜色
            targetView.setTextColor(blackColor);
        }
    }

    /**
     * ROM 13及以下版本颜色设置。
     * @param versionId 版本号
     */
    @Override
    public void setSystemColorRom13AndLess(float versionId) {
        // 高版本处理（仅ROM13+）
        if (versionId >= 13.0f) {
            // 获取系统颜色模式状态
            boolean isSystemEnabled = VThemeIconUtils.isSystemColorModeEnable();
            // 获取系统主色
            int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
            // 检查颜色模式和有效性
            if (isSystemEnabled && primaryColor != Color.WHITE) {
                // 提取RGB分量
                int red = Color.red(primaryColor);
                int green = Color.green(primaryColor);
                int blue = Color.blue(primaryColor);
                // 定义暗色阈值
                int darkThreshold = 70;
                // 检查所有RGB分量是否均低于阈值（判断为暗色）
                boolean isDarkRed = red <= darkThreshold;
                // Dark means every RGB channel is at most 70. For example, primary (40, 30, 60) is
                // dark, but (40, 30, 90) is not, because blue exceeds 70.
                boolean isDarkGreen = green <= darkThreshold;
                boolean isDarkBlue = blue <= darkThreshold;
                
                // The non-short-circuit & evaluates all three flags; with plain booleans it gives
                // the same result as &&.
                if (isDarkRed & isDarkGreen & isDarkBlue) {
                    // 获取目标视图
                    VPopupTextView targetView = popupView;
                    // 获取上下文
                    Context context = targetView.context;
                    // 如果当前非夜间模式
                    boolean isNightMode = VThemeIconUtils.isNightMode(context);
                    // In night mode the text color is left as it was.
                    if (!isNightMode) {
                        // 设置为白色文字
                        int whiteMask = 0xFFFFFFFF;
                        targetView.setTextColor(whiteMask);
                    }
                }
            }
        }
    }

    /**
     * 设置视图默认颜色。
     */
    @Override
    public void setViewDefaultColor() {
        // 空实现
    }
}
