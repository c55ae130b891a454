/*
 * Draws a two-state switch as a track plus a round thumb, with position, size and colours all
 * derived from one progress value where 0 is off and 1 is on. Touch, click and setChecked flip the
 * checked flag. They either set progress directly or start 250 ms value animators that have the
 * MoveButton listeners attached. onMeasure, setChecked and setEnabled recompute the drawing fields
 * through updateVigourStyle or updateDefaultStyle, and onDraw reads those fields. updateColors
 * resolves the colour state lists against the drawable state, and haptic feedback is tried on
 * release when the LRA property was "1".
 */
package com.vivo.accessibility.lib.view;

import view.anim.MoveButtonAnimatorListener;
import view.anim.MoveButtonOffsetUpdateListener;
import view.anim.MoveButtonPositionUpdateListener;
import view.anim.MoveButtonSwitchAnimatorListener;
import view.anim.MoveButtonProgressUpdateListener;

import debug.DebugLog;

import app.util.LogUtil2;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import com.vivo.accessibility.R;

import java.lang.reflect.Method;

public class BbkMoveBoolButton extends ImageView implements Checkable {
    /**
     * Reflective handle to SystemProperties.get, filled and then cleared to null by the static
     * initializer.
     */
    public static Method sGetPropertyMethod;
    /**
     * True only when the property read returns exactly "1"; the touch release paths read it to
     * decide whether to vibrate.
     */
    public static final boolean sLraSupported;
    public float thumbCenterX;
    public float thumbRadius;
    public int ringBeginColor;
    public int ringEndColor;
    public int thumbAlpha;
    public float thumbBitmapWidth;
    public float thumbBitmapHeight;
    public int bgHeight;
    /**
     * 0 before any press or after a non-drag cancel, 1 after ACTION_DOWN, 2 once a move has passed
     * touchSlop.
     */
    public int touchMode;
    public float lastTouchX;
    public int[] ringGradientColors;
    public OnCheckedChangeListener onCheckedChangeListener;
    /**
     * While true, setChecked and therefore toggle ignore every call.
     */
    public boolean checkedLocked;
    /**
     * Reset on ACTION_DOWN; set when a tap, a drag release, a cancel or performClick leaves
     * checked different from before.
     */
    public boolean checkedChangedByUser;
    public boolean isRtl;
    /**
     * Several readers clamp this to [0,1] before use, but updateDefaultStyle places the thumb with
     * the raw value.
     */
    public float progress;
    /**
     * Drag distance mapped to the range 0..1; ACTION_MOVE compares it against 0.6 and 0.4.
     */
    public float dragFraction;
    /**
     * The x coordinate at which the gesture entered drag mode; later moves measure distance from
     * here.
     */
    public float dragStartX;
    public Bitmap thumbBitmap;
    public int bgBeginColor;
    public int bgEndColor;
    public int bgColor;
    public int thumbBeginColor;
    public int ringColor;
    public int thumbEndColor;
    public int thumbFillColor;
    public int thumbColor;
    public float vigourThumbRadius;
    /**
     * The clamped progress used by onDraw, reduced to 0.6 once it is past 0.6 so it can mark where
     * the outline starts.
     */
    public float drawProgress;
    public final String tag;
    public boolean loading;
    public boolean checked;
    public final PathInterpolator pathInterpolator;
    public final OvershootInterpolator overshootInterpolator;
    public final Paint paint;
    public final float version;
    public final boolean vigourStyle;
    /**
     * One and a half times the system scaled touch slop, so a small wobble still counts as a tap.
     */
    public final int touchSlop;
    public final float density;
    public final int endPadding;
    public final int startPadding;
    public final int bottomPadding;
    public final int topPadding;
    public final float bgStrokeWidth;
    public final float thumbStrokeWidth;
    public final float bgOutlineHeight;
    public final float vigourThumbMinRadius;
    public final float vigourThumbMaxRadius;
    public final int ringOuterSize;
    public final int bgWidth;
    /**
     * thumbBeginX and thumbEndX bound the thumb centre in the default style; thumbEndX is also the
     * drag distance that counts as a full drag.
     */
    public final float thumbBeginX;
    public final float thumbEndX;
    public final int bgOffHeight;
    public final int bgOnHeight;
    public final float thumbMinRadius;
    /**
     * Rest radius of the off thumb; ACTION_DOWN and setChecked reset it to thumbMinRadius.
     */
    public float offThumbRadius;
    public final float thumbMaxRadius;
    /**
     * Rest radius of the on thumb; ACTION_DOWN and setChecked reset it to thumbMaxRadius.
     */
    public float onThumbRadius;
    public final float offFeedbackRadius;
    public final float onFeedbackRadius;
    public final ColorStateList bgBeginColorList;
    public final ColorStateList bgEndColorList;
    public final ColorStateList thumbBeginColorList;
    public final ColorStateList thumbEndColorList;
    public final ColorStateList ringBeginColorList;
    public final ColorStateList ringEndColorList;
    public final ValueAnimator toOffAnimator;
    public final ValueAnimator toOnAnimator;
    public final ValueAnimator onFeedbackAnimator;
    public final ValueAnimator onFeedbackReverseAnimator;
    public final ValueAnimator offFeedbackAnimator;
    public final ValueAnimator offFeedbackReverseAnimator;
    public final Vibrator vibrator;
    /**
     * The checked value as of the last settled change; release and cancel compare against it to
     * detect a user change.
     */
    public boolean lastChecked;

