/*
 * Applies animated values to one ViewGroup, chosen by type. Types 0 and 1 both cast the target to
 * VShadowLayout and scale it about its center using the animator's "scaleX" and "scaleY" values.
 * Any other type casts it to VSmartRefreshLayout and passes an Integer value to its kernel's
 * moveSpinner. If the type does not match the target's class, the cast throws ClassCastException.
 */
package app.button.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.torviria.widget.button.VShadowLayout;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

/**
 * @class ViewScaleListener
 * @description View缩放监听，以及刷新布局的偏移动画监听
 */
public final class ViewScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup target;

    public final int type;
    public ViewScaleListener(ViewGroup target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                // scaleX、scaleY
                VShadowLayout pressed = ((VShadowLayout) target);
                // The pivot is half the size, found by a right shift, so a width of 201 gives 100.
                // Setting it on every frame keeps scaling centered even after the size changes.
                pressed.setPivotX(pressed.getWidth() >> 1);
                pressed.setPivotY(pressed.getHeight() >> 1);
                // The animator must hold values named "scaleX" and "scaleY". A missing name
                // returns null and the float cast throws.
                pressed.setScaleX((float) animation.getAnimatedValue("scaleX"));
                pressed.setScaleY((float) animation.getAnimatedValue("scaleY"));
                pressed.invalidate();
                break;
            case 1:
                // scaleX、scaleY
                VShadowLayout animTarget = ((VShadowLayout) target);
                animTarget.setPivotX(animTarget.getWidth() >> 1);
                animTarget.setPivotY(animTarget.getHeight() >> 1);
                animTarget.setScaleX((float) animation.getAnimatedValue("scaleX"));
                animTarget.setScaleY((float) animation.getAnimatedValue("scaleY"));
                animTarget.invalidate();
                break;
            default:
                ((VSmartRefreshLayout) target).kernel.moveSpinner((Integer) animation.getAnimatedValue(),false);
                break;
        }
    }
}
