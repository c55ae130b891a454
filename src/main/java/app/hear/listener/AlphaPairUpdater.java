package app.hear.listener;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * Animation update listener that applies each animated Float value as the alpha of both the bottom
 * message manager view and the record view, so the two fade together.
 */
public final class AlphaPairUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceMsgActivity activity;

    public AlphaPairUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VoiceMsgActivity voiceMsgActivity = this.activity;
        voiceMsgActivity.bottomMsgManagerView.setAlpha(floatValue);
        voiceMsgActivity.recordView.setAlpha(floatValue);
    }
}
