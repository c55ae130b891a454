/*
 * Accessibility delegate that lets the default node setup run, then sets the optional content and
 * role descriptions and reports the host as neither clickable nor long-clickable. It also removes
 * both click actions, so screen readers offer no way to activate it.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 无障碍委托
 *
 */
public class AccessibilityDescriptionDelegate extends AccessibilityDelegateCompat {

    public final String contentDescription;
    public final String roleDescription;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Runs first so that the setters and removals below override whatever the default setup
        // filled in.
        super.onInitializeAccessibilityNodeInfo(host, info);

        // 设置内容描述
        if (!TextUtils.isEmpty(contentDescription)) {
            info.setContentDescription(contentDescription);
        }
        // 设置角色描述
        if (!TextUtils.isEmpty(roleDescription)) {
            info.setRoleDescription(roleDescription);
        }

        // Clearing these flags leaves the action entries in place, which is why both actions are
        // also removed below.
        info.setClickable(false);
        info.setLongClickable(false);

        // 移除原有的点击动作
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        // 移除原有的长点击动作
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
    }

    /**
     * Both descriptions stay null here, so the isEmpty checks skip their setters and only the
     * click changes take effect.
     */
    public AccessibilityDescriptionDelegate() {
        this.contentDescription = null;
        this.roleDescription = null;
    }
}
