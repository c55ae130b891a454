package seekbar.gear;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vgearseekbar.VAbsSeekbar;
import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * Accessibility delegate for enhancing new-style slider accessibility.
 * <p>
 * This delegate provides support for accessibility services to interact with the
 * new-style slider, including state descriptions for tick levels, role descriptions,
 * and proper handling of increment/decrement actions.
 * <p>
 * Mirrors {@link VAbsSeekbarAccessibilityDelegate} behavior for the new style implementation.
 */
public final class NewStyleAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final VAbsSeekbarNewStyle style;

    public NewStyleAccessibilityDelegate(VAbsSeekbarNewStyle style) {
        super();
        this.style = style;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Only add state information when the slider is enabled
        if (style.isEnabled()) {
            info.setClassName(VAbsSeekbar.class.getName());
            // Set state description to current tick content (if tick contents are available)
            if (style.tickDescriptions != null && style.tickDescriptions.size() > 0) {
                // getCurrentTickLevel() must index within tickDescriptions, or get() throws.
                info.setStateDescription(style.tickDescriptions.get(style.getCurrentTickLevel()));
            }

            // Set role description using string resource
            style.textBuilder.setLength(0);
            if (!TextUtils.isEmpty(style.broadcastComponentName)) {
                // The comma separates broadcastComponentName from the resource text; with an empty one only the
                // resource text is used.
                style.textBuilder.append(style.broadcastComponentName).append(",");
            }
            style.textBuilder.append(VResUtils.getString(style.resBridge, com.torviria.widget.vgearseekbar.R.string.torviria_seekbar_string_sliding_bar_rom_13_5));
            info.setRoleDescription(style.textBuilder.toString());

            // Add scroll backward action if we are not at the minimum progress
            int progress = style.getProgress();
            if (progress > style.getMinCompat()) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }

            // Add scroll forward action if we are not at the maximum progress
            if (progress < style.getMax()) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }

            // Remove scroll forward action if we are at the maximum progress
            if (progress >= style.getMax()) {
                info.removeAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }

            // Remove scroll backward action if we are at the minimum progress
            if (progress <= style.getMinCompat()) {
                info.removeAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        // Add the standard set progress action for accessibility services
        info.addAction(AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // First, let the super class handle any standard actions
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        // Cannot perform any actions if the slider is disabled
        if (!style.isEnabled()) {
            return false;
        }
        // Cannot decrement if we are already at the minimum progress
        if (style.getProgress() <= style.getMinCompat() && action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        // Cannot increment if we are already at the maximum progress
        if (style.getProgress() >= style.getMax() && action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            return false;
        }
        // Handle increment and decrement actions for accessibility services
        if ((action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) && !style.isIndeterminate() && style.isEnabled()) {
            // Calculate increment based on range and tick count
            int increment = Math.max(1, Math.round((float) (style.getMax() - style.getMinCompat()) / (style.tickCount - 1)));
            int direction = (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) ? -increment : increment;
            int newProgress = style.getProgress() + direction;
            int prog = style.getProgress();
            // Because the step is at least 1, this holds only if the sum overflows back to the
            // same value.
            if (newProgress == prog) {
                return false;
            }

            // animateProgressTo receives both the old and the new progress, which lets it move from one to the
            // other; the new value is not clamped here.
            style.animateProgressTo(prog, newProgress);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }
}
