/*
 * Animation update listener that reads the animated "loadingAlpha" value, stores it on the button
 * and recomputes button.S from it, taking U when button.k is true and T otherwise. On the k branch
 * it also recomputes K0 through c and records it under the ring-end-color tag. Every frame then
 * writes S under the loading-color tag and invalidates the view so it is redrawn.
 */
package app.switchanim;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

public final class LoadingColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VMoveBoolButton button;

    public LoadingColorUpdater(VMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must define a property named "loadingAlpha" holding a Float;
        // getAnimatedValue returns null for an unknown name, and unboxing that would throw
        // NullPointerException.
        float alpha = (Float)valueAnimator.getAnimatedValue("loadingAlpha");
        button.R_3 = alpha;
        int color;
        if (button.k) {
            color = button.K0 = VMoveBoolButton.c(alpha, button.o0, button.V);
            VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, color);
            color = button.U;
            // R_3 was set to alpha just above, so this uses the same alpha as the else branch.
            button.S = VMoveBoolButton.g(button.R_3, color);
        } else {
            color = button.T;
            button.S = VMoveBoolButton.g(alpha, color);
        }

        VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, button.S);
        button.invalidate();
    }
}
