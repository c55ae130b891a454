/*
 * Lifecycle listener that resets the button's loading state when an animation ends or is
 * cancelled, while start and repeat do nothing. The reset clears the loading-color tag, and also
 * the ring-end-color tag unless u0 is true. It then stops and detaches the animator in e0, puts P
 * back to -90 and sets u to false, undoing the flag that StartFlagListener raises.
 */
package app.switchanim;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

public final class ResetAnimatorListener implements Animator.AnimatorListener {
    public final VMoveBoolButton button;

    public ResetAnimatorListener(VMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Nothing to do here
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // When u0 is true the ring-end-color tag is kept, matching TaggedColorUpdater, which only
        // rewrites that tag while u0 is false.
        if (!button.u0) {
            VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, (Object) null);
        }
        VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, (Object) null);
        // e0 may be null, so it is read into a local and checked before any call on it.
        ValueAnimator loadingAnimator = button.e0;
        if (loadingAnimator != null) {
            if (loadingAnimator.isRunning()) {
                button.e0.cancel();
            }

            // Detaching every update and lifecycle listener stops the callbacks registered on e0
            // from touching the button after the reset.
            button.e0.removeAllUpdateListeners();
            button.e0.removeAllListeners();
        }

        // P is the field ProgressUpdater writes each frame; resetting it gives the next run a
        // fixed starting value.
        button.P = -90.0F;
        button.u = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (!button.u0) {
            VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0, (Object) null);
        }
        VViewUtils.setTag(button, R.id.torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0, (Object) null);
        ValueAnimator loadingAnimator = button.e0;
        if (loadingAnimator != null) {
            if (loadingAnimator.isRunning()) {
                button.e0.cancel();
            }

            button.e0.removeAllUpdateListeners();
            button.e0.removeAllListeners();
        }

        button.P = -90.0F;
        button.u = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // Nothing to do here
    }
}
