/*
 * Presents the gear bar to accessibility services as a seek bar. Node info is rebuilt on each call
 * from the bar's current enabled state, progress, minimum and maximum. The scroll actions it
 * advertises match the moves that performAccessibilityAction accepts, and those moves change
 * progress through the bar's seekToProgress.
 */
package seekbar.gear;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vgearseekbar.R;
import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * 档位进度条的 AccessibilityDelegate 实现（内部使用）。
 */
public final class GearAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VTickProgressBar bar;

    public GearAccessibilityDelegate(VTickProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        if (bar.isEnabled()) {
            info.setClassName(SeekBar.class.getName());
            final int progress = bar.getProgress();

            // debugBuilder is reused across calls, so it is emptied first; without this, each
            // refresh would append another copy of the role text.
            bar.debugBuilder.setLength(0);
            if (!TextUtils.isEmpty(bar.broadcastComponentName)) {
                bar.debugBuilder.append(bar.broadcastComponentName).append(",");
            }
            bar.debugBuilder.append(VResUtils.getString(bar.context, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
            info.setRoleDescription(bar.debugBuilder.toString());

            // Backward is offered only above the minimum and forward only below the maximum; at
            // progress 100 of a 0..100 bar, only backward remains.
            if (progress > bar.getMinCompat())
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            if (progress < bar.getMax())
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            if (progress >= bar.getMax()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress <= bar.getMinCompat()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        // Added whether or not the bar is enabled.
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The superclass gets the first chance at every action, including set-progress; only the
        // two scroll actions are handled below.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (!bar.isEnabled()) {
            return false;
        }
        // At a bound the matching scroll is refused with false, in line with the actions left out
        // of the node info.
        if (bar.getProgress() <= bar.getMinCompat() && action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        if (bar.getProgress() >= bar.getMax() && action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
            return false;
        }
        if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD
                || action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
            if (!bar.isIndeterminate() && bar.isEnabled()) {
                // The step is one twentieth of the range, rounded, and never below 1: a range of
                // 100 gives 5, a range of 10 gives round(0.5) = 1, and a range of 5 rounds to 0
                // and is raised to 1.
                int increment = Math.max(1, Math.round(
                        (bar.getMax() - bar.getMinCompat()) / 20f)
                );
                if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                    increment = -increment;
                }
                bar.seekToProgress(bar.getProgress() + increment, true);
                return true;
            }
        }
        return false;
    }
}
