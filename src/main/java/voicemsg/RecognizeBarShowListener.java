/*
 * Makes the recognition bar visible the moment its animation begins, before any animated frame is
 * drawn.
 */
package voicemsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/** Shows the recognition bar when its slide-in starts. */
public final class RecognizeBarShowListener extends AnimatorListenerAdapter {
    private final VoiceMsgActivity activity;

    public RecognizeBarShowListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Showing it at start rather than end matters: a bar still GONE would hide every frame of
        // the slide-in.
        activity.recognizeBar.setVisibility(View.VISIBLE);
    }
}
