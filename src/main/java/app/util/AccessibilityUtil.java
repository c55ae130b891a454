/*
 * Accessibility helpers: one puts a delegate on a view that adds custom descriptions and a
 * labelled action, and two read secure settings to decide whether a screen reader is running.
 * isTopScreenReaderEnabled first matches a colon-separated list from a secure setting against the
 * enabled services. If that finds nothing, it falls back to isTalkBackEnabled's check of two fixed
 * service component names.
 */
package app.util;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 无障碍工具类
 *
 */

public class AccessibilityUtil {

    /**
     * 设置无障碍自定义文案
     *
     * @param view               控件
     * @param contentDescription 设置 contentDescription属性
     * @param roleDescription    设置 roleDescription属性
     * @param resourceId         动作 id, 如 AccessibilityNodeInfo.ACTION_CLICK, AccessibilityNodeInfo.ACTION_FOCUS 等
     * @param label              设置 label属性
     */
    public static void setAccessibilityText(View view, final String contentDescription, final String roleDescription, final int resourceId, final String label) {
        if (view == null) {
            return;
        }

        // Replaces any existing delegate on the view; the empty checks mean that null or "" leaves
        // the default description, role or actions untouched.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (!TextUtils.isEmpty(contentDescription)) {
                    info.setContentDescription(contentDescription);
                }
                if (!TextUtils.isEmpty(roleDescription)) {
                    info.setRoleDescription(roleDescription);
                }
                if (!TextUtils.isEmpty(label)) {
                    // Adds the action without removing one first, so an existing id such as the
                    // click id gets this label.
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(resourceId, label));
                }
            }
        });
    }

    public static boolean isTopScreenReaderEnabled(ContentResolver contentResolver) {
        boolean z = false;
        try {
            String string = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            String string2 = Settings.Secure.getString(contentResolver, "third_srceen_read_packages");
            LogUtil2.logInfo("TalkBackUtil", "accessibilityService=" + string + ";screenReadPkgs=" + string2);
            // Both strings must be non-empty before any matching is done.
            if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string)) {
                for (String str : string2.split(":")) {
                    // This is a substring match: with entries "a:b" and an enabled-services string
                    // containing "b", the loop returns true at the second entry.
                    if (string.contains(str)) {
                        LogUtil2.logInfo("TalkBackUtil", "isTopScreenReaderEnabled = " + str);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the fallback check below still runs.
            LogUtil2.logError("Error", e.toString());
        }
        if (isTalkBackEnabled(contentResolver)) {
            z = true;
        }
        return z;
    }

    public static boolean isTalkBackEnabled(ContentResolver contentResolver) {
        // A null resolver gives false without reading any setting.
        if (contentResolver == null) {
            return false;
        }
        String string = null;
        try {
            string = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            LogUtil2.logInfo("TalkBackUtil", "isTalkBackEnabled = " + string);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("TalkBackUtil", "error is ", e);
        }
        // True only when the enabled-services string contains either the full or the short form of
        // the service component name.
        return !TextUtils.isEmpty(string)
                && (string.contains("com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService")
                || string.contains("com.google.android.marvin.talkback/.TalkBackService"));
    }


}
