/*
 * Moves the record view between its idle and listening looks around an animation. The idle flag
 * picks both the image shown at the start and the surface state switched to afterwards.
 */
package app.hear.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class RecordStateAnimatorListener extends AnimatorListenerAdapter {
    /**
     * True targets the idle state, false targets the listening state.
     */
    public final boolean idle;
    public final VoiceRecordView recordView;

    public RecordStateAnimatorListener(VoiceRecordView recordView, boolean isIdle) {
        this.recordView = recordView;
        this.idle = isIdle;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        if (this.idle) {
            this.recordView.surfaceView.switchToIdle();
        } else {
            this.recordView.surfaceView.switchToListen();
        }
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // When stateImage is null the surface is not switched at the end, though a cancel still
        // switches it.
        if (this.recordView.stateImage == null) {
            return;
        }

        if (this.idle) {
            this.recordView.surfaceView.switchToIdle();
        } else {
            this.recordView.surfaceView.switchToListen();
        }
    }
    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // The image is swapped as the animation begins, so the new icon is what animates.
        this.recordView.stateImage.setImageResource(this.idle ? R.drawable.hear_ic_record_state_idle : R.drawable.hear_ic_record_state_listen);
    }
}
