/*
 * Sets a VPopupTextView's tintColor in response to VThemeIconUtils system-color callbacks. The two
 * ROM 14 callbacks each pick one entry from the supplied array: day mode takes index 2 and night
 * mode index 1, so day mode needs at least three entries. The older-ROM path and the default path
 * both start from the theme color with a resource color. The older path then swaps in the system
 * primary color when system color mode is on.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VPopupTextView;

/**
 * 弹出视图颜色监听器，实现系统主题颜色变化回调接口。
 */
public final class PopupColorListener implements VThemeIconUtils.ISystemColorRom14 {
    // 目标弹出视图引用
    public final VPopupTextView popupView;

    /**
     * 构造函数，初始化需要监听的视图。
     * @param targetView 目标视图
     */
    public PopupColorListener(VPopupTextView targetView) {
        this.popupView = targetView;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] newColors) {
        // 根据白天模式的系统色更新背景色
        int backgroundColor = newColors[2];
        popupView.tintColor = backgroundColor;
    }

    /**
     * 夜间模式颜色设置。
     * @param newColors 系统颜色值数组
     */
    @Override
    public void setSystemColorNightModeRom14(int[] newColors) {
        // 根据夜间模式的系统色更新背景色
        int backgroundColor = newColors[1];
        popupView.tintColor = backgroundColor;
    }

    /**
     * ROM 13及以下版本颜色设置。
     * @param romVersion ROM版本号
     */
    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        // 获取上下文和资源
        Context context = popupView.context;
        Resources resources = context.getResources();
        
        // 1. 获取主题颜色作为基础背景色
        int baseColor = VThemeIconUtils.getThemeColor(
            context,
            "torviria.scrollbar.popupview.background_color",
            resources.getColor(
                    R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5
            )
        );
        // The theme color is set first so it remains whenever the checks below do not replace it.
        // For example, version 12.0, or 13.0 with a white primary color, keeps it, while 13.0 with
        // system color mode on and a non-white primary uses the primary.
        popupView.tintColor = baseColor;
        
        // 2. 高版本处理（仅ROM13+）
        if (romVersion >= 13.0f) {
            // 获取系统颜色模式状态
            boolean isSystemModeEnabled = VThemeIconUtils.isSystemColorModeEnable();
            
            // 获取系统主色
            int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
            
            // 3. 当系统颜色模式开启且有效时覆盖背景色
            if (isSystemModeEnabled && primaryColor != Color.WHITE) {
                popupView.tintColor = primaryColor;
            }
        }
    }

    /**
     * 设置视图默认颜色。
     */
    @Override
    public void setViewDefaultColor() {
        // 获取上下文和资源
        Context context = popupView.context;
        // Same theme lookup as the older-ROM path, but never replaced by the system primary color.
        Resources resources = context.getResources();
        
        // 1. 获取主题颜色作为基础背景色
        int baseColor = VThemeIconUtils.getThemeColor(
            context,
            "torviria.scrollbar.popupview.background_color",
            resources.getColor(
                    R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5
            )
        );
        
        // 2. 设置视图背景色
        popupView.tintColor = baseColor;
    }
}
