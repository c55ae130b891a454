/*
 * Reads the OS version number as a Double and compares it against the static threshold constants.
 * The number comes from ReflectionUtils.getOsVersion when BuildVersionUtils.isRorLater holds, and
 * from the ro.vivo.os.version system property otherwise. Every version predicate calls
 * getVivoRomVersion afresh and also requires VivoUtil.isVivoPhone. The series flag is decided from
 * a display-id property and cached twice: in static booleans for the process, and in
 * SharedPreferences through SPUtils under "is_iqoo_series". While that key exists, the stored
 * value is used instead of the property.
 */
package com.vivo.accessibility.lib.util;

import android.text.TextUtils;

public class RomVersionUtil {
    public static Double romVersion11 = 11.0d;
    public static Double romVersion10 = 10.0d;
    public static Double romVersion9Dot2 = 9.2d;
    public static Double romVersion9Dot1 = 9.1d;
    public static Double romVersion11Dot5 = 11.5d;
    public static Double romVersion12 = 12.0d;
    public static Double romVersion13 = 13.0d;
    public static boolean iqooNameChecked = false;
    public static boolean iqooByName = false;
    public static boolean iqooSeriesChecked = false;
    public static boolean iqooSeries = false;
    public static boolean rom11Dot5Cached = false;
    /**
     * An empty string yields 0.0, so every lower-bound predicate is false. A non-numeric string
     * such as "11.x" yields 11.0, so isJoviOS is true and isRom11Dot5 is false.
     */
    public static Double getVivoRomVersion() {
        String romVersion;
        if (BuildVersionUtils.isRorLater()) {
            romVersion = ReflectionUtils.getOsVersion();
        } else {
            romVersion = GetSystemProperites.getProperty("ro.vivo.os.version", "");
        }
        Double romVersionVal = 0d;
        if (!TextUtils.isEmpty(romVersion)) {
            try {
                romVersionVal = Double.parseDouble(romVersion);
            } catch (NumberFormatException e) {
                romVersionVal = 11d;
            }
        }
        return romVersionVal;
    }

    /**
     * The first call loads the flag and also requires isVivoPhone. Later calls return only the
     * cached iqooSeries && !rom11Dot5Cached, without that check.
     */
    public static boolean isIqooSeries() {
        if (iqooSeriesChecked) {
            return iqooSeries && !rom11Dot5Cached;
        } else {
            if (!SPUtils.contains("is_iqoo_series")) {
                iqooSeries = isIqooSeriesByName();
                SPUtils.putApply("is_iqoo_series", iqooSeries);
                Logit.d("RomVersionUtil", "is null");
            } else {
                // While the key exists, the stored value is used, so the display-id property is
                // not read again.
                iqooSeries = (Boolean) SPUtils.get("is_iqoo_series", false);
            }
            // Recorded before iqooSeriesChecked is set, so the cached branch on later calls has
            // it.
            rom11Dot5Cached = isRom11Dot5();
            iqooSeriesChecked = true;
            if (iqooSeries && !isRom11Dot5() && VivoUtil.isVivoPhone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The default "unknown" contains none of the markers, so a missing property gives false.
     * Cached calls return iqooByName alone; only the first call also applies isVivoPhone.
     */
    public static boolean isIqooSeriesByName() {
        if (iqooNameChecked) {
            return iqooByName;
        }
        String systemId = GetSystemProperites.getProperty("ro.iqoo.os.build.display.id", "unknown");
        if (!TextUtils.isEmpty(systemId)) {
            iqooByName = systemId.contains("iqoo") || systemId.contains("Iqoo") || systemId.contains("iQoo") || systemId.contains("iQOO") || systemId.contains("Monster") || systemId.contains("monster");
        }
        iqooNameChecked = true;
        return iqooByName && VivoUtil.isVivoPhone();
    }

    /**
     * Strictly greater than 10.0: 10.0 gives false and 10.5 gives true.
     */
    public static boolean isRom10Above() {
        Double romVersion = getVivoRomVersion();
        return (romVersion10.compareTo(romVersion) < 0) && VivoUtil.isVivoPhone();
    }

    /**
     * Strictly greater than 9.2: 9.2 gives false and 9.5 gives true.
     */
    public static boolean isRom9Dot2() {
        Double romVersion = getVivoRomVersion();
        return (romVersion9Dot2.compareTo(romVersion) < 0) && VivoUtil.isVivoPhone();
    }

    /**
     * Inclusive lower bound: 11.5 gives true and 11.0 gives false.
     */
    public static boolean isRom11Dot5() {
        Double romVersion = getVivoRomVersion();
        return (romVersion11Dot5.compareTo(romVersion) <= 0) && VivoUtil.isVivoPhone();
    }

    public static boolean isRom13() {
        Double romVersion = getVivoRomVersion();
        return (romVersion13.compareTo(romVersion) <= 0) && VivoUtil.isVivoPhone();
    }

    /**
     * Half-open range from 9.1 up to but excluding 11.0: 9.1 and 10.0 give true, 11.0 gives false.
     */
    public static boolean isRomVersion91() {
        Double romVersion = getVivoRomVersion();
        return (romVersion9Dot1.compareTo(romVersion) <= 0) && (romVersion11.compareTo(romVersion) > 0) && VivoUtil.isVivoPhone();
    }

    /**
     * Exact match only: 11.5 gives true, 11.6 gives false.
     */
    public static boolean isRomversionEqual115() {
        Double romVersion = getVivoRomVersion();
        return (Double.compare(romVersion11Dot5, romVersion) == 0) && VivoUtil.isVivoPhone();
    }

    /**
     * Inclusive bound of 11.0, so the 0.0 empty-string result gives false and the 11.0
     * parse-failure fallback gives true.
     */
    public static boolean isJoviOS() {
        Double romVersion = getVivoRomVersion();
        return (romVersion11.compareTo(romVersion) <= 0) && VivoUtil.isVivoPhone();
    }

    public static boolean isRom12() {
        Double romVersion = getVivoRomVersion();
        return (romVersion12.compareTo(romVersion) <= 0) && VivoUtil.isVivoPhone();
    }
}
