package seekbar.gear;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VAbsSeekbar;

/**
 * System color adapter for {@code VAbsSeekbar}, implementing
 * {@link VThemeIconUtils.ISystemColorRom14}.
 * <p>
 * Forwards the system-color callbacks to the matching {@code VAbsSeekbar} methods.
 * </p>
 */
public final class SeekbarSystemColorAdapter implements VThemeIconUtils.ISystemColorRom14 {

    public final VAbsSeekbar seekbar;

    public SeekbarSystemColorAdapter(VAbsSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        VAbsSeekbar.applySystemColorRom13AndLess(seekbar, version);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // The int array is handed through unchanged; no check for null or length is made here.
        VAbsSeekbar.applySystemColorByDayModeRom14(seekbar, systemColors);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        VAbsSeekbar.applySystemColorNightModeRom14(seekbar, systemColors);
    }

    @Override
    public void setViewDefaultColor() {
        // Order of precedence: stored colors first, then a stored thumb drawable, then the theme
        // main color.
        if (seekbar.mUserThumbColorSet) {
            // Use the colors stored on the seekbar
            seekbar.tintThumb(seekbar.mUserThumbColor, seekbar.mUserThumbFallbackColor);
        } else if (seekbar.mUserThumbDrawableSet && seekbar.mUserThumb != null) {
            // Use the thumb drawable stored on the seekbar
            seekbar.setThumbInternal(seekbar.mUserThumb);
        } else {
            // Fall back to theme default color
            int color = VThemeIconUtils.getThemeMainColor(seekbar.context);
            // A zero theme color is skipped, so the current colors stay as they are.
            if (color != 0) {
                // Only the first color comes from the theme; -1 is passed as the second argument.
                seekbar.tintThumb(color, -1);
            }
        }
    }
}
