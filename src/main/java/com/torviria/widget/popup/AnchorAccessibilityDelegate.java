package com.torviria.widget.popup;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Accessibility of a popup's anchor: it is announced as a button (it opens the popup). */
public final class AnchorAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Only the class name changes. The text, state and actions from the default node stay, so
        // services read the anchor as a button.
        info.setClassName(Button.class.getName());
    }
}
