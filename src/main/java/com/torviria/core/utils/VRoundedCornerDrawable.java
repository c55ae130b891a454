package com.torviria.core.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-corner background with colour and stroke state lists (setColor, setStroke,
 * setCornerRadius, setSize of GradientDrawable).
 */
public class VRoundedCornerDrawable extends GradientDrawable {
}