    // Reads the system property that tells whether the vibrator supports LRA feedback.
    static {
        // Defaults to "0", so any reflection failure leaves sLraSupported false.
        String s = "0";

        try {
            if (BbkMoveBoolButton.sGetPropertyMethod == null) {
                // SystemProperties is not part of the public SDK, so it is reached through
                // reflection.
                Class clazz = Class.forName("android.os.SystemProperties");
                BbkMoveBoolButton.sGetPropertyMethod =
                    clazz.getMethod("get", new Class[] {String.class, String.class});
            }

            s = (String) BbkMoveBoolButton.sGetPropertyMethod
                    .invoke(null, new Object[] {"persist.vivo.support.lra", "0"});
        } catch (Exception ignored) {
        }

        sLraSupported = "1".equals(s);

        // The handle is needed only for this single read.
        sGetPropertyMethod = null;
    }

    /**
     * @Description: 构造函数。
     * @param context 上下文环境。
     */
    public BbkMoveBoolButton(final Context context) {
        this(context, null);
    }

    /**
     * @Description: 返回颜色渐变后的颜色Id。
     * @param value 值。
     * @param colorId1 起始颜色。
     * @param colorId2 颜色结束。
     * @return int 返回颜色值。
     */
    public static int blendColors(float value, int colorId1, int colorId2) {
        // Clamps the fraction, so for example -0.3 becomes 0 and 1.7 becomes 1.
        if (value < 0.0f) {
            value = 0.0f;
        }
        if (value > 1.0f) {
            value = 1.0f;
        }

        float a = ((colorId1 >> 24) & 0xff) / 255.0F;
        float r = ((colorId1 >> 16) & 0xff) / 255.0F;
        float g = ((colorId1 >> 8) & 0xff) / 255.0F;
        float b = (colorId1 & 0xff) / 255.0F;

        float a2 = ((colorId2 >> 24) & 0xff) / 255.0F;
        float r2 = ((colorId2 >> 16) & 0xff) / 255.0F;
        float g2 = ((colorId2 >> 8) & 0xff) / 255.0F;
        float b2 = (colorId2 & 0xff) / 255.0F;

        // Colour channels are raised to the power 2.2 before mixing and taken back by the power
        // 1/2.2 afterwards; alpha is mixed without this. For example, channel 128 becomes 128/255
        // ≈ 0.502, and 0.502^2.2 ≈ 0.22.
        float r3 = (float) Math.pow(r, 2.2D);
        float g3 = (float) Math.pow(g, 2.2D);
        float b3 = (float) Math.pow(b, 2.2D);
        float r4 = (float) Math.pow(r2, 2.2D);
        float g4 = (float) Math.pow(g2, 2.2D);
        float b4 = (float) Math.pow(b2, 2.2D);

        float a1 = DebugLog.interpolate(a2, a, value, a);
        float r1 = DebugLog.interpolate(r4, r3, value, r3);
        float g1 = DebugLog.interpolate(g4, g3, value, g3);
        float b1 = DebugLog.interpolate(b4, b3, value, b3);

        r = (float) Math.pow(r1, 1.0D / 2.2D) * 255.0F;
        g = (float) Math.pow(g1, 1.0D / 2.2D) * 255.0F;
        b = (float) Math.pow(b1, 1.0D / 2.2D) * 255.0F;

        // Repacks the channels as ARGB, with alpha in the top byte.
        return Math.round(a1 * 255.0F) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    /**
     * @Description: 设置加载状态。
     * @param loading 是否加载中。
     */
    private void setLoadingState(boolean loading) {

        // Starts or stops the frame animation only when the current drawable is an
        // AnimationDrawable.
        if (loading) {
            Drawable drawable = getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            Drawable drawable = getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            // A negative attribute id in a state set means "not in that state", so this selects
            // the checked or the unchecked image and merges it into the existing state.
            setImageState(new int[] {android.R.attr.state_checked * (checked ? 1 : -1)}, true);
        }
    }

    /**
     * @Description: 根据进度更新默认样式的绘制参数。
     */
    public final void updateDefaultStyle() {
        // Linear travel that is not clamped. For example, begin 10, end 30 and progress 0.5 give
        // 20; an overshoot to 1.1 gives 32.
        thumbCenterX = (thumbEndX - thumbBeginX) * progress + thumbBeginX;
        bgColor = blendColors(progress, bgBeginColor, bgEndColor);

        thumbColor = blendColors(progress, thumbBeginColor, thumbEndColor);

        // Thumb opacity follows the clamped progress, so progress 0.5 gives (int) 127.5 = 127.
        thumbAlpha = (int) (((progress < 0.0F) ? 0.0F : (
                (progress > 1.0F) ? 1.0F
                        : progress)) * 255.0F);
        bgHeight = (int) ((bgOnHeight - bgOffHeight) * progress + bgOffHeight);

        thumbRadius = (onThumbRadius - offThumbRadius) * ((progress < 0.0F) ? 0.0F : (
                (progress > 1.0F) ? 1.0F
                        : progress)) + offThumbRadius;


        invalidate();
    }

    /**
     * @Description: 根据进度更新vigour样式的绘制参数。
     */
    public final void updateVigourStyle() {
        ringColor = blendColors(progress, ringBeginColor, ringEndColor);
        // Radius grows with the clamped progress. At density 2 the minimum is 17 and the maximum
        // is 20, so progress 0.5 gives 18.5.
        vigourThumbRadius = (vigourThumbMaxRadius - vigourThumbMinRadius)
                * ((progress < 0.0F) ? 0.0F : ((progress > 1.0F) ? 1.0F : progress)) + vigourThumbMinRadius;
        thumbFillColor = blendColors(progress, thumbBeginColor, thumbEndColor);
        invalidate();
    }

    /**
     * @Description: 状态样式改变对应的颜色改变。
     */
    public final void updateColors() {
        // Each list is resolved against the current drawable state, and 0 is used when no state
        // matches.
        int size = ringOuterSize;
        bgBeginColor = bgBeginColorList.getColorForState(getDrawableState(), 0);
        bgEndColor = bgEndColorList.getColorForState(getDrawableState(), 0);
        thumbBeginColor = thumbBeginColorList.getColorForState(getDrawableState(), 0);
        thumbEndColor = thumbEndColorList.getColorForState(getDrawableState(), 0);
        ringBeginColor = ringBeginColorList.getColorForState(getDrawableState(), 0);
        ringEndColor = ringEndColorList.getColorForState(getDrawableState(), 0);
        // The default style only: it prerenders a ringOuterSize square bitmap of a circle with a
        // diagonal gradient, ringBeginColor at the top-right and ringEndColor at the bottom-left;
        // Paint(3) sets anti-alias and bitmap filtering.
        if (!vigourStyle) {
            ringGradientColors = new int[] {ringBeginColor, ringEndColor};
            Paint gradientPaint = new Paint(3);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            gradientPaint.setShader(new LinearGradient(size, 0.0F, 0.0F, size, ringGradientColors,
                    new float[] {0.0F, 1.0F}, Shader.TileMode.CLAMP));
            // Integer division happens before the float conversion, so a size of 25 gives a radius
            // of 12.
            float radius = size / 2;
            canvas.drawCircle(radius, radius, radius, gradientPaint);
            thumbBitmap = bitmap;
        }
    }

    @SuppressLint({"SecDev_Quality_DR_34"})
    public final void vibrate() {
        // Runs only when a Vibrator exists and the system haptic feedback setting is not 0; the
        // setting counts as on when it is absent.
        if (vibrator != null && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {

            Class clazz = vibrator.getClass();
            try {

                // getDeclaredMethod searches only the concrete class of the vibrator. When the
                // method is absent, the exception is caught and logged, so nothing vibrates.
                Method method = clazz.getDeclaredMethod("vibratorPro", new Class[] {int.class, long.class, int.class});
                if (method != null) {
                    method.invoke(vibrator, new Object[] {113, -1, -1});
                }
            } catch (Exception exception) {
                LogUtil2.logErrorWithThrowable(this.tag, "vibrate error is ", exception);
            }
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mirrors the canvas horizontally, so all later drawing keeps left-to-right coordinates.
        if (isRtl) {
            canvas.translate(getWidth(), 0.0F);
            canvas.scale(-1.0F, 1.0F);
        }
        if (vigourStyle) {

            this.drawProgress = (progress < 0.0F) ? 0.0F : (
                    (progress > 1.0F) ? 1.0F
                            : progress);
            float f1 = getHeight() / 2;
            float f2 = this.bgOutlineHeight / 2.0F;
            // The filled "on" track of height bgOnHeight grows from startPadding to drawProgress ×
            // bgWidth and is drawn only once progress exceeds 0.1.
            if (this.drawProgress > 0.1F) {
                float f3 = this.bgOnHeight / 2;
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.bgEndColor);

                float f4 = this.startPadding;
                canvas.drawRoundRect(f4, f1 - f3, this.drawProgress * this.bgWidth + f4, f1 + f3, f3, f3, this.paint);
            }

            // The outline runs from the fill edge to the track end. Because drawProgress is capped
            // at 0.6, progress 0.8 still starts the outline at startPadding + 0.6 × bgWidth. At
            // exactly 1 its alpha is 0, which hides it, and the next setColor restores full alpha
            // for the thumb.
            this.paint.setColor(this.bgBeginColor);
            if (this.drawProgress > 0.6D) {
                if (this.drawProgress == 1.0D) {
                    this.paint.setAlpha(0);
                }
                this.drawProgress = 0.6F;
            }
            this.paint.setStyle(Paint.Style.STROKE);

            this.paint.setStrokeWidth(this.bgStrokeWidth);

            canvas.drawRoundRect(this.startPadding + this.drawProgress * this.bgWidth, f1 - f2,
                    this.startPadding + this.bgWidth, f1 + f2, f2, f2, this.paint);

            float f5 = this.startPadding;
            float thumbX = DebugLog.interpolate(this.bgWidth - this.vigourThumbMinRadius, this.vigourThumbMaxRadius,
                    this.progress, f5 + this.vigourThumbMinRadius);

            this.paint.setColor(this.thumbFillColor);

            // FILL_AND_STROKE still uses bgStrokeWidth from the outline, so the filled disc is
            // slightly larger than vigourThumbRadius.
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);

            canvas.drawCircle(thumbX, f1, this.vigourThumbRadius, this.paint);

            // A ring in ringColor is stroked over the filled thumb at the same centre and radius.
            this.paint.setStrokeWidth(this.thumbStrokeWidth);

            this.paint.setColor(this.ringColor);

            this.paint.setStyle(Paint.Style.STROKE);

            canvas.drawCircle(thumbX, f1, this.vigourThumbRadius, this.paint);
        } else {
            this.paint.setColor(this.bgColor);
            float f = this.startPadding;
            // A vertically centred pill; the corner radius is half of bgHeight. The integer
            // divisions drop odd pixels.
            float f1 = (getHeight() - this.bgHeight) / 2;
            float f2 = this.bgWidth + this.startPadding;
            float f3 = (getHeight() + this.bgHeight) / 2;
            float f4 = this.bgHeight / 2;
            canvas.drawRoundRect(f, f1, f2, f3, f4, f4, this.paint);

            // Opaque white is set first so the thumb bitmap takes only thumbAlpha, and the
            // gradient ring fades in with progress.
            this.paint.setColor(-1);
            this.paint.setAlpha(this.thumbAlpha);

            Bitmap bitmap = this.thumbBitmap;

            // The bitmap scales with thumbRadius / thumbMaxRadius. For example, ringOuterSize 40
            // with a thumb at half its maximum radius draws at 20 px.
            this.thumbBitmapWidth = this.thumbBitmapHeight = this.thumbRadius * this.ringOuterSize / this.thumbMaxRadius;

            int i = bitmap.getWidth();
            int j = bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(this.thumbBitmapWidth / i, this.thumbBitmapHeight / j);

            // A scaled copy is built on every draw and centred on the thumb centre.
            canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, i, j, matrix, true),
                    this.startPadding + this.thumbCenterX - this.thumbBitmapWidth / 2.0F,
                    (getHeight() - this.thumbBitmapHeight) / 2.0F, this.paint);

            // The thumb disc is painted over the ring; setColor also resets the alpha that
            // thumbAlpha changed.
            this.paint.setColor(this.thumbColor);

            canvas.drawCircle(this.startPadding + this.thumbCenterX, getHeight() / 2, this.thumbRadius, this.paint);
        }

