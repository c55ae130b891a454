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

/**
 * Accessibility delegate for enhancing slider accessibility.
 * <p>
 * This delegate provides support for accessibility services to interact with the slider,
 * including state descriptions for tick levels, role descriptions,
 * and proper handling of increment/decrement actions.
 */
public final class VAbsSeekbarAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final VAbsSeekbar seekbar;

    public VAbsSeekbarAccessibilityDelegate(VAbsSeekbar seekbar) {
        super();
        this.seekbar = seekbar;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The super call fills the node first, and everything below adds to or changes it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Only add state information when the slider is enabled
        if (seekbar.isEnabled()) {
            // Reports the slider's own class name instead of the one set by super.
            info.setClassName(VAbsSeekbar.class.getName());
            // Set state description to current tick content (if tick contents are available)
            if (seekbar.mTickContentDescriptions != null && seekbar.mTickContentDescriptions.size() > 0) {
                // getCurrentTickLevel() must be a valid index into mTickContentDescriptions, or get() throws.
                info.setStateDescription(seekbar.mTickContentDescriptions.get(seekbar.getCurrentTickLevel()));
            }

            // Set role description using string resource
            seekbar.mTickDescriptionBuilder.setLength(0);
            // The builder was emptied just above, so role text from an earlier call never carries
            // over.
            if (!TextUtils.isEmpty(seekbar.broadcastComponentName)) {
                // The comma separates broadcastComponentName from the resource text; with an empty one only the
                // resource text is used.
                seekbar.mTickDescriptionBuilder.append(seekbar.broadcastComponentName).append(",");
            }
            seekbar.mTickDescriptionBuilder.append(VResUtils.getString(seekbar.context, com.torviria.widget.vgearseekbar.R.string.torviria_seekbar_string_sliding_bar_rom_13_5));
            info.setRoleDescription(seekbar.mTickDescriptionBuilder.toString());

            // Add scroll backward action if we are not at the minimum progress
            int progress = seekbar.getProgress();
            // Progress is read once, so all the add and remove checks below judge the same value.
            if (progress > seekbar.getMinCompat()) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }

            // Add scroll forward action if we are not at the maximum progress
            if (progress < seekbar.getMax()) {
                info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }

            // Remove scroll forward action if we are at the maximum progress
            if (progress >= seekbar.getMax()) {
                info.removeAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }

            // Remove scroll backward action if we are at the minimum progress
            if (progress <= seekbar.getMinCompat()) {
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
            // When super handles the action, nothing below runs.
            return true;
        }
        // Cannot perform any actions if the slider is disabled
        if (!seekbar.isEnabled()) {
            // ACTION_SET_PROGRESS is listed even for a disabled slider, but an action not handled
            // by super stops here.
            return false;
        }
        // Cannot decrement if we are already at the minimum progress
        if (seekbar.getProgress() <= seekbar.getMinCompat() && action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        // Cannot increment if we are already at the maximum progress
        if (seekbar.getProgress() >= seekbar.getMax() && action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            return false;
        }
        // Handle increment and decrement actions for accessibility services
        if ((action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) && !seekbar.isIndeterminate() && seekbar.isEnabled()) {
            // Calculate increment based on range and tick count
            int increment = Math.max(1, Math.round((float) (seekbar.getMax() - seekbar.getMinCompat()) / (seekbar.mTickCount - 1)));
            // Example: max 100, min 0 and mTickCount 5 give 100 / 4 = 25 per step; 10 over 3 gaps
            // rounds 3.33 to 3. The step is never below 1.
            int direction = (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) ? -increment : increment;
            // The new value is not clamped here; it is passed to setProgressToTick with true as the second
            // argument.
            seekbar.setProgressToTick(seekbar.getProgress() + direction, true);
            return true;
        }
        // Any other action, and scrolling while indeterminate, is reported as not handled.
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Only defers to the default behaviour and adds nothing to the event.
        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }
}
