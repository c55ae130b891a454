/*
 * Animator listener that hides the common word area of the activity's edit view once an animation
 * finishes.
 */
package app.hear.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    private final VoiceMsgActivity activity;
    private final boolean visible;

    public AnimatorEndListener(VoiceMsgActivity voiceMsgActivity) {
        super();
        this.activity = voiceMsgActivity;
        // The only constructor fixes this to false, so onAnimationEnd always hides the common word
        // view.
        this.visible = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The adapter's default handling runs first, then the visibility change is applied to the
        // edit view.
        super.onAnimationEnd(animator);
        this.activity.editView.setCommonWordVisible(this.visible);
    }
}
