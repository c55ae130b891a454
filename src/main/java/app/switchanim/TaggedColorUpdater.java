/*
 * Animation update listener that reads the animated "loadingAlpha" value into R_3 and recomputes
 * button.S through g. Unlike LoadingColorUpdater, it reads the loading-color tag instead of
 * writing it: a stored tag color wins, and otherwise T is used when k is false and U when k is
 * true. On the k branch it also refreshes K0 and the ring-end-color tag, but only while u0 is
 * false. It ends by invalidating the view.
 */
package app.switchanim;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

public final class TaggedColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VMoveBoolButton button;

    public TaggedColorUpdater(VMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float)valueAnimator.getAnimatedValue("loadingAlpha");
        button.R_3 = alpha;
        if (!button.k) {
            // This tag is set by LoadingColorUpdater and cleared by ResetAnimatorListener, so the
            // fallback color is used only when no color is stored.
            Object tag = VViewUtils.getTag(button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0);
            if (tag == null) {
                // R_3 holds the alpha just read, so this reassignment does not change the value.
                alpha = button.R_3;
                int color = button.T;
                button.S = VMoveBoolButton.g(alpha, color);
            } else {
                // The stored tag is cast to Integer, so anything else under this id would throw
                // ClassCastException.
                button.S = VMoveBoolButton.g(button.R_3, (Integer)tag);
            }
        } else {
            int color;
            // While u0 is true the ring-end-color tag and K0 are left unchanged, the same
            // condition ResetAnimatorListener uses to keep that tag.
            if (!button.u0) {
                color = button.K0 = VMoveBoolButton.c(alpha, button.o0, button.V);
                VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, color);
            }

            Object tag = VViewUtils.getTag(button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0);
            if (tag == null) {
                alpha = button.R_3;
                color = button.U;
                button.S = VMoveBoolButton.g(alpha, color);
            } else {
                button.S = VMoveBoolButton.g(button.R_3, (Integer)tag);
            }
        }

        button.invalidate();
    }
}
