/*
 * Process-wide static switches for the SDK's protection checks, caching and size limits. Each
 * protection setter writes its flag and also records the value in userConfigs under the setter's
 * name. setSecurityMode derives flags from a bitmask but skips any flag that already has an entry,
 * so explicit setter calls made before it take precedence over the mask. Because setSecurityMode
 * goes through those same setters, after it runs every protection flag has an entry and a later
 * call changes nothing.
 */
package com.vivo.seckeysdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKCipherConfig {
    /**
     * Keys are setter names such as "setAntiFrida"; setSecurityMode checks only whether a key is
     * present, not the value stored under it.
     */
    public static Map<String, Object> userConfigs = new HashMap<String, Object>();
    public static boolean isExitWhenSignVerifyFail = true; // 默认开启
    public static boolean isOpenDarkPoint = true; // 默认开启
    public static boolean isAntiSubstrate = true; // 默认开启
    public static boolean isAntiXposed = true; // 默认开启
    public static boolean isAntiFrida = false; // 默认关闭
    public static boolean isAntiSmaliDebug = false; // 默认关闭
    public static boolean isAntiNativeDebug = false; // 默认关闭
    public static boolean isAntiInject = false; // 默认关闭
    /**
     * Holds an ordinal of ProtectionThreadMode, so the default NONE gives 0.
     */
    public static int currentProtectionMode = ProtectionThreadMode.NONE.ordinal(); // 默认无保护模式
    public static int cacheResponseMaxTime = 1440;
    public static boolean cacheUpdateKeyResponse = true;
    public static int soEncryptMaxLen = 1024 * 1024 * 10; // 10M

    public static int getCacheResponseMaxTime() {
        return cacheResponseMaxTime;
    }

    public static int getCurrentProtectionMode() {
        return currentProtectionMode;
    }

    public static int getSoEncryptMaxLen() {
        return soEncryptMaxLen;
    }

    public static boolean isAntiFrida() {
        return isAntiFrida;
    }

    public static boolean isAntiInject() {
        return isAntiInject;
    }

    public static boolean isAntiNativeDebug() {
        return isAntiNativeDebug;
    }

    public static boolean isAntiSmaliDebug() {
        return isAntiSmaliDebug;
    }

    public static boolean isAntiSubstrate() {
        return isAntiSubstrate;
    }

    public static boolean isAntiXposed() {
        return isAntiXposed;
    }

    public static boolean isCacheUpdateKeyResponse() {
        return cacheUpdateKeyResponse;
    }

    public static boolean isExitWhenSignVerifyFail() {
        return isExitWhenSignVerifyFail;
    }

    public static boolean isOpenDarkPoint() {
        return isOpenDarkPoint;
    }

    public static void setAntiFrida(boolean isAntiFrida) {
        userConfigs.put("setAntiFrida", isAntiFrida);
        SDKCipherConfig.isAntiFrida = isAntiFrida;
    }

    public static void setAntiInject(boolean isAntiInject) {
        userConfigs.put("setAntiInject", isAntiInject);
        SDKCipherConfig.isAntiInject = isAntiInject;
    }

    public static void setAntiNativeDebug(boolean isAntiNativeDebug) {
        userConfigs.put("setAntiNativeDebug", isAntiNativeDebug);
        SDKCipherConfig.isAntiNativeDebug = isAntiNativeDebug;
    }

    public static void setAntiSmaliDebug(boolean isAntiSmaliDebug) {
        userConfigs.put("setAntiSmaliDebug", isAntiSmaliDebug);
        SDKCipherConfig.isAntiSmaliDebug = isAntiSmaliDebug;
    }

    public static void setAntiSubstrate(boolean isAntiSubstrate) {
        userConfigs.put("setAntiSubstrate", isAntiSubstrate);
        SDKCipherConfig.isAntiSubstrate = isAntiSubstrate;
    }

    public static void setAntiXposed(boolean isAntiXposed) {
        userConfigs.put("setAntiXposed", isAntiXposed);
        SDKCipherConfig.isAntiXposed = isAntiXposed;
    }

    /**
     * This setter, setCacheUpdateKeyResponse and setSoEncryptMaxLen write no userConfigs entry,
     * and setSecurityMode never reads or changes these values.
     */
    public static void setCacheResponseMaxTime(int cacheResponseMaxTime) {
        SDKCipherConfig.cacheResponseMaxTime = cacheResponseMaxTime;
    }

    public static void setCacheUpdateKeyResponse(boolean cacheUpdateKeyResponse) {
        SDKCipherConfig.cacheUpdateKeyResponse = cacheUpdateKeyResponse;
    }

    /**
     * Records its key in userConfigs even though setSecurityMode never reads it; the default is a
     * ProtectionThreadMode ordinal, so a value outside 0 to 3 matches no constant.
     */
    public static void setCurrentProtectionMode(int currentMode) {
        userConfigs.put("setCurrentProtectionMode", currentMode);
        currentProtectionMode = currentMode;
    }

    public static void setExitWhenSignVerifyFail(boolean isExitWhenSignVerifyFail) {
        userConfigs.put("setExitWhenSignVerifyFail", isExitWhenSignVerifyFail);
        SDKCipherConfig.isExitWhenSignVerifyFail = isExitWhenSignVerifyFail;
    }

    public static void setOpenDarkPoint(boolean isOpen) {
        userConfigs.put("setOpenDarkPoint", isOpen);
        SDKCipherConfig.isOpenDarkPoint = isOpen;
    }

    /**
     * Maps modeNum bits onto the protection flags: 1 Xposed, 2 Substrate, 4 Inject, 8 SmaliDebug,
     * 16 NativeDebug, 32 Frida, 64 DarkPoint, 128 ExitWhenSignVerifyFail; a set bit enables and a
     * clear bit disables. For example 67 (64 + 2 + 1) turns on DarkPoint, Substrate and Xposed and
     * turns the other five off, except for flags whose key is already in userConfigs. modeName is
     * read only when modeNum is -1.
     */
    public static void setSecurityMode(String modeName, int modeNum) {
        // -1 is handled before the bit tests because all its bits are set and would otherwise
        // enable every flag; here only the name "Close" switches unrecorded flags off, and any
        // other name returns with nothing changed.
        if (modeNum == -1) { // 一键关闭安全模式
            if (!TextUtils.isEmpty(modeName) && modeName.equals("Close")) {
                if (userConfigs.get("setAntiSubstrate") == null) {
                    setAntiSubstrate(false);
                }
                if (userConfigs.get("setExitWhenSignVerifyFail") == null) {
                    setExitWhenSignVerifyFail(false);
                }
                if (userConfigs.get("setOpenDarkPoint") == null) {
                    setOpenDarkPoint(false);
                }
                if (userConfigs.get("setAntiXposed") == null) {
                    setAntiXposed(false);
                }
                if (userConfigs.get("setAntiFrida") == null) {
                    setAntiFrida(false);
                }
                if (userConfigs.get("setAntiSmaliDebug") == null) {
                    setAntiSmaliDebug(false);
                }
                if (userConfigs.get("setAntiNativeDebug") == null) {
                    setAntiNativeDebug(false);
                }
                if (userConfigs.get("setAntiInject") == null) {
                    setAntiInject(false);
                }
            }
            return;
        }
        // Each block below tests the key first, so a flag the caller set explicitly keeps its
        // value whatever the mask says.
        if (userConfigs.get("setAntiSubstrate") == null) {
            if ((modeNum & 2) == 2) {
                setAntiSubstrate(true);
            } else {
                setAntiSubstrate(false);
            }
        }
        if (userConfigs.get("setExitWhenSignVerifyFail") == null) {
            if ((modeNum & 128) == 128) {
                setExitWhenSignVerifyFail(true);
            } else {
                setExitWhenSignVerifyFail(false);
            }
        }
        if (userConfigs.get("setOpenDarkPoint") == null) {
            if ((modeNum & 64) == 64) {
                setOpenDarkPoint(true);
            } else {
                setOpenDarkPoint(false);
            }
        }
        if (userConfigs.get("setAntiXposed") == null) {
            if ((modeNum & 1) == 1) {
                setAntiXposed(true);
            } else {
                setAntiXposed(false);
            }
        }
        if (userConfigs.get("setAntiFrida") == null) {
            if ((modeNum & 32) == 32) {
                setAntiFrida(true);
            } else {
                setAntiFrida(false);
            }
        }
        if (userConfigs.get("setAntiSmaliDebug") == null) {
            if ((modeNum & 8) == 8) {
                setAntiSmaliDebug(true);
            } else {
                setAntiSmaliDebug(false);
            }
        }
        if (userConfigs.get("setAntiNativeDebug") == null) {
            if ((modeNum & 16) == 16) {
                setAntiNativeDebug(true);
            } else {
                setAntiNativeDebug(false);
            }
        }
        if (userConfigs.get("setAntiInject") == null) {
            if ((modeNum & 4) == 4) {
                setAntiInject(true);
            } else {
                setAntiInject(false);
            }
        }
    }

    public static void setSoEncryptMaxLen(int soEncryptMaxLen) {
        SDKCipherConfig.soEncryptMaxLen = soEncryptMaxLen;
    }

    /**
     * currentProtectionMode stores ordinals of these constants, so reordering them changes what
     * stored values mean.
     */
    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION, //SDK自我保护
        APP_PROTECTION, //APP主动防护
        END
    }
}
