/*
 * Animation update listener that copies each animated Float value into the alpha of the bottom
 * message manager view only, leaving the record view untouched.
 */
package app.hear.listener;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class AlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceMsgActivity activity;

    public AlphaUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.bottomMsgManagerView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
