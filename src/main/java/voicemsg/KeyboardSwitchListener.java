/*
 * Acts when the recognition bar's exit animation ends, taking the bar out of layout rather than
 * leaving it faded in place.
 */
package voicemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Hides the recognition bar once the keyboard mode has slid it out. */
public final class KeyboardSwitchListener extends AnimatorListenerAdapter {
    private final VoiceMsgActivity activity;

    public KeyboardSwitchListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View bar = activity.recognizeBar;
        bar.setVisibility(View.GONE);
        // Alpha and offset are restored only after the bar is gone, so the reset is never seen and
        // the next showing starts unfaded and in place.
        bar.setAlpha(1.0f);
        bar.setTranslationY(0.0f);
    }
}
