/*
 * Describes the dialog's checkbox to accessibility services from a related view. It remembers
 * whether the last initialised event had type 1, then labels the click action and the state
 * description with texts from BaseUpgradeDialog.formatByCode, chosen by the checked state and that
 * flag. On API 30 and above the state is set directly; earlier versions put it in the node extras
 * under the key used by AccessibilityNodeInfoCompat.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    public boolean clickEvent;
    public final BaseUpgradeDialog dialog;

    public CheckableAccessibilityDelegate(BaseUpgradeDialog dialogIn) {
        dialog = dialogIn;
    }

    public final void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(v, event);
        // The flag persists between calls; it is set here and read by the next node-info
        // initialisation, so the state text depends on which event came last.
        this.clickEvent = event.getEventType() == 1;
    }

    public final void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
        String message;
        super.onInitializeAccessibilityNodeInfo(v, info);
        int i = Build.VERSION.SDK_INT;
        // Reports the node as a plain View, whatever the view's real class is.
        info.setClassName(View.class.getName());
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK;
        int id = accessibilityAction.getId();
        if (dialog.checkBox.isChecked()) {
            message = BaseUpgradeDialog.formatByCode(dialog, 81);
        } else {
            message = BaseUpgradeDialog.formatByCode(dialog,80);
        }
        // Keeps the standard click action id but replaces its label: code 81 when checked, 80 when
        // unchecked.
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction2 = new AccessibilityNodeInfo.AccessibilityAction(id, message);
        info.addAction(accessibilityAction2);
        BaseUpgradeDialog.formatByCode(dialog, 68);
        String message2;
        // Checked always gives code 68; unchecked gives 70 after a type-1 event and 79 otherwise.
        if (this.clickEvent) {
            if (dialog.checkBox.isChecked()) {
                message2 = BaseUpgradeDialog.formatByCode(dialog, 68);
            } else {
                message2 = BaseUpgradeDialog.formatByCode(dialog, 70);
            }
        } else if (dialog.checkBox.isChecked()) {
            message2 = BaseUpgradeDialog.formatByCode(dialog, 68);
        } else {
            message2 = BaseUpgradeDialog.formatByCode(dialog, 79);
        }
        if (i >= 30) {
            info.setStateDescription(message2);
            return;
        }
        Bundle bundle = info.getExtras();
        bundle.putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY", message2);
    }
}
