/*
 * Builds Typeface objects in two ways. The fixed-weight helpers pass a family name to
 * Typeface.create. The file-based path loads a font file, optionally with variation-axis settings.
 * setHanYiTypeface(int, int) formats the axis string, setHanYiTypeface(String) picks the file, and
 * setTypeface loads it. setTypeface memoizes each result in a static map keyed by path plus
 * settings.
 */
package com.vivo.accessibility.lib.util;

import android.graphics.Typeface;

import java.util.HashMap;

public class FontsUtil {
    /**
     * Entries are never removed, so each distinct path and settings pair stays loaded for the life
     * of the process.
     */
    public static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface get30FontWeight() {
        // Each family-name helper returns null only if Typeface.create throws.
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-30", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get35FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-35", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get40FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get45FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get50FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get60FontWeight() {
        Typeface typeface = null;
        try {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } catch (Exception e) {
            Logit.e("FontsUtil", e.toString());
        }
        return typeface;
    }

    public static Typeface get65FontWeight() {
        // Uses the built-in bold default instead of a named family.
        return Typeface.DEFAULT_BOLD;
    }

    /**
     * Arguments are scaled: wgth times 10, e.g. 50 gives wght 500. When wgth is 0, wdth times 100
     * is sent as the wdth axis alone. When both are 0, an empty string selects the
     * plain font file.
     */
    public static Typeface setHanYiTypeface(int wgth, int wdth) {//传的数值*10，如传50则为500
        if (wgth == 0 && wdth == 0) {
            return setHanYiTypeface("");
        } else if (wdth == 0) {
            return setHanYiTypeface("'wght' " + wgth * 10);
        } else if (wgth == 0) {
            return setHanYiTypeface("'wdth' " + wdth * 100);
        } else {
            // Both axes non-zero: wgth 50 and wdth 1 give "'wght' 500,'wdth' 100".
            return setHanYiTypeface("'wght' " +  wgth * 10 + ",'wdth' " + wdth * 100);
        }
    }

    public static Typeface setTypeface(String path, String variationSetting) {
        // A null variationSetting makes the key end in "null", then throws at isEmpty inside the
        // try, so the result is null.
        String key = path + variationSetting;
        // A cache hit returns without touching the file.
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }

        try {
            Typeface typeface = null;

            // On O and later the Builder applies the settings string. Older releases load the file
            // directly and ignore variationSetting.
            if (BuildVersionUtils.isOorLater()) {
                if (!variationSetting.isEmpty()) {
                    typeface = new Typeface.Builder(path).setFontVariationSettings(variationSetting).build();
                } else {
                    typeface = new Typeface.Builder(path).build();
                }
            } else {
                typeface = Typeface.createFromFile(path);
            }

            // Reached only after a successful build. Any exception skips the put, so failures are
            // retried on the next call and return null.
            typefaceCache.put(key, typeface);
            return typeface;
        } catch (Exception e) {
            Logit.e("FontsUtil", "getTypeface exception: " + e.getMessage());
        }
        return null;
    }

    public static Typeface setHanYiTypeface(String variationSetting) {
        // Empty settings load one fixed file; any other settings load a different file with those
        // axes applied.
        if (variationSetting.isEmpty()) {
            return setTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            return setTypeface("system/fonts/DroidSansFallbackMonster.ttf", variationSetting);
        }
    }
}
