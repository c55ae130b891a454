/*
 * Picks and wraps an animated vector implementation. create tries the compat subclass first and
 * falls back to this platform-based base class. The constructor stores whatever loadDrawable
 * returns, so the override decides the drawable type. Callers pass that drawable to
 * setAnimationCallback to start it looping; stopAnimation and setTargetStrokeColor are empty here,
 * so only the compat subclass stops or recolors.
 */
package app.anim;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

/**
 * Loads a themed animated vector drawable and restarts it each time it ends.
 */
public class CustomAnimatedDrawable {

    /**
     * Reading f and the class name forces the compat class to load; any exception on that path,
     * including one thrown while the compat constructor loads its drawable, falls through to the
     * platform class.
     */
    public static CustomAnimatedDrawable create(Context context, int style, int animatedDrawableID) {
        CustomAnimatedDrawable animatable2Compat = null;
        try {
            // Touches the compat class before it is used
            int major = AnimatedVectorDrawableCompat.f;
            Class<AnimatedVectorDrawableCompat> animatedVectorDrawable;
            animatedVectorDrawable = AnimatedVectorDrawableCompat.class;
            if (!TextUtils.isEmpty(animatedVectorDrawable.getName())) {
                animatable2Compat = new CompatAnimatedDrawable(context, style, animatedDrawableID);
            }
        } catch (Exception e1) {
            VLogUtils.e("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:" + e1);
            try {
                Class<?> animatedVectorDrawable;
                animatedVectorDrawable = Class.forName("android.graphics.drawable.AnimatedVectorDrawable");
                if (!TextUtils.isEmpty(animatedVectorDrawable.getName())) {
                    animatable2Compat = new CustomAnimatedDrawable(context, style, animatedDrawableID);
                }
            } catch (Exception e) {
                VLogUtils.e("CustomAnimatable2Compat createCustomAnimatable2Compat error:" + e1);
            }
        }
        // Null when neither path built an instance.
        return animatable2Compat;
    }

    /**
     * Set once in the constructor from the overridable loadDrawable.
     */
    public final Drawable drawable;

    public CustomAnimatedDrawable(Context context, int style, int animatedDrawableID) {
        drawable = loadDrawable(context, style, animatedDrawableID);
    }

    public void stopAnimation(Drawable drawable) {

    }

    public Drawable loadDrawable(Context context, int style, int animatedDrawableID) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, style);
        // The drawable is looked up through the original context's resources but with the
        // wrapper's theme, then mutated so its state is not shared with other copies of the
        // resource.
        return (AnimatedVectorDrawable) ((AnimatedVectorDrawable) context.getResources().getDrawable(animatedDrawableID, contextThemeWrapper.getTheme())).mutate();
    }

    public Drawable getDrawable2() {
        return (AnimatedVectorDrawable) drawable.mutate();
    }

    public void setAnimationCallback(Drawable drawable) {
        VLogUtils.d("CustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawableCompat = ((AnimatedVectorDrawable) drawable);
            // Earlier callbacks are cleared after starting, then one RestartCallback is registered
            // to start it again on each end.
            animatedVectorDrawableCompat.start();
            ((AnimatedVectorDrawable) drawable).clearAnimationCallbacks();

            // Restarts the animation each time it ends
            RestartCallback restartCallback = new RestartCallback();
            if (drawable != null) {
                ((AnimatedVectorDrawable) drawable).registerAnimationCallback(restartCallback);
            }
        }
    }

    public void setTargetStrokeColor(@ColorInt int color, String tag) {

    }
}
