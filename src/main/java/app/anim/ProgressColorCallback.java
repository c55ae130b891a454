/*
 * Implements the theme color callbacks by writing spinnerColor and trackColor on the given
 * progress bar; nothing here redraws it.
 */
package app.anim;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;

/**
 * Applies system theme colors to a VProgressBar.
 */
public final class ProgressColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VProgressBar progressBar;

    public ProgressColorCallback(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] newColors) {
        VLogUtils.d("vcomponents_5.0.1.1_VProgressBar", "setSystemColorByDayModeRom14");
        // Day mode takes the spinner from index 0 and the track from index 2, so the array needs
        // at least three entries.
        progressBar.spinnerColor = newColors[0];
        progressBar.trackColor = newColors[2];
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] newColors) {
        VLogUtils.d("vcomponents_5.0.1.1_VProgressBar", "setSystemColorNightModeRom14");
        // Night mode uses index 3 for the spinner and 1 for the track, needing at least four
        // entries.
        progressBar.spinnerColor = newColors[3];
        progressBar.trackColor = newColors[1];
    }

    @Override
    public final void setSystemColorRom13AndLess(float alpha) {
        // The alpha argument is not used.
        VLogUtils.d("vcomponents_5.0.1.1_VProgressBar", "setSystemColorRom13AndLess");
        // Older systems and the default both put spinnerColor and trackColor back to the values held in
        // defaultSpinnerColor and defaultTrackColor.
        progressBar.spinnerColor = progressBar.defaultSpinnerColor;
        progressBar.trackColor = progressBar.defaultTrackColor;
    }

    @Override
    public final void setViewDefaultColor() {
        VLogUtils.d("vcomponents_5.0.1.1_VProgressBar", "setViewDefaultColor");
        // Same reset as the older-system path above.
        progressBar.spinnerColor = progressBar.defaultSpinnerColor;
        progressBar.trackColor = progressBar.defaultTrackColor;
    }

}
