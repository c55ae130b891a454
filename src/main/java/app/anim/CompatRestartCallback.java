/*
 * Compat end callback: each time the animation ends it starts the same drawable again, so it
 * loops; the cast assumes an AnimatedVectorDrawableCompat.
 */
package app.anim;

import android.graphics.drawable.Drawable;

import app.callback.AnimationEndCallback;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

public final class CompatRestartCallback extends AnimationEndCallback {

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ((AnimatedVectorDrawableCompat) drawable).start();
        VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "onAnimationEnd drawable=" + drawable);
    }
}
