/*
 * Chooses a Typeface for upgrade UI text from the device's font setup and caches what it loads.
 * getSystemTypeface is the entry point and falls back to Typeface.DEFAULT when the host has no
 * context. On devices where DeviceUtils2 reports vivo typeface support, it uses a reflective
 * getVivoTypeface lookup if the font symlink points at the fallback font or a global setting
 * selects the old default font. On other devices with the linked font, it scales the weight by the
 * ratio of current to default font size and loads a variable font file. Results are cached in two
 * static maps: one keyed by path plus variation settings, the other by set name plus weight.
 */
package com.vivo.upgradelibrary.moduleui.common.utils;

import helpers.DebugLog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.common.utils.SystemProperties2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontUtils {
    /**
     * Keyed by DebugLog.concat of path and variation settings; entries are never removed, and
     * failed loads are not stored, so they are retried on the next call.
     */
    public final static ConcurrentHashMap<String, Typeface> sTypefaceCache = new ConcurrentHashMap();

    /**
     * On API levels above 30 the symlink is read from the vfonts directory instead of fonts.
     */
    public final static String VIVO_FONT_PATH = Build.VERSION.SDK_INT > 30 ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * Read once at class initialisation, so later changes to the property are not seen.
     */
    public final static int DEFAULT_FONT_SIZE = SystemProperties2.getInt(550, "persist.vivo.defaultsize");

    public static final String FALLBACK_FONT_NAME = "DroidSansFallbackBBK";

    // Typefaces returned by Typeface.getVivoTypeface, keyed by font set name and weight
    public static final HashMap<String, Typeface> mVivoTypefaces = new HashMap();
    /**
     * Returns the cached Typeface for this path and settings pair, or builds one, applying
     * variation settings only when the string is non-empty.
     */
    public static Typeface loadTypeface(String fontPath, String fontVariationSettings) {
        String key = DebugLog.concat(fontPath, fontVariationSettings);
        ConcurrentHashMap<String, Typeface> typefaceCache = sTypefaceCache;
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        } else {
            try {
                Typeface typeface = !fontVariationSettings.isEmpty()
                        ? new Typeface.Builder(fontPath).setFontVariationSettings(fontVariationSettings).build()
                        : new Typeface.Builder(fontPath).build();
                typefaceCache.put(key, typeface);
                return typeface;
            } catch (Exception e) {
                Logger.error("FontUtils", "getTypeface exception: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Weight 0 loads the HYLiLiangHeiJ file unchanged; otherwise the weight is multiplied by ten
     * on the wght axis, e.g. 70 becomes "'wght' 700" on DroidSansFallbackMonster.
     */
    public static Typeface loadMonsterTypeface(int weight) {
        if (weight == 0) {
            return loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        String variationSettings = "'wght' " + weight * 10;
        if (variationSettings.isEmpty()) {
            return loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        else return loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", variationSettings);
    }

    public static Typeface getSystemTypeface(int fontWeight) {
        Context context = ModuleBridge.host.getContext();
        if (context == null) {
            return Typeface.DEFAULT;
        } else {
            Typeface typeface;
            if (DeviceUtils2.supportsVivoTypeface()) {
                if (isFallbackFontLinked()) {
                    typeface = getVivoTypeface(fontWeight, "default");
                } else if (Settings.Global.getInt(context.getContentResolver(), "cur_old_def_font_type", 0) == 1) {
                    typeface = getVivoTypeface(fontWeight, "vivoqihei");
                } else {
                    typeface = Typeface.DEFAULT;
                }
            } else if (isFallbackFontLinked()) {
                // Example: default size 550 and current size 660 give ratio 1.2, so weight 60
                // becomes 72 (the cast truncates) and loads with "'wght' 720".
                int fontScale = DEFAULT_FONT_SIZE ;
                int fontSize = SystemProperties2.getInt(fontScale, "persist.system.vivo.fontsize");
                float ratio = 1.0f * (float) fontSize / (float) fontScale;
                fontWeight = (int)(fontWeight * ratio);
                typeface = loadMonsterTypeface(fontWeight);
            } else {
                // Devices with neither vivo typeface support nor the linked fallback font get the
                // bold default.
                typeface = Typeface.DEFAULT_BOLD;
            }
            return typeface;
        }
    }

    /**
     * The set name only forms part of the cache key; the reflective call receives just the weight.
     * Only a Typeface result is cached, and any other result or error returns Typeface.DEFAULT
     * uncached, so the lookup is retried later.
     */
    public static Typeface getVivoTypeface(int fontWeight, String fontSetName) {
        String key = fontSetName + fontWeight;

        HashMap<String, Typeface> mVivoTypefaces = FontUtils.mVivoTypefaces;
        if (mVivoTypefaces.containsKey(key)) {
            Logger.info("FontUtils", "mVivoTypefaces containsKey key:" + key + ", mVivoTypefaces size:" + mVivoTypefaces.size());
            return mVivoTypefaces.get(key);
        } else {
            try {
                Class typefaceClass = null;
                typefaceClass = Class.forName("android.graphics.Typeface");
                Method method = typefaceClass.getDeclaredMethod("getVivoTypeface", new Class[]{int.class});
                if (method != null) {
                    // Needed so the call can go through even if the method is not public.
                    method.setAccessible(true);
                    // The method is called statically; the class object passed as receiver is
                    // ignored for a static method.
                    Object result = method.invoke(typefaceClass, new Object[]{fontWeight});
                    if (result instanceof Typeface) {
                        Typeface typeface = (Typeface) result;
                        mVivoTypefaces.put(key, typeface);
                        return typeface;
                    }
                }
            } catch (Exception e) {
                Logger.error("FontUtils", "getVivoTypeface error :" + e.getMessage());
            }
            return Typeface.DEFAULT;
        }
    }

    /**
     * Returns false whenever IntentUtils.isRestricted is set. Otherwise the symlink target is read
     * on every call, with no caching. A failed readlink, such as when the path is missing or is
     * not a link, is swallowed and yields false.
     */
    public static boolean isFallbackFontLinked() {
        if (IntentUtils.isRestricted) {
            return false;
        } else {
            String linkPath = "";

            try {
                linkPath = Os.readlink(VIVO_FONT_PATH);
            } catch (ErrnoException ignored) {
            }
            return linkPath.contains(FALLBACK_FONT_NAME);
        }
    }
}
