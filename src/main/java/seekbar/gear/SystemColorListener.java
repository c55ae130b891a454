/*
 * Relays system color callbacks to the bar. The day, night and alpha-based callbacks go to the
 * bar's matching static apply methods, while the default-color callback restores the thumb.
 */
package seekbar.gear;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * 系统颜色变化监听器实现（内部使用）。
 * 接收系统颜色变化通知并刷新进度条颜色。
 */
public final class SystemColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VTickProgressBar bar;

    public SystemColorListener(VTickProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        VTickProgressBar.applyDayModeColors(bar, colors);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        VTickProgressBar.applyNightModeColors(bar, colors);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        VTickProgressBar.applyRom13Colors(bar, alpha);
    }

    @Override
    public void setViewDefaultColor() {
        // When thumbSet is true and thumbDrawable is non-null, that drawable is applied again
        // through setThumbInternal. Otherwise the theme main color tints both thumb colors, and a
        // result of 0 leaves the thumb unchanged.
        if (bar.thumbSet) {
            if (bar.thumbDrawable != null) {
                bar.setThumbInternal(bar.thumbDrawable);
                return;
            }
        }

        int originColor = VThemeIconUtils.getThemeMainColor(bar.context);
        if (originColor != 0) {
            bar.setThumbColors(originColor,originColor);
        }
    }
}
