/*
 * Fades and scales the record view's state image on each animator frame.
 */
package app.hear.ui;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class RecordPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceRecordView recordView;

    public RecordPulseUpdateListener(VoiceRecordView recordView) {
        this.recordView = recordView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.recordView.stateImage.setAlpha(floatValue);
        // Scale is 0.7 × value + 0.3, so the image never shrinks below 0.3: a value of 0.2 gives
        // 0.44.
        this.recordView.stateImage.setScaleX((floatValue * 0.7f) + 0.3f);
        this.recordView.stateImage.setScaleY((floatValue * 0.7f) + 0.3f);
    }
}
