/*
 * Each animation frame, the animator's current float is copied straight into the recognition bar's
 * opacity.
 */
package voicemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Fades the recognition bar in as the keyboard mode ends. */
public final class RecognizeBarAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final VoiceMsgActivity activity;

    public RecognizeBarAlphaUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, and the value becomes the alpha as
        // it is, without clamping.
        activity.recognizeBar.setAlpha((Float) animation.getAnimatedValue());
    }
}
