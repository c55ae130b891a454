/*
 * Puts an anonymous accessibility delegate on a view that reads an AccessibilityInfo each time the
 * node is initialised. It lays the info's non-null fields over the default node: description,
 * class name, checkable and checked state, relabelled actions and text. A null field leaves the
 * default value as it is, except the checked state, which falls back to the host's own state when
 * the host implements Checkable.
 */
package app.util;

import android.view.View;
import android.widget.Checkable;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Set;

import accessibility.AccessibilityInfo;
import device.DeviceUtils;

/**
 * 无障碍的开放方法类
 *
 */

public class AccessibilityInfoDelegate {

    /**
     * 设置无障碍信息
     */
    public static void setAccessibilityInfo(View view, AccessibilityInfo accessibilityInfo) {
        if (view == null) {
            return;
        }

        // Replaces any delegate already set on the view; the captured info object is read again on
        // every node initialisation.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                // content description
                if (accessibilityInfo.contentDescription != null) {
                    info.setContentDescription(accessibilityInfo.contentDescription);
                }

                // className
                if (accessibilityInfo.className != null) {
                    info.setClassName(accessibilityInfo.className);
                }

                // checkable
                if (accessibilityInfo.checkable != null) {
                    info.setCheckable(accessibilityInfo.checkable);
                }

                // checked
                if (accessibilityInfo.checked != null) {
                    info.setChecked(accessibilityInfo.checked);
                } else {
                    // Keeps the node's checked state in step with the widget when the info gives
                    // no override.
                    if (host instanceof Checkable) {
                        info.setChecked(((Checkable) host).isChecked());
                    }
                }

                // actions
                if (accessibilityInfo.actions != null && accessibilityInfo.actions.size() != 0) {
                    // The map is raw, so keys are cast to actions and values to String labels; a
                    // value that is not a String fails the cast.
                    for (AccessibilityNodeInfoCompat.AccessibilityActionCompat key : (Set<AccessibilityNodeInfoCompat.AccessibilityActionCompat>) accessibilityInfo.actions.keySet()) {
                        String label = (String) accessibilityInfo.actions.get(key);
                        if (info != null && key != null) {
                            // 先移除，后添加
                            info.removeAction(key);
                            // Only the key's id is reused, so the new action takes the old one's
                            // place under the same id and carries the mapped label.
                            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(key.getId(), label));
                        }
                    }
                }

                // text
                if (DeviceUtils.isNotEmpty(accessibilityInfo.text)) {
                    info.setText(accessibilityInfo.text);
                }
            }
        });
    }

}
