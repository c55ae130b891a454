/*
 * Drives a pulse on the record view's state image from an animator's float value.
 */
package app.hear.ui;

import android.animation.ValueAnimator;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class RecordPulseFrameListener implements ValueAnimator.AnimatorUpdateListener {
    public final VoiceRecordView recordView;

    public RecordPulseFrameListener(VoiceRecordView recordView) {
        this.recordView = recordView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.recordView.stateImage.setAlpha(floatValue);
        // Scale follows 0.7 × value + 0.3, so 0 gives 0.3, 0.5 gives 0.65 and 1 gives full size,
        // while alpha uses the raw value.
        this.recordView.stateImage.setScaleX((floatValue * 0.7f) + 0.3f);
        this.recordView.stateImage.setScaleY((floatValue * 0.7f) + 0.3f);
    }
}
