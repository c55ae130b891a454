/*
 * Runs the spoken updates on the looper it is given. Message 1 sends a focus event and schedules
 * message 2. Message 2 announces the current percentage and reschedules itself every z0 plus 1500
 * ms, until AccessibilityHelper removes all messages.
 */
package app.button.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;

/**
 * @class AnimHandler
 * @description 下载进度的无障碍播报处理
 */
public final class AnimHandler extends Handler {
    private final AnimatedButton button;

    public AnimHandler(AnimatedButton button,Looper looper) {
        super(looper);
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            this.button.P.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            this.button.animHandler.sendEmptyMessageDelayed(2, this.button.z0 + 2000L);
        } else if (i == 2) {
            // The percentage is x0 times 100, truncated, so 0.999 is announced as 99.
            this.button.P.announceForAccessibility(VResUtils.getString(this.button.O,R.string.torviria_accessibility_downloading,(int) (this.button.x0 * 100.0f)) + "%");
            this.button.animHandler.sendEmptyMessageDelayed(2, this.button.z0 + 1500L);
        }
    }
}
