package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.VThemeIconUtils;

import app.anim.ProgressColorCallback;
import app.anim.ProgressRestartCallback;

/**
 * Loading spinner (or bar) tinted with the theme colour, or with the system colours when it
 * follows them.
 */
public class VProgressBar extends ProgressBar {
    /** The spinner drawable; an animated vector one loops. */
    public android.graphics.drawable.Drawable spinnerDrawable;
    /** Follows the system colours. */
    public boolean followSystemColor;
    /** Spinner colour and its default. */
    public int spinnerColor;
    public int defaultSpinnerColor;
    /** Track colour and its default. */
    public int trackColor;
    public int defaultTrackColor;
    /** Colours a caller sets: progress, secondary progress (-1: none) and track; 0 keeps the theme's. */
    public int customProgressColor;
    public int customSecondaryColor = -1;
    public int customTrackColor;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        // The default style is the platform's progressBarStyle.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSpinnerColor = VThemeIconUtils.getThemeMainColor(context);
        defaultTrackColor = 0x1F000000;
        spinnerDrawable = getIndeterminateDrawable();
        // Only an animated vector spinner gets the restart callback; other drawables are left as
        // they are.
        if (spinnerDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) spinnerDrawable).registerAnimationCallback(new ProgressRestartCallback(this));
        }
        refreshColor();
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Refreshes only on a change, so setting the same value again does nothing.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            refreshColor();
        }
    }

    /** Refreshes the colours: the system's when following them, else the defaults; set colours win. */
    public void refreshColor() {
        // Resetting to the defaults first means turning follow off drops system colours from
        // earlier refreshes.
        spinnerColor = defaultSpinnerColor;
        trackColor = defaultTrackColor;
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new ProgressColorCallback(this));
        }
        // A custom colour of 0 counts as unset and falls back to the spinner colour.
        ColorStateList progress = ColorStateList.valueOf(customProgressColor != 0 ? customProgressColor : spinnerColor);
        setIndeterminateTintList(progress);
        // Indeterminate and determinate progress share one tint.
        setProgressTintList(progress);
        setProgressBackgroundTintList(ColorStateList.valueOf(customTrackColor != 0 ? customTrackColor : trackColor));
        // With no custom secondary colour, the secondary tint is left as it was.
        if (customSecondaryColor != -1) {
            setSecondaryProgressTintList(ColorStateList.valueOf(customSecondaryColor));
        }
    }
}
