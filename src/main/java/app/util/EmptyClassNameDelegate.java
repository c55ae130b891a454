/*
 * Lets the default node setup run first and then overwrites the class name it reported with an
 * empty string, so accessibility services see no class name for the host.
 */
package app.util;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/*
 * 将无障碍节点的 className 置为空。
 */
public class EmptyClassNameDelegate extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("");
    }
}
