/*
 * Implements a horizontal seek bar view that draws its own thumb, tick marks and a rounded mask
 * over a grown track, and shows a value toast in a custom anchor, the activity content frame or a
 * popup. Touch and key input become a progress value, which may snap to tick values with a haptic
 * pulse and is applied either at once or through a slide animator; each progress change re-lays
 * out the thumb drawable. When compatMin is 2, outside values are mapped between the real minimum
 * and the internal range by convertProgressToValue and getProgress. Colors come from a global
 * theme, caller-set drawables or system color palettes, and applyThemeColors resolves their
 * precedence. Thumb bounds feed the system gesture exclusion rects, and press and release start
 * the strengthen and shrink animators.
 */
package com.torviria.widget.vgearseekbar;

import helpers.DebugLog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import seekbar.gear.GearDrawableUtils;
import seekbar.gear.ProgressUpdateListener;
import seekbar.gear.RoundedOutlineProvider;
import seekbar.gear.VigourSeekbarAccessibilityDelegate;
import seekbar.gear.SlideEndListener;
import seekbar.gear.SlideUpdateListener;
import seekbar.gear.StrengthenUpdateListener;
import seekbar.gear.SystemColorCallback;
import seekbar.gear.TalkbackCallback;

/**
 * Abstract seek bar on top of VBaseSeekbar that keeps its own thumb drawable rather than the base
 * one; onDraw, layoutThumb and updateDrawableBounds position it, while verifyDrawable,
 * drawableStateChanged, drawableHotspotChanged and jumpDrawablesToCurrentState keep it in step
 * with the view. Most fields are public and non-final, so code outside the class can read and
 * change touch and animation state directly.
 */
public abstract class VigourSeekbar extends VBaseSeekbar {
    /**
     * Clear-flags argument of the PaintFlagsDrawFilter in drawProgressMask; the static block sets
     * it to 0, so no paint flags are cleared there.
     */
    public static final int DEFAULT_FLAG;
    /**
     * Progress change per arrow, plus or minus key press in onKeyDown; the constructor fixes it at
     * 1.
     */
    public final int keyStep;
    public boolean isDragging;
    /**
     * X of the latest drag move; -10000 marks no active drag and is restored on up and cancel.
     * snapToTickMark compares it with previousTouchX to tell the drag direction.
     */
    public float lastTouchX;
    public float previousTouchX;
    public float touchDownX;
    public float touchDownY;
    /**
     * Set when a gesture turns vertical, or leaves above the top edge, before any drag began; the
     * following up or cancel event clears it and returns false.
     */
    public boolean scrollIgnored;
    /**
     * Upper bound in pixels for the side of the gesture exclusion rect built around the thumb in
     * updateExclusionRects.
     */
    public final int thumbExclusionMaxSize;
    public final ContextBridge resContext;
    public final boolean applyGlobalTheme;
    public List<Rect> exclusionRects;
    /**
     * Reused list passed to the base setSystemGestureExclusionRects: the enlarged thumb rect
     * first, then the caller's own rects.
     */
    public final ArrayList combinedExclusionRects;
    public final Rect thumbRect;
    public final int touchSlop;
    /**
     * When false, dispatchTouchEvent keeps the parent from intercepting between down and up.
     */
    public boolean allowDispatchTouchEvent = false;
    public int orientation;
    public boolean mirrorForRtl;
    public Drawable thumb;
    public int thumbOffset;
    /**
     * Horizontal offset in pixels of the thumb from the start of the track area, derived from the
     * progress scale in layoutThumb; the press hit test in onTouchEvent reads it.
     */
    public int thumbPosition;
    /**
     * Current track height in pixels; it starts at minHeight, and drawProgressMask only masks
     * while it is above minHeight.
     */
    public int trackHeight;
    public int maxHeight;
    public int minHeight;
    /**
     * Filled in onSizeChanged: middleHeight is the mean of minHeight and maxHeight, outerHeight
     * the mean of middleHeight and maxHeight.
     */
    public int middleHeight;
    public int outerHeight;
    public final boolean animateOnTouch;
    public boolean followSystemFillet;
    public final Paint paint;
    public final boolean roundedCorners;
    public Bitmap maskBitmap;
    /**
     * Side length of the thumb bounds in layoutThumb, used for both width and height, and the hit
     * radius for presses in onTouchEvent; read from the thumb's intrinsic height.
     */
    public int thumbHeight;
    public final boolean hapticEnabled;
    public final boolean snapToTicks;
    public int[] tickValues;
    /**
     * Set by snapToTickMark when the value was pulled onto a tick; updateProgressFromTouch then
     * may vibrate.
     */
    public boolean tickReached;
    public boolean tickDirty;
    public Drawable tickMark;
    public Vibrator vibrator;
    /**
     * Snap distance in progress units, recomputed on every snapToTickMark call.
     */
    public int snapThreshold;
    public boolean vigourStyle;
    /**
     * Track and thumb heights captured at the moment the shrink animator starts.
     */
    public int startTrackHeight;
    public int startThumbHeight;
    public final PathInterpolator strengthenInterpolator;
    public final PathInterpolator shrinkInterpolator;
    public final int strengthenTime;
    public final int shrinkTime;
    public final ValueAnimator strengthenAnimator;
    public ValueAnimator shrinkAnimator;
    public ViewGroup customAnchor;
    public boolean followSystemTalkback;
    public boolean enableBackgroundCorner;
    public boolean needMinSlidingValue;
    public int minSlidingValue;
    public boolean useDisableAlpha;
    /**
     * Record that the caller supplied a thumb or track drawable; applyThemeColors then reinstalls
     * those instead of building themed ones.
     */
    public boolean customThumbSet;
    public boolean customProgressSet;
    public boolean toastColorSet;
    public String broadcastComponentName;
    public Drawable customProgressDrawable;
    public Drawable customThumb;
    public int toastColor;
    /**
     * True from startStrengthenAnimation until startShrinkAnimation; while set, a vertical move
     * does not hand the gesture to the parent and a tap is applied without the slide animation.
     */
    public boolean touchHeld;
    public boolean followSystemColor;
    public final Handler handler;
    public final ToastDismissRunnable dismissRunnable;
    public StateListDrawable globalThumbDrawable;
    public final PathInterpolator translateInterpolator;
    public final int translateTime;
    public LayerDrawable globalProgressDrawable;
    public ValueAnimator slideAnimator;
    public boolean useDefaultThumb;
    public final StringBuilder textBuilder;
    public FrameLayout toastContainer;
    public PopupWindow toastPopup = null;
    public View toastView = null;
    public TextView toastTextView;
    public int toastColorId;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; ToastDismissRunnable leaves the
     * popup shown while it is set.
     */
    public boolean touchActive;

    public VigourSeekbar(Context context) {
        this(context, null);
    }