        canvas.restore();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onMeasure(int paramInt1, int paramInt2) {
        // Ignores the measure specs and always asks for 40 dp × 24 dp plus paddings. For example,
        // density 3 gives 120 + 12 + 12 = 144 by 72 + 18 + 18 = 108.
        setMeasuredDimension((int) (40.0F * this.density) + this.startPadding + this.endPadding,
                (int) (this.density * 24.0F) + this.topPadding + this.bottomPadding);
        // Every measure snaps progress to the checked state, discarding any position partway
        // through an animation.
        if (this.checked) {
            progress = 1.0F;
        } else {
            progress = 0.0F;
        }
        if (this.vigourStyle) {
            updateVigourStyle();
        } else {
            updateDefaultStyle();
        }
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        this.isRtl = getLayoutDirection() == 1;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture unconsumed while the view is disabled or
        // loading.
        if (!isEnabled() || this.loading) {
            return false;
        }
        int action = event.getActionMasked();
        float x;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                checkedChangedByUser = false;
                // Sound effect 0 is SoundEffectConstants.CLICK.
                playSoundEffect(0);
                // Press feedback resets the rest radius for the current state, then runs the
                // reverse feedback animator toward the feedback radius.
                if (checked) {
                    this.offThumbRadius = this.thumbMinRadius;
                    onFeedbackReverseAnimator.start();
                } else {
                    this.onThumbRadius = this.thumbMaxRadius;
                    offFeedbackReverseAnimator.start();
                }
                float x1 = event.getX();
                if (isEnabled()) {
                    touchMode = 1;
                    this.lastTouchX = x1;
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean lraSupported = sLraSupported;
                // Drag release: press feedback stops, and when no switch animation runs and the
                // thumb rests at an end, the release feedback resumes from the current radius. For
                // example, with offFeedbackRadius 12, thumbMinRadius 8 and offThumbRadius 10, the
                // fraction is (12−10)/(12−8) = 0.5.
                if (this.touchMode == 2) {
                    this.offFeedbackReverseAnimator.cancel();
                    this.onFeedbackReverseAnimator.cancel();
                    if (!this.toOffAnimator.isRunning() && !this.toOnAnimator.isRunning()) {
                        if (this.progress == 0.0F) {
                            this.offFeedbackAnimator.setCurrentFraction(
                                    (this.offFeedbackRadius - this.offThumbRadius) / (this.offFeedbackRadius - this.thumbMinRadius));
                            this.offFeedbackAnimator.start();
                            this.checked = false;
                        } else if (this.progress == 1.0F) {
                            this.onFeedbackAnimator.setCurrentFraction(
                                    (this.onThumbRadius - this.onFeedbackRadius) / (this.thumbMaxRadius - this.onFeedbackRadius));
                            this.onFeedbackAnimator.start();
                            this.checked = true;
                        }
                    }
                    // Compares with lastChecked so the change flag and the vibration fire only
                    // when the drag actually switched state.
                    boolean nowChecked = this.checked;
                    boolean wasChecked = this.lastChecked;
                    if (nowChecked != wasChecked) {
                        checkedChangedByUser = true;
                    }
                    if (wasChecked != nowChecked && lraSupported) {
                        vibrate();
                    }
                    this.lastChecked = this.checked;
                    // Undoes the parent interception block that was set when the drag began.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                // Tap: the opposite switch animator starts at a fraction taken from the current
                // progress. For example, progress 0.3 while checked gives toOff a fraction of 0.7,
                // so a reversal continues near where the thumb is instead of jumping.
                if (this.checked) {
                    this.toOnAnimator.cancel();
                    this.offFeedbackReverseAnimator.cancel();
                    this.onFeedbackReverseAnimator.cancel();
                    this.toOffAnimator.setCurrentFraction(1.0F - this.progress);
                    this.toOffAnimator.start();
                    this.checked = false;
                    this.lastChecked = false;
                    if (lraSupported) {
                        vibrate();
                    }
                } else {
                    this.toOffAnimator.cancel();
                    this.offFeedbackReverseAnimator.cancel();
                    this.onFeedbackReverseAnimator.cancel();
                    this.toOnAnimator.setCurrentFraction(this.progress);
                    this.toOnAnimator.start();
                    this.checked = true;
                    this.lastChecked = true;
                    if (lraSupported) {
                        vibrate();
                    }
                }
                checkedChangedByUser = true;
                if (lraSupported) {
                    vibrate();
                }
                this.lastChecked = this.checked;
                return true;
            case MotionEvent.ACTION_MOVE:
                int state = this.touchMode;
                // Moves before any press are ignored.
                if (state != 1) {
                    if (state != 2) {
                        return true;
                    }

                    this.lastTouchX = event.getX();

                    if (this.version >= 9.0) {
                        // The sign makes movement toward the "on" side positive: in left-to-right
                        // layout f1 = x − dragStartX, and in right-to-left layout f1 = dragStartX
                        // − x.
                        float f = this.isRtl ? 1 : -1;
                        float f1 = (this.dragStartX - event.getX()) * f;
                        if (f1 >= 0.0F && f1 <= this.thumbEndX) {
                            // Only moving away from the current side changes the fraction. For
                            // example, with thumbEndX 40, an unchecked drag of +20 gives 0.5, and
                            // a checked drag of −20 gives −0.5 + 1 = 0.5.
                            this.dragFraction = this.checked ? 1.0F : (f1 / this.thumbEndX);
                        } else if (f1 < 0.0F && f1 >= -this.thumbEndX) {
                            this.dragFraction = this.checked ? (float) (f1 / this.thumbEndX + 1.0D) : 0.0F;
                        } else if (f1 > this.thumbEndX) {
                            this.dragFraction = 1.0F;
                        } else {
                            this.dragFraction = 0.0F;
                        }
                        boolean wasChecked = this.checked;
                        // Two thresholds keep a small jitter from toggling back and forth: checked
                        // switches off below 0.6, unchecked switches on above 0.4. The state flips
                        // during the move, not only on release.
                        if (wasChecked && this.dragFraction < 0.6D) {
                            this.toOnAnimator.cancel();

                            this.toOffAnimator.setInterpolator(this.overshootInterpolator);
                            this.toOffAnimator.setCurrentFraction(1.0F - this.progress);
                            this.toOffAnimator.start();
                            this.checked = false;
                        } else if (!wasChecked && this.dragFraction > 0.4D) {
                            this.toOffAnimator.cancel();
                            this.toOnAnimator.setInterpolator(this.overshootInterpolator);
                            this.toOnAnimator.setCurrentFraction(this.progress);
                            this.toOnAnimator.start();
                            this.checked = true;
                        }
                    }
                    invalidate();
                } else {
                    x = event.getX();
                    // Once horizontal travel passes touchSlop, drag mode starts and the parent is
                    // stopped from intercepting, so a scrolling container cannot take the gesture.
                    if (Math.abs(x - this.lastTouchX) > touchSlop) {
                        this.touchMode = 2;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        this.lastTouchX = x;
                        this.dragStartX = x;
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel during a drag returns without settling or resetting touchMode.
                if (this.touchMode == 2) {
                    return true;
                }
                // A non-drag cancel settles like a drag release but does not vibrate, and it
                // resets touchMode to 0.
                this.offFeedbackReverseAnimator.cancel();
                this.onFeedbackReverseAnimator.cancel();
                if (!this.toOffAnimator.isRunning() && !this.toOnAnimator.isRunning()) {
                    if (this.progress == 0.0F) {
                        this.offFeedbackAnimator.setCurrentFraction(
                                (this.offFeedbackRadius - this.offThumbRadius) / (this.offFeedbackRadius - this.thumbMinRadius));
                        this.offFeedbackAnimator.start();
                        this.checked = false;
                    } else if (this.progress == 1.0F) {
                        this.onFeedbackAnimator.setCurrentFraction(
                                (this.onThumbRadius - this.onFeedbackRadius) / (this.thumbMaxRadius - this.onFeedbackRadius));
                        this.onFeedbackAnimator.start();
                        this.checked = true;
                    }
                }
                if (this.checked != this.lastChecked) {
                    checkedChangedByUser = true;
                }
                this.touchMode = 0;
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public final boolean performClick() {
        // When enabled it toggles by starting a switch animator from its beginning and reports a
        // user change. super.performClick, which would invoke any OnClickListener, is reached only
        // when the view is disabled.
        if (isEnabled()) {
            if (checked) {
                toOffAnimator.start();
                checked = false;
                lastChecked = false;

            } else {
                toOnAnimator.start();
                checked = true;
                lastChecked = true;
            }
            checkedChangedByUser = true;
            return true;
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean paramBoolean) {
        // Does nothing while locked or when the state is unchanged. Otherwise it jumps progress
        // without animating and leaves checkedChangedByUser as it was.
        if (!checkedLocked && checked != paramBoolean) {
            if (paramBoolean) {
                progress = 1.0F;
            } else {
                progress = 0.0F;
            }
            // Resets both thumb radii to their rest values so an interrupted feedback animation
            // leaves no odd size.
            offThumbRadius = thumbMinRadius;
            onThumbRadius = thumbMaxRadius;
            if (vigourStyle) {
                updateVigourStyle();
            } else {
                updateDefaultStyle();
            }
            checked = paramBoolean;
            lastChecked = paramBoolean;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling changes the drawable state, so the colours are resolved again and the drawing
        // fields recomputed.
        super.setEnabled(enabled);
        updateColors();
        if (vigourStyle) {
            updateVigourStyle();
        } else {
            updateDefaultStyle();
        }
    }

    public void setLoadingStatu(boolean paramBoolean) {
        // Only the guard at the start of onTouchEvent reads this flag.
        this.loading = paramBoolean;
    }

    /**
     * @Description: 设置选中改变的监听器。
     * @param listener 监听程序。
     */
    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setThumbDrawale(Drawable drawable) {
        // A null drawable is ignored.
        if (drawable != null) {

            // Bitmap.createBitmap throws for a width or height of 0 or below, which includes a
            // drawable with no intrinsic size.
            int i = drawable.getIntrinsicWidth();
            int j = drawable.getIntrinsicHeight();

            // Opacity -1 is PixelFormat.OPAQUE, so an opaque drawable gets RGB_565 without alpha;
            // any other drawable keeps ARGB_8888.
            Bitmap.Config config = ((drawable.getOpacity() != -1)) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(i, j, config);

            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, i, j);

            drawable.draw(canvas);

            // This replaces the bitmap drawn in the default style; updateColors overwrites it
            // whenever vigourStyle is false.
            thumbBitmap = bitmap;
            invalidate();
        }
    }

    @Override
    public final void toggle() {
        // Goes through setChecked, so the switch does not animate and checkedLocked applies.
        setChecked(!checked);
    }

    /**
     * @Description: 构造函数。
     * @param context 上下文环境。
     * @param attributeSet 对应的attr属性。
     */
    public BbkMoveBoolButton(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * @Description: 构造函数。
     * @param context 上下文环境。
     * @param attributeSet 对应的attr属性。
     * @param defStyleAttr 默认风格。
     */
    public BbkMoveBoolButton(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        // R.style.MoveBoolButtonStyle is the default style resource for attributes that the layout
        // leaves unset.
        super(context, attributeSet, defStyleAttr, R.style.MoveBoolButtonStyle);
        tag = "VivoMoveBoolButton";

        loading = false;

        // The button starts checked, and lastChecked copies this at the end of construction.
        checked = true;
        pathInterpolator = new PathInterpolator(0.2f, 0.4f, 0.2f, 1.0f);

        overshootInterpolator = new OvershootInterpolator(1.8f);

        paint = new Paint(3);

        MoveButtonAnimatorListener onAnimatorListener = new MoveButtonAnimatorListener(this);
        MoveButtonSwitchAnimatorListener offAnimatorListener = new MoveButtonSwitchAnimatorListener(this);
        MoveButtonPositionUpdateListener offRadiusUpdateListener = new MoveButtonPositionUpdateListener(this);
        MoveButtonOffsetUpdateListener onRadiusUpdateListener = new MoveButtonOffsetUpdateListener(this);
        MoveButtonProgressUpdateListener progressUpdateListener = new MoveButtonProgressUpdateListener(this);

        final boolean dark;
        if (context == null) {
            dark = false;
        } else {
            // Resolves the android isLightTheme attribute by name; an absent or false value
            // selects the dark colour lists.
            TypedArray arr = context.obtainStyledAttributes(new int[] {getResources().getIdentifier("isLightTheme", "attr", "android")});
            boolean light = arr.getBoolean(0, false);
            arr.recycle();
            dark = !light;
        }

        // With version fixed at 13, the version checks of 9 or more pass, and vigourStyle makes
        // onDraw take the vigour branch.
        version = 13.0F;
        vigourStyle = true;

        touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f);
        density = getContext().getResources().getDisplayMetrics().density;
        endPadding = (int) (4.0f * density);
        startPadding = endPadding;
        bottomPadding = (int) (density * 6.0f);
        topPadding = bottomPadding;
        // startPadding is applied to both sides.
        setPadding(startPadding, topPadding, startPadding, topPadding);
        bgStrokeWidth = 2.5f * density;
        thumbStrokeWidth = 3.0f * density;
        bgOutlineHeight = 17.5f * density;
        vigourThumbMinRadius = 8.5f * density;
        vigourThumbMaxRadius = density * 10.0f;
        if (version >= 9) {
            setImageState(new int[] {android.R.attr.state_checked}, true);
        }
        ringOuterSize = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_ring_size_outer);
        bgWidth = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_off_width);
        thumbBeginX = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_radius_beginX);
        thumbEndX = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_radius_endX);
        bgOffHeight = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_off_height);
        bgOnHeight = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_on_height);

        thumbMinRadius = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_minR);

