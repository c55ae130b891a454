package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Font weights of the widget library. The library names weights on the system font's scale
 * (40 light ... 55 regular, 65 medium, 75 bold); values of 100 and more are CSS font weights.
 */
public class VTextWeightUtils {
    /** A library weight (40..90) as a font weight (100..1000); font weights pass unchanged. */
    public static int changeToNewFontWeight(int weight) {
        // Already a font weight; anything above 1000 is capped at 1000.
        if (weight >= 100) {
            return Math.min(weight, 1000);
        }
        // Library scale to font weight: 55 gives 400, 65 gives 500, 75 gives 600, 40 gives 250 and
        // 90 gives 750. Weights under 25 are raised to 100.
        return Math.max(100, Math.min(1000, weight * 10 - 150));
    }

    public static Typeface getTextWeight(int weight) {
        return Typeface.create(Typeface.DEFAULT, changeToNewFontWeight(weight), false);
    }

    public static Typeface getTextWeight55() {
        return getTextWeight(55);
    }

    public static void setTextWeightCustom(TextView textView, int weight) {
        // A weight of 0 or less leaves the view's typeface unchanged.
        if (textView != null && weight > 0) {
            textView.setTypeface(getTextWeight(weight));
        }
    }

    /** The weight from ROM 14 on; older ROMs keep the view's font. */
    public static void setTextWeightRom14(TextView textView, int weight) {
        // Uses the merged ROM version; below 14 the call does nothing.
        if (textView != null && VRomVersionUtils.getMergedRomVersion(textView.getContext()) >= 14.0f) {
            setTextWeightCustom(textView, weight);
        }
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightCustom(textView, 55);
    }

    public static void setTextWeight60(TextView textView) {
        setTextWeightCustom(textView, 60);
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightCustom(textView, 65);
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightCustom(textView, 70);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightCustom(textView, 75);
    }

    /** The system's HanYi LiLiang title font, or null where the system has none. */
    public static Typeface getHanYiLiLiang(Context context) {
        java.io.File font = new java.io.File("/system/fonts/HYLiLiangHeiJ.ttf");
        // Only the file's presence is checked before it is loaded.
        return font.exists() ? Typeface.createFromFile(font) : null;
    }
}
