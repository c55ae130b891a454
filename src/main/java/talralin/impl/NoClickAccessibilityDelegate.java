/*
 * Lets the platform fill in a view's accessibility node, then blanks its class name and removes
 * the click action, so accessibility services do not offer to click the view.
 */
package talralin.impl;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 无障碍代理，把“可点击”的无障碍动作移除
 */
public final class NoClickAccessibilityDelegate extends View.AccessibilityDelegate {
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        // 清除className信息
        super.onInitializeAccessibilityNodeInfo(view, info);

        info.setClassName("");
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
