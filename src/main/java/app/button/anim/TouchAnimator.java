/*
 * Runs press and release animations on a ViewGroup from touch events and draws an optional
 * rectangular stroke. The constructor reads the styled attributes once. handleTouch cancels
 * whatever is running, then builds a new AnimatorSet on each down and on each up, cancel or
 * outside event. Listeners on the press animators copy the reached scale, alpha, tint and stroke
 * width into public fields, and the release animators start from those fields, so a quick tap
 * reverses from wherever the press got to. Stroke width changes appear only through drawStroke,
 * which the stroke listeners trigger by invalidating the view.
 */
package app.button.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.R;

/**
 * @class TouchAnimator
 * @description 触摸动画处理
 */
@Deprecated
public final class TouchAnimator {
    /**
     * These defaults are overwritten in the constructor, which uses the same fallback values when
     * an attribute is absent.
     */
    public float pressScaleX = 0.95f;
    public float pressScaleY = 0.95f;
    public float pressAlpha =0.3f;
    //是否支持描边
    public boolean strokeEnable = false;
    //描边动画是否启用，默认不启用
    public boolean strokeAnimEnable = false;
    //初始状态颜色
    public final static int defaultStrokeColor = Color.parseColor("#B2B2B2");
    //描边颜色
    public int strokeColor = 0xFF579CF8;
    //描边起始宽度
    public final int strokeStartWidth;
    //描边结束宽度
    public final int strokeEndWidth;
    //动画类型 | 1 2 4 8
    public int animType = 0;

    /**
     * If the interpolator resource loads as any other Interpolator type, the cast in the
     * constructor throws ClassCastException.
     */
    public final PathInterpolator interpolatorDown;
    public final PathInterpolator interpolatorUp;


    public final ViewGroup view;
    /**
     * scaleXStart, scaleYStart and alphaStart are the last values reached by the press animators,
     * written by their listeners. The release animation starts from them, and they stay 0 until a
     * press animation updates them.
     */
    public float scaleXStart;
    public float scaleYStart;
    public float alphaStart;
    /**
     * The current stroke width in pixels. It starts at strokeStartWidth and is moved by both
     * stroke-width listeners.
     */
    public float strokeWidth;
    /**
     * The last tint written by either tint listener; the release color animation starts from it.
     */
    public int tintColor;
    /**
     * How far the press set had played when the finger lifted; it is reused as the release
     * duration.
     */
    public long lastPlayTime;
    /**
     * Created on the first drawStroke call with stroke enabled, then reused; its style, color and
     * width are reset on every draw.
     */
    public Paint strokePaint;
    public AnimatorSet pressAnimSet;
    public AnimatorSet releaseAnimSet;
    //是否启用动画功能
    public boolean enableAnim;
    public final int durationDown;
    public final int durationUp;
    public final int shadowColorEnd;


