/*
 * Accessibility delegate for VigourSeekbar. It describes the seekbar as a standard SeekBar with a
 * progress state description, role text and scroll actions. It carries out scroll actions by
 * moving progress one step of a twentieth of the range. Both the node info and the action handler
 * check progress against getMinCompat and getMax, so a direction is neither offered nor performed
 * at the matching bound. The seekbar's textBuilder is shared state that is rebuilt on each node
 * info call.
 */
package seekbar.gear;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vgearseekbar.R;
import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class VigourSeekbarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VigourSeekbar seekbar;

    public VigourSeekbarAccessibilityDelegate(VigourSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        int eventType = accessibilityEvent.getEventType();
        VigourSeekbar vigourSeekbar = this.seekbar;
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            vigourSeekbar.getClass();
        } else {
            vigourSeekbar.getClass();
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        VigourSeekbar vigourSeekbar = this.seekbar;
        // A disabled seekbar gets no class name, descriptions or scroll actions, only the set
        // progress action added at the end.
        if (vigourSeekbar.isEnabled()) {
            accessibilityNodeInfoCompat.setClassName(SeekBar.class.getName());
            int progressInternal = vigourSeekbar.getProgressInternal();
            // Setting a state description needs API 30. When followSystemTalkback is set, the state description is
            // left out.
            if (!vigourSeekbar.followSystemTalkback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                accessibilityNodeInfoCompat.setStateDescription(progressInternal + "");
            }
            // textBuilder is reused on every call, so it is cleared first to stop text piling up.
            vigourSeekbar.textBuilder.setLength(0);
            if (!TextUtils.isEmpty(vigourSeekbar.broadcastComponentName)) {
                vigourSeekbar.textBuilder.append(vigourSeekbar.broadcastComponentName).append(",");
            }
            // The role text is broadcastComponentName followed by a comma, when it is not empty, and then the
            // localized slide string.
            vigourSeekbar.textBuilder.append(VResUtils.getString(vigourSeekbar.resContext, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
            accessibilityNodeInfoCompat.setRoleDescription(vigourSeekbar.textBuilder.toString());
            // Backward is offered only above the minimum and forward only below the maximum; the
            // removals that follow also clear a boundary action that super may already have added.
            if (progressInternal > vigourSeekbar.getMinCompat()) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
            if (progressInternal < vigourSeekbar.getMax()) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progressInternal >= vigourSeekbar.getMax()) {
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progressInternal <= vigourSeekbar.getMinCompat()) {
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        // Added whether or not the seekbar is enabled.
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // super gets the first chance; if it handles the action, none of the checks below run.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        VigourSeekbar vigourSeekbar = this.seekbar;
        if (!vigourSeekbar.isEnabled()) {
            return false;
        }
        // 8192 and 4096 are the platform's scroll backward and scroll forward action ids;
        // scrolling past the matching bound is refused.
        if (vigourSeekbar.getProgressInternal() <= vigourSeekbar.getMinCompat() && action == 8192) {
            return false;
        }
        if (vigourSeekbar.getProgressInternal() >= vigourSeekbar.getMax() && action == 4096) {
            return false;
        }
        if (action == 4096 || action == 8192) {
            if (vigourSeekbar.isIndeterminate() || !vigourSeekbar.isEnabled()) {
                return false;
            }
            // Each scroll step moves a twentieth of the range, at least one unit.
            int max = Math.max(1, Math.round((vigourSeekbar.getMax() - vigourSeekbar.getMinCompat()) / 20.0f));
            // Range 0 to 100 gives a step of 5, which scroll backward turns into -5; range 0 to 10
            // gives Math.round(0.5) = 1, and range 0 to 30 gives round(1.5) = 2.
            if (action == 8192) {
                max = -max;
            }
            // Only the lower bound, minSlidingValue, is applied here.
            vigourSeekbar.setProgress(Math.max(vigourSeekbar.minSlidingValue, vigourSeekbar.getProgressInternal() + max), true);
            return true;
        }
        // Any other action that super did not handle reports false.
        return false;
    }
}
