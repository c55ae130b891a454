/*
 * Animates the scrollbar's thumb and track in and out with ViewPropertyAnimator. Two flags gate
 * the calls: isVisible tracks the thumb and isFading tracks the track. Each method returns early
 * when its flag already shows the target state, so repeated calls start no new animation. The
 * thumb fades while sliding off the container edge it touches, and the track fades in place.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

// 滚动条动画实现类
public final class ScrollbarAnimator implements FastScroller.AnimationHelper {
    public final View scrollbarView;
    /**
     * Starts true, so slideIn does nothing until slideOut has run.
     */
    public boolean isVisible = true;
    /**
     * True while the track is shown; it starts false, so fadeOut does nothing until fadeIn has run
     * once.
     */
    public boolean isFading = false;
    public boolean isEnabled;

    // 动画插值器定义
    public static final Interpolator easeInInterpolator = VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
    public static final Interpolator easeOutInterpolator = VPathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1.0f);
    public static final Interpolator fadeOutInterpolator = VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);

    /**
     * 构造函数，初始化视图
     */
    public ScrollbarAnimator(ViewGroup overlayView) {
        this.scrollbarView = overlayView;
    }

    public void slideOut(View thumbView) {
        if (!isVisible) {
            return;
        }
        isVisible = false;
        
        // 获取容器视图引用
        View thumbContainer = scrollbarView;
        
        boolean isRtl = thumbContainer.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float translation = 0;
        // The slide distance equals the thumb width. For example, a 24 px thumb flush with the
        // right edge in left-to-right layout ends at translationX 24.
        int translationDistance = Math.max(thumbView.getWidth(), thumbView.getWidth());
        
        if (isRtl) {
            // A thumb not touching the edge on its layout side gets no translation and only fades.
            if (thumbView.getLeft() == 0) {
                translation = -translationDistance;
            } else {
                translation = 0;
            }
        } else {
            if (thumbView.getRight() == thumbContainer.getWidth()) {
                translation = translationDistance;
            } else {
                translation = 0;
            }
        }
        
        thumbView.animate()
                .alpha(0f)
                .translationX(translation)
                .setDuration(200)
                .setInterpolator(easeOutInterpolator)
                .start();
    }

    public void fadeOut(View railView) {
        if (!isFading) {
            return;
        }
        isFading = false;
        railView.animate()
                .alpha(0f)
                .translationX(0)
                .setDuration(150)
                .setInterpolator(easeInInterpolator)
                .start();
    }

    public void slideIn(View thumbView) {
        if (isVisible) {
            return;
        }
        isVisible = true;
        thumbView.animate()
                .alpha(1f)
                .translationX(0)
                .setDuration(150)
                .setInterpolator(easeOutInterpolator)
                .start();
    }

    public void fadeIn(View railView) {
        if (isFading) {
            return;
        }
        isFading = true;
        railView.animate()
                .alpha(1f)
                .translationX(0)
                .setDuration(150)
                .setInterpolator(easeInInterpolator)
                .start();
    }
}
