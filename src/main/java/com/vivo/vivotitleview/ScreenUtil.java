/*
 * Reads the display-metrics size and classes a screen as expanded when its aspect ratio is near
 * square.
 */
package com.vivo.vivotitleview;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * 获取分屏下的屏幕宽高
     */
    public static int[] getRealWindowSize(Context context) {
        int size[] = new int[2];
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    //判断是否是折叠屏展开态或其他大屏屏幕
    public static boolean isScreenExpanded(Context context) {
        int[] windowSize = getRealWindowSize(context);
        // The ratio is always the longer side over the shorter in either orientation: 1080x2400
        // gives 2.22, which is not expanded, and 1916x2160 gives 1.13, which is.
        float rate = windowSize[0] * 1.0f / windowSize[1];
        if (windowSize[1] > windowSize[0]) {
            rate = windowSize[1] * 1.0f / windowSize[0];
        }
        return rate < 1.8f;
    }
}
