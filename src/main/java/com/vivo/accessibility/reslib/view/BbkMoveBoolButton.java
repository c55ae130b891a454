/*
 * Draws a two-state switch on a canvas and animates it between off and on. A single progress value
 * (0 off, 1 on) is moved by animators and touch drags. applyModernProgress or applyLegacyProgress
 * turns that value into cached colors, radii and positions, and onDraw paints only from those
 * fields. Other animators grow the thumb while a finger is down and shrink it on release. The
 * checked flag flips at once, but the listener is told only when a progress or release animation
 * ends with stateChanged set.
 */
package com.vivo.accessibility.reslib.view;

import android.animation.Animator;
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
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import com.vivo.accessibility.R;

import java.lang.reflect.Method;

/**
 * Extends ImageView so that any image drawable, such as an AnimationDrawable used while loading,
 * is painted by super.onDraw beneath the switch drawn here.
 */
public class BbkMoveBoolButton extends ImageView implements Checkable {
    /**
     * Resolved once when the class loads. Haptic feedback is sent only when the system property
     * reads exactly "1"; if the lookup fails, the default "0" leaves it off.
     */
    public static boolean lraSupported = "1".equals(getSystemPropString("persist.vivo.support.lra", "0"));
    public float density;
    public OnCheckedChangeListener checkedChangeListener;
    public ValueAnimator.AnimatorUpdateListener progressListener;
    public ValueAnimator turnOnAnimator;
    public ValueAnimator turnOffAnimator;
    public Animator.AnimatorListener switchOnListener;
    public Animator.AnimatorListener switchOffListener;
    public ValueAnimator.AnimatorUpdateListener thumbRadiusListener;
    /**
     * Legacy-style thumb fill, blended from thumbStartColor to thumbEndColor by progress.
     */
    public int thumbColor;
    /**
     * Legacy thumb radius in the off state. currentMinRadius is the live copy that the off-side
     * press and release animators move between this and thumbOffFeedbackRadius.
     */
    public float thumbMinRadius;
    public float currentMinRadius;
    /**
     * Legacy thumb radius in the on state. currentMaxRadius is the live copy that the on-side
     * press and release animators move between this and thumbOnFeedbackRadius.
     */
    public float thumbMaxRadius;
    public float currentMaxRadius;
    /**
     * onDraw skips the switch while loading is true, loadingEnded is false and loadingMode is
     * nonzero; onTouchEvent ignores touches whenever loading is true.
     */
    public boolean loading = false;
    public boolean loadingEnded = false;
    /**
     * True from start to end or cancel of any animator carrying switchOnListener or
     * switchOffListener; setChecked does nothing while it is set.
     */
    public boolean animating;
    /**
     * Starts true; the constructor also puts the image into the checked state. onMeasure resets
     * progress from this flag.
     */
    public boolean checked = true;
    /**
     * While true, onTouchEvent returns false and setChecked is ignored; both end listeners clear
     * it.
     */
    public boolean transitioning = false;
    /**
     * Set when a click or gesture really toggled the switch. The end listeners read it to decide
     * whether to notify checkedChangeListener and reset touchState.
     */
    public boolean stateChanged;
    /**
     * The checked value last acknowledged. On release, a slide compares against it to learn
     * whether the drag flipped the switch.
     */
    public boolean lastChecked;
    /**
     * Switch position, 0 off and 1 on. Animators running the overshoot interpolator push it
     * briefly outside that range, so the code that derives alpha, radii and track width clamps it
     * first.
     */
    public float progress;
    public boolean isRtl;
    /**
     * Legacy thumb center measured from horizontalInset; it moves linearly from thumbStartX to
     * thumbEndX as progress goes 0 to 1.
     */
    public float thumbX;
    public float thumbRadius;
    public int loadingMode = 0;
    public int horizontalPadding;
    public int topPadding;
    public int bottomPadding;
    public float trackStrokeWidth;
    public float ringStrokeWidth;
    public float trackHeight;
    public float feedbackStartRadius;
    public float feedbackEndRadius;
    public float feedbackRadius;
    /**
     * Clamped copy of progress that onDraw writes and then caps at 0.6 for the outline's left
     * edge.
     */
    public float trackProgress;
    public float bitmapWidth;
    public float bitmapHeight;
    public Bitmap thumbBitmap;
    public int[] gradientColors;
    public int bgStartColor;
    public int bgEndColor;
    public int thumbStartColor;
    public int thumbEndColor;
    public int ringStartColor;
    public int ringEndColor;
    public int ringColor;
    public int trackColor;
    public int thumbFillColor;
    public ColorStateList bgStartColors;
    public ColorStateList bgEndColors;
    public ColorStateList thumbStartColors;
    public ColorStateList thumbEndColors;
    public ColorStateList ringStartColors;
    public ColorStateList ringEndColors;
    public int ringOuterSize;
    public int trackOffWidth;
    public float thumbStartX;
    public float thumbEndX;
    public int trackOffHeight;
    public int trackOnHeight;
    /**
     * Alpha of the legacy ring bitmap, 0 when off and 255 when on.
     */
    public int bitmapAlpha;
    public int currentTrackHeight;
    public float thumbOnFeedbackRadius;
    public float thumbOffFeedbackRadius;
    public Paint paint;
    public boolean darkTheme;
    public int horizontalInset;
    public PathInterpolator interpolator;
    public OvershootInterpolator overshootInterpolator;
    public int animDuration;
    public ValueAnimator.AnimatorUpdateListener thumbMaxRadiusListener;
    public ValueAnimator releaseOffAnimator;
    public ValueAnimator pressOffAnimator;
    public ValueAnimator releaseOnAnimator;
    public ValueAnimator pressOnAnimator;
    /**
     * Set to 13 by the constructor, which makes hasColorStateLists and modernStyle true. The
     * comparisons with 9, 12 and 13 elsewhere select behavior from it.
     */
    public float sdkLevel;
    /**
     * Reflective handle shared by all instances, filled by the first getSystemPropString call that
     * finds it.
     */
    public static Method systemPropertiesGet = null;

