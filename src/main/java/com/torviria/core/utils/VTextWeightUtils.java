package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text weights by the numbers of the style (55 regular .. 75 bold).
 */
public class VTextWeightUtils {
    public static void setTextWeightCustom(TextView view, int weight) {
        if (view == null || weight <= 0) {
            return;
        }
        view.setTypeface(Typeface.create(view.getTypeface(), Math.min(weight, 1000), false));
    }

    public static void setTextWeight55(TextView view) {
        setTextWeightCustom(view, 400);
    }

    public static void setTextWeight75(TextView view) {
        setTextWeightCustom(view, 700);
    }
}
