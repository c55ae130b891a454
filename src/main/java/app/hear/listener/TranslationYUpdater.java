/*
 * Animation update listener that moves the bottom message manager view vertically by setting its
 * translationY to each animated Float value. The animator must produce Float values for the cast
 * to work.
 */
package app.hear.listener;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class TranslationYUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceMsgActivity activity;

    public TranslationYUpdater(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.bottomMsgManagerView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
