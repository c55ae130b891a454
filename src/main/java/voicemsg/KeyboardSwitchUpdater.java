/*
 * Each animation frame, the animated float is read and applied to the recognition bar's opacity
 * and downward offset.
 */
package voicemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Fades and slides the recognition bar out (value 1 to 0) as the keyboard mode starts. */
public final class KeyboardSwitchUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final VoiceMsgActivity activity;

    public KeyboardSwitchUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        View bar = activity.recognizeBar;
        bar.setAlpha(value);
        // The offset grows as the value falls. With a bar height of 120, value 1 gives 0, value
        // 0.5 gives 60, and value 0 moves the bar a full 120 down.
        bar.setTranslationY((1.0f - value) * activity.recognizeBarHeight);
    }
}
