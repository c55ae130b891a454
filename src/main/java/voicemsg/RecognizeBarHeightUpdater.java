/*
 * Each animation frame, the recognition bar's vertical offset is set to the animator's current
 * float value.
 */
package voicemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Slides the recognition bar back in from below as the keyboard mode ends. */
public final class RecognizeBarHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final VoiceMsgActivity activity;

    public RecognizeBarHeightUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value replaces the translation rather than adding to it, so the animator's final
        // value is where the bar comes to rest.
        activity.recognizeBar.setTranslationY((Float) animation.getAnimatedValue());
    }
}
