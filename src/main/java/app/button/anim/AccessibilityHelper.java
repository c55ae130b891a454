/*
 * Supplies the accessibility delegate for an AnimatedButton and reads the button's fields to
 * decide what screen readers hear. A focus event starts the spoken percentage by posting message 2
 * to the button's AnimHandler. Any other event type clears every pending message, so the
 * self-repeating loop in AnimHandler runs only while focus is held. Node info is rebuilt from the
 * same fields each time it is requested, with the description chosen from the values of y, x0 and
 * z.
 */
package app.button.anim;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;
import com.torviria.widget.button.a_2;

/**
 * @class AccessibilityHelper
 * @description 辅助功能功能辅助类
 */
public final class AccessibilityHelper extends View.AccessibilityDelegate {
    /**
     * The button whose fields are read and whose handler is scheduled; it is set once in the
     * constructor.
     */
    public final AnimatedButton button;

    public AccessibilityHelper(AnimatedButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        int eventType = event.getEventType();
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_5.0.1.1", this.button.c.getText() + " play has focus.");
            }
            // A0 follows the latest event type: it is set true here and reset to false for every
            // other event type.
            this.button.A0 = true;
            if (this.button.y == 4 && this.button.x0 < 1.0f) {
                if (a_2.r(this.button.O) && !this.button.animHandler.hasMessages(2) && this.button.A0) {
                    // The first announcement waits z0 plus 7000 ms. The hasMessages check stops
                    // repeated focus events from queuing a second chain of message 2.
                    this.button.animHandler.sendEmptyMessageDelayed(2, this.button.z0 + 7000L);
                } else if (a_2.r(this.button.O) && this.button.x0 >= 1.0f) {
                    this.button.animHandler.removeCallbacksAndMessages((Object) null);
                    this.button.P.sendAccessibilityEvent(32768);
                }
            }
        } else {
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_5.0.1.1", this.button.c.getText() + " play has no focus.");
            }
            // Any event type other than accessibility focus stops the announcements. All messages
            // are dropped, including the message 2 that keeps rescheduling itself.
            this.button.A0 = false;
            if (this.button.animHandler != null) {
                this.button.animHandler.removeCallbacksAndMessages((Object) null);
            }
        }
        // super runs after the flags and messages are updated, so the event is filled in normally
        // whichever branch ran.
        super.onInitializeAccessibilityEvent(view, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // Branch order decides the case. When y is 4, any x0 other than exactly 1.0 lands here, so
        // the next branch is reached only when x0 equals 1.0.
        if (this.button.y == 4 && this.button.x0 != 1.0f) {
            // Each description below is written only when F0 is empty; otherwise the one set by
            // super stays.
            if (TextUtils.isEmpty(this.button.F0)) {
                // x0 is scaled and truncated to an int, so 0.456 becomes 45, and "%" is appended
                // after the formatted string.
                accessibilityNodeInfo.setContentDescription(VResUtils.getString(this.button.O,R.string.torviria_accessibility_download_state,(int) (this.button.x0 * 100.0f)) + "%");
                StringBuilder sb = new StringBuilder();
                // The hint uses y0 when it is present and falls back to the text of c. A comma and
                // the button-name string follow.
                if (TextUtils.isEmpty(this.button.y0)) {
                    // The text is appended as a CharSequence, so Spannable labels work too.
                    sb.append(this.button.c.getText());
                } else {
                    sb.append(this.button.y0);
                }
                sb.append(",");
                sb.append(VResUtils.getString(this.button.O,R.string.torviria_accessibility_button_name));
                accessibilityNodeInfo.setHintText(sb.toString());
            }
        } else if (this.button.y == 4 && this.button.x0 >= 1.0f) {
            if (TextUtils.isEmpty(this.button.F0)) {
                accessibilityNodeInfo.setContentDescription(VResUtils.getString(this.button.O,R.string.torviria_accessibility_download_complete));
            }
        } else if (this.button.z == 5) {
            if (TextUtils.isEmpty(this.button.F0)) {
                StringBuilder sb2 = new StringBuilder();
                // The selected-state string is used when n equals T; otherwise the
                // unselected-state string is used.
                sb2.append(this.button.n == this.button.T ? VResUtils.getString(this.button.O,R.string.torviria_accessibility_selection_select_state) : VResUtils.getString(this.button.O,R.string.torviria_accessibility_selection_unselect_state));
                if (this.button.c != null) {
                    sb2.append(",");
                    sb2.append(this.button.c.getText());
                }
                accessibilityNodeInfo.setContentDescription(sb2.toString());
                sb2.setLength(0);
            }
            // Reporting the Button class name lets accessibility services treat the view as a
            // button. The y == 4 branches keep the class name set by super.
            accessibilityNodeInfo.setClassName(Button.class.getName());
        } else {
            if (TextUtils.isEmpty(this.button.F0)) {
                StringBuilder sb3 = new StringBuilder();
                if (this.button.c != null) {
                    sb3.append(this.button.c.getText());
                }
                accessibilityNodeInfo.setContentDescription(sb3.toString());
                sb3.setLength(0);
            }
            accessibilityNodeInfo.setClassName(Button.class.getName());
        }
        // The click action depends on whether P is enabled and clickable, not on the view passed
        // in.
        if (this.button.P.isEnabled() && this.button.P.isClickable()) {
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }
}