        offThumbRadius = thumbMinRadius;
        thumbMaxRadius = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_maxR);

        onThumbRadius = thumbMaxRadius;
        offFeedbackRadius = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_off_feedback_radius);

        onFeedbackRadius = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_on_feedback_radius);
        if (dark) {
            bgBeginColorList = getResources().getColorStateList(R.color.vigour_switch_bg_begin_color_dark);
            bgEndColorList = getResources().getColorStateList(R.color.vigour_switch_bg_end_color_dark);
            thumbBeginColorList = getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color_dark);
            thumbEndColorList = getResources().getColorStateList(R.color.vigour_switch_thumb_end_color_dark);
            ringBeginColorList = getResources().getColorStateList(R.color.vigour_switch_ring_begin_color_dark);
            ringEndColorList = getResources().getColorStateList(R.color.vigour_switch_ring_end_color_dark);
        } else {
            bgBeginColorList = getResources().getColorStateList(R.color.vigour_switch_bg_begin_color);
            bgEndColorList = getResources().getColorStateList(R.color.vigour_switch_bg_end_color_dark);
            thumbBeginColorList = getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color);
            thumbEndColorList = getResources().getColorStateList(R.color.vigour_switch_thumb_end_color);
            ringBeginColorList = getResources().getColorStateList(R.color.vigour_switch_ring_begin_color);
            ringEndColorList = getResources().getColorStateList(R.color.vigour_switch_ring_end_color_dark);
        }
        // Must run after all six colour lists are assigned, because it reads every one.
        updateColors();
        // The two switch animators drive progress between 1 and 0 through the shared progress
        // listener. Reverse feedback animators run on press toward the feedback radius, and
        // forward feedback animators run on release back to the rest radius.
        toOffAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        toOffAnimator.setInterpolator(pathInterpolator);
        toOffAnimator.setDuration(250L);
        toOffAnimator.addUpdateListener(progressUpdateListener);

        toOffAnimator.addListener(offAnimatorListener);
        toOnAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        toOnAnimator.setInterpolator(pathInterpolator);
        toOnAnimator.setDuration(250L);
        toOnAnimator.addUpdateListener(progressUpdateListener);

        toOnAnimator.addListener(onAnimatorListener);

        onFeedbackAnimator = ValueAnimator.ofFloat(onFeedbackRadius, thumbMaxRadius);
        onFeedbackAnimator.setInterpolator(pathInterpolator);
        onFeedbackAnimator.setDuration(250L);
        onFeedbackAnimator.addUpdateListener(onRadiusUpdateListener);

        onFeedbackAnimator.addListener(onAnimatorListener);

        onFeedbackReverseAnimator = ValueAnimator.ofFloat(thumbMaxRadius, onFeedbackRadius);
        onFeedbackReverseAnimator.setInterpolator(pathInterpolator);
        onFeedbackReverseAnimator.setDuration(250L);
        onFeedbackReverseAnimator.addUpdateListener(onRadiusUpdateListener);

        offFeedbackAnimator = ValueAnimator.ofFloat(offFeedbackRadius, thumbMinRadius);
        offFeedbackAnimator.setInterpolator(pathInterpolator);
        offFeedbackAnimator.setDuration(250L);
        offFeedbackAnimator.addUpdateListener(offRadiusUpdateListener);

        offFeedbackAnimator.addListener(offAnimatorListener);

        offFeedbackReverseAnimator = ValueAnimator.ofFloat(thumbMinRadius, offFeedbackRadius);
        offFeedbackReverseAnimator.setInterpolator(pathInterpolator);
        offFeedbackReverseAnimator.setDuration(250L);
        offFeedbackReverseAnimator.addUpdateListener(offRadiusUpdateListener);

        vibrator = getContext().getSystemService(Vibrator.class);

        lastChecked = checked;

        try {
            // Reflectively calls View.setNightMode(0); when that method is absent, the exception
            // is swallowed and the view is unchanged.
            Method setNightModeMethod =
                    View.class.getDeclaredMethod("setNightMode", new Class[] {int.class});
            setNightModeMethod.setAccessible(true);
            setNightModeMethod.invoke(this, new Object[] {Integer.valueOf(0)});
        } catch (Exception ignored) {
        }
    }

    /**
     * Callback type stored by setOnBBKCheckedChangeListener; it takes the button and a boolean.
     */
    public static interface OnCheckedChangeListener {
        void onCheckedChanged(BbkMoveBoolButton BbkMoveBoolButton, boolean val);
    }
}
