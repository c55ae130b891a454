/*
 * Caps text size when the system font scale goes past a chosen level. A table of per-level scales
 * comes from a system property of semicolon-separated floats, or from seven built-in values when
 * that fails. The table is cached in sysLevelCache. getCurFontLevel maps the current fontScale
 * onto that table. Each reset method takes a view's pixel text size, divides it by the current
 * fontScale and multiplies it by the limit level's scale, so the text shows as if the system were
 * set to the limit level. resetWholeActivityFontSizeIfNeeded and disableFontSizeConfigChange
 * instead override a ContextThemeWrapper's configuration, which that class accepts only before its
 * resources are first created.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.vivo.common.BbkTitleView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FontSizeLimitUtils {
    /**
     * Levels are 1-based positions in the scale table: level n reads getSysLevel()[n - 1].
     */
    public static final int FONT_SCALE_LEVEL_1 = 1;
    public static final int FONT_SCALE_LEVEL_2 = 2;
    public static final int FONT_SCALE_LEVEL_3 = 3;
    public static final int FONT_SCALE_LEVEL_4 = 4;
    public static final int FONT_SCALE_LEVEL_5 = 5;
    public static final int FONT_SCALE_LEVEL_6 = 6;
    public static final int FONT_SCALE_LEVEL_7 = 7;
    private static final  String TAG = "FontSizeUtils";

    /**
     * Set by the first getSysLevel() call and returned as is after that; nothing in this class
     * clears it, so a later change of the property is not seen by a running process.
     */
    public static float[] sysLevelCache;

    /**
     * Checked by lint only; SOURCE retention leaves nothing of it at runtime.
     */
    @IntDef(flag = true,value = {
            FONT_SCALE_LEVEL_1,
            FONT_SCALE_LEVEL_2,
            FONT_SCALE_LEVEL_3,
            FONT_SCALE_LEVEL_4,
            FONT_SCALE_LEVEL_5,
            FONT_SCALE_LEVEL_6,
            FONT_SCALE_LEVEL_7
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontScaleLevel {
    }

    public static boolean fontIsLarge(Context context) {
        // True from level 4 up; with the fallback table that means any fontScale at or above
        // 1.001.
        return getCurFontLevel(context) > FONT_SCALE_LEVEL_3;
    }

    /**
     * Returns the first level whose table scale is at least the current fontScale. With the
     * fallback table, fontScale 1.1 gives level 4 (1.12). A scale beyond the last entry returns the
     * top level.
     */
    public static int getCurFontLevel(Context context) {
        float fontSize = context.getResources().getConfiguration().fontScale;
        float[] system = getSysLevel();
        int fontLevel = system.length;
        for (int i = 0; i < system.length; i++) {
            // The 0.001 margin lets a fontScale just above an entry through float rounding still
            // match that entry instead of the next level.
            if (fontSize < system[i] + 0.001f) {
                fontLevel = i + 1;
                return fontLevel;
            }
        }
        return fontLevel;
    }

    public static float getCurSysScale(Context context) {
        // Snaps fontScale to its level's scale. For example, 0.95 is not below 0.801 or 0.901 but
        // is below 1.001, so it gives level 3 and, with the fallback table, 1.0.
        int level = getCurFontLevel(context);
        return getSysLevel(level);
    }

    /**
     * 此方法于FontSizeLimitUtils 的getCurFontLevel 方法逆向，如果修改要同时修改
     */
    public static float getSysLevel(int level) {
        // level must be from 1 to the table length; any other value throws
        // ArrayIndexOutOfBoundsException.
        return getSysLevel()[level - 1];
    }

    public static float[] getSysLevel() {
        if (sysLevelCache != null) {
            return sysLevelCache;
        }

        try {
            // Entries must be in ascending order, because getCurFontLevel returns the first entry
            // not below fontScale.
            String system = GetSystemProperites.get("persist.vivo.font_size_level", null);
            Logit.d(TAG, "getSysLevel: " + system);
            // null comes back when reflection is unavailable or the lookup yields the null
            // default, and control drops to the fallback table.
            if (system != null) {
                String datas[] = system.split(";");
                sysLevelCache = new float[datas.length];
                for (int index = 0; index < datas.length; index++) {
                    sysLevelCache[index] = Float.parseFloat(datas[index]);
                }
                return sysLevelCache;
            }
        } catch (Exception e) {
            Logit.e(TAG, "getSysLevel error=" + e.getMessage());
        }

        // Seven entries, one per FONT_SCALE_LEVEL constant.
        sysLevelCache = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        return sysLevelCache;
    }

    public static boolean resetFontSizeIfNeeded(Context context, TextView tv, @FontScaleLevel int limitedLevel) {
        // A null view returns false without reading the font level.
        if (tv != null) {
            List list = new ArrayList();
            list.add(tv);
            return resetFontSizeIfNeeded(context, list, limitedLevel);
        }
        return false;
    }

    /**
     * button resetFontSizeIfNeeded
     */
    public static boolean resetFontSizeIfNeededButton(Context context, Button bt, @FontScaleLevel int limitedLevel) {
        if (bt != null) {
            List list = new ArrayList();
            list.add(bt);
            return resetFontSizeIfNeededButton(context, list, limitedLevel);
        }
        return false;
    }

    /**
     * edittext resetFontSizeIfNeeded
     */
    public static boolean resetFontSizeIfNeededEditText(Context context, EditText bt, @FontScaleLevel int limitedLevel) {
        if (bt != null) {
            List list = new ArrayList();
            list.add(bt);
            return resetFontSizeIfNeededEditText(context, list, limitedLevel);
        }
        return false;
    }

    public static boolean resetFontSizeIfNeeded(Context context, List<TextView> trsList, @FontScaleLevel int limitedLevel) {
        try {
            int fontLevel = getCurFontLevel(context);
            float[] system = getSysLevel();
            // Only ever shrinks: nothing happens unless the current level is above the limit.
            // fontLevel never exceeds the table length and must exceed limitedLevel, so
            // system[limitedLevel - 1] is always in range. An empty list still returns true.
            if (limitedLevel > 0 && fontLevel > limitedLevel && (fontLevel <= system.length) && (fontLevel > 0) && trsList != null) {
                for (TextView tView : trsList) {
                    // Example with the fallback table: fontScale 1.25 (level 5), limit 3 and 25px
                    // text give 25 / 1.25 * 1.0 = 20px. Each call starts from the view's present
                    // size, so a second call on the same view shrinks it again, to 16px.
                    float expectSize = tView.getTextSize() / context.getResources().getConfiguration().fontScale * system[limitedLevel - 1];
                    Logit.d(TAG, "need limt font size, current sys level=" + fontLevel + ", limit level=" + limitedLevel
                            + ", current size=" + tView.getTextSize() + ", limit size=" + expectSize);
                    // The pixel unit keeps setTextSize from applying fontScale again on top of the
                    // computed size.
                    tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expectSize);
                }
                return true;
            }
        } catch (Exception e) {
            Logit.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return false;
    }

    /**
     * button
     */
    public static boolean resetFontSizeIfNeededButton(Context context, List<Button> trsList, @FontScaleLevel int limitedLevel) {
        try {
            // List<Button> is not assignable to List<TextView>, so this copy repeats the same
            // steps for Button lists.
            int fontLevel = getCurFontLevel(context);
            float[] system = getSysLevel();
            if (limitedLevel > 0 && fontLevel > limitedLevel && (fontLevel <= system.length) && (fontLevel > 0) && trsList != null) {
                for (Button tView : trsList) {
                    float expectSize = tView.getTextSize() / context.getResources().getConfiguration().fontScale * system[limitedLevel - 1];
                    Logit.d(TAG, "need limt font size, current sys level=" + fontLevel + ", limit level=" + limitedLevel
                            + ", current size=" + tView.getTextSize() + ", limit size=" + expectSize);
                    tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expectSize);
                }
                return true;
            }
        } catch (Exception e) {
            Logit.e(TAG, "resetFontSizeIfNeededButton error=" + e.getMessage());
        }
        return false;
    }

    /**
     * edittext
     */
    public static boolean resetFontSizeIfNeededEditText(Context context, List<EditText> trsList, @FontScaleLevel int limitedLevel) {
        try {
            // Same steps again, for EditText lists.
            int fontLevel = getCurFontLevel(context);
            float[] system = getSysLevel();
            if (limitedLevel > 0 && fontLevel > limitedLevel && (fontLevel <= system.length) && (fontLevel > 0) && trsList != null) {
                for (EditText tView : trsList) {
                    float expectSize = tView.getTextSize() / context.getResources().getConfiguration().fontScale * system[limitedLevel - 1];
                    Logit.d(TAG, "need limt font size, current sys level=" + fontLevel + ", limit level=" + limitedLevel
                            + ", current size=" + tView.getTextSize() + ", limit size=" + expectSize);
                    tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expectSize);
                }
                return true;
            }
        } catch (Exception e) {
            Logit.e(TAG, "resetFontsizeIfneededEditText error=" + e.getMessage());
        }
        return false;
    }

    /**
     * 限制整个activity的字体大小
     */
    public static void resetWholeActivityFontSizeIfNeeded(ContextThemeWrapper context, @FontScaleLevel int limitedLevel) {
        if (context == null) { // 无法调用applyOverrideConfiguration方法, 只能忽略
            return;
        }
        try {
            // An empty Configuration overrides nothing. When the user scale is already at or below
            // the limit, the activity keeps the system scale.
            Configuration configuration = new Configuration();
            // An out-of-range limitedLevel throws here and is caught below, so no override is
            // applied.
            float scale = getSysLevel(limitedLevel);
            float fontscale = context.getApplicationContext().getResources().getConfiguration().fontScale;
            if (fontscale > scale) {
                configuration.fontScale = scale;
            }
            // ContextThemeWrapper accepts this only once and only before its resources are
            // created. A later call throws IllegalStateException, which is only logged.
            context.applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            Logit.e(TAG, "applyOverrideConfiguration for context " + context + "with exception " + e.getMessage());
        }
    }

    public static void setBbkTitleFontScaleLevel(BbkTitleView bTitleView, boolean enabled, @FontScaleLevel int level) {
        try {
            if (bTitleView != null) {
                // Reaches a non-public setFontScaleLevel(boolean, int) by reflection. If the
                // method is absent, the NoSuchMethodException is logged and the view stays
                // unchanged.
                Method method = BbkTitleView.class.getDeclaredMethod("setFontScaleLevel", boolean.class, int.class);
                method.setAccessible(true);
                method.invoke(bTitleView, enabled, level);
            }
        } catch (Exception e) {
            Logit.e(TAG, "error is ", e);
        }
    }

    public void disableFontSizeConfigChange(ContextThemeWrapper context) {
        if (context == null) {
            return;
        }

        try {
            Configuration configuration = new Configuration();
            Configuration configuration1 = context.getApplicationContext().getResources().getConfiguration();
            // Pins this context to fontScale 1.0 so its text ignores the user's font setting. The
            // call-order rule of resetWholeActivityFontSizeIfNeeded applies here too.
            if (configuration1.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
            }

            context.applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            Logit.e(TAG, "applyOverrideConfiguration for context " + context + "with exception " + e.getMessage());
        }
    }
}
