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
    public android.graphics.drawable.Drawable a;
    /** Follows the system colours. */
    public boolean f;
    /** Spinner colour and its default. */
    public int i;
    public int j;
    /** Track colour and its default. */
    public int g;
    public int h;
    /** Colours a caller sets: progress, secondary progress (-1: none) and track; 0 keeps the theme's. */
    public int s;
    public int t = -1;
    public int u;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        j = VThemeIconUtils.getThemeMainColor(context);
        h = 0x1F000000;
        a = getIndeterminateDrawable();
        if (a instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) a).registerAnimationCallback(new ProgressRestartCallback(this));
        }
        e();
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        if (f != followSystemColor) {
            f = followSystemColor;
            e();
        }
    }

    /** Refreshes the colours: the system's when following them, else the defaults; set colours win. */
    public void e() {
        i = j;
        g = h;
        if (f) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new ProgressColorCallback(this));
        }
        ColorStateList progress = ColorStateList.valueOf(s != 0 ? s : i);
        setIndeterminateTintList(progress);
        setProgressTintList(progress);
        setProgressBackgroundTintList(ColorStateList.valueOf(u != 0 ? u : g));
        if (t != -1) {
            setSecondaryProgressTintList(ColorStateList.valueOf(t));
        }
    }
}
