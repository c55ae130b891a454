/*
 * Listens to the hide animation. At its start the record view is put into record state 1. At its
 * end the bottom menu is hidden if the activity's hideOnEnd flag is set, and both views get full
 * alpha back, so the next animation starts from opaque.
 */
package app.hear.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final VoiceMsgActivity activity;

    public HideAnimatorListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (voiceMsgActivity.hideOnEnd) {
            // GONE rather than INVISIBLE, so the hidden menu takes no layout space.
            voiceMsgActivity.bottomMsgManagerView.setVisibility(View.GONE);
        }
        voiceMsgActivity.bottomMsgManagerView.setAlpha(1.0f);
        voiceMsgActivity.recordView.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.recordView.setRecordState(1);
    }
}
