/*
 * Receives system theme color callbacks and forwards each one, together with the seekbar, to a
 * matching static VigourSeekbar method. Day-mode and night-mode color arrays, a single float for
 * the Rom13AndLess path, and a reset to the default theme colors each go to their own method. The
 * callback holds no state besides the seekbar.
 */
package seekbar.gear;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class SystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VigourSeekbar seekbar;

    public SystemColorCallback(VigourSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorByDayModeRom14(int[] colors) {
        VigourSeekbar.applySystemColorDayMode(this.seekbar, colors);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorNightModeRom14(int[] colors) {
        VigourSeekbar.applySystemColorNightMode(this.seekbar, colors);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setSystemColorRom13AndLess(float value) {
        VigourSeekbar.applySystemColorRom13AndLess(this.seekbar, value);
    }

    @Override // com.torviria.core.utils.VThemeIconUtils.ISystemColorRom14
    public final void setViewDefaultColor() {
        VigourSeekbar.applyThemeColors(this.seekbar);
    }
}