    public Vibrator vibrator;

    public int touchSlop;

    /**
     * Holds one of the TOUCH_STATE constants below; ACTION_DOWN sets DOWN and ACTION_MOVE upgrades
     * it to SLIDING.
     */
    public int touchState;

    public float lastTouchX;

    /**
     * X at which sliding began; drag distance is measured from it, not from the first touch.
     */
    public float downX;

    /**
     * How far a drag has carried the thumb toward on, from 0 to 1, recomputed on every move while
     * sliding.
     */
    public float dragFraction;

    /**
     * Carries a loading phase for startLoading. Only END_LOADING sets loadingEnded, and every
     * state except NORMAL turns loading on.
     */
    public static class Status {
        public static final int START_LOADING = 0;
        public static final int LOADING = 1;
        public static final int END_LOADING = 2;
        public static final int NORMAL = 3;

        public int state;
    }

    /**
     * Called by the animation end listeners with the new checked value after a toggle made by
     * click or touch. It is not called by setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(BbkMoveBoolButton moveBoolButton, boolean bl);
    }

    public boolean hasColorStateLists;
    public boolean modernStyle;
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_DOWN = 1;
    private static final int TOUCH_STATE_SLIDING = 2;
    /**
     * Both thresholds mean a drag of 40% of thumbEndX toward the other side. Say thumbEndX is 40
     * px. A checked switch dragged 16 px back gets fraction 1 - 16/40 = 0.6, and one more pixel
     * flips it off. An unchecked switch dragged 17 px gets 17/40 = 0.425, above 0.4, and flips on.
     */
    private static final double DRAG_STOP_CHECK_THRESH = 0.6D;
    private static final double DRAG_START_CHECK_THRESH = 0.4D;

    /**
     * Reads a system property through the hidden SystemProperties.get by reflection, caching the
     * Method after the first successful lookup. Any exception (class missing, access denied,
     * invoke failure) returns defaultVal instead.
     */
    public static String getSystemPropString(String property, String defaultVal) {
        try {
            if (systemPropertiesGet == null) {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                systemPropertiesGet = SystemProperties.getMethod("get", String.class, String.class);
            }
            return (String) systemPropertiesGet.invoke(null, property, defaultVal);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Starts or stops the image drawable's frame animation when it is an AnimationDrawable.
     * Stopping also re-applies the image state from checked.
     */
    private void setLoadingState(boolean loading) {
        Drawable currentRes;
        if (loading) {
            currentRes = getDrawable();
            if (currentRes instanceof AnimationDrawable) {
                ((AnimationDrawable) currentRes).start();
            }
        } else {
            currentRes = getDrawable();
            if (currentRes instanceof AnimationDrawable) {
                ((AnimationDrawable) currentRes).stop();
            }
            // Replaces the image state with a single entry whose sign follows checked, merging it
            // with the view's drawable state.
            setImageState(new int[]{(this.checked ? 1 : -1) * 16842912}, true);
        }
    }

    /**
     * Looks up a declared int-argument method by name on the given class, opens its access, and
     * invokes it on obj. Lookup or invoke failures propagate to the caller.
     */
    public static void setNightMode(Class<?> cls, Object obj, int i) throws Exception {
        Method declaredMethod = cls.getDeclaredMethod("setNightMode", new Class[]{Integer.TYPE});
        declaredMethod.setAccessible(true);
        declaredMethod.invoke(obj, new Object[]{Integer.valueOf(i)});
    }

    public BbkMoveBoolButton(Context context) {
        this(context, null);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, R.style.MoveBoolButtonStyle);
    }

    /**
     * Main constructor. It fixes sizes from the screen density and dimension resources, and picks
     * light or dark color lists from the theme. It resolves colors, then builds the six animators
     * and their listeners. updateColors must run after the color lists are assigned, and the
     * listeners must exist before the animators that register them.
     */
    public BbkMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Default easing for every animator. A drag temporarily swaps in overshootInterpolator,
        // and the end listeners swap this back.
        this.interpolator = new PathInterpolator(0.2f, 0.4f, 0.2f, 1.0f);
        this.overshootInterpolator = new OvershootInterpolator(1.8F);
        this.animDuration = 250;
        this.paint = new Paint(3);
        // Shared by turnOnAnimator and releaseOnAnimator. On start it marks the view animating and
        // restores the full on-radius.
        this.switchOnListener = new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                BbkMoveBoolButton.this.animating = true;
                BbkMoveBoolButton.this.currentMaxRadius = BbkMoveBoolButton.this.thumbMaxRadius;
            }

            public void onAnimationEnd(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
                // Undoes the overshoot interpolator a drag may have installed, so the next click
                // animates without overshoot.
                BbkMoveBoolButton.this.turnOnAnimator.setInterpolator(BbkMoveBoolButton.this.interpolator);
                // Only a real toggle reports to the listener. A plain release animation that
                // changed nothing leaves stateChanged false and stays silent.
                if (BbkMoveBoolButton.this.stateChanged) {
                    BbkMoveBoolButton.this.transitioning = false;
                    if (BbkMoveBoolButton.this.checkedChangeListener != null) {
                        BbkMoveBoolButton.this.checkedChangeListener.onCheckedChanged(BbkMoveBoolButton.this, BbkMoveBoolButton.this.checked);
                    }
                    BbkMoveBoolButton.this.touchState = BbkMoveBoolButton.TOUCH_STATE_NONE;
                }
            }

            public void onAnimationCancel(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
            }

