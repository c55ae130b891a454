/*
 * Chooses a Typeface for a weight according to the system font state. getSystemStyledTypeface
 * branches on ROM version and on whether the default font is replaced, which it detects from a
 * symlink target. It returns Typeface.DEFAULT or DEFAULT_BOLD, a reflected platform typeface, or a
 * file font built by loadTypeface. Successful results from both paths go into one shared static
 * cache; failures are never cached, so they are retried on the next call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class FontUtil {
    /**
     * Keys come from buildKey(path, settings) for file fonts and from the family name plus the
     * weight for reflected fonts.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    public static final boolean OVERSEAS_DEVICE = "yes".equals(SystemProperties.get("ro.vivo.product.overseas", "no"));
    public static final String FALLBACK_FONT_NAME = "DroidSansFallbackBBK";
    public static final String VIVO_FONT_PATH = Build.VERSION.SDK_INT > 30 ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * Read from a system property, 550 when unset; it serves both as the bold threshold against
     * weight * 10 and as the base for weight scaling.
     */
    public static final int DEFAULT_FONT_SIZE = SystemProperties.getInt("persist.vivo.defaultsize", 550);

    @SuppressLint({"SecDev_Quality_DR_31"})
    public static Typeface loadTypeface(String fontPath, String variationSettings) {
        String cacheKey = common.DebugLog.buildKey(fontPath, variationSettings);
        HashMap<String, Typeface> hashMap = typefaceCache;
        if (hashMap.containsKey(cacheKey)) {
            return hashMap.get(cacheKey);
        }
        try {
            // Variation settings are applied only when non-empty; a build failure returns null and
            // caches nothing.
            Typeface build = !variationSettings.isEmpty() ? new Typeface.Builder(fontPath).setFontVariationSettings(variationSettings).build() : new Typeface.Builder(fontPath).build();
            hashMap.put(cacheKey, build);
            return build;
        } catch (Exception e) {
            LogUtil2.logDebug("FontsUtil", "getTypeface exception: " + e.getMessage());
            return null;
        }
    }

    public static Typeface getSystemStyledTypeface(int weight) {
        Typeface typeface;
        if (sysinfo.DeviceUtils.isRom14OrLater()) {
            String family;
            if (isDefaultFontReplaced()) {
                family = "default";
            } else {
                boolean oldDefFontType = false;
                Context context = BaseApplication.appContext;
                if (context != null) {
                    try {
                        // A cur_old_def_font_type setting equal to 1 selects the reflected
                        // vivoqihei path; unset, 0 or an unreadable setting keeps the plain
                        // defaults.
                        oldDefFontType = Settings.Global.getInt(context.getContentResolver(), "cur_old_def_font_type", 0) == 1;
                    } catch (Exception e) {
                        LogUtil2.logDebugWithException("FontsUtil", "isOldDefFontType: ", e);
                    }
                }
                if (!oldDefFontType) {
                    // Weights are compared at ten times their value: with the default 550, weight
                    // 55 gives DEFAULT and 56 gives DEFAULT_BOLD.
                    if (weight * 10 <= DEFAULT_FONT_SIZE) {
                        typeface = Typeface.DEFAULT;
                    } else {
                        typeface = Typeface.DEFAULT_BOLD;
                    }
                    return typeface;
                }
                family = "vivoqihei";
            }
            // The family only separates cache entries, e.g. default60 versus vivoqihei60; the
            // reflected call below receives only the weight.
            String cacheKey = family + weight;
            HashMap<String, Typeface> hashMap = typefaceCache;
            if (hashMap.containsKey(cacheKey)) {
                return hashMap.get(cacheKey);
            }
            // A missing method, an exception or a non-Typeface result falls back to DEFAULT or
            // DEFAULT_BOLD by the same threshold, and nothing is cached.
            try {
                Class<?> cls = Class.forName("android.graphics.Typeface");
                Method declaredMethod = cls.getDeclaredMethod("getVivoTypeface", Integer.TYPE);
                if (declaredMethod != null) {
                    declaredMethod.setAccessible(true);
                    Object invoke = declaredMethod.invoke(cls, Integer.valueOf(weight));
                    if (invoke instanceof Typeface) {
                        Typeface vivoTypeface = (Typeface) invoke;
                        hashMap.put(cacheKey, vivoTypeface);
                        return vivoTypeface;
                    }
                }
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable("FontsUtil", "getTypefaceRom14 error :", e);
            }
            if (weight * 10 <= DEFAULT_FONT_SIZE) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = Typeface.DEFAULT_BOLD;
            }
            return typeface;
        } else if (!isDefaultFontReplaced()) {
            if (weight * 10 <= DEFAULT_FONT_SIZE) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = Typeface.DEFAULT_BOLD;
            }
            return typeface;
        } else {
            // Weight is scaled by the current size property over the default: weight 60 with size
            // 550 stays 60 and becomes 'wght' 600; with size 275 it becomes 30 and 'wght' 300.
            int scaledWeight = (int) (weight * (SystemProperties.getInt("persist.system.vivo.fontsize", DEFAULT_FONT_SIZE) * 1.0f / DEFAULT_FONT_SIZE));
            // A scaled weight of 0 loads an unvaried file: HYLiLiangHeiJ when the ROM version is
            // at least 13.5, otherwise DroidSansFallbackMonster.
            return scaledWeight == 0 ? Double.valueOf(13.5d).compareTo(sysinfo.DeviceUtils.getRomVersion()) <= 0 ? loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "") : loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", "") : loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", "'wght' " + (scaledWeight * 10));
        }
    }

    public static boolean isDefaultFontReplaced() {
        String linkTarget;
        if (OVERSEAS_DEVICE) {
            return false;
        }
        try {
            // readlink fails when the path is missing or is not a symlink; that gives an empty
            // target and therefore false.
            linkTarget = Os.readlink(VIVO_FONT_PATH);
        } catch (ErrnoException e) {
            LogUtil2.logDebugWithException("FontsUtil", "verifyDefaultFont: ", e);
            linkTarget = "";
        }
        return linkTarget.contains(FALLBACK_FONT_NAME);
    }
}
