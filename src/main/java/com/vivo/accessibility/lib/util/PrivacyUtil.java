/*
 * Records and reads the user's acceptance of the privacy statement. It is kept as a flag in two
 * shared preference stores: the one used by the single-key SPUtils calls and the one named by
 * CALL_SP_NAME.
 */
package com.vivo.accessibility.lib.util;

public class PrivacyUtil {

    private static final String SP_PRIVACY_DIA = "sp_privacy_dia";
    private static final String CALL_SP_PRIVACY_DIA = "sp_call_privacy_shown";
    private static final String CALL_SP_NAME      = "com.vivo.accessibility_preferences_call";

    /**
     *
     * @return true表示用户已经同意隐私声明
     */
    public static boolean isPrivacyGranted() {
        boolean shown1 = (boolean) SPUtils.get(SP_PRIVACY_DIA, false);
        boolean shown2 = (boolean) SPUtils.get(CALL_SP_NAME, CALL_SP_PRIVACY_DIA, false);
        // Either flag is enough, so acceptance that was stored in only one of the stores still
        // counts as granted.
        if (shown1 || shown2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调用该函数表示用户同意隐私声明
     */
    public static void grantedPrivacy() {
        // Both flags are written, so that either check in isPrivacyGranted sees the acceptance.
        SPUtils.putApply(SP_PRIVACY_DIA, true);
        SPUtils.putApply(CALL_SP_NAME, CALL_SP_PRIVACY_DIA, true);
    }

}
