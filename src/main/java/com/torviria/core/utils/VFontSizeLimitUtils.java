package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.core.R;

/**
 * Maps the system font scale onto seven levels and keeps text from growing past a chosen level.
 */
public class VFontSizeLimitUtils {
    public static final int FONT_SCALE_LEVEL_3 = 3;
    /** The font scale of each level, 1 to 7. */
    private static final float[] LEVEL_SCALES = {0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.38f, 1.5f};

    /** The first level whose scale reaches the current font scale; the last level beyond the table. */
    public static int getCurFontLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        for (int i = 0; i < LEVEL_SCALES.length; i++) {
            // The 0.001 margin keeps a scale stored just above a table entry at that entry's
            // level. Examples: 1.0 gives level 3, 1.1 gives level 4, and 2.0 falls through to
            // level 7.
            if (fontScale < LEVEL_SCALES[i] + 0.001f) {
                return i + 1;
            }
        }
        return LEVEL_SCALES.length;
    }

    /** Whether the current level is at least level. */
    public static boolean isMaxDisplay(Context context, int level) {
        return getCurFontLevel(context) >= level;
    }

    /**
     * When the current level is above limitLevel, shrinks the view's text to the size it has at
     * limitLevel.
     */
    public static void resetFontsizeIfneeded(Context context, TextView textView, int limitLevel) {
        // Limits outside 1..7 are ignored instead of indexing past LEVEL_SCALES.
        if (context == null || textView == null || limitLevel < 1 || limitLevel > LEVEL_SCALES.length) {
            return;
        }
        int level = getCurFontLevel(context);
        if (level <= limitLevel) {
            return;
        }
        // A size this method set before is undone from the size it started from, so that calling
        // it again does not shrink the text twice.
        float textSize = textView.getTextSize();
        Object lastSet = textView.getTag(R.id.tag_last_set_fontlevel_curtotextsize);
        Object lastFrom = textView.getTag(R.id.tag_last_set_fontlevel_curtextsize);
        // Only when the view still shows exactly the size this method last set is the earlier,
        // larger size restored.
        if (lastSet instanceof Float && lastFrom instanceof Float && (Float) lastSet == textSize) {
            textSize = (Float) lastFrom;
        }
        float fontScale = context.getResources().getConfiguration().fontScale;
        // Divides out the current scale and applies the limit's scale. Example: 44px at scale 1.38
        // (level 6) limited to level 3 gives 44 / 1.38 * 1.0 ≈ 31.9px.
        float size = textSize / fontScale * LEVEL_SCALES[limitLevel - 1];
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTag(R.id.tag_last_set_fontlevel_curtextsize, textSize);
        // Stores what the view reports after setting, not size, so the equality check above
        // compares against what getTextSize returns next time.
        textView.setTag(R.id.tag_last_set_fontlevel_curtotextsize, textView.getTextSize());
        textView.setTag(R.id.tag_last_set_fontlevel_curfontlimit, limitLevel);
    }
}
