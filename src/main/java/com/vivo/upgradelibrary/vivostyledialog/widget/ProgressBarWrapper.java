/*
 * Adapts a plain ProgressBar to the ProgressWrapper interface and recolors its progress layer from
 * a drawable resource.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class ProgressBarWrapper implements ProgressWrapper {
    public final ProgressBar progressBar;

    public ProgressBarWrapper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Does nothing for a plain ProgressBar.
     */
    @Override
    public void setFollowSystemColor(boolean isLowColor) {

    }

    @Override
    public void applyProgressStyle(VivoUpgradeActivityDialog styledDialog, int progressColor) {
        // The resource must inflate to a LayerDrawable, or the cast throws ClassCastException.
        LayerDrawable layerDrawable =
                (LayerDrawable) styledDialog.getDrawable(UpgradeResources.drawable.vivo_upgrade_progress_horizontal_os20);
        // Clipped horizontally from the left, so the bar's level reveals that fraction of the
        // solid color: half progress shows the left half.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        // Swaps only the layer with id android.R.id.progress and keeps the other layers, then
        // installs the result on the bar.
        layerDrawable.setDrawable(layerDrawable.findIndexByLayerId(android.R.id.progress), clipDrawable);
        progressBar.setProgressDrawable(layerDrawable);
    }
}
