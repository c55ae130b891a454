/*
 * Platform end callback that restarts the finished drawable, so a registered
 * AnimatedVectorDrawable loops; the cast assumes that type.
 */
package app.anim;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public final class RestartCallback extends Animatable2.AnimationCallback {

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ((AnimatedVectorDrawable) drawable).start();
    }

}
