/*
 * Adapts a VProgressBar to ProgressWrapper, coloring its track from the dialog theme and its
 * progress from the caller.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.ProgressBar;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class VProgressBarWrapper implements ProgressWrapper {
    public final VProgressBar progressBar;


    public VProgressBarWrapper(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setFollowSystemColor(boolean isLowColor) {
        // Forwarded to the VProgressBar itself, unlike the plain-bar wrapper, which ignores it.
        progressBar.setFollowSystemColor(isLowColor);
    }

    @Override
    public void applyProgressStyle(VivoUpgradeActivityDialog styledDialog, int progressColor) {
        final Resources.Theme theme = styledDialog.getTheme();
        final TypedArray typedArray = theme.obtainStyledAttributes(UpgradeResources.styleable.upgrade_color);
        // Falls back to the white color resource when the theme does not define the background
        // attribute.
        int progressBgColor = typedArray.getColor(UpgradeResources.styleable.upgrade_color_vivo_upgrade_os20_download_progress_bg_color,
                styledDialog.getResources().getColor(UpgradeResources.color.vivo_upgrade_white));
        // Recycled right after reading, since the color value has already been copied into an int.
        typedArray.recycle();

        // 背景色、进度色，再刷新进度条
        progressBar.customTrackColor = progressBgColor;
        progressBar.customProgressColor = progressColor;
        progressBar.customSecondaryColor = -1;
        // Called last, once all three custom colors have been assigned.
        progressBar.refreshColor();
    }
}