            public void onAnimationRepeat(Animator animator) {
            }
        };
        // Mirror of switchOnListener for turnOffAnimator and releaseOffAnimator; on start it
        // restores the off-state minimum radius.
        this.switchOffListener = new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                BbkMoveBoolButton.this.animating = true;
                BbkMoveBoolButton.this.currentMinRadius = BbkMoveBoolButton.this.thumbMinRadius;
            }

            public void onAnimationEnd(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
                BbkMoveBoolButton.this.turnOffAnimator.setInterpolator(BbkMoveBoolButton.this.interpolator);
                if (BbkMoveBoolButton.this.stateChanged) {
                    BbkMoveBoolButton.this.transitioning = false;
                    if (BbkMoveBoolButton.this.checkedChangeListener != null) {
                        BbkMoveBoolButton.this.checkedChangeListener.onCheckedChanged(BbkMoveBoolButton.this, BbkMoveBoolButton.this.checked);
                    }
                    BbkMoveBoolButton.this.touchState = BbkMoveBoolButton.TOUCH_STATE_NONE;
                }
            }

            public void onAnimationCancel(Animator animator) {
                BbkMoveBoolButton.this.animating = false;
            }

            public void onAnimationRepeat(Animator animator) {
            }
        };
        // Drives currentMinRadius for the off-side press and release animators, then recomputes
        // the derived drawing fields.
        this.thumbRadiusListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.currentMinRadius = (float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.modernStyle) {
                    BbkMoveBoolButton.this.applyModernProgress();
                } else {
                    BbkMoveBoolButton.this.applyLegacyProgress();
                }
            }
        };
        this.thumbMaxRadiusListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.currentMaxRadius = (float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.modernStyle) {
                    BbkMoveBoolButton.this.applyModernProgress();
                } else {
                    BbkMoveBoolButton.this.applyLegacyProgress();
                }
            }
        };
        // Both progress animators feed this; each frame stores the value in progress and refreshes
        // colors, radius and position before invalidating.
        this.progressListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BbkMoveBoolButton.this.progress = (float) valueAnimator.getAnimatedValue();
                if (BbkMoveBoolButton.this.modernStyle) {
                    BbkMoveBoolButton.this.applyModernProgress();
                } else {
                    BbkMoveBoolButton.this.applyLegacyProgress();
                }
            }
        };
        // Reads the framework isLightTheme attribute from the context's theme. darkTheme is its
        // inverse, so a theme without the attribute reads as dark.
        if (context != null) {
            int[] I_CHECKABLE_RES_INT_ARRAY = {this.getResources().getIdentifier("isLightTheme", "attr", "android")};
            TypedArray multiArr = context.obtainStyledAttributes(I_CHECKABLE_RES_INT_ARRAY);
            boolean b;
            b = multiArr.getBoolean(0, false);
            multiArr.recycle();
            darkTheme = !b;
        } else {
            darkTheme = false;
        }
        this.sdkLevel = (float) 13;
        this.hasColorStateLists = this.sdkLevel >= 12.0F;
        this.modernStyle = this.sdkLevel >= 13.0F;

        // Drags must exceed one and a half times the system touch slop before sliding starts, so
        // small jitters in a tap stay taps.
        this.touchSlop = ((int)(ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f));
        this.density = getContext().getResources().getDisplayMetrics().density;
        // Sizes scale with density. At density 2, the horizontal padding and inset are 8 px each,
        // the vertical padding is 12 px, and the track outline is 5 px wide.
        this.horizontalPadding = (int) (4.0F * this.density);
        this.horizontalInset = this.horizontalPadding;

        int paddingVertical = (int) (6.0F * this.density);
        this.topPadding = paddingVertical;
        this.bottomPadding = paddingVertical;
        setPadding(this.horizontalPadding, paddingVertical, this.horizontalPadding, paddingVertical);
        this.trackStrokeWidth = 2.5F * this.density;
        this.ringStrokeWidth = 3.0F * this.density;
        this.trackHeight = 17.5F * this.density;
        this.feedbackStartRadius = 8.5F * this.density;
        this.feedbackEndRadius = 10.0F * this.density;
        // sdkLevel is 13 here, so the image always starts in the checked state, matching checked =
        // true.
        if (this.sdkLevel >= 9.0D) {
            setImageState(new int[]{android.R.attr.state_checked}, true);
        }

        this.ringOuterSize = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_ring_size_outer);
        this.trackOffWidth = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_off_width);
        this.thumbStartX = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_radius_beginX);
        this.thumbEndX = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_radius_endX);
        this.trackOffHeight = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_off_height);
        this.trackOnHeight = getResources().getDimensionPixelSize(R.dimen.moveBoolButton_bg_on_height);
        // Each live radius starts equal to its resting radius, so the first legacy draw uses the
        // plain min and max.
        this.thumbMinRadius = (float) getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_minR);
        this.currentMinRadius = this.thumbMinRadius;
        this.thumbMaxRadius = (float) getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_maxR);
        this.currentMaxRadius = this.thumbMaxRadius;
        this.thumbOffFeedbackRadius = (float) getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_off_feedback_radius);
        this.thumbOnFeedbackRadius = (float) getResources().getDimensionPixelSize(R.dimen.moveBoolButton_thumb_on_feedback_radius);
        if (this.darkTheme) {
            this.bgStartColors = getResources().getColorStateList(R.color.vigour_switch_bg_begin_color_dark);
            this.bgEndColors = getResources().getColorStateList(R.color.vigour_switch_bg_end_color_dark);
            this.thumbStartColors = getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color_dark);
            this.thumbEndColors = getResources().getColorStateList(R.color.vigour_switch_thumb_end_color_dark);
            this.ringStartColors = getResources().getColorStateList(R.color.vigour_switch_ring_begin_color_dark);
            this.ringEndColors = getResources().getColorStateList(R.color.vigour_switch_ring_end_color_dark);
        } else {
            this.bgStartColors = getResources().getColorStateList(R.color.vigour_switch_bg_begin_color);
            this.bgEndColors = getResources().getColorStateList(R.color.vigour_switch_bg_end_color);
            this.thumbStartColors = getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color);
            this.thumbEndColors = getResources().getColorStateList(R.color.vigour_switch_thumb_end_color);
            this.ringStartColors = getResources().getColorStateList(R.color.vigour_switch_ring_begin_color);
            this.ringEndColors = getResources().getColorStateList(R.color.vigour_switch_ring_end_color);
        }

        // Resolves the six color lists against the current drawable state; the legacy ring bitmap
        // is also built here.
        updateColors();
        // Off runs 1 to 0 and on runs 0 to 1, both for 250 ms. Touch code starts them midway with
        // setCurrentFraction so motion continues from the current progress.
        this.turnOffAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        this.turnOffAnimator.setInterpolator(this.interpolator);
        this.turnOffAnimator.setDuration((long) this.animDuration);
        this.turnOffAnimator.addUpdateListener(this.progressListener);
        this.turnOffAnimator.addListener(this.switchOffListener);
        this.turnOnAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.turnOnAnimator.setInterpolator(this.interpolator);
        this.turnOnAnimator.setDuration((long) this.animDuration);
        this.turnOnAnimator.addUpdateListener(this.progressListener);
        this.turnOnAnimator.addListener(this.switchOnListener);
        // Release animators shrink the thumb from its pressed feedback radius back to rest and
        // carry the switch listeners, so a release can report a toggle. Press animators carry no
        // listener and never mark the view animating.
        this.releaseOnAnimator = ValueAnimator.ofFloat(this.thumbOnFeedbackRadius, this.thumbMaxRadius);
        this.releaseOnAnimator.setInterpolator(this.interpolator);
        this.releaseOnAnimator.setDuration((long) this.animDuration);
        this.releaseOnAnimator.addUpdateListener(this.thumbMaxRadiusListener);
        this.releaseOnAnimator.addListener(this.switchOnListener);
        this.pressOnAnimator = ValueAnimator.ofFloat(this.thumbMaxRadius, this.thumbOnFeedbackRadius);
        this.pressOnAnimator.setInterpolator(this.interpolator);
        this.pressOnAnimator.setDuration((long) this.animDuration);
        this.pressOnAnimator.addUpdateListener(this.thumbMaxRadiusListener);
        this.releaseOffAnimator = ValueAnimator.ofFloat(this.thumbOffFeedbackRadius, this.thumbMinRadius);
        this.releaseOffAnimator.setInterpolator(this.interpolator);
        this.releaseOffAnimator.setDuration((long) this.animDuration);
        this.releaseOffAnimator.addUpdateListener(this.thumbRadiusListener);
        this.releaseOffAnimator.addListener(this.switchOffListener);
        this.pressOffAnimator = ValueAnimator.ofFloat(this.thumbMinRadius, this.thumbOffFeedbackRadius);
        this.pressOffAnimator.setInterpolator(this.interpolator);
        this.pressOffAnimator.setDuration((long) this.animDuration);
        this.pressOffAnimator.addUpdateListener(this.thumbRadiusListener);

        // May be null if the service is missing; vibrateFeedback checks for that.
        this.vibrator = getContext().getSystemService(Vibrator.class);
        // Starts true, since checked starts true.
        this.lastChecked = isChecked();

        // Invokes a hidden View method with argument 0 through reflection; any failure is
        // swallowed so construction still succeeds.
        try {
            setNightMode(View.class, this, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the flag only; nothing is redrawn.
     */
    public void setLoadingStatu(boolean statu) {
        this.loading = statu;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Updates the loading flags from a phase and redraws. A null status does nothing; a NORMAL
     * status leaves loading as it was. postInvalidate lets this be called off the UI thread.
     */
    public void startLoading(Status statu) {
        if (statu != null) {
            if (statu.state != Status.NORMAL) {
                this.loading = true;
            }
            switch (statu.state) {
                case Status.START_LOADING:
                    this.loadingEnded = false;
                    break;
                case Status.LOADING:
                    this.loadingEnded = false;
                    break;
                case Status.END_LOADING:
                    this.loadingEnded = true;
                    break;
                default:
                    this.loadingEnded = false;
                    break;
            }
            postInvalidate();
        }

    }

    /**
     * Returns false when no loading was active. Otherwise it clears loading, removes the image
     * drawable so no loading frames stay behind, and marks loading ended.
     */
    public boolean endLoading() {
        if (!this.loading) {
            return false;
        }
        this.loading = false;
        this.setImageDrawable(null);
        this.invalidate();
        this.loadingEnded = true;
        return true;
    }

    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Ignores the parent's specs and always requests a fixed size. At density 2 that is 80+8+8 =
     * 96 px wide and 48+12+12 = 72 px high. Because it also snaps progress to checked, a layout
     * pass during an animation jumps the switch to its end state.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (40.0F * this.density) + this.horizontalInset + this.horizontalPadding,
                (int) (24.0F * this.density) + this.topPadding + this.bottomPadding);
        if (this.checked) {
            this.progress = 1.0F;
        } else {
            this.progress = 0.0F;
        }
        if (this.modernStyle) {
            applyModernProgress();
        } else {
            applyLegacyProgress();
        }
        // Layout direction is cached here and read by onDraw for mirroring and by the drag math
        // for sign.
        this.isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Replaces any non-null color list; null arguments keep the current one. The call is ignored
     * when hasColorStateLists is false. Colors are then re-resolved and derived fields recomputed,
     * so the change shows at once.
     */
    public void setSwitchColors(ColorStateList bgStartColorList, ColorStateList bgEndColorList,
                                ColorStateList ringStartColorList, ColorStateList ringEndColorList,
                                ColorStateList circleStartColorList, ColorStateList circleEndColorList) {
        if (!this.hasColorStateLists) {
            return;
        }
        if (bgStartColorList != null) {
            this.bgStartColors = bgStartColorList;
        }
        if (bgEndColorList != null) {
            this.bgEndColors = bgEndColorList;
        }
        if (circleStartColorList != null) {
            this.thumbStartColors = circleStartColorList;
        }
        if (circleEndColorList != null) {
            this.thumbEndColors = circleEndColorList;
        }
        if (ringStartColorList != null) {
            this.ringStartColors = ringStartColorList;
        }
        if (ringEndColorList != null) {
            this.ringEndColors = ringEndColorList;
        }
        updateColors();
        if (this.modernStyle) {
            applyModernProgress();
        } else {
            applyLegacyProgress();
        }
    }

    /**
     * Derives the modern-style ring color, thumb fill and thumb radius from progress. The radius
     * runs from 8.5 to 10 dp with clamped progress, so at density 2 and progress 0.5 it is 17 + 3
     * × 0.5 = 18.5 px.
     */
    public final void applyModernProgress() {
        this.ringColor = blendColor(this.progress, this.ringStartColor, this.ringEndColor);
        float feedbackRadiusBase = this.feedbackStartRadius;
        float progressCopy = this.progress;
        float radiusRange = this.feedbackEndRadius - this.feedbackStartRadius;
        if (progressCopy < 0.0F) {
            progressCopy = 0.0F;
        } else if (progressCopy > 1.0F) {
            progressCopy = 1.0F;
        }
        this.feedbackRadius = radiusRange * progressCopy + feedbackRadiusBase;
        this.thumbFillColor = blendColor(this.progress, this.thumbStartColor, this.thumbEndColor);
        invalidate();
    }

    /**
     * Derives legacy-style position, colors, alpha, track height and thumb radius from progress.
     * At progress 0.5 the alpha is 127, and the radius is halfway between the live min and max
     * radii.
     */
    public final void applyLegacyProgress() {
        this.thumbX = this.thumbStartX + (this.thumbEndX - this.thumbStartX) * this.progress;
        this.trackColor = blendColor(this.progress, this.bgStartColor, this.bgEndColor);
        this.thumbColor = blendColor(this.progress, this.thumbStartColor, this.thumbEndColor);
        float progressCopy = this.progress;
        if (progressCopy < 0.0F) {
            progressCopy = 0.0F;
        } else if (progressCopy > 1.0F) {
            progressCopy = 1.0F;
        }
        this.bitmapAlpha = (int) (255.0F * progressCopy);
        // Unclamped, so an overshooting progress briefly makes the track taller than trackOnHeight
        // or shorter than trackOffHeight.
        this.currentTrackHeight = (int) ((this.trackOnHeight - this.trackOffHeight) * this.progress + this.trackOffHeight);
        progressCopy = this.progress;
        if (progressCopy < 0.0F) {
            progressCopy = 0.0F;
        } else if (progressCopy > 1.0F) {
            progressCopy = 1.0F;
        }
        this.thumbRadius = this.currentMinRadius + (this.currentMaxRadius - this.currentMinRadius) * progressCopy;
        invalidate();
    }

    /**
     * Each list is resolved against getDrawableState(); a list with no match for that state yields
     * 0, a fully transparent color.
     */
    public final void updateColors() {
        this.bgStartColor = this.bgStartColors.getColorForState(getDrawableState(), 0);
        this.bgEndColor = this.bgEndColors.getColorForState(getDrawableState(), 0);
        this.thumbStartColor = this.thumbStartColors.getColorForState(getDrawableState(), 0);
        this.thumbEndColor = this.thumbEndColors.getColorForState(getDrawableState(), 0);
        this.ringStartColor = this.ringStartColors.getColorForState(getDrawableState(), 0);
        this.ringEndColor = this.ringEndColors.getColorForState(getDrawableState(), 0);
        // The legacy thumb is a prebuilt square bitmap of ringOuterSize holding a circle filled
        // with a ring-color gradient. It is scaled per frame in onDraw.
        if (!this.modernStyle) {
            int width = this.ringOuterSize;
            this.gradientColors = new int[]{this.ringStartColor, this.ringEndColor};
            Paint paint = new Paint(3);
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The gradient runs diagonally from the top-right corner (start color) to the
            // bottom-left corner (end color), clamped beyond the ends.
            paint.setShader(new LinearGradient((float) this.ringOuterSize, 0.0F, 0.0F, (float) this.ringOuterSize,
                    this.gradientColors, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));
            canvas.drawCircle((float) (width / 2), (float) (width / 2), (float) (width / 2), paint);
            this.thumbBitmap = bitmap;
        }
    }

    // Interpolates two ARGB colors, blending RGB in linear (gamma 2.2) space.
    public final int blendColor(float progress, int startColor, int endColor) {
        // Out-of-range progress, such as from overshoot, is clamped, so the result never passes
        // either endpoint color.
        float x;
        if (progress < 0.0F) {
            x = 0.0F;
        } else {
            x = progress;
            if (progress > 1.0F) {
                x = 1.0F;
            }
        }

        float a0 = (float) (startColor >> 24 & 255) / 255.0F;
        float r0 = (float) (startColor >> 16 & 255) / 255.0F;
        float g0 = (float) (startColor >> 8 & 255) / 255.0F;
        float b0 = (float) (startColor & 255) / 255.0F;
        float a1 = (float) (endColor >> 24 & 255) / 255.0F;
        float r1 = (float) (endColor >> 16 & 255) / 255.0F;
        float g1 = (float) (endColor >> 8 & 255) / 255.0F;
        float b1 = (float) (endColor & 255) / 255.0F;
        r0 = (float) Math.pow(r0, 2.2D);
        g0 = (float) Math.pow(g0, 2.2D);
        b0 = (float) Math.pow(b0, 2.2D);
        r1 = (float) Math.pow(r1, 2.2D);
        g1 = (float) Math.pow(g1, 2.2D);
        b1 = (float) Math.pow(b1, 2.2D);

        // Alpha is interpolated directly; only the color channels take the power-curve round trip.
        float a = a0 + (a1 - a0) * x;
        float r = r0 + (r1 - r0) * x;
        float g = g0 + (g1 - g0) * x;
        float b = b0 + (b1 - b0) * x;
        // Converts back by the inverse power. Black to white at 0.5 gives linear 0.5, then
        // 0.5^(1/2.2) ≈ 0.73, and 0.73 × 255 ≈ 186. The result is 0xFFBABABA, lighter than the
        // plain midpoint 0x80.
        r = (float) Math.pow((double) r, 0.45454545454545453D);
        g = (float) Math.pow((double) g, 0.45454545454545453D);
        b = (float) Math.pow((double) b, 0.45454545454545453D);
        return Math.round(a * 255.0F) << 24 | Math.round(r * 255.0F) << 16 | Math.round(g * 255.0F) << 8 |
                Math.round(b * 255.0F);
    }

    /**
     * When enabled, flips checked and runs the matching progress animator from its start;
     * stateChanged makes its end listener notify. onTouchEvent here does not call it. When
     * disabled, it defers to ImageView.
     */
    @Override
    public boolean performClick() {
        if (this.isEnabled()) {
            if (this.checked) {
                this.turnOffAnimator.start();
                this.checked = false;
                this.lastChecked = false;
            } else {
                this.turnOnAnimator.start();
                this.checked = true;
                this.lastChecked = true;
            }

            this.stateChanged = true;
            return true;
        }
        return super.performClick();
    }

    /**
     * Handles tap and slide. Returns false, letting the event pass on, when the view is disabled,
     * transitioning or loading. Otherwise it consumes every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX;
        if (this.isEnabled() && !this.transitioning && !loading) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts unacknowledged; only a toggle later in it sets
                    // stateChanged again.
                    this.stateChanged = false;
                    this.playSoundEffect(SoundEffectConstants.CLICK);
                    // Grows the current thumb toward its pressed feedback radius, first resetting
                    // the opposite live radius so a stale value from an earlier gesture is not
                    // drawn.
                    if (this.checked) {
                        this.currentMinRadius = this.thumbMinRadius;
                        this.pressOnAnimator.start();
                    } else {
                        this.currentMaxRadius = this.thumbMaxRadius;
                        this.pressOffAnimator.start();
                    }

                    touchX = event.getX();
                    if (this.isEnabled()) {
                        this.touchState = TOUCH_STATE_DOWN;
                        this.lastTouchX = touchX;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchX = event.getX();
                    switch (this.touchState) {
                        case TOUCH_STATE_DOWN:
                            // Only horizontal travel counts. Once it exceeds touchSlop, the
                            // gesture becomes a slide and downX restarts from the current point.
                            if (Math.abs(touchX - this.lastTouchX) > (float) this.touchSlop) {
                                this.touchState = TOUCH_STATE_SLIDING;
                                // Stops a scrolling parent from taking the gesture while the thumb
                                // is dragged; ACTION_UP releases this.
                                getParent().requestDisallowInterceptTouchEvent(true);
                                this.lastTouchX = touchX;
                                this.downX = touchX;
                            }
                            break;
                        case TOUCH_STATE_SLIDING:
                            this.lastTouchX = event.getX();
                            if ((double) this.sdkLevel >= 9.0D) {
                                // Distance dragged toward the on side: rightward in left-to-right
                                // layouts and leftward when isRtl. Negative means toward off.
                                float dragX = (this.isRtl ? 1 : -1) * (this.downX - event.getX());
                                // Dragging toward on cannot lower a checked switch, so it stays 1.
                                // Dragging toward off cannot raise an unchecked one, so it stays
                                // 0. Beyond thumbEndX either way, the fraction saturates at 1 or
                                // 0.
                                if (dragX >= 0.0F && dragX <= this.thumbEndX) {
                                    this.dragFraction = this.checked ? 1.0F : dragX / this.thumbEndX;
                                } else if (dragX < 0.0F && dragX >= -this.thumbEndX) {
                                    this.dragFraction = this.checked ? (float) ((double) (dragX / this.thumbEndX) + 1.0D) : 0.0F;
                                } else if (dragX > this.thumbEndX) {
                                    this.dragFraction = 1.0F;
                                } else {
                                    this.dragFraction = 0.0F;
                                }

                                // Crossing a threshold flips checked at once and animates from the
                                // current progress with overshoot. The opposite progress animator
                                // is cancelled first so the two never fight. lastChecked is left
                                // alone so release can detect the change.
                                if (this.checked && (double) this.dragFraction < DRAG_STOP_CHECK_THRESH) {
                                    this.turnOnAnimator.cancel();
                                    this.turnOffAnimator.setInterpolator(this.overshootInterpolator);
                                    // The off animator runs 1 to 0, so fraction 1 - progress
                                    // starts it at the thumb's current place. For example,
                                    // progress 0.8 gives fraction 0.2.
                                    this.turnOffAnimator.setCurrentFraction(1.0F - this.progress);
                                    this.turnOffAnimator.start();
                                    this.checked = false;
                                } else if (!this.checked && (double) this.dragFraction > DRAG_START_CHECK_THRESH) {
                                    this.turnOffAnimator.cancel();
                                    this.turnOnAnimator.setInterpolator(this.overshootInterpolator);
                                    this.turnOnAnimator.setCurrentFraction(this.progress);
                                    this.turnOnAnimator.start();
                                    this.checked = true;
                                }
                            }
                            this.invalidate();
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Ending a slide: the press animators stop, and the thumb shrinks back only if
                    // it has settled at an end; a running progress animation is left to finish.
                    if (this.touchState == TOUCH_STATE_SLIDING) {
                        this.pressOffAnimator.cancel();
                        this.pressOnAnimator.cancel();
                        if (!this.turnOffAnimator.isRunning() && !this.turnOnAnimator.isRunning()) {
                            if (this.progress == 0.0F) {
                                // Starts the shrink from the radius the press reached. Say the off
                                // feedback radius is 14, the minimum is 10 and the current radius
                                // is 12: the fraction is (14 - 12) / (14 - 10) = 0.5, so it
                                // resumes halfway.
                                this.releaseOffAnimator.setCurrentFraction((this.thumbOffFeedbackRadius - this.currentMinRadius) / (this.thumbOffFeedbackRadius - this.thumbMinRadius));
                                this.releaseOffAnimator.start();
                                this.checked = false;
                            } else if (this.progress == 1.0F) {
                                this.releaseOnAnimator.setCurrentFraction((this.thumbOnFeedbackRadius - this.currentMaxRadius) / (this.thumbOnFeedbackRadius - this.thumbMaxRadius));
                                this.releaseOnAnimator.start();
                                this.checked = true;
                            }
                        }

                        // A slide toggles only if it ended on the other side; then the end
                        // listener reports it and haptic feedback plays.
                        if (this.checked != this.lastChecked) {
                            this.stateChanged = true;
                        }
                        if (this.lastChecked != this.checked && lraSupported) {
                            vibrateFeedback();
                        }
                        this.lastChecked = checked;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returns early, so the tap handling and shared feedback below run only
                        // for gestures that never became slides.
                        return true;
                    } else {
                        // A tap: toggles from wherever progress is, resetting lastChecked. It
                        // cancels the other progress animator and both press animators so only one
                        // animation drives the thumb.
                        if (this.checked) {
                            this.turnOnAnimator.cancel();
                            this.pressOffAnimator.cancel();
                            this.pressOnAnimator.cancel();
                            this.turnOffAnimator.setCurrentFraction(1.0F - this.progress);
                            this.turnOffAnimator.start();
                            this.checked = false;
                            this.lastChecked = false;
                            if (lraSupported) {
                                vibrateFeedback();
                            }
                        } else {
                            this.turnOffAnimator.cancel();
                            this.pressOffAnimator.cancel();
                            this.pressOnAnimator.cancel();
                            this.turnOnAnimator.setCurrentFraction(this.progress);
                            this.turnOnAnimator.start();
                            this.checked = true;
                            this.lastChecked = true;
                            if (lraSupported) {
                                vibrateFeedback();
                            }
                        }
                        this.stateChanged = true;
                    }
                    // Reached only after the tap branch, because the sliding branch returns above.
                    if (lraSupported) {
                        vibrateFeedback();
                    }
                    this.lastChecked = this.checked;
                    break;
                // A cancelled slide returns at once and leaves the thumb as the drag left it. A
                // cancelled press settles the radius like a release, then clears touchState.
                case MotionEvent.ACTION_CANCEL:
                    if (this.touchState == TOUCH_STATE_SLIDING) {
                        return true;
                    }
                    this.pressOffAnimator.cancel();
                    this.pressOnAnimator.cancel();
                    if (!this.turnOffAnimator.isRunning() && !this.turnOnAnimator.isRunning()) {
                        if (this.progress == 0.0F) {
                            this.releaseOffAnimator.setCurrentFraction((this.thumbOffFeedbackRadius - this.currentMinRadius) / (this.thumbOffFeedbackRadius - this.thumbMinRadius));
                            this.releaseOffAnimator.start();
                            this.checked = false;
                        } else if (this.progress == 1.0F) {
                            this.releaseOnAnimator.setCurrentFraction((this.thumbOnFeedbackRadius - this.currentMaxRadius) / (this.thumbOnFeedbackRadius - this.thumbMaxRadius));
                            this.releaseOnAnimator.start();
                            this.checked = true;
                        }
                    }

                    if (this.checked != this.lastChecked) {
                        this.stateChanged = true;
                    }
                    this.touchState = TOUCH_STATE_NONE;
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Paints the switch after the image drawable. The canvas is saved and restored so the RTL
     * mirroring does not leak to later drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Leaves only the image drawable visible during an active loading phase, when loadingMode
        // is nonzero.
        if (!this.loadingEnded && this.loading && this.loadingMode != 0) {
            canvas.restore();
            return;
        }
        // Mirrors horizontally about the view's width, so all x math below is written for
        // left-to-right.
        if (this.isRtl) {
            canvas.translate((float) getWidth(), 0.0F);
            canvas.scale(-1.0F, 1.0F);
        }
        float trackProgressValue;
        if (this.modernStyle) {
            if (this.progress < 0.0F) {
                trackProgressValue = 0.0F;
            } else if (this.progress > 1.0F) {
                trackProgressValue = 1.0F;
            } else {
                trackProgressValue = this.progress;
            }
            this.trackProgress = trackProgressValue;
            int centerY = getHeight() / 2;
            float trackRadius = this.trackHeight / 2.0F;
            // The filled on-color track grows from the left edge by trackProgress of
            // trackOffWidth. It is drawn once progress passes 0.1, so the first instant of turning
            // on shows no sliver.
            if (this.trackProgress > 0.1F) {
                float halfTrackHeight = (float) (this.trackOnHeight / 2);
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(this.bgEndColor);
                canvas.drawRoundRect((float) this.horizontalInset, (float) centerY - halfTrackHeight, (float) this.horizontalInset + this.trackProgress * (float) this.trackOffWidth, (float) centerY + halfTrackHeight, halfTrackHeight, halfTrackHeight, this.paint);
            }
            this.paint.setColor(this.bgStartColor);
            // The off outline starts where the fill ends but never starts past 60% of the width.
            // At full progress its alpha goes to 0, so only the fill shows. The next setColor
            // restores full alpha.
            if (this.trackProgress > 0.6F) {
                if ((double) this.trackProgress >= 1.0D) {
                    this.paint.setAlpha(0);
                }
                this.trackProgress = 0.6F;
            }
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.trackStrokeWidth);
            canvas.drawRoundRect((float) this.horizontalInset + this.trackProgress * (float) this.trackOffWidth, (float) centerY - trackRadius, (float) this.horizontalInset + (float) this.trackOffWidth, (float) centerY + trackRadius, trackRadius, trackRadius, this.paint);

            float thumbX;
            // Thumb center, kept inside the track by the two feedback radii. At density 2 with a
            // 60 px track: 17 px at progress 0 and 60 - 20 = 40 px at progress 1, plus the inset.
            // progress is unclamped here, so overshoot carries the thumb slightly past either end.
            thumbX = (float) this.horizontalInset + this.feedbackStartRadius + (((float) this.trackOffWidth - this.feedbackStartRadius) - this.feedbackEndRadius) * this.progress;
            this.paint.setColor(this.thumbFillColor);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The thumb is a filled disc with a separately colored stroke ring of ringStrokeWidth
            // at the same radius.
            canvas.drawCircle(thumbX, (float) centerY, this.feedbackRadius, this.paint);
            this.paint.setStrokeWidth(this.ringStrokeWidth);
            this.paint.setColor(this.ringColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(thumbX, (float) centerY, this.feedbackRadius, this.paint);
        } else {
            // Legacy style: a track whose height and color follow progress, the gradient ring
            // bitmap faded in by bitmapAlpha, and the thumb circle on top.
            this.paint.setColor(this.trackColor);
            canvas.drawRoundRect((float) this.horizontalInset, (float) ((getHeight() - this.currentTrackHeight) / 2), (float) (this.horizontalInset + this.trackOffWidth), (float) ((getHeight() + this.currentTrackHeight) / 2), (float) (this.currentTrackHeight / 2), (float) (this.currentTrackHeight / 2), this.paint);
            this.paint.setColor(-1);
            this.paint.setAlpha(this.bitmapAlpha);
            Bitmap bitmapIn = this.thumbBitmap;
            // Scales the ring with the thumb: at the maximum thumb radius the bitmap is
            // ringOuterSize square, at half that radius half the size. A new scaled bitmap is made
            // on every frame.
            this.bitmapHeight = this.thumbRadius * (float) this.ringOuterSize / this.thumbMaxRadius;
            this.bitmapWidth = this.bitmapHeight;
            int bWidth = bitmapIn.getWidth();
            int bHeight = bitmapIn.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(this.bitmapWidth / (float) bWidth, this.bitmapHeight / (float) bHeight);
            Bitmap bitmap = Bitmap.createBitmap(bitmapIn, 0, 0, bWidth, bHeight, matrix, true);
            canvas.drawBitmap(bitmap, this.horizontalInset + this.thumbX - this.bitmapWidth / 2.0F, ((float) getHeight() - this.bitmapHeight) / 2.0F, this.paint);
            this.paint.setColor(this.thumbColor);
            canvas.drawCircle(this.horizontalInset + this.thumbX, getHeight() / 2, this.thumbRadius, this.paint);
        }
        canvas.restore();
    }

    /**
     * Goes through setChecked, so it jumps without animation and does not notify the listener.
     */
    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Enabled state feeds the drawable state that the color lists resolve against, so colors are
     * re-resolved and derived fields recomputed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateColors();
        if (this.modernStyle) {
            applyModernProgress();
        } else {
            applyLegacyProgress();
        }
    }

    /**
     * Jumps straight to the requested state with resting radii and no animation, and does not
     * notify the listener. Ignored when the value is unchanged or while an animation or transition
     * is in progress.
     */
    @Override
    public void setChecked(boolean checked) {
        if (!this.transitioning && !this.animating && this.checked != checked) {
            if (checked) {
                this.progress = 1.0F;
            } else {
                this.progress = 0.0F;
            }
            this.currentMinRadius = this.thumbMinRadius;
            this.currentMaxRadius = this.thumbMaxRadius;
            if (this.modernStyle) {
                applyModernProgress();
            } else {
                applyLegacyProgress();
            }
            this.checked = checked;
            this.lastChecked = checked;
        }
    }

    /**
     * Rasterizes the drawable at its intrinsic size into the legacy thumb bitmap, replacing the
     * gradient ring until updateColors rebuilds it. A null drawable is ignored.
     */
    public void setThumbDrawale(Drawable thumbImg) {
        if (thumbImg != null) {
            int width = thumbImg.getIntrinsicWidth();
            int height = thumbImg.getIntrinsicHeight();
            // An opaque drawable needs no alpha channel, so it takes the smaller RGB_565 format;
            // anything else keeps alpha with ARGB_8888.
            Bitmap.Config config = thumbImg.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            thumbImg.setBounds(0, 0, width, height);
            thumbImg.draw(canvas);
            this.thumbBitmap = bitmap;
            invalidate();
        }
    }

    /**
     * Plays haptic feedback through a device-specific vibrator method found by reflection. It does
     * nothing when the vibrator is missing or the haptic setting is off. A missing method or a
     * failed call only prints the stack trace.
     */
    public final void vibrateFeedback() {
        if (this.vibrator != null) {
            // A missing haptic feedback setting counts as enabled (default 1).
            if(Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0){
                Class<?> cls = this.vibrator.getClass();
                Class<?>[] clsArr = new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE};
                try {
                    Method method = cls.getDeclaredMethod("vibratorPro", clsArr);
                    if (method != null) {
                        method.invoke(this.vibrator, new Object[]{Integer.valueOf(113), Long.valueOf(-1), Integer.valueOf(-1)});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
