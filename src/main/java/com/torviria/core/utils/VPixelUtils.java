/*
 * Converts between dp and whole pixels, rounding to the nearest pixel by adding 0.5 before
 * truncating: at density 2.75, 10 dp is 27.5, which gives 28 px.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** dp and pixel conversion with the system display metrics. */
public class VPixelUtils {
    public static int dp2Px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2Px(int dp) {
        return dp2Px((float) dp);
    }

    public static int dp2Px(Context context, int dp) {
        // Uses the context's display metrics, which can differ from the system metrics used by the
        // other methods.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