    public VigourSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Supplies the library's default seek bar style as defStyleRes for all shorter constructors.
     */
    public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar);
    }

    public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        keyStep = 1;
        // previousTouchX starts equal to the sentinel, so the first drag comparison in
        // snapToTickMark sees no movement in either direction.
        lastTouchX = -10000f;
        previousTouchX = lastTouchX;
        scrollIgnored = false;
        exclusionRects = Collections.emptyList();
        combinedExclusionRects = new ArrayList<Rect>();
        thumbRect = new Rect();
        mirrorForRtl = false;
        // Both start at -1 so the checks further down always load them from dimension resources in
        // this constructor.
        maxHeight = -1;
        minHeight = -1;
        thumbPosition = 0;
        animateOnTouch = true;
        roundedCorners = true;
        tickDirty = false;
        hapticEnabled = true;
        snapToTicks = true;
        vigourStyle = true;
        customAnchor = null;
        followSystemTalkback = true;
        enableBackgroundCorner = true;
        needMinSlidingValue = false;
        useDisableAlpha = true;
        customThumbSet = false;
        customProgressSet = false;
        touchHeld = false;
        followSystemColor = false;
        useDefaultThumb = false;
        tickReached = false;

        textBuilder = new StringBuilder();
        toastContainer = null;
        toastColorSet = false;
        this.handler = new Handler();
        this.dismissRunnable = new ToastDismissRunnable();

        VLogUtils.d("vseekbar_" + "5.0.0.4" + "_Vigour", "init");
        // Read once and final, so later theme changes do not switch which branch this constructor
        // and the color setters take.
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, 0);
        // Most resources below come from this ROM-mapped context; a few dimensions still come from
        // the view's own resources.
        resContext = ResMapManager.byRomVer(context);

        // With a global theme, thumb states are built from theme drawables looked up by name, the
        // first drawable serving the first two states. A null result leaves the default thumb
        // below to be used.
        if (applyGlobalTheme) {
            int normalResId = VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int disabledResId = VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");

            globalThumbDrawable = GearDrawableUtils.createStateList(
                    VResUtils.getDrawable(resContext, normalResId),
                    VResUtils.getDrawable(resContext, normalResId),
                    VResUtils.getDrawable(resContext, disabledResId));
            if(globalThumbDrawable != null){
                setThumbInternal(globalThumbDrawable);
            }
        }

        // Default thumb: gradient end color when enabled, gradient start color at half alpha when
        // disabled, white inner part.
        if (!applyGlobalTheme || (globalThumbDrawable == null)) {
            setThumbInternal(createThumbDrawable(
                    resContext.getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5),
                    VViewUtils.colorPlusAlpha(resContext.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5), 0.5f),
                    Color.WHITE));
        }

        // Mirroring is switched on after the initial thumb is set; layoutThumb, drawTickMarks,
        // drawProgressMask and the touch mapping all read it.
        mirrorForRtl = true;
        setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_thumbOffset));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        orientation = getResources().getConfiguration().orientation;
        if (maxHeight <= 0) {
            maxHeight = resContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        }
        if (minHeight <= 0) {
            minHeight = resContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        }

        // The track starts collapsed at minHeight, and the minimum width takes the same value.
        trackHeight = minHeight;
        setMinWidth(minHeight);
        // Software layer for the view; drawProgressMask composites a mask onto this canvas with a
        // PorterDuff DST_IN xfermode.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strengthenInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        shrinkInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        translateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        strengthenTime = resContext.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        shrinkTime = resContext.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateTime = resContext.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        strengthenAnimator = ValueAnimator.ofFloat(0f, 1f);
        shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Reads the thumb installed above, so one of the two thumb branches must have left a
        // non-null drawable by this point.
        thumbHeight = thumb.getIntrinsicHeight();
        strengthenAnimator.setInterpolator(strengthenInterpolator);
        strengthenAnimator.setDuration(strengthenTime);
        shrinkAnimator.setInterpolator(shrinkInterpolator);
        shrinkAnimator.setDuration(shrinkTime);
        // Placeholder range; updateProgressFromTouch replaces this animator with one running from
        // the current progress to the target.
        slideAnimator = ValueAnimator.ofFloat(0, 100);
        slideAnimator.setInterpolator(translateInterpolator);
        slideAnimator.setDuration(translateTime);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Same pattern for the track: global theme layers when available, otherwise the gear
        // drawable built from resource colors.
        if (applyGlobalTheme) {
            int gbBgId = VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
            int gbPrimaryId = VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
            int gbSecondaryId = VGlobalThemeUtils.getGlobalIdentifier(resContext, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
            globalProgressDrawable = GearDrawableUtils.createProgressLayers(resContext,
                    VResUtils.getDrawable(resContext, gbBgId),
                    VResUtils.getDrawable(resContext, gbPrimaryId),
                    VResUtils.getDrawable(resContext, gbSecondaryId),
                    minHeight);
            if(globalProgressDrawable != null){
                setProgressDrawableInternal(globalProgressDrawable);
            }
        }

        if (!applyGlobalTheme || (globalProgressDrawable == null)) {
            setProgressDrawableInternal(GearDrawableUtils.createGearDrawable(resContext,
                    resContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                    resContext.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5),
                    resContext.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5)));
        }

        // Square tick mark whose side is the gear width dimension.
        setTickMark(GearDrawableUtils.createRectDrawable(
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                resContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5),
                false
        ));
        // Builds the toast host after colors are set; updateToastMinWidth inside it formats the
        // label for getMax(), which divides by the max.
        initToastView();
        ViewCompat.setAccessibilityDelegate(this, new VigourSeekbarAccessibilityDelegate(this));
    }

    /**
     * Re-applies colors by precedence. Track: global theme layers, else a caller-set drawable,
     * else layers built from the theme main color. Thumb: the default-thumb flag, else the theme
     * main color, else the caller's thumb. Toast: a caller color, else the theme main color, else
     * a resource color. A theme main color of 0 counts as none and leaves the current track or
     * thumb as it is.
     */
    public static void applyThemeColors(VigourSeekbar seekbar) {
        if (seekbar.applyGlobalTheme && (seekbar.globalProgressDrawable != null)) {
            seekbar.setProgressDrawableInternal(seekbar.globalProgressDrawable);
        } else {
            if (!seekbar.customProgressSet || (seekbar.customProgressDrawable == null)) {
                int themeMainColor = VThemeIconUtils.getThemeMainColor(seekbar.resContext);
                if (themeMainColor != 0) {
                    seekbar.setProgressDrawableInternal(GearDrawableUtils.buildGearLayers(
                            seekbar.resContext,
                            seekbar.resContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                            themeMainColor,
                            seekbar.resContext.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5),
                            seekbar.minHeight,
                            seekbar.enableBackgroundCorner,
                            seekbar.useDisableAlpha));
                }
            } else {
                seekbar.setProgressDrawableInternal(seekbar.customProgressDrawable);
            }
        }

        // useDefaultThumb passes 0 for every color, which createThumbDrawable uses as given for
        // the ring colors and, since 0 is not -1, for the inner part too.
        if (seekbar.useDefaultThumb) {
            seekbar.setThumbColors(0, 0, 0);
        } else if (!seekbar.customThumbSet || (seekbar.customThumb == null)) {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(seekbar.resContext);
            if (themeMainColor != 0) {
                seekbar.setThumbColors(themeMainColor, VViewUtils.colorPlusAlpha(themeMainColor, 0.5f), Color.WHITE);
            }
        } else {
            seekbar.setThumbInternal(seekbar.customThumb);
        }

        if (seekbar.toastColorSet) {
            seekbar.updateToastColor(seekbar.toastColor, false);
        } else {
            int themeMainColor = VThemeIconUtils.getThemeMainColor(seekbar.resContext);
            if (themeMainColor == 0) {
                themeMainColor = seekbar.resContext.getResources().getColor(R.color.torviria_vseekbar_toast_color_rom14_0);
            }
            seekbar.updateToastColor(themeMainColor, false);
        }
    }

    /**
     * Static entry points that give code outside the class access to the private system color
     * setters.
     */
    public static void applySystemColorRom13AndLess(VigourSeekbar seekbar, float f) {
        seekbar.setSeekbarSystemColorRom13AndLess(f);
    }

    public static void applySystemColorDayMode(VigourSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorByDayModeRom14(colors);
    }

    public static void applySystemColorNightMode(VigourSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorNightModeRom14(colors);
    }

    /**
     * Writes an internal-range value under the seekbar's monitor through the base setter, skipping
     * the compatMin conversion, then re-lays out the thumb horizontally while Integer.MIN_VALUE
     * keeps its vertical bounds.
     */
    public static void setProgressFromAnimation(VigourSeekbar seekbar, int progress) {
        synchronized (seekbar) {
            seekbar.superSetProgress(progress, false);
        }
        seekbar.layoutThumb(seekbar.getWidth(), seekbar.getThumb(), seekbar.getScale(), Integer.MIN_VALUE);
    }

    @Override 
    public synchronized void setProgress(int value) {
        // In mode 2 the caller's value is in the real range and is mapped onto the internal range
        // first; other modes pass it through unchanged.
        if (compatMin == 2) {
            super.setProgress(convertProgressToValue(value));
        } else {
            super.setProgress(value);
        }
        // Moves the thumb to the new progress while keeping its vertical bounds.
        if (thumb != null) {
            layoutThumb(getWidth(), thumb, getScale(), Integer.MIN_VALUE);
        }
    }

    @Override 
    public final void setProgress(int value, boolean fromUser) {
        // Same conversion and thumb relayout as the one-argument form, with fromUser passed to the
        // base setter.
        if (compatMin == 2) {
            super.setProgress(convertProgressToValue(value), fromUser);
        } else {
            super.setProgress(value, fromUser);
        }
        if (thumb != null) {
            layoutThumb(getWidth(), thumb, getScale(), Integer.MIN_VALUE);
        }
    }

    @Override 
    public synchronized int getProgress() {
        // Outside mode 2 the internal value is returned as is. In mode 2 it is mapped back to the
        // real range, the inverse of convertProgressToValue: with max 100, real min 20 and compat
        // min 0, internal 50 gives 20 + 80 * 50/100 = 60, which converts back to 50.
        if (compatMin != 2) {
            return getProgressInternal();
        }
        float arcProgress = getProgressInternal();
        int maxValue = getMax();
        int minValue = getRealMin();
        float min = minValue + (((float) (maxValue - minValue)) * ((arcProgress - ((float) getMinCompat())) / ((float) (maxValue - getMinCompat()))));
        return Math.round(min);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        // The caller's drawable is remembered so applyThemeColors restores it instead of building
        // a themed track.
        customProgressSet = true;
        customProgressDrawable = d;
        setProgressDrawableInternal(d);
    }

    /**
     * Installs a track without touching the custom flags, so theme and color setters can swap the
     * track without marking it as caller-set.
     */
    private void setProgressDrawableInternal(Drawable progress) {
        super.setProgressDrawable(progress);
    }

    /**
     * Day-mode palette: index 2 colors the thumb, the toast and the track progress, index 11 the
     * track background and index 9 the tick mark, so the array needs at least 12 entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] colors) {
        setThumbColors(colors[2], VViewUtils.colorPlusAlpha(colors[2], 0.5f), Color.WHITE);
        setProgressColors(colors[11], colors[2]);
        updateToastColor(colors[2], false);
        tickMark = GearDrawableUtils.createRectDrawable(
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                colors[9],
                false
        );
        setTickMark(tickMark);
    }

    /**
     * Night-mode palette: index 1 for thumb, toast and progress, 7 for the background, 9 for the
     * tick mark; VThemeIconUtils.isBlackSystemColor decides whether the toast text turns black.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] colors) {
        setThumbColors(colors[1], VViewUtils.colorPlusAlpha(colors[1], 0.5f), Color.WHITE);
        setProgressColors(colors[7], colors[1]);
        updateToastColor(colors[1], VThemeIconUtils.isBlackSystemColor(colors));
        tickMark = GearDrawableUtils.createRectDrawable(
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                colors[9],
                false
        );
        setTickMark(tickMark);
    }

    /**
     * A system primary color equal to white counts as no system color, and nothing is changed.
     */
    private void setSeekbarSystemColorRom13AndLess(float version) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor == Color.WHITE) {
            return;
        }
        setThumbColors(systemPrimaryColor, VViewUtils.colorPlusAlpha(systemPrimaryColor, 0.5f), Color.WHITE);
        setProgressColors(resContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), systemPrimaryColor);
        updateToastColor(systemPrimaryColor, false);
    }

    /**
     * Ticks are stored in the internal range; in mode 2 each value goes through
     * convertProgressToValue. The vibrator service is fetched with the first non-empty array, so
     * haptics in updateProgressFromTouch need ticks to have been set.
     */
    public void setTickProgress(int[] data) {
        if (compatMin == 2) {
            if (data != null && data.length > 0) {
                tickValues = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    tickValues[i] = convertProgressToValue(data[i]);
                }
            }
        } else {
            this.tickValues = data;
        }
        tickDirty = true;
        if (data != null && data.length > 0 && vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Vibrator.class);
        }
        invalidate();
    }

    /**
     * The color is stored even when not applied now: while following system color with system
     * color mode on and a non-white primary, the system color keeps the toast, and
     * applyThemeColors later uses the stored value.
     */
    public void setToastColor(@ColorInt int color) {
        toastColorSet = true;
        toastColor = color;
        boolean isSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int originColor = VThemeIconUtils.getSystemPrimaryColor();
        if (followSystemColor && isSystemColorModeEnable && originColor != Color.WHITE) {
            return;
        }
        updateToastColor(color, false);
    }

    public void setToastTextColor(@ColorInt int color) {
        // White is ignored here, so the text keeps its current color.
        if (toastTextView != null && color != Color.WHITE) {
            toastTextView.setTextColor(color);
        }
    }

    /**
     * Sets the mode read as compatMin: 2 turns on the real-to-internal conversion, and setMin
     * forwards to the base class only in mode 0.
     */
    public void setCalculateMode(int model) {
        compatMin = model;
    }

    @Override
    public synchronized void setMin(int min) {
        // Only mode 0 moves the base class minimum; realMin always records the caller's value, and
        // with needMinSlidingValue it also becomes the floor touch input cannot go below.
        if (compatMin == 0) {
            super.setMin(min);
        }
        realMin = min;
        if (needMinSlidingValue) {
            minSlidingValue = min;
        }
    }

    /**
     * Raw base-class progress in the internal range, without the mode-2 mapping done by
     * getProgress.
     */
    public synchronized int getProgressInternal() {
        return super.getProgress();
    }

    /**
     * Fraction of the track the progress covers: min 0, max 200 and progress 50 give 0.25. An
     * empty or inverted range returns 0 rather than dividing by zero.
     */
    private float getScale() {
        int min = getMinCompat();
        int range = getMax() - min;
        return range > 0 ? (float) (getProgressInternal() - min) / range : 0.0f;
    }

    @Override 
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        this.trackHeight = minHeight;
    }

    @Override 
    public void setMaxHeight(int maxHeight) {
        // Stored only; the intermediate heights and mask bitmaps pick it up at the next
        // onSizeChanged.
        this.maxHeight = maxHeight;
    }

    /**
     * Read when track layers are built in setProgressColors and applyThemeColors; the current
     * track is not rebuilt here.
     */
    public void setEnableBackgroundCorner(boolean enable) {
        this.enableBackgroundCorner = enable;
    }

    public Drawable getThumb() {
        return this.thumb;
    }

    /**
     * Marks the thumb as caller-set so applyThemeColors reinstalls it, and clears useDefaultThumb.
     * thumbHeight is taken from the new drawable before it is installed; null gives 0.
     */
    public void setThumb(Drawable thumb) {
        this.useDefaultThumb = false;
        this.customThumbSet = true;
        this.customThumb = thumb;
        this.thumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        setThumbInternal(thumb);
    }

    /**
     * Subtracted from the left padding when placing the mask, the background hotspot and the
     * exclusion rect, and added to the mask width in drawProgressMask.
     */
    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    public int getThumbOffset() {
        return this.thumbOffset;
    }

    /**
     * Detaches the old drawable's callback, then attaches this view and copies layout direction
     * and current state so the new mark invalidates and draws in step with the view.
     */
    public void setTickMark(Drawable tickMark) {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(getDrawableState());
            }
        }
        invalidate();
    }

    /**
     * When false, startStrengthenAnimation only sets touchHeld and does not run the strengthen
     * animator.
     */
    public void setVigourStyle(boolean vigourStyle) {
        this.vigourStyle = vigourStyle;
    }

    @Override 
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTickMarks(canvas);
        drawProgressMask(canvas);
        if (thumb != null) {
            int sc = canvas.save();
            // Thumb bounds start at thumbPosition, so shifting back by half the thumb height
            // centers it there: paddingLeft 16, thumbPosition 100 and thumbHeight 24 put the left
            // edge at 104 and the center at 116.
            canvas.translate((float) (getPaddingLeft() - thumbHeight / 2), (float) getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Runs only while the track is taller than a positive minHeight. Each call recycles the
     * previous mask and draws a new opaque rounded rectangle as wide as the track plus thumbOffset
     * and as tall as trackHeight, with a radius of half the height using integer division, 9/2 = 4
     * for a 9-pixel track.
     */
    public final void drawProgressMask(Canvas canvas) {
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight() + thumbOffset;
        int i = minHeight;
        if (i <= 0 || trackHeight <= i) {
            return;
        }
        if (width > 0) {
            Bitmap bitmap = this.maskBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            maskBitmap = Bitmap.createBitmap(this.resContext.getResources().getDisplayMetrics(), width, this.trackHeight, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            VReflectionUtils.setCanvasNightMode(maskCanvas, 0);
            paint.setColor(-1);

            float roundY = (float) (this.roundedCorners ? this.trackHeight / 2 : 0);
            maskCanvas.drawRoundRect(0, 0, width, trackHeight, roundY, roundY, paint);
            maskBitmap = maskBitmap;

            // Default top centers the track vertically, e.g. (48 - 8 - 1) / 2 = 19 for a 48-pixel
            // view; the current drawable's top wins when present so the mask lines up with the
            // track.
            int newTop = (getHeight() - trackHeight - 1) / 2;
            if (getCurrentDrawableCompat() != null) {
                newTop = getCurrentDrawableCompat().getBounds().top;
            }
            // Sets anti-alias and bitmap filtering for the canvas; DST_IN then keeps already drawn
            // pixels under the bitmap only where the mask is opaque, which rounds the ends of the
            // grown track.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(DEFAULT_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.reset();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // In mirrored RTL the mask starts thumbOffset further left, matching the extra
            // thumbOffset in its width.
            if (isLayoutRtl() && mirrorForRtl) {
                canvas.drawBitmap(maskBitmap, (float) (getPaddingLeft() - thumbOffset), (float) newTop, paint);
            } else {
                canvas.drawBitmap(maskBitmap, (float) getPaddingLeft(), (float) newTop, paint);
            }
            paint.setXfermode(null);
        }
    }

    @Override 
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawableBounds(w, h);
        int currentWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();

        if (currentWidth > 0 && trackHeight > 0) {
            this.middleHeight = (this.minHeight + this.maxHeight) / 2;
            this.outerHeight = (this.middleHeight + this.maxHeight) / 2;

            if (maxHeight > 0) {
                createMaskBitmap(currentWidth, maxHeight);
            }
            if (middleHeight > 0) {
                createMaskBitmap(currentWidth, middleHeight);
            }
            if (outerHeight > 0) {
                Bitmap bitmap = createMaskBitmap(currentWidth, outerHeight);
                maskBitmap = bitmap;
            }
        }
    }

    @Override 
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = 0;
        int dh = 0;
        Drawable d = getCurrentDrawableCompat();
        Drawable thumbDr = thumb;
        int thumbHeight = thumbDr == null ? 0 : thumbDr.getIntrinsicHeight();
        if (d != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        int dw2 = dw + getPaddingLeft() + getPaddingRight();
        int dh2 = dh + getPaddingTop() + getPaddingBottom();
        int measuredWidth = resolveSizeAndState(dw2, widthMeasureSpec, 0);
        setMeasuredDimension(measuredWidth, resolveSizeAndState(dh2, heightMeasureSpec, 0));
    }

    public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
        this.allowDispatchTouchEvent = allowDispatchTouchEvent;
    }

    @Override 
    public final boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP: the parent may not intercept from down until
        // up, so an enclosing scroll container does not take a horizontal drag. Cancel does not
        // release the parent here.
        if (!allowDispatchTouchEvent) {
            int action = event.getAction();
            if (action == 0) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == 1) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int step = keyStep;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MINUS:
                    step = -step;
                    // fall through
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    int delta = isLayoutRtl() ? -step : step;
                    setProgressAnimated(getProgressInternal() + delta, true);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override 
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing, so touches pass on to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // A press grows the thumb only within thumbHeight of the thumb position:
                // paddingLeft 16, thumbPosition 100 and thumbHeight 24 make x 130 a hit, since
                // |130 - 16 - 100| = 14. Mirrored RTL measures from the right end of the track
                // instead.
                final int available = (getWidth() - getPaddingLeft()) - getPaddingRight();
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (isLayoutRtl() && mirrorForRtl) {
                    if (Math.abs(touchDownX - ((float) (getPaddingRight() + available)) + thumbPosition) <= thumbHeight) {
                        startStrengthenAnimation();
                    }
                } else if (Math.abs(touchDownX - ((float) getPaddingLeft()) - thumbPosition) <= thumbHeight) {
                    startStrengthenAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Once dragging, each move records its x for the direction check in snapToTickMark
                // and updates progress.
                if (isDragging) {
                    lastTouchX = event.getX();
                    updateProgressFromTouch(event, false);
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    // Before a drag, vertical travel past touch slop, or a move above the top
                    // edge, hands the gesture back to the parent unless the thumb is held; the
                    // gesture is then marked ignored, so no later move can start a drag.
                    if ((Math.abs(y - touchDownY) > touchSlop || y < 0) && !touchHeld) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        scrollIgnored = true;
                        return false;
                    }
                    // Horizontal travel past touch slop starts the drag: grows the thumb if the
                    // press missed it, presses the view, applies the first position and again
                    // blocks parent interception.
                    if (!scrollIgnored && Math.abs(x - touchDownX) > touchSlop) {
                        if (!touchHeld) {
                            startStrengthenAnimation();
                        }
                        setPressed(true);
                        if (thumb != null) {
                            invalidate(thumb.getBounds());
                        }
                        isDragging = true;
                        updateProgressFromTouch(event, false);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel resets touch state without changing progress; a gesture already handed to
                // the parent just clears scrollIgnored.
                lastTouchX = -10000f;
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollIgnored) {
                    scrollIgnored = false;
                    return false;
                }
                if (isDragging) {
                    isDragging = false;
                    setPressed(false);
                }
                // touchHeld is read before startShrinkAnimation clears it, so the toast is
                // dismissed only when the thumb had been held.
                final boolean wasHeld = touchHeld;
                startShrinkAnimation();
                if (wasHeld) {
                    dismissToast();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchX = -10000f;
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollIgnored) {
                    scrollIgnored = false;
                    return false;
                }
                // After a drag the final position is applied directly. A tap goes through
                // updateProgressFromTouch with isDragging briefly true; fromUp is true only when
                // the thumb was not held, so a tap on the track slides there through the animator
                // while a tap on the thumb is applied at once with drag snapping.
                if (isDragging) {
                    updateProgressFromTouch(event, false);
                    isDragging = false; // Reset after update
                    setPressed(false);
                } else {
                    isDragging = true;
                    updateProgressFromTouch(event, !touchHeld);
                    isDragging = false;
                }
                final boolean wasHeld2 = touchHeld;
                startShrinkAnimation();
                if (wasHeld2) {
                    dismissToast();
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Builds a bitmap of the given size holding a filled rounded rectangle with a radius of half
     * the height, as roundedCorners is always true here. It changes the shared paint color, which
     * drawProgressMask sets again before use.
     */
    public final Bitmap createMaskBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(this.resContext.getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        paint.setColor(-65536);
        canvas.drawRoundRect(0, 0, width, height, (float) (this.roundedCorners ? height / 2 : 0), (float) (this.roundedCorners ? height / 2 : 0), this.paint);
        return bitmap;
    }

    @Override 
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = getProgressDrawable();
        if (useDisableAlpha && progressDrawable != null) {
            progressDrawable.setAlpha(isEnabled() ? 255 : 127);
        }
        Drawable thumb = this.thumb;
        int[] drawableState = getDrawableState();
        if (useDisableAlpha && !isEnabled()) {
            drawableState = new int[]{-16842910};
        }
        if (thumb != null && thumb.isStateful() && thumb.setState(drawableState)) {
            invalidateDrawable(thumb);
        }
        Drawable drawable = tickMark;
        if (drawable != null && drawable.isStateful() && drawable.setState(drawableState)) {
            invalidateDrawable(drawable);
        }
    }

    @Override 
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable drawable = this.thumb;
        if (drawable != null) {
            drawable.setHotspot(x, y);
        }
    }

    @Override 
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = thumb;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
        Drawable drawable2 = tickMark;
        if (drawable2 != null) {
            drawable2.jumpToCurrentState();
        }
    }

    /**
     * Draws only when both tickValues and tickMark exist. The mark is centered on the origin, and
     * the canvas walks from tick to tick by scale times their difference: a 300-pixel track over 0
     * to 100 (scale 3), a 6-pixel mark and ticks 0, 50, 100 put centers at paddingLeft + 3, + 153
     * and + 303, the last moved back by 6 to + 297 so it stays inside the track.
     */
    public final void drawTickMarks(Canvas canvas) {
        if (tickValues == null) {
            return;
        }
        Drawable tickMark = this.tickMark;
        if (tickMark != null) {
            if (tickDirty) {
                tickDirty = false;
            }
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            int count = tickValues.length;
            if (count > 0) {
                int w = tickMark.getIntrinsicWidth();
                int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half size of 1.
                int hw = w >= 0 ? w / 2 : 1;
                int hh = h >= 0 ? h / 2 : 1;
                tickMark.setBounds(-hw, -hh, hw, hh);
                int available = (getWidth() - getPaddingLeft()) - getPaddingRight();
                float scale = ((float) available) / ((float) (getMax() - getMinCompat()));
                int saveCount = canvas.save();
                // Mirrored RTL starts hw inside the right end and walks left; a last tick at max
                // moves right by w.
                if (isLayoutRtl() && mirrorForRtl) {
                    canvas.translate(((float) getPaddingLeft()) + ((float) available) - (float) hw, ((float) getHeight()) / 2.0f);
                    canvas.translate((-scale) * (tickValues[0] - getMinCompat()), 0.0f);
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            if (tickValues[i] == getMax()) {
                                canvas.translate((float) w, 0.0f);
                            }
                            tickMark.draw(canvas);
                        } else {
                            tickMark.draw(canvas);
                            canvas.translate((-scale) * (tickValues[i + 1] - tickValues[i]), 0.0f);
                        }
                    }
                } else {
                    canvas.translate(((float) getPaddingLeft()) + (float) hw, ((float) getHeight()) / 2.0f);
                    canvas.translate(scale * (tickValues[0] - getMinCompat()), 0.0f);
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            if (tickValues[i] == getMax()) {
                                canvas.translate((float) (-w), 0.0f);
                            }
                            tickMark.draw(canvas);
                        } else {
                            tickMark.draw(canvas);
                            canvas.translate(scale * (tickValues[i + 1] - tickValues[i]), 0.0f);
                        }
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override 
    public final boolean verifyDrawable(@NonNull Drawable dr) {
        // Accepts the thumb in addition to the base class's drawables so its invalidation requests
        // redraw this view.
        return dr == thumb || super.verifyDrawable(dr);
    }

    @Override 
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view dismisses the popup toast and cancels any pending dismiss.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            dismissToast();
        }
    }

    @Override 
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus dismisses the toast the same way.
        if (!hasWindowFocus) {
            dismissToast();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels the pending dismiss so it cannot run after detach; an anchored toast is made
        // invisible and a showing popup is dismissed, while a toast in the activity content frame
        // is left as it is.
        handler.removeCallbacks(dismissRunnable);
        if (customAnchor != null) {
            toastView.setTranslationX(toastView.getTranslationX());
            toastView.setTranslationY(toastView.getTranslationY());
            toastView.setVisibility(View.INVISIBLE);
        } else if (!isToastInline()) {
            if (toastPopup != null && toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Picks one toast host per call: the custom anchor, else the activity's content FrameLayout,
     * else a PopupWindow. The view is inflated once and removed from any previous parent first, so
     * a second call, as in setCustomAnchor, moves it; inline hosts start it INVISIBLE.
     */
    public final void initToastView() {
        followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        if (toastView == null) {
            toastView = LayoutInflater.from(resContext).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }
        if (toastView != null && toastView.getParent() != null) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        toastContainer = null;
        toastPopup = null;
        if (customAnchor != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customAnchor.addView(toastView, params);
            toastView.setVisibility(View.INVISIBLE);
        } else if (getContext() instanceof Activity && ((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
            toastContainer = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastContainer.addView(toastView, params);
            toastView.setVisibility(View.INVISIBLE);
        } else {
            toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }
        // Toast color id from the global theme or the library resource; updateToastColor uses it
        // when the global theme is on and the id is positive.
        toastColorId = VGlobalThemeUtils.getGlobalIdentifier(resContext, R.color.torviria_vseekbar_toast_color_rom14_0, applyGlobalTheme, "torviria_vseekbar_toast_color_rom14_0", "color", "vivo");
        // Text view setup runs only on the first call, since toastTextView is kept afterwards.
        if (toastTextView == null) {
            toastTextView = toastView.findViewById(R.id.torviria_toast_textview);
            VReflectionUtils.setNightMode(toastTextView, 0);
            // Text weight 60 is applied only from merged ROM version 14 on.
            if (VRomVersionUtils.getMergedRomVersion(resContext) >= 14.0f) {
                VTextWeightUtils.setTextWeight60(toastTextView);
            }
            updateToastMinWidth();
            if (applyGlobalTheme && (toastColorId > 0) && (toastTextView != null) && (toastTextView.getBackground() != null)) {
                toastTextView.getBackground().setColorFilter(new PorterDuffColorFilter(VResUtils.getColor(resContext, toastColorId), PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    /**
     * Only a popup toast is dismissed; inline toasts are not hidden here.
     */
    public final void dismissToast() {
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (!isToastInline()) {
            if (toastPopup != null && toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
        }
    }

    /**
     * Inline means the toast is a child view of the activity frame or the custom anchor rather
     * than a popup.
     */
    public final boolean isToastInline() {
        return (toastContainer != null) || (customAnchor != null);
    }

    @Override
    public final boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The global theme track wins over the given colors. Otherwise progress uses endColor, the
     * secondary layer endColor at 0.46 alpha, over a backstageColor background, sized by
     * minHeight.
     */
    public final void setProgressColors(int backstageColor, int endColor) {
        if ((applyGlobalTheme) && (globalProgressDrawable != null)) {
            setProgressDrawableInternal(globalProgressDrawable);
        } else {
            setProgressDrawableInternal(GearDrawableUtils.buildGearLayers(
                    resContext,
                    backstageColor,
                    endColor,
                    GearDrawableUtils.withAlpha(0.46f, endColor),
                    minHeight,
                    enableBackgroundCorner,
                    useDisableAlpha
            ));
        }
    }

    /**
     * Swaps the thumb drawable. The old thumb loses its callback only when a different one was
     * installed, and layout is requested when the intrinsic size changes; bounds and state are
     * refreshed only on such a swap, so the first install from the constructor leaves bounds to
     * onSizeChanged.
     */
    private void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
        if (this.thumb == null || thumb == this.thumb) {
            needUpdate = false;
        } else {
            this.thumb.setCallback(null);
            needUpdate = true;
        }
        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }
            if (needUpdate && (thumb.getIntrinsicWidth() != this.thumb.getIntrinsicWidth() || thumb.getIntrinsicHeight() != this.thumb.getIntrinsicHeight())) {
                requestLayout();
            }
        }
        this.thumb = thumb;
        invalidate();
        if (needUpdate) {
            updateDrawableBounds(getWidth(), getHeight());
            if (thumb != null && thumb.isStateful()) {
                thumb.setState(getDrawableState());
            }
        }
    }

    /**
     * Lays out the track and thumb within the padded height: fore becomes the track top and back
     * the thumb top, e.g. 48 pixels available with a 24-pixel thumb over a 4-pixel track give back
     * = 12. The track spans the padded width, and layoutThumb then places the thumb from the
     * current scale.
     */
    public final void updateDrawableBounds(int w, int h) {
        int right = w - getPaddingRight();
        int available = (h - getPaddingTop()) - getPaddingBottom();
        Drawable progress = getCurrentDrawableCompat();
        Drawable thumbRef = this.thumb;
        int thumbHeight2 = thumbRef == null ? 0 : thumbRef.getIntrinsicHeight();
        int trackHeight2 = this.trackHeight;
        // Center the taller of thumb and track, then center the other one on it
        int fore;
        int back;
        if (thumbHeight2 > trackHeight2) {
            back = (available - thumbHeight2) / 2;
            fore = DebugLog.centerOffset(thumbHeight2, trackHeight2, 2, back);
        } else {
            fore = (available - trackHeight2) / 2;
            back = DebugLog.centerOffset(trackHeight2, thumbHeight2, 2, fore);
        }
        if (progress != null) {
            progress.setBounds(0, fore, right - getPaddingLeft(), fore + trackHeight2);
        }
        if (thumbRef != null) {
            layoutThumb(w, thumbRef, getScale(), back);
        }
    }

    /**
     * Sets thumb bounds from a scale in 0..1: 400 pixels of track and scale 0.25 give
     * thumbPosition 100 and a span of 100 to 124 for a 24-pixel thumb, or a left edge of 300 in
     * mirrored RTL. A top of Integer.MIN_VALUE keeps the previous vertical bounds, as progress
     * updates do. Also moves the background hotspot and refreshes gesture exclusion.
     */
    public final void layoutThumb(int w, Drawable thumb, float scale, int top) {
        int trackHeight2 = this.thumbHeight;
        int available = (w - getPaddingLeft()) - getPaddingRight();
        this.thumbPosition = (int) ((((float) available) * scale) + 0.5f);
        int bottom;
        if (top == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = DebugLog.centerOffset(thumb.getIntrinsicHeight(), this.thumbHeight, 2, top);
            bottom = trackHeight2 + top;
        }
        int left = isLayoutRtl() && mirrorForRtl ? available - thumbPosition : this.thumbPosition;
        int right = left + trackHeight2;
        Drawable background = getBackground();
        if (background != null) {
            int offsetX = getPaddingLeft() - thumbOffset;
            int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }
        thumb.setBounds(left, top, right, bottom);
        updateExclusionRects();
    }

    /**
     * Without a thumb only the caller's rects apply. Otherwise the thumb rect in view coordinates
     * grows to at least min(height, thumbExclusionMaxSize) each way, any odd pixel going to the
     * top or left: a 20-pixel thumb with a 40-pixel limit grows 10 on each side, and a growth of 7
     * gives 4 above and 3 below.
     */
    public final void updateExclusionRects() {
        if (this.thumb == null) {
            super.setSystemGestureExclusionRects(exclusionRects);
            return;
        }
        combinedExclusionRects.clear();
        thumb.copyBounds(thumbRect);
        thumbRect.offset(getPaddingStart() - thumbOffset, getPaddingTop());
        int maxHeight = Math.min(getHeight(), thumbExclusionMaxSize);
        int heightDiff = maxHeight - thumbRect.height();
        if (heightDiff > 0) {
            thumbRect.top -= (heightDiff + 1) / 2;
            thumbRect.bottom += heightDiff / 2;
        }
        int widthDiff = maxHeight - thumbRect.width();
        if (widthDiff > 0) {
            thumbRect.left -= (widthDiff + 1) / 2;
            thumbRect.right += widthDiff / 2;
        }
        combinedExclusionRects.add(thumbRect);
        combinedExclusionRects.addAll(exclusionRects);
        super.setSystemGestureExclusionRects(combinedExclusionRects);
    }

    @Override 
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        exclusionRects = rects;
        updateExclusionRects();
    }

    public void setToastLeftPadding(int left) {
    }

    public void setToastRightPadding(int right) {
    }

    /**
     * Marks the thumb as held even when no animation runs, as with the global theme thumb or
     * vigourStyle off.
     */
    public final void startStrengthenAnimation() {
        touchHeld = true;
        if ((applyGlobalTheme) && (globalThumbDrawable != null)) {
            return;
        }
        if (vigourStyle) {
            strengthenAnimator.setInterpolator(strengthenInterpolator);
            strengthenAnimator.setDuration(strengthenTime);
            strengthenAnimator.start();
            // Earlier listeners are removed before a new one is added on every press.
            strengthenAnimator.removeAllUpdateListeners();
            strengthenAnimator.addUpdateListener(new StrengthenUpdateListener(this));
        }
    }

    /**
     * Clears touchHeld, stops the strengthen animator and starts a new shrink animator from the
     * current heights; with the global theme thumb only touchHeld is cleared.
     */
    public final void startShrinkAnimation() {
        touchHeld = false;
        if ((applyGlobalTheme) && (globalThumbDrawable != null)) {
            return;
        }
        strengthenAnimator.cancel();
        startTrackHeight = trackHeight;
        startThumbHeight = thumbHeight;
        shrinkAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Scales the shrink time by how far the track has grown. With shrinkTime 300, minHeight 4,
        // maxHeight 12 and trackHeight 8, the duration is 300*4/8 = 150. If maxHeight equals
        // minHeight, the duration is 0.
        shrinkAnimator.setDuration(maxHeight != minHeight ? (shrinkTime * (trackHeight - minHeight)) / (maxHeight - minHeight) : 0);
        shrinkAnimator.setInterpolator(shrinkInterpolator);
        shrinkAnimator.start();
        shrinkAnimator.addUpdateListener(new ProgressUpdateListener(this));
    }

    /**
     * Maps a real-range value onto the internal range in float math, then rounds: max 100, real
     * min 20 and compat min 0 turn 60 into 100 * (40 / 80) + 0 = 50.
     */
    public final int convertProgressToValue(float arcProgress) {
        int maxValue = getMax();
        int minValue = getRealMin();
        int minCompat = getMinCompat();
        return Math.round((maxValue - minCompat) * ((arcProgress - minValue) / (maxValue - minValue)) + minCompat);
    }

    @Override 
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
        }
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new SystemColorCallback(this));
        updateDrawableBounds(getWidth(), getHeight());
    }

    /**
     * Turns a touch x into progress. Left to right with width 400 and 20 pixels of padding per
     * side, x 200 gives (200 - 20) / 360 = 0.5, x below 20 gives 0 and beyond 380 gives 1;
     * mirrored RTL inverts it, so x 110 gives (360 - 110 + 20) / 360 = 0.75. The fraction spans
     * getMinCompat() to getMax() and is floored at minSlidingValue.
     */
    public final void updateProgressFromTouch(MotionEvent event, boolean fromUp) {
        float absX = event.getX();
        float absY = event.getY();
        int width = getWidth();
        int out = width - getPaddingLeft();
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        float outPercent;
        if (isLayoutRtl() && mirrorForRtl) {
            if (absX > out) {
                outPercent = 0f;
            } else if (absX < getPaddingLeft()) {
                outPercent = 1f;
            } else {
                outPercent = 0.0f + (((float) (availableWidth - absX + getPaddingLeft())) / ((float) availableWidth));
            }
        } else if (absX < getPaddingLeft()) {
            outPercent = 0f;
        } else if (absX > width - getPaddingRight()) {
            outPercent = 1f;
        } else {
            outPercent = 0f + ((absX - getPaddingLeft()) / ((float) availableWidth));
        }
        float value = (outPercent * ((float) (getMax() - getMinCompat()))) + getMinCompat() + 0.0f;
        float value2 = Math.max(minSlidingValue, value);

        Drawable background = getBackground();
        if (background != null) {
            background.setHotspot(absX, absY);
        }

        // During a drag the value snaps by drag rules and may vibrate when a tick was reached; the
        // check runs before the write so it compares against the old progress, then the value is
        // applied at once.
        if (!fromUp) {
            if (tickValues != null && tickValues.length > 0) {
                value2 = snapToTickMark(value2, false);
            }
            if (tickReached && value2 != getProgressInternal() && hapticEnabled && vibrator != null) {
                boolean enabled = hapticEnabled;
                handleVibrator(enabled);
            }
            setProgressAnimated(Math.round(value2), false);
        } else if (animateOnTouch) {
            if (tickValues != null && tickValues.length > 0) {
                value2 = snapToTickMark(value2, true);
            }
            float currentValue = getProgressInternal();
            final float finalValue = value2;
            slideAnimator = ValueAnimator.ofFloat(currentValue, finalValue);
            slideAnimator.setInterpolator(translateInterpolator);
            slideAnimator.setDuration(translateTime);
            slideAnimator.addUpdateListener(new SlideUpdateListener(this, value2));
            slideAnimator.addListener(new SlideEndListener(this, value2));
            final int from = Math.round(currentValue);
            final int to = Math.round(finalValue);
            if (slideAnimator != null) {
                slideAnimator.start();
            }
        } else {
            if (tickValues != null && tickValues.length > 0) {
                value2 = snapToTickMark(value2, true);
            }
            setProgressAnimated(Math.round(value2), false);
        }
    }

    /**
     * Writes an internal value under the lock, re-lays out the thumb horizontally while keeping
     * its vertical bounds, and redraws; no compatMin conversion is applied.
     */
    public final void setProgressAnimated(int finalValue, boolean fromUser) {
        int currentValue = getProgressInternal();
        synchronized (this) {
            superSetProgress(finalValue, fromUser);
        }
        layoutThumb(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
    }

    /**
     * The threshold converts a distance of 10 dp on release or 2 dp while dragging into progress
     * units with integer division: range 100, 360 pixels and 30 pixels for 10 dp give 100 * 30 /
     * 360 = 8. With no width it is one percent of the range. Missing ticks or snapping off return
     * the value unchanged with tickReached false.
     */
    public final float snapToTickMark(float value, boolean isUp) {
        tickReached = false;
        if (tickValues == null) {
            return value;
        }
        if (!snapToTicks) {
            return value;
        }
        int available = (getWidth() - getPaddingEnd()) - getPaddingStart();
        if (available > 0) {
            int range = getMax() - getMinCompat();
            snapThreshold = (range * (VResUtils.dp2Px(isUp ? 10 : 2))) / available;
        } else {
            int range = getMax() - getMinCompat();
            snapThreshold = range / 100;
        }
        int count = tickValues.length;
        // On release the value snaps to any tick nearer than the threshold; when several qualify,
        // the last one in the array wins.
        if (isUp) {
            for (int i = 0; i < count; i++) {
                if (Math.abs(value - tickValues[i]) < snapThreshold) {
                    value = tickValues[i];
                    tickReached = true;
                }
            }
        } else {
            // While dragging, a tick captures the value only on approach: the direction flag is
            // true when the latest x is smaller than the last one seen, and left to right the
            // value must then be above the tick, otherwise below it; mirrored RTL swaps the
            // comparisons. previousTouchX is updated on every call.
            final boolean slideToRight = lastTouchX < previousTouchX;
            previousTouchX = lastTouchX;
            for (int i = 0; i < count; i++) {
                if (Math.abs(value - tickValues[i]) < snapThreshold) {
                    if (isLayoutRtl() && mirrorForRtl) {
                        if (slideToRight) {
                            if (value < tickValues[i]) {
                                tickReached = true;
                            }
                        } else if (value > tickValues[i]) {
                            tickReached = true;
                        }
                    } else if (slideToRight) {
                        if (value > tickValues[i]) {
                            tickReached = true;
                        }
                    } else if (value < tickValues[i]) {
                        tickReached = true;
                    }
                    if (tickReached) {
                        value = tickValues[i];
                    }
                }
            }
        }
        return value;
    }

    /**
     * Acts only when the LRA support flag is the string "1", a vibrator exists and the
     * haptic_feedback_enabled setting is not 0, a missing setting counting as 1. The pulse is
     * requested by calling the vibrator's vibratorPro(int, long, int) method through reflection,
     * and any exception, a missing method included, is only logged.
     */
    private void handleVibrator(boolean performHap) {
        if (!performHap) {
            return;
        }
        boolean lraSupport = "1".equals(GearDrawableUtils.getLraSupportFlag());
        final String name = "vibratorPro";
        if (vibrator != null && lraSupport
                && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
            Class clazz = vibrator.getClass();
            try {
                Class[] clsArr = new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE};
                Method declaredMethod = clazz.getDeclaredMethod(name, clsArr);
                if (declaredMethod != null) {
                    declaredMethod.invoke(vibrator, 113, -1, -1);
                }
            } catch (Exception e2) {
                VLogUtils.e(e2.getMessage());
            }
        }
    }

    /**
     * Integer percentage of max by default: progress 37 with max 200 gives 3700 / 200 = 18. In
     * mode 2 the progress fraction is scaled by max minus real min instead, so 50 of 100 with real
     * min 20 gives 40. getMax() must not be 0.
     */
    public final String formatToastText(int progress) {
        String percentage = "";
        percentage = percentage + ((progress * 100) / getMax());
        if (compatMin == 2) {
            float pro = progress / ((float) getMax());
            percentage = DebugLog.appendToString(new StringBuilder(), (int) (pro * (getMax() - getRealMin())), "");
        }
        return percentage;
    }

    /**
     * Rebuilds the toast background as a square-cornered rectangle, its visible rounding coming
     * from the outline set through setToastRadius. The global theme color overrides the given one
     * when its id is positive, and isBlack turns the text black only in the other branch.
     */
    public final void updateToastColor(int colorNight, boolean isBlack) {
        if (toastTextView != null) {
            GradientDrawable radiusDrawable = new GradientDrawable();
            radiusDrawable.setShape(GradientDrawable.RECTANGLE);
            radiusDrawable.setCornerRadius(VResUtils.dp2Px(0));

            if ((applyGlobalTheme) && toastColorId > 0) {
                radiusDrawable.setColor(VResUtils.getColor(resContext, toastColorId));
                toastTextView.setBackground(radiusDrawable);
            } else {
                radiusDrawable.setColor(colorNight);
                toastTextView.setBackground(radiusDrawable);
                if (isBlack) {
                    toastTextView.setTextColor(Color.parseColor("#000000"));
                }
            }

            if (followSystemFillet) {
                int fillet = VThemeIconUtils.getSystemFilletLevel();
                setToastRadius(fillet);
            } else {
                setToastRadius(1);
            }
        }
    }

    private void setToastContent(int progress) {
        if (toastTextView != null) {
            toastTextView.setText(formatToastText(progress));
        }
    }

    /**
     * Fillet levels 0 to 3 map to outline radii of 3, 8, 11 and 15 dp, and any other level to 8;
     * both the text view and the toast view must exist.
     */
    private void setToastRadius(int i2) {
        View toastRoot;
        if (toastTextView != null && (toastRoot = toastView) != null) {
            switch (i2) {
                case 0:
                    setRoundedOutline(toastRoot, VResUtils.dp2Px(3));
                    return;
                case 1:
                    setRoundedOutline(toastRoot, VResUtils.dp2Px(8));
                    return;
                case 2:
                    setRoundedOutline(toastRoot, VResUtils.dp2Px(11));
                    return;
                case 3:
                    setRoundedOutline(toastRoot, VResUtils.dp2Px(15));
                    return;
                default:
                    setRoundedOutline(toastRoot, VResUtils.dp2Px(8));
                    return;
            }
        }
    }

    /**
     * Clips the view to a rounded outline of the given radius; a null view is ignored.
     */
    public static void setRoundedOutline(View view, float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new RoundedOutlineProvider(radius));
        view.setClipToOutline(true);
    }

    /**
     * Sizes the toast for the widest expected label, the text for getMax(), plus left padding on
     * both sides, and never below the minimum width dimension.
     */
    public final void updateToastMinWidth() {
        int toastMinWidth = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_abs_seekbar_new_style_toast_min_width);
        int toastPadding = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_abs_seekbar_new_style_toast_padding_left) * 2;
        int textWidth = (int) toastTextView.getPaint().measureText(formatToastText(getMax())) + toastPadding;
        if (toastTextView != null) {
            VViewUtils.setMinimumWidth(toastTextView, Math.max(toastMinWidth, textWidth));
        }
    }

    public void setToastListener(VProgressSeekbarCompat.ToastListener listener) {
        // Re-measures the toast minimum width from the current max.
        updateToastMinWidth();
    }

    public void setFollowSystemTalkback(boolean followSystemTalkback) {
        this.followSystemTalkback = followSystemTalkback;
    }

    public void setTalkbackCallback(TalkbackCallback callback) {
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
    }

    /**
     * Re-registers with the system color helper only when the flag actually changes.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor == followSystemColor) {
            return;
        }
        this.followSystemColor = followSystemColor;
        VThemeIconUtils.setSystemColorOS4(getContext(), this.followSystemColor, new SystemColorCallback(this));
    }

    public void setBroadcastComponentName(String componentName) {
        this.broadcastComponentName = componentName;
    }

    /**
     * Affects later setMin calls only; minSlidingValue keeps its current value.
     */
    public void setNeedMinSlidingValue(boolean needMinSlidingValue) {
        this.needMinSlidingValue = needMinSlidingValue;
    }

    public void setMinSlidingValue(int minSlidingValue) {
        this.minSlidingValue = minSlidingValue;
    }

    public void setUseDisableAlpha(boolean useDisableAlpha) {
        this.useDisableAlpha = useDisableAlpha;
    }

    /**
     * The toast is hosted in the anchor's parent when that is a ViewGroup; the anchor itself is
     * used only when its parent is not and no anchor was stored before. initToastView then moves
     * the toast there.
     */
    public void setCustomAnchor(final ViewGroup anchor) {
        if (anchor.getParent() instanceof ViewGroup) {
            customAnchor = (ViewGroup) anchor.getParent();
        }
        if (customAnchor == null) {
            customAnchor = anchor;
        }
        initToastView();
    }

    /**
     * Switches the toast outline between the system fillet level and the fixed level 1, which is 8
     * dp.
     */
    public void setFollowRadius(boolean followSystemFillet) {
        this.followSystemFillet = followSystemFillet;
        if (!followSystemFillet) {
            setToastRadius(1);
        } else {
            int fillet = VThemeIconUtils.getSystemFilletLevel();
            setToastRadius(fillet);
        }
    }

    /**
     * With the global theme thumb present, the colors are ignored and that thumb is installed
     * again.
     */
    public final void setThumbColors(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int innerColor) {
        if ((applyGlobalTheme) && (globalThumbDrawable != null)) {
            setThumbInternal(globalThumbDrawable);
        } else {
            setThumbInternal(createThumbDrawable(normalColor, pressedColor, innerColor));
        }
    }

    /**
     * Builds an enabled and a disabled thumb from two drawable resources recolored by named keys:
     * the SEEKBAR_THUMB_ROM13_5 key takes color when enabled and varColor when disabled, and the
     * inner key takes colorConst, or the thumb color resource when colorConst is -1. From merged
     * ROM version 15 the ids go through the context's id map and the outer colors go into the
     * second pair of maps.
     */
    public final StateListDrawable createThumbDrawable(@ColorInt int color, @ColorInt int varColor, @ColorInt int colorConst) {
        int enableId = R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5;
        int disableId = R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5;
        float rom = VRomVersionUtils.getMergedRomVersion(resContext);
        HashMap<String, Integer> enableColors = new HashMap<>();
        HashMap<String, Integer> disableColors = new HashMap<>();
        HashMap<String, Integer> enableExistingColors = new HashMap<>();
        HashMap<String, Integer> disableExistingColors = new HashMap<>();
        int colorNormal = resContext.getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5);

        if (rom >= 15.0f) {
            enableId = resContext.getMapId(enableId);
            disableId = resContext.getMapId(disableId);
            if (colorConst != -1) {
                enableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorConst);
                disableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorConst);
            } else {
                enableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorNormal);
                disableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorNormal);
            }
            enableExistingColors.put("SEEKBAR_THUMB_ROM13_5", color);
            disableExistingColors.put("SEEKBAR_THUMB_ROM13_5", varColor);
        } else {
            if (colorConst != -1) {
                enableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorConst);
                disableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorConst);
            } else {
                enableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorNormal);
                disableColors.put("SEEKBAR_THUMB_INNER_ROM13_5", colorNormal);
            }
            enableColors.put("SEEKBAR_THUMB_ROM13_5", color);
            disableColors.put("SEEKBAR_THUMB_ROM13_5", varColor);
        }

        Drawable enableDrawable = GearDrawableUtils.inflateWithColors(resContext, enableId, enableColors, enableExistingColors);
        Drawable disableDrawable = GearDrawableUtils.inflateWithColors(resContext, disableId, disableColors, disableExistingColors);
        return GearDrawableUtils.createDisabledStateList(enableDrawable, disableDrawable);
    }

    /**
     * Dismisses a showing popup toast unless a finger is still down; inline toasts are left alone.
     */
    public final class ToastDismissRunnable implements Runnable {

        @Override 
        public final void run() {
            if (isToastInline()) {
                return;
            }
            if (toastPopup != null && toastPopup.isShowing() && !touchActive) {
                toastPopup.dismiss();
            }
        }
    }

    /**
     * Listener type taken by setOnSeekBarChangeListener; it declares no methods.
     */
    public interface SeekBarChangeListener {
    }

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Calls the base setter directly, skipping this class's compatMin conversion and thumb
     * relayout, so callers re-lay out the thumb themselves.
     */
    private void superSetProgress(int finalValue, boolean fromUser) {
        super.setProgress(finalValue, fromUser);
    }
}
