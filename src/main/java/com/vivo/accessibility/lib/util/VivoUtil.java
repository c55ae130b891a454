/*
 * Reports whether Build.BRAND, lowercased with English locale rules, equals one of two fixed brand
 * strings, and caches the answer in a static Boolean after the first call.
 */
package com.vivo.accessibility.lib.util;

import android.os.Build;

import java.util.Locale;

public class VivoUtil {
    public static Boolean cachedIsVivoPhone;

    public static boolean isVivoPhone() {
        if (cachedIsVivoPhone != null) {
            Logit.d("VivoUtil", "isVivoPhone: " + cachedIsVivoPhone);
            return cachedIsVivoPhone;
        }
        String lowerCase = Build.BRAND.toLowerCase(Locale.ENGLISH);
        cachedIsVivoPhone = Boolean.valueOf("vivo".equals(lowerCase) || "iqoo".equals(lowerCase));
        Logit.d("VivoUtil", "isVivoPhone: " + cachedIsVivoPhone);
        return cachedIsVivoPhone.booleanValue();
    }
}
