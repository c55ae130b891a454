/*
 * Makes accessibility services report the host view's class as the standard Button class, while
 * keeping every other node property that the base delegate fills in.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Runs after the super call so the class name replaces the one the default initialization
        // set, which lets screen readers announce the view as a button.
        accessibilityNodeInfoCompat.setClassName(Button.class.getName());
    }
}
