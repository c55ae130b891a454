/*
 * Routes system color callbacks to static VAbsSeekbarNewStyle methods, passing the held slider
 * along with each callback's argument unchanged. Each of the four callbacks maps to exactly one
 * static method, and the adapter keeps no state beyond the slider reference.
 */
package seekbar.gear;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * System color adapter for {@code VAbsSeekbarNewStyle}, implementing
 * {@link VThemeIconUtils.ISystemColorRom14}.
 * <p>
 * Forwards the system-color callbacks to the matching
 * {@code VAbsSeekbarNewStyle} methods.
 * </p>
 */
public final class NewStyleSystemColorAdapter implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Set once in the constructor and passed as the first argument to every static call.
     */
    public final VAbsSeekbarNewStyle seekbar;

    public NewStyleSystemColorAdapter(VAbsSeekbarNewStyle seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        VAbsSeekbarNewStyle.applySystemColorRom13(seekbar, version);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        VAbsSeekbarNewStyle.applySystemColorDayMode(seekbar, systemColors);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        VAbsSeekbarNewStyle.applySystemColorNightMode(seekbar, systemColors);
    }

    @Override
    public void setViewDefaultColor() {
        // No color data arrives here, so only the slider is passed on.
        VAbsSeekbarNewStyle.applyThemeColors(seekbar);
    }
}
