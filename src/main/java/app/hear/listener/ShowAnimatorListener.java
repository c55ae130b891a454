/*
 * Listens to the show animation of the bottom message manager view. At its start the view is made
 * fully transparent, moved down by the activity's bottom offset and made visible, so it begins
 * from a hidden, offset state before the animated values take over. Its end callback does nothing.
 */
package app.hear.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final VoiceMsgActivity activity;

    public ShowAnimatorListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        voiceMsgActivity.bottomMsgManagerView.setAlpha(0.0f);
        voiceMsgActivity.bottomMsgManagerView.setTranslationY(voiceMsgActivity.bottomOffset);
        voiceMsgActivity.bottomMsgManagerView.setVisibility(View.VISIBLE);
    }
}