    public TouchAnimator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
                             ViewGroup view){
        // Fallback stroke widths in pixels, converted from 3 dp and 2 dp.
        int defaultStartWidth = VPixelUtils.dp2Px(3.0f);
        int defaultEndWidth = VPixelUtils.dp2Px(2.0f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout,defStyleAttr,defStyleRes);
        durationDown = typedArray.getInteger(R.styleable.AnimLayout_durationDown,200);
        durationUp = typedArray.getInteger(R.styleable.AnimLayout_durationUp,200);
        this.view = view;
        interpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                typedArray.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.torviria_anim_touch_down_interpolator_rom13_0));
        interpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                typedArray.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.torviria_anim_touch_up_interpolator_rom13_0));
        pressScaleX = typedArray.getFloat(R.styleable.AnimLayout_scaleX,0.95f);
        pressScaleY = typedArray.getFloat(R.styleable.AnimLayout_scaleY,0.95f);
        this.enableAnim = typedArray.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        this.pressAlpha = typedArray.getFloat(R.styleable.AnimLayout_alpahEnd,0.3f);
        shadowColorEnd = typedArray.getColor(R.styleable.AnimLayout_shadowColorEnd,Color.parseColor("#b2b2b2"));
        animType = typedArray.getInt(R.styleable.AnimLayout_animType, animType);
        // strokeWidth starts at the start width, so drawStroke has a width to use before any
        // animation runs.
        strokeWidth = strokeStartWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, defaultStartWidth);
        strokeEndWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, defaultEndWidth);
        strokeEnable = typedArray.getBoolean(R.styleable.AnimLayout_strokeEnable, false);
        strokeAnimEnable = typedArray.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, false);
        typedArray.getBoolean(R.styleable.AnimLayout_filletEnable, false);
        typedArray.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0);
        strokeColor=typedArray.getColor(R.styleable.AnimLayout_strokeColor, strokeColor);
        // recycle comes after every read, because the TypedArray must not be read afterwards.
        typedArray.recycle();
    }


    public void drawStroke(Canvas canvas) {
        if (strokeEnable) {
            if (strokePaint == null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            if (view.isEnabled()) {
                strokePaint.setColor(strokeColor);
            } else {
                //灰色状态 透明度30%
                int alpha = (int) (Color.alpha(strokeColor) * 0.3f);
                int color = 0x00FFFFFF & strokeColor | (alpha << 24);
                strokePaint.setColor(color);
            }
            strokePaint.setStrokeWidth(strokeWidth);
            // Integer division gives the inset, so a 9 px start width gives 4. The inset uses
            // strokeStartWidth, not the animated strokeWidth, so the rectangle stays put while the
            // width changes; zero radii give square corners.
            float left = strokeStartWidth / 2;
            float top = strokeStartWidth / 2;
            float right = view.getWidth() - strokeStartWidth / 2;
            float bottom = view.getHeight() - strokeStartWidth / 2;
            canvas.drawRoundRect(left, top, right, bottom, 0, 0, strokePaint);
        }
    }

    public void handleTouch(MotionEvent event) {
        //不可用、不支持动画，不走动画逻辑
        if (!view.isEnabled()|| !enableAnim || (animType & 1 | animType & 4 | animType & 2 | animType & 8) == 0) {
            return;
        }
        int action = event.getAction();
        ValueAnimator alphaAnimator = null;
        ValueAnimator borderWidthAnim = null;
        // The stroke width animates only when bit 8 is set and strokeEnable and strokeAnimEnable
        // are both true.
        boolean animCountEnable = strokeAnimEnable && strokeEnable;
        boolean borderWidthEnable = strokeEnable;
        ValueAnimator colorAnimator = null;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling first stops a release that is still running, so two sets never drive
                // the same properties at once.
                cancelAnimations();
                AnimatorSet pressSet = new AnimatorSet();
                //按下-手指
                colorAnimator = ValueAnimator.ofArgb(defaultStrokeColor, shadowColorEnd);
                borderWidthAnim = ValueAnimator.ofFloat(strokeStartWidth, strokeEndWidth);
                ValueAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, pressScaleX);
                ValueAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, pressScaleY);
                alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, pressAlpha);
                // Each playTogether call adds its animators to the set, and they start together.
                // Animators that are never added never run, so their listeners never fire.
                if ((animType & 1) != 0) {
                    pressSet.playTogether(scaleXUp);
                    pressSet.playTogether(scaleYUp);
                }
                if ((animType & 4) != 0) {
                    pressSet.playTogether(alphaAnimator);
                }
                if ((animType & 2) != 0) {
                    pressSet.playTogether(colorAnimator);
                }
                if (((animType & 8) != 0) && borderWidthEnable && animCountEnable) {
                    pressSet.playTogether(borderWidthAnim);
                }

                // The set's duration and interpolator override those of every child animator.
                pressSet.setDuration(durationDown);
                pressSet.setInterpolator(interpolatorDown);

                //监听器
                colorAnimator.addUpdateListener(new PressTintListener(this));
                borderWidthAnim.addUpdateListener(new StrokeWidthListener(this));
                scaleXUp.addUpdateListener(new ScaleXListener(this));
                scaleYUp.addUpdateListener(new ScaleYListener(this));
                alphaAnimator.addUpdateListener(new AlphaListener(this));

                this.pressAnimSet = pressSet;
                pressSet.start();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //松开恢复正常
            case MotionEvent.ACTION_OUTSIDE:
                if (pressAnimSet != null) {
                    // getCurrentPlayTime gives how far into the press set the finger lifted. For
                    // example, a release 80 ms into a 200 ms press also lasts 80 ms, so the
                    // reversal mirrors the press.
                    lastPlayTime = pressAnimSet.getCurrentPlayTime();
                } else {
                    lastPlayTime = 0;
                }
                cancelAnimations();
                AnimatorSet releaseAnimatorSet = new AnimatorSet();
                //松开-手指
                colorAnimator = ValueAnimator.ofArgb(tintColor, defaultStrokeColor);
                borderWidthAnim = ValueAnimator.ofFloat(strokeWidth, strokeStartWidth);
                // The release animators start from the values recorded by the press listeners and
                // end at 1, the unpressed scale and alpha.
                ValueAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", scaleXStart, 1);
                ValueAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", scaleYStart, 1);
                alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alphaStart, 1);

                if ((animType & 1) != 0) {
                    releaseAnimatorSet.playTogether(scaleXDown);
                    releaseAnimatorSet.playTogether(scaleYDown);
                }
                if ((animType & 4) != 0) {
                    releaseAnimatorSet.playTogether(alphaAnimator);
                }
                if ((animType & 2) != 0) {
                    releaseAnimatorSet.playTogether(colorAnimator);
                }
                if (((animType & 8) != 0) && borderWidthEnable && animCountEnable) {
                    releaseAnimatorSet.playTogether(borderWidthAnim);
                }

                // A play time of zero, when there is no press set or it had not advanced, falls
                // back to durationUp.
                if (lastPlayTime > 0) {
                    releaseAnimatorSet.setDuration(lastPlayTime);
                } else {
                    releaseAnimatorSet.setDuration(durationUp);
                }
                releaseAnimatorSet.setInterpolator(interpolatorUp);
                //监听器
                colorAnimator.addUpdateListener(new ReleaseTintListener(this));
                borderWidthAnim.addUpdateListener(new ReleaseStrokeWidthListener(this));
                this.releaseAnimSet = releaseAnimatorSet;
                releaseAnimatorSet.start();
                break;

            // Other actions, such as ACTION_MOVE, leave the running animation untouched.
            default:
                break;
        }

    }

    /**
     * Only running sets are cancelled. cancel stops animators at their current values instead of
     * jumping to the end, which is what lets the release start mid-way.
     */
    public void cancelAnimations() {
        if (pressAnimSet != null && pressAnimSet.isRunning()) pressAnimSet.cancel();
        if (releaseAnimSet != null && releaseAnimSet.isRunning()) releaseAnimSet.cancel();
    }


}
