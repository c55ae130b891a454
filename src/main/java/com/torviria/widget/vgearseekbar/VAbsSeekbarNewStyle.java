/*
 * Implements a tick-snapping seek bar view. Touch, key and programmatic input become progress
 * values that are pulled toward evenly spaced ticks, and the track is drawn enlarged and clipped
 * to a pill shape while pressed. Touch events pass through getProgressFromX and
 * updateProgressFromEvent, then into animateProgressTo for an animated settle or animateToProgress
 * for drag damping, snapping and haptics; both paths end in setProgress, layoutThumb and
 * updateExclusionRects. The press and release animators write currentTrackHeight and
 * currentThumbHeight, which updateLayout, layoutThumb, onDraw and drawTicks read on the next
 * frame. Tick positions are rebuilt lazily whenever setTickCount or onMeasure sets positionsDirty,
 * so tickCount must be at least one before any snapping runs. The theme, global-theme and
 * system-palette paths rebuild the thumb, progress and tick drawables and the background of a text
 * toast, which is hosted in a custom anchor, the activity content frame or a popup window.
 */
package com.torviria.widget.vgearseekbar;

import support.DebugLog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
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
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDeviceUtils;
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

import seekbar.gear.SeekbarAnimationUpdateListener;
import seekbar.gear.SeekbarFlagAnimatorListener;
import seekbar.gear.SeekbarDrawableAnimatorUpdate;
import seekbar.gear.SeekbarAnimatorEndListener;
import seekbar.gear.NewStyleSystemColorAdapter;
import seekbar.gear.NewStyleAccessibilityDelegate;
import seekbar.gear.GearDrawableUtils;

/**
 * torviria 新样式
 */
public class VAbsSeekbarNewStyle extends VBaseSeekbar {
    /**
     * Five dp converted to pixels once, at class load. maybeVibrate turns it into progress units
     * with range * HAPTIC_STEP_PX / trackWidth. For example, at density 3 this is 15 px; with a
     * range of 100 and a 600 px track, integer division gives a haptic tolerance of 2 progress
     * units.
     */
    public static final int HAPTIC_STEP_PX = VResUtils.dp2Px(5);

    /**
     * Read once in the constructor. When it is true and the matching global drawable was built,
     * setThumbColors, setProgressColors and applyThemeColors reuse that drawable instead of
     * building a colored one.
     */
    public final boolean useGlobalTheme;
    /**
     * Built in the constructor only when the global theme is on. It stays null if
     * GearDrawableUtils could not build it, and then the locally colored progress drawable is
     * used.
     */
    public LayerDrawable globalProgressDrawable;
    public StateListDrawable globalThumbDrawable;
    /**
     * Smallest progress change a key press makes; onKeyDown uses the larger of this and one tick
     * step.
     */
    public final int keyStep = 1;

    /**
     * Marks the drawable as user supplied so that applyThemeColors restores it instead of a
     * theme-colored one. A built global progress drawable still takes priority there. The internal
     * setter is used so that the flag is only set by public callers.
     */
    @Override
    public void setProgressDrawable(Drawable d) {
        useUserProgress = true;
        progressSource = d;
        setProgressDrawableInternal(d);
    }

    /**
     * Records a user thumb so that applyThemeColors restores it, and clears thumbHidden so the
     * thumb is not repainted transparent.
     */
    public void setThumb(Drawable thumb) {
        thumbHidden = false;
        useUserThumb = true;
        thumbSource = thumb;
        // currentThumbHeight also serves as the thumb width and the touch hit radius. A null thumb
        // gives 0 here, while setThumbInternal keeps the previous drawable.
        currentThumbHeight = thumb != null ? thumb.getIntrinsicHeight() : 0;
        setThumbInternal(thumb);
    }


    public Drawable getThumb() {
        return thumbDrawable;
    }

    /**
     * Does nothing when there are fewer than two ticks, and clamps the level into [0, tickCount -
     * 1]. For example, with 5 ticks a level of 9 becomes 4 and -2 becomes 0. The progress is not
     * moved here: tickDirty asks the next drawTicks to animate to the chosen tick.
     */
    public void setCurrentTickLevel(int tickLevel) {
        if (tickCount <= 1) {
            return;
        }
        if (tickLevel >= tickCount - 1) {
            tickLevel = tickCount - 1;
        }
        else if (tickLevel < 0) {
            tickLevel = 0;
        }

        // Only a real change resets state, so setting the current level again neither redraws nor
        // disturbs haptic tracking.
        if (currentTick != tickLevel) {
            currentTick = tickLevel;
            // lastTickIndex is set to the new level so that arriving at this tick does not trigger
            // a vibration in maybeVibrate.
            lastTickIndex = tickLevel;
            tickChanged = false;
            // -1 means no vibration has happened yet, which stops maybeVibrate from setting
            // tickChanged on its next call.
            lastHapticProgress = -1;
            tickDirty = true;
            invalidate();
        }
    }

    public int getCurrentTickLevel() {
        return currentTick;
    }

    /**
     * The caller's rectangles are kept and merged with the thumb rectangle in updateExclusionRects
     * instead of replacing it, so the thumb stays excluded from system gestures.
     */
    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        gestureExclusionRects = rects;
        updateExclusionRects();
    }


    /**
     * Returns the absolute horizontal speed from the last computeCurrentVelocity(1000) call in
     * ACTION_MOVE, so the unit is pixels per second. It returns 0 between gestures, when the
     * tracker has been recycled. Callers compare it with 2000 to skip snapping during fast drags.
     */
    private float getXVelocity() {
        if (velocityTracker != null) {
            return Math.abs(velocityTracker.getXVelocity());
        }
        return 0;
    }
    /**
     * drawableStateChanged applies it to the progress drawable when the view is disabled: 0.5 *
     * 255 gives an alpha of 127.
     */
    public final float disabledAlpha = 0.5f;

    // ==== Drawables ====
    public Drawable progressSource;
    public Drawable thumbSource;
    public Drawable thumbDrawable;
    public Drawable tickMarkDrawable;

    /**
     * -10000 is a sentinel for no active touch; ACTION_UP and ACTION_CANCEL restore it.
     * animateToProgress reads it to find where in the tick interval the finger is.
     */
    public float lastTouchX = -10000;

    // ==== Touch/thumb state ====
    public int thumbOffset;

    /**
     * Set once the gesture has been handed to a scrolling parent. After that, moves no longer
     * start a drag, and UP or CANCEL only reset it and return false.
     */
    public boolean scrollIntercepted = false;
    /**
     * While dragging, this is the distance since the previous move event. At drag start it is the
     * distance from the touch-down point. animateToProgress converts it to progress units.
     */
    public float dragDistance;
    /**
     * X of the previous move during a drag; -10000 means no previous move in this gesture yet.
     */
    public float downX = -10000;
    /**
     * True when the finger moves toward lower progress. With a mirrored RTL layout, a move to the
     * right counts as reverse.
     */
    public boolean reverseDirection = false;

    // ==== Track dimensions ====
    public int currentTrackHeight;
    /**
     * The press animation moves currentTrackHeight between minTrackHeight and maxTrackHeight.
     * startReleaseAnimation divides by their difference, so the two dimens must differ.
     */
    public final int minTrackHeight;
    /**
     * Set in onSizeChanged: mid is the mean of min and max, and high is the mean of mid and max.
     * For example, min 4 and max 12 give mid 8 and high 10.
     */
    public int midTrackHeight;
    public int highTrackHeight;
    public final int maxTrackHeight;
    /**
     * Animated between the thumb's intrinsic height and maxTrackHeight. layoutThumb uses it for
     * both sides of the thumb bounds, and onTouchEvent uses it as the press hit radius.
     */
    public int currentThumbHeight;
    /**
     * Rounded mask bitmap. onSizeChanged creates it, and drawTicks recycles and recreates it on
     * every draw while the track is taller than its minimum.
     */
    public Bitmap fadeBitmap;

    // ==== Touch input ====
    public final ArrayList<Rect> exclusionRects;
    /**
     * Extra exclusion rectangles from the caller. An empty list by default, so addAll in
     * updateExclusionRects adds nothing.
     */
    public List<Rect> gestureExclusionRects = Collections.emptyList();
    /**
     * The thumb exclusion rectangle is grown toward min(view height, this size) in both
     * directions.
     */
    public final int exclusionMaxSize;
    /**
     * Reused as the thumb exclusion rectangle so that no Rect is allocated per layout; clear() on
     * exclusionRects drops the old reference first.
     */
    public final Rect thumbBounds;

    // ==== RTL/layout ====
    public boolean mirrorForRtl = false;

    // ==== Ticks/snapping ====
    public int tickCount = 0;
    /**
     * Index of the tick nearest the last snapped progress. getSnappedProgress and
     * setCurrentTickLevel keep it up to date, and drawTicks uses it to restore progress.
     */
    public int currentTick = 0;
    /**
     * Progress value of each tick, ascending from min to max. It is null until
     * computeTickPositions first runs.
     */
    public int[] tickPositions;
    /**
     * Set by setTickCount and onMeasure. getSnappedProgress and drawTicks rebuild tickPositions
     * when it is set, and computeTickPositions clears it.
     */
    public boolean positionsDirty = false;
    /**
     * Snap radius in pixels. It starts at 30 dp, and computeTickPositions replaces it with a third
     * of the gap between ticks. animateToProgress converts it to progress units as snapTolerance.
     */
    public int snapRange = VResUtils.dp2Px(30);
    /**
     * snapRange expressed in progress units. It is recomputed on each animateToProgress call and
     * also used as the threshold for tickChanged in maybeVibrate.
     */
    public int snapTolerance;
    /**
     * Thumb start in pixels from the left padding, written by layoutThumb. ACTION_DOWN compares
     * the touch point with it to decide whether the press animation starts.
     */
    public int thumbPosition = 0;

    // ==== Haptics ====
    public int lastTickIndex = -1;
    /**
     * Target progress at the last vibration; -1 means none yet.
     */
    public int lastHapticProgress = -1;
    /**
     * Lets maybeVibrate vibrate again on the same tick once the finger has moved more than
     * snapTolerance away from the last vibration point.
     */
    public boolean tickChanged = false;
    /**
     * HAPTIC_STEP_PX in progress units, recomputed on each maybeVibrate call.
     */
    public int hapticTolerance;
    public final boolean hapticEnabled = true;

    // ==== Vibration ====
    public final Vibrator vibrator;

    // ==== Animation ====
    public ValueAnimator shrinkAnimator;
    /**
     * Recreated on each animateProgressTo call for tap and release settles. snapAnimator is
     * recreated for the 50 ms snap to a tick during a drag.
     */
    public ValueAnimator progressAnimator;
    /**
     * One 0-to-1 animator, reused on every press. startReleaseAnimation cancels it so that its
     * listener stops writing the heights.
     */
    public final ValueAnimator thumbAnimator;
    public ValueAnimator snapAnimator;
    public final boolean animateOnTap = true;
    /**
     * Set when a drag starts and cleared by ACTION_CANCEL.
     */
    public boolean moved;
    /**
     * Obtained on ACTION_DOWN and recycled and nulled on UP or CANCEL. ACTION_MOVE dereferences
     * it, so it relies on a preceding DOWN.
     */
    public VelocityTracker velocityTracker;
    /**
     * System touch slop in pixels. A move must go beyond it horizontally to start a drag, or
     * vertically to hand the gesture to the parent.
     */
    public final int touchSlop;
    public float touchDownX;
    public float touchDownY;
    /**
     * True from DOWN until UP or CANCEL. animateToProgress uses it to choose between drag damping
     * with snapping and jumping straight to the target.
     */
    public boolean touching;
    /**
     * The first move beyond the slop only jumps progress to the finger and expands the track;
     * later moves start the real drag.
     */
    public boolean firstMove = true;

    // ==== Tick state ====
    public int lastOrientation;
    /**
     * Asks drawTicks to move progress onto currentTick on the next draw.
     */
    public boolean tickDirty = false;

    // ==== Paints ====
    public final Paint paint;

    // ==== Seekbar states ====
    public boolean dragging;
    /**
     * When true, animateToProgress skips the snap animator and maybeVibrate.
     */
    public boolean snapDisabled = false;

    /**
     * Durations and interpolators are loaded from resources in the constructor. The strengthen
     * pair drives the press animation, the shrink pair the release, and the translate pair the
     * progress animators.
     */
    public final int shrinkDuration;
    public final int strengthenDuration;
    public final int translateDuration;
    public final PathInterpolator shrinkInterpolator;
    public final PathInterpolator strengthenInterpolator;

    public final PathInterpolator translateInterpolator;
    /**
     * When true, the track bitmaps use a corner radius of half their height, giving a pill shape.
     */
    public final boolean roundedTrack = true;
    public boolean pressedLocked = false;
    /**
     * True from the press animation start until release. While it is true, vertical motion beyond
     * the slop no longer passes the gesture to the parent, and a tap on UP takes the settle path
     * instead of animating to the finger.
     */
    public boolean dragActive = false;
    /**
     * Group that hosts the toast view when set. It takes priority over the activity content frame
     * and the popup in initToast.
     */
    public ViewGroup customAnchor = null;
    /**
     * Flags read by applyThemeColors. They decide whether it repaints the thumb transparent,
     * restores user drawables, or applies theme colors.
     */
    public boolean thumbHidden = false;
    public boolean useUserThumb = false;
    public boolean useUserProgress = false;

    public final AccessibilityManager accessibilityManager;
    /**
     * Context returned by ResMapManager for the current ROM version. All resource lookups and
     * inflation that depend on the ROM go through it.
     */
    public final ContextBridge resBridge;

    /**
     * Heights captured when the release animation starts; each frame interpolates from them back
     * to the minimum.
     */
    public int savedMinHeight;
    public int savedThumbHeight;
    /**
     * Changed only through setFollowSystemColor, which registers a NewStyleSystemColorAdapter when
     * the value changes.
     */
    public boolean followSystemColor = false;
    /**
     * Last color passed to setToastColor; applyThemeColors reapplies it when toastColorSet is
     * true.
     */
    public int toastColor;

    public String broadcastComponentName;
    public final StringBuilder textBuilder = new StringBuilder();
    /**
     * initToast nulls both and then sets at most one of them. The toast lives in the activity
     * content frame, in a popup window, or, with customAnchor, in neither.
     */
    public FrameLayout toastContainer = null;
    public PopupWindow toastPopup = null;
    public View toastView = null;
    /**
     * Resource id resolved for the toast color under the global theme; a value above 0 makes
     * updateToastBackground use it instead of the color passed in.
     */
    public int toastColorResId;
    /**
     * True makes toast corners follow the system fillet level; false uses level 1, which maps to 8
     * dp.
     */
    public boolean followSystemFillet;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the view, so
     * dismissTask runs there.
     */
    public final Handler dismissHandler = new Handler();
    public final DismissToastTask dismissTask = new DismissToastTask();
    /**
     * Set by setToastColor, so applyThemeColors reuses toastColor instead of the theme color.
     */
    public boolean toastColorSet = false;

    /**
     * Default white; setTickMarkColor replaces it. As an int, white equals -1, which that setter
     * treats as "no color".
     */
    @ColorInt
    public int tickMarkColor = Color.WHITE;

    /**
     * Tinted copy made by setTickMarkColor; drawTicks draws it only at highlightIndex.
     */
    public Drawable highlightDrawable = null;

    /**
     * One description per tick, looked up by tick index in setToastContent.
     */
    public List<String> tickDescriptions = new ArrayList<>();

    /**
     * -1 means no tick is highlighted. setTickMarkColor resets it to -1.
     */
    public int highlightIndex = -1;
    public TextView toastTextView;

    /**
     * Reapplies colors in a fixed priority for each part. For progress: the global drawable, then
     * the user drawable, then a gear drawable in the theme main color. For the thumb: transparent
     * when hidden, then the user thumb, then the theme color. A theme color of 0 leaves that part
     * unchanged.
     */
    public static void applyThemeColors(VAbsSeekbarNewStyle view) {
        boolean overrideColor = view.useGlobalTheme;
        ContextBridge bridge = view.resBridge;

        if (overrideColor && view.globalProgressDrawable != null) {
            view.setProgressDrawableInternal(view.globalProgressDrawable);
        } else if (view.useUserProgress && view.progressSource != null) {
            view.setProgressDrawableInternal(view.progressSource);
        } else {
            int themeColor = VThemeIconUtils.getThemeMainColor(bridge);
            if (themeColor != 0) {
                view.setProgressDrawableInternal(GearDrawableUtils.createGearDrawable(
                        bridge,
                        bridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                        themeColor,
                        bridge.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5)
                ));
            }
        }

        // A hidden thumb gets all three colors as 0, which is fully transparent; a center color of
        // 0 is not the -1 sentinel, so it is used as is.
        if (view.thumbHidden) {
            view.setThumbColors(0, 0, 0);
        } else if (view.useUserThumb && view.thumbSource != null) {
            view.setThumbInternal(view.thumbSource);
        } else {
            int themeColor = VThemeIconUtils.getThemeMainColor(bridge);
            if (themeColor != 0) {
                view.setThumbColors(themeColor, themeColor, Color.WHITE);
            }
        }

        // The toast keeps an explicitly set color. Otherwise it takes the theme main color, or the
        // toast color resource when the theme color is 0.
        if (view.toastColorSet) {
            view.updateToastBackground(view.toastColor, false);
        } else {
            int themeColor = VThemeIconUtils.getThemeMainColor(bridge);
            int color = themeColor != 0 ? themeColor : bridge.getResources().
                    getColor(R.color.torviria_vseekbar_toast_color_rom14_0);
            view.updateToastBackground(color, false);
        }
    }

    /**
     * Static entry points that forward to the private system-color setters, so code outside this
     * class can apply a palette.
     */
    public static void applySystemColorRom13(VAbsSeekbarNewStyle view, float alpha) {
        view.setSeekbarSystemColorRom13AndLess(alpha);
    }

    public static void applySystemColorDayMode(VAbsSeekbarNewStyle view, int[] colors) {
        view.setSeekbarSystemColorByDayModeRom14(colors);
    }

    public static void applySystemColorNightMode(VAbsSeekbarNewStyle view, int[] colors) {
        view.setSeekbarSystemColorNightModeRom14(colors);
    }

    /**
     * Both shorter constructors end in the three-argument one with the level seek bar style.
     */
    public VAbsSeekbarNewStyle(Context context) {
        this(context, null);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    /**
     * Order matters: resBridge is set first because every later resource read goes through it, and
     * a thumb must be installed before currentThumbHeight reads thumbDrawable's intrinsic height.
     * One of the two thumb branches always sets it.
     */
    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
        VLogUtils.d("vseekbar_5.0.0.4_VAbsNew", "init");

        useGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, 0);
        resBridge = ResMapManager.byRomVer(context);
        accessibilityManager = (AccessibilityManager) resBridge.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Under the global theme, the thumb is a state list built from drawables found by name.
        // The normal drawable is passed as the first two states and the selected drawable as the
        // third.
        if (useGlobalTheme) {
            int thumbId_normal = VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_seek_thumb_normal_light",
                    "drawable", "vivo");

            VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_seek_thumb_pressed_light",
                    "drawable", "vivo");

            int thumbId_selected = VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_seek_thumb_selected_light",
                    "drawable", "vivo");


            globalThumbDrawable = GearDrawableUtils.createStateList(
                    VResUtils.getDrawable(resBridge, thumbId_normal),
                    VResUtils.getDrawable(resBridge, thumbId_normal),
                    VResUtils.getDrawable(resBridge, thumbId_selected)
            );

            if (globalThumbDrawable != null) {
                setThumbInternal(globalThumbDrawable);
            }
        }

        // Fallback thumb when there is no global theme or its thumb could not be built: the
        // gradient end color fills the enabled state, and the start color is used for the disabled
        // state.
        if (useGlobalTheme == false || globalThumbDrawable == null) {
            int endColor = resBridge.getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5);
            int startColor = resBridge.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5);

            StateListDrawable defaultThumbDrawable = createThumbDrawable(endColor, startColor, Color.WHITE);
            setThumbInternal(defaultThumbDrawable);
        }


        // Enables mirroring so that touch mapping, thumb placement and the mask position are
        // flipped in RTL layouts.
        mirrorForRtl = true;
        // Default tick mark: a square with seekbar_gear_width on each side, in the tick mark
        // color.
        int tickMarkColor = resBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5);
        Drawable defaultTickDrawable = GearDrawableUtils.createRectDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), tickMarkColor, false);
        setTickMark(defaultTickDrawable);

        // Offset subtracted from the padding when placing the background hotspot and the exclusion
        // rectangle, and added to the mask bitmap width in drawTicks.
        int habitThumbOffset = context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_thumbOffset);
        setThumbOffset(habitThumbOffset);

        // Shared by createGradientBitmap and drawTicks. drawTicks resets it and removes its
        // transfer mode after use, so other users draw normally.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        exclusionRects = new ArrayList<>();
        thumbBounds = new Rect();
        // Upper bound for the thumb exclusion rectangle on each side.
        exclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        lastOrientation = getResources().getConfiguration().orientation;
        // The track starts at its minimum height; the press animation grows it toward
        // maxTrackHeight.
        maxTrackHeight = resBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        int defaultMinTrackHeight = resBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        minTrackHeight = currentTrackHeight = defaultMinTrackHeight;

        setMinWidth(minTrackHeight);
        // A software layer gives the DST_IN mask drawn in drawTicks the view's own pixels to work
        // on.
        setLayerType(LAYER_TYPE_SOFTWARE, null);


        // The casts require these resources to inflate to PathInterpolator; another interpolator
        // type throws ClassCastException here.
        strengthenInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        shrinkInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        translateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);

        strengthenDuration = resBridge.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        shrinkDuration = resBridge.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateDuration = resBridge.getResources().getInteger(R.integer.torviria_seekbar_translate_time);

        // thumbAnimator is final and reused on every press. Its duration and interpolator are set
        // again in startPressAnimation.
        thumbAnimator = ValueAnimator.ofFloat(0, 1);
        currentThumbHeight = thumbDrawable.getIntrinsicHeight();
        thumbAnimator.setInterpolator(strengthenInterpolator);
        thumbAnimator.setDuration(strengthenDuration);

        // May be null; maybeVibrate checks for null before use.
        vibrator = getContext().getSystemService(Vibrator.class);

        VRomVersionUtils.getMergedRomVersion(resBridge);

        // Under the global theme, the progress drawable is layered from three drawables found by
        // name, sized with minTrackHeight.
        if (useGlobalTheme) {
            int roundProgressId = VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_progress_horizontal_background_bg_light",
                    "drawable", "vivo");

            int backProgressId = VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_progress_horizontal_progress_bg_light",
                    "drawable", "vivo");

            int secondeProgressId = VGlobalThemeUtils.getGlobalIdentifier(
                    resBridge, "vigour_progress_horizontal_secondery_bg_light",
                    "drawable", "vivo");


            globalProgressDrawable = GearDrawableUtils.createProgressLayers(
                    resBridge,
                    VResUtils.getDrawable(resBridge, roundProgressId),
                    VResUtils.getDrawable(resBridge, backProgressId),
                    VResUtils.getDrawable(resBridge, secondeProgressId),
                    minTrackHeight
            );

            if (globalProgressDrawable != null) {
                setProgressDrawableInternal(globalProgressDrawable);
            }
        }

        // Fallback progress drawable from three color resources when there is no global theme or
        // its drawable could not be built.
        if (useGlobalTheme == false || globalProgressDrawable == null) {
            int secondaryProgressColor = resBridge.getResources().
                    getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
            int progressColor = resBridge.getResources().
                    getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5);
            int progressBackGroundColor = resBridge.getResources().
                    getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5);
            setProgressDrawableInternal(GearDrawableUtils.createGearDrawable(resBridge,
                    secondaryProgressColor, progressColor, progressBackGroundColor));
        }

        // Runs last because it reads useGlobalTheme and resBridge, both set above.
        initToast();
    }

    /**
     * Calls the superclass setter directly so that theme code can swap drawables without setting
     * useUserProgress.
     */
    private void setProgressDrawableInternal(Drawable drawable) {
        super.setProgressDrawable(drawable);
    }

    /**
     * Builds the enabled/disabled thumb from two drawable resources with named colors substituted.
     * On ROM 15 and above, the resource ids are remapped, the inner map carries the center color,
     * and the outer maps carry the fill (enabled) and outline (disabled) colors. Below 15, all
     * keys go into the inner maps and the outer maps stay empty.
     */
    public final StateListDrawable createThumbDrawable(@ColorInt int color, @ColorInt int outlineColor, @ColorInt int centerColor) {
        int normalResId = R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5;
        int disabledResId = R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5;

        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(resBridge);

        HashMap<String, Integer> enabledInnerColors = new HashMap<>();
        HashMap<String, Integer> disabledInnerColors = new HashMap<>();
        HashMap<String, Integer> enabledOuterColors = new HashMap<>();
        HashMap<String, Integer> disabledOuterColors = new HashMap<>();

        // -1 as centerColor selects this default. Color.WHITE is -1 as an int, so the white center
        // passed by the callers in this class resolves to this resource color.
        int defaultInnerColor = resBridge.getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5);

        if (mergedRomVersion >= 15) {

            normalResId = resBridge.getMapId(normalResId);
            disabledResId = resBridge.getMapId(disabledResId);
            if (centerColor != -1) {
                enabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", centerColor);
                disabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", centerColor);
            } else {
                enabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", defaultInnerColor);
                disabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", defaultInnerColor);
            }
            enabledOuterColors.put("SEEKBAR_THUMB_ROM13_5", color);
            disabledOuterColors.put("SEEKBAR_THUMB_ROM13_5", outlineColor);
        } else {

            if (centerColor != -1) {
                enabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", centerColor);
                disabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", centerColor);
            } else {
                enabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", defaultInnerColor);
                disabledInnerColors.put("SEEKBAR_THUMB_INNER_ROM13_5", defaultInnerColor);
            }
            // Below ROM 15 the fill and outline colors share the inner maps with the center color;
            // only the key differs.
            enabledInnerColors.put("SEEKBAR_THUMB_ROM13_5", color);
            disabledInnerColors.put("SEEKBAR_THUMB_ROM13_5", outlineColor);
        }

        Drawable enabledDrawable = GearDrawableUtils.inflateWithColors(resBridge, normalResId, enabledInnerColors, enabledOuterColors);
        Drawable disabledDrawable = GearDrawableUtils.inflateWithColors(resBridge, disabledResId, disabledInnerColors, disabledOuterColors);

        // Enabled drawable for the normal state and disabled drawable for the disabled state,
        // combined by GearDrawableUtils.
        return GearDrawableUtils.createDisabledStateList(enabledDrawable, disabledDrawable);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
    }

    /**
     * Attaches the toast view to a host. The view is inflated only once and reused. It is detached
     * from any previous parent, then added, invisible, to customAnchor or to the activity's
     * content FrameLayout; failing both, it is wrapped in a PopupWindow. setCustomAnchor calls it
     * again to move the toast.
     */
    public final void initToast() {
        followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        if (toastView == null) {
            toastView = LayoutInflater.from(resBridge).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }
        // A view can have only one parent, so it must be removed before addView in the branches
        // below.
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
            toastContainer = ((Activity) getContext()).findViewById(android.R.id.content);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastContainer.addView(toastView, params);

            toastView.setVisibility(View.INVISIBLE);
        } else {
            toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }

        float density = resBridge.getResources().getDisplayMetrics().density;

        // Resolves the toast color resource, looked up by name when the global theme is on;
        // updateToastBackground uses it when it is above 0.
        toastColorResId = VGlobalThemeUtils.getGlobalIdentifier(resBridge,
                R.color.torviria_vseekbar_toast_color_rom14_0,
                useGlobalTheme,
                "torviria_vseekbar_toast_color_rom14_0",
                "color",
                "vivo"
        );

        // The text view is looked up and styled only on the first call; later calls keep the
        // existing reference.
        if (toastTextView == null) {

            toastTextView = toastView.findViewById(R.id.torviria_toast_textview);

            float finalMergedRomVersion = VRomVersionUtils.getMergedRomVersion(resBridge);
            if (finalMergedRomVersion >= 14) {
                VTextWeightUtils.setTextWeight60(toastTextView);
            }

            // Under the global theme, the existing toast background is tinted with the resolved
            // color using SRC_ATOP.
            if (useGlobalTheme && toastColorResId > 0 && toastTextView != null) {
                if (toastTextView.getBackground() != null) {
                    toastTextView.getBackground().setColorFilter(
                            new PorterDuffColorFilter(
                                    VResUtils.getColor(resBridge, toastColorResId),
                                    PorterDuff.Mode.SRC_ATOP
                            )
                    );
                }
            }
        }
    }

    public void setToastListener(VGearSeekbarCompat.ToastListener listener) {
    }

    /**
     * Stores the count and rebuilds the tick positions at once with the current width. Before
     * layout the width is 0, so snapRange becomes 0 until onMeasure sets positionsDirty and
     * positions are rebuilt. The count must be at least 1. A new accessibility delegate is
     * installed on every call.
     */
    public void setTickCount(int count) {
        tickCount = count;
        positionsDirty = true;
        computeTickPositions();
        ViewCompat.setAccessibilityDelegate(this, new NewStyleAccessibilityDelegate(this));
    }

    /**
     * Throws IllegalArgumentException when the list has fewer entries than tickCount. The list is
     * kept by reference, so later changes to it are seen by setToastContent.
     */
    public void setTickContentDes(List<String> list) {
        if (list.size() < tickCount) {
            throw new IllegalArgumentException("contentDes list\u7684size\u5fc5\u987b\u5927\u4e8e\u7b49\u4e8e\u8bbe\u7f6etickcount");
        }
        tickDescriptions = list;
    }

    /**
     * -1 is ignored, and -1 is also Color.WHITE. A mutated copy of the current tick drawable is
     * tinted with SRC_IN. Because highlightIndex is reset to -1 first, that copy becomes both
     * highlightDrawable and the normal tickMarkDrawable.
     */
    public void setTickMarkColor(int color) {
        if (color != -1) {
            tickMarkColor = color;
            highlightIndex = -1;
            if (tickMarkDrawable != null) {
                highlightDrawable = VViewUtils.tintDrawableColor(tickMarkDrawable.getConstantState().newDrawable().mutate(),
                        ColorStateList.valueOf(tickMarkColor), PorterDuff.Mode.SRC_IN);
            }
            if (highlightIndex == -1 && tickMarkColor != -1) {
                tickMarkDrawable = highlightDrawable;
            }
        }
    }

    /**
     * Always records the color. It is applied now only when the system color is not in control,
     * that is unless following is on, system color mode is enabled and the primary color is not
     * -1.
     */
    public void setToastColor(@ColorInt int color) {
        toastColorSet = true;
        toastColor = color;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (followSystemColor && systemColorModeEnable && systemPrimaryColor != -1) {
            return;
        }
        updateToastBackground(color, false);
    }

    /**
     * -1 is ignored, so white, which is -1 as an int, cannot be set through this method.
     */
    public void setToastTextColor(@ColorInt int color) {
        TextView view = toastTextView;
        if (view != null && color != -1) {
            view.setTextColor(color);
        }
    }

    // ================= Touch event overrides =================
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting from DOWN and releases it on UP, before normal
        // dispatch; onTouchEvent can still hand the gesture back during a vertical move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false when the view is disabled, so the event is not consumed. DOWN records the
     * start point and may start the press animation; MOVE either drags or decides between dragging
     * and parent scrolling; UP settles progress; CANCEL only restores state. Every other path
     * returns true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                firstMove = true;
                getParent().requestDisallowInterceptTouchEvent(true);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }

                // Track width between the paddings, needed to mirror the thumb position in RTL.
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                touchDownX = event.getX();
                touchDownY = event.getY();
                lastTouchX = event.getX();

                // The press animation starts only when the touch is within currentThumbHeight
                // pixels of the thumb start. For example, with left padding 20, thumbPosition 100
                // and height 30, any x from 90 to 150 counts. In mirrored RTL the distance is
                // measured from the right edge.
                if (isLayoutRtl() && mirrorForRtl) {
                    if (Math.abs(touchDownX - getPaddingRight() - width + thumbPosition) <= currentThumbHeight) {
                        startPressAnimation();
                    }
                } else {
                    if (Math.abs(touchDownX - getPaddingLeft() - thumbPosition) <= currentThumbHeight) {
                        startPressAnimation();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Velocity is computed in pixels per second, matching the 2000 threshold used for
                // snapping and damping.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                // During a drag, direction and distance come from the previous move, so
                // dragDistance is incremental per event.
                if (dragging) {
                    // Track drag direction and distance since the previous move
                    if (downX != -10000) {
                        if (isLayoutRtl() && mirrorForRtl) {
                            reverseDirection = (event.getX() - downX) > 0;
                        }
                        else {
                            reverseDirection = (event.getX() - downX) < 0;
                        }
                        dragDistance = Math.abs(event.getX() - downX);
                    }
                    downX = event.getX();
                    lastTouchX = event.getX();
                    updateProgressFromEvent(event, false);
                } else {
                    // Before a drag starts, the first movement beyond the slop decides the
                    // gesture: vertical goes to the parent, horizontal to the seek bar.
                    final float x = event.getX();
                    final float y = event.getY();
                    // A y above the view also hands off. Once the press animation has started
                    // (dragActive), vertical motion no longer does.
                    if ((Math.abs(y - touchDownY) > touchSlop || y < 0) && !dragActive) {
                        // Y-axis exceeds touch slop on a seekbar — allow page scroll
                        getParent().requestDisallowInterceptTouchEvent(false);
                        scrollIntercepted = true;
                        return false;
                    }

                    if (!scrollIntercepted && Math.abs(x - touchDownX) > touchSlop) {
                        // Respond to horizontal movement — start dragging
                        if (firstMove) {
                            // The first horizontal move beyond the slop jumps progress to the
                            // finger without animation and sets the track and thumb straight to
                            // maximum height.
                            firstMove = false;
                            applyProgressFromTouch(Math.round(getProgressFromX(x)));
                            dragActive = true;
                            currentThumbHeight = currentTrackHeight = maxTrackHeight;
                            updateLayout(getWidth(), getHeight());
                        } else {
                            // Starts the press animation for touches that began away from the
                            // thumb, since DOWN only starts it near the thumb.
                            if (!dragActive) {
                                startPressAnimation();
                            }
                            if (isLayoutRtl() && mirrorForRtl) {
                                reverseDirection = x > touchDownX;
                            }
                            else {
                                reverseDirection = x < touchDownX;
                            }
                            // The first drag distance is measured from the touch-down point; later
                            // moves measure from downX.
                            dragDistance = Math.abs(event.getX() - touchDownX);
                            setPressed(true);
                            Drawable thumb = thumbDrawable;
                            if (thumb != null) {
                                invalidate(thumb.getBounds());
                            }
                            // From here on, moves take the dragging branch above.
                            dragging = true;
                            moved = true;
                            downX = event.getX();
                            dragging = true;
                            updateProgressFromEvent(event, false);
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;

            // Restores the sentinels before anything else, so that later gestures start from a
            // clean state.
            case MotionEvent.ACTION_UP:
                downX = -10000;
                lastTouchX = -10000;
                touching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // A gesture handed to the parent ends here without changing progress.
                if (scrollIntercepted) {
                    scrollIntercepted = false;
                    return false;
                }
                // A drag ends with one last update at the release point. touching is already
                // false, so updateProgressFromEvent animates the current progress to its nearest
                // tick.
                if (dragging) {
                    updateProgressFromEvent(event, false);
                    dragging = false;
                    if (!pressedLocked) dragging = false;
                    setPressed(false);
                } else {
                    // A tap sets dragging briefly. If the press animation never started (the touch
                    // was away from the thumb), progress animates to the tick nearest the tap;
                    // otherwise the current progress settles onto its nearest tick.
                    dragging = true;
                    updateProgressFromEvent(event, !dragActive);
                    dragging = false;
                    if (dragActive && !pressedLocked) dragging = false;
                }
                // Shrinks the track from whatever height it reached back to the minimum.
                startReleaseAnimation();
                invalidate();
                // The tracker is cleared, recycled and nulled so that the next DOWN obtains a
                // fresh one.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            // A cancelled gesture keeps its progress as is and only restores state and shrinks the
            // track.
            case MotionEvent.ACTION_CANCEL:
                downX = -10000;
                lastTouchX = -10000;
                touching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollIntercepted) {
                    scrollIntercepted = false;
                    return false;
                }

                if (dragging) {
                    dragging = moved = false;
                    if (!pressedLocked) dragging = false;
                    setPressed(false);
                }

                startReleaseAnimation();
                invalidate();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    /**
     * Progress as a fraction of the range. For example, min 0, max 200 and progress 50 give 0.25.
     * It returns 0 when the range is empty or negative.
     */
    private float getScale() {
        float progress = getProgress();
        int min = getMinCompat();
        int max = getMax();
        int range = max - min;
        return range > 0 ? (progress - min) / range : 0f;
    }

    /**
     * Maps an x coordinate to a progress value, clamped to the track. For example, width 340 with
     * 20 px paddings gives a 300 px track; x 170 gives (170 - 20) / 300 = 0.5, which is 50 on a 0
     * to 100 range. In mirrored RTL, x 170 gives (300 - 170 + 20) / 300 = 0.5 as well.
     */
    public final float getProgressFromX(float x) {
        int width = getWidth();
        int trackWidth = width - getPaddingLeft() - getPaddingRight();
        float percentage;
        if (isLayoutRtl() && mirrorForRtl) {
            if (x > width - getPaddingLeft()) {
                percentage = 0.0f;
            } else if (x < getPaddingLeft()) {
                percentage = 1.0f;
            } else {
                percentage = (float) (trackWidth - x + getPaddingLeft()) / (float) trackWidth;
            }
        } else {
            if (x < getPaddingLeft()) {
                percentage = 0.0f;
            } else if (x > width - getPaddingRight()) {
                percentage = 1.0f;
            } else {
                percentage = (float) (x - getPaddingLeft()) / (float) trackWidth;
            }
        }
        // The fraction is scaled over the whole range and offset by min, so the result can be a
        // fractional progress value.
        int scaleMax = getMax() - getMinCompat();
        int scaleMin = getMinCompat();
        return (float) scaleMin + percentage * (float) scaleMax;
    }

    /**
     * Turns a touch event into progress. A tap (fromTouchDown) animates to the tick nearest the
     * finger; after the finger lifts, the current progress animates to its nearest tick; during a
     * drag, animateToProgress applies damping and snapping.
     */
    public final void updateProgressFromEvent(MotionEvent event, boolean fromTouchDown) {
        // Coordinates are rounded first, so the hotspot and the progress both use whole pixels.
        final float x = Math.round(event.getX());
        final float y = Math.round(event.getY());
        float progress = getProgressFromX(x);

        // Moves the background ripple hotspot to the touch point.
        final Drawable background = getBackground();
        if (background != null) {
            background.setHotspot(x, y);
        }

        if (fromTouchDown && animateOnTap) {
            float currentProgress = getProgress();
            int targetProgress = getSnappedProgress(Math.round(progress));
            animateProgressTo(currentProgress, targetProgress); // Instead of jumping immediately
        } else {
            if (!touching) {
                float currentProgress = getProgress();
                int targetProgress = getSnappedProgress(Math.round(currentProgress));
                animateProgressTo(currentProgress, targetProgress);
            } else {
                // This call updates currentTick to the tick nearest the finger; the progress
                // itself comes from animateToProgress below.
                getSnappedProgress(Math.round(progress));
                animateToProgress(Math.round(progress), false, false);
            }
        }
    }

    /**
     * Sets progress with no animation and moves the thumb horizontally. Integer.MIN_VALUE tells
     * layoutThumb to keep the current vertical bounds.
     */
    public final void applyProgressFromTouch(int progress) {
        setProgress(progress, false);
        layoutThumb(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
    }

    /**
     * Computes the new progress for one step. With touching false, it jumps to the target or to a
     * tick within tolerance. During a drag, progress moves by the damped drag distance in the drag
     * direction and snaps to a tick just ahead when slow enough. It then sets progress, may
     * vibrate, and lays out the thumb.
     */
    public final void animateToProgress(final int target, final boolean animate, final boolean snapToTick) {
        // Calculate the snap radius dynamically
        int trackWidth = getWidth() - getPaddingEnd() - getPaddingStart();
        // snapRange pixels in progress units. For example, snapRange 33, range 100 and a 300 px
        // track give 33 * 100 / 300 = 11. Without a width, 1% of the range is used.
        if (trackWidth > 0) {
            snapTolerance = snapRange * (getMax() - getMinCompat()) / (trackWidth);
        } else {
            snapTolerance = (getMax() - getMinCompat()) / 100;
        }
        int currentProgress;

        // Without a touch, the target is taken as is and only the tick snap below can change it.
        if (!touching) {
            currentProgress = target;
        } else {
            currentProgress = getProgress();
            // When the finger's target is behind the current progress relative to the drag
            // direction, progress stays where it is for this event.
            if (reverseDirection ? target <= currentProgress : target >= currentProgress) {
                // This divides by tickPositions.length - 1; a single tick counts as one interval
                // over the whole track. A null tickPositions throws.
                int snapWidth = trackWidth / Math.max(tickPositions.length - 1, 1);

                // Scales the last touch x by track width over screen width, minus the start
                // padding, and floors it at 0. Its remainder modulo snapWidth gives how far into a
                // tick interval the finger is.
                float touchOffset = Math.max((float) trackWidth / VDeviceUtils.getScreenWidth(resBridge) * lastTouchX - getPaddingStart(), 0);
                boolean hasVelocity = velocityTracker != null && Math.abs(velocityTracker.getXVelocity()) >= 2000;
                // Fast drags move at full rate; slower drags are damped by the position inside the tick interval
                float minMovement = hasVelocity ? 1.0F : 9 / (touchOffset % snapWidth / (float) snapWidth + 10);

                // Converts the drag distance to progress units and applies the damping factor. For
                // example, a 12 px move on a 300 px track with range 100 and factor 0.9 gives 3.6,
                // truncated to 3. A fractional factor between 9/11 and 0.9 applies when the drag
                // is slow.
                int interval = (int) ((dragDistance / (getWidth() - getPaddingLeft() - getPaddingRight()) + (0)) * (getMax() - getMinCompat()) * minMovement);
                if (reverseDirection) {
                    currentProgress -= interval;
                } else {
                    currentProgress += interval;
                }
            }
        }

        // snappedProgress stays at target unless a tick matches, so without a touch and without a
        // match the target itself is used.
        int snappedProgress = target;
        boolean snapped = false;

        // Picks the first tick within tolerance that lies at or ahead of the progress in the drag
        // direction. For example, with tolerance 11 and ticks 0, 25, 50, a forward progress of 45
        // snaps to 50, while 55 does not, because 50 is behind it.
        for (int pos : tickPositions) {
            if (Math.abs(currentProgress - pos) < snapTolerance) {
                snapped = reverseDirection ? currentProgress >= pos : currentProgress <= pos;
                if (snapped) {
                    // Above 2000 px/s the match is dropped and the loop still ends, so fast drags
                    // pass over ticks.
                    if (getXVelocity() > 2000) {
                        snapped = false;
                    } else {
                        snappedProgress = pos;
                    }
                    break;
                }
            }
        }

        // Either case moves progress onto snappedProgress. During a drag that jump is also
        // animated for 50 ms from the pre-snap value, through listener objects that receive the
        // tick value.
        if (snapped || !touching) {
            if (snapped && touching && currentProgress != snappedProgress && !snapDisabled) {
                if (getXVelocity() <= 2000) {
                    snapAnimator = ValueAnimator.ofFloat(currentProgress, snappedProgress);
                    snapAnimator.setInterpolator(translateInterpolator);
                    snapAnimator.setDuration(50);
                    snapAnimator.addUpdateListener(new SeekbarAnimationUpdateListener(this, snappedProgress));
                    snapAnimator.addListener(new SeekbarFlagAnimatorListener(this, snappedProgress));
                    if (snapAnimator.isRunning()) {
                        snapAnimator.cancel();
                    }
                    snapAnimator.start();
                }
            }
            currentProgress = snappedProgress;
        }

        // With snapToTick, the result is rounded to the nearest tick again, which also updates
        // currentTick.
        if (snapToTick) {
            setProgress(getSnappedProgress(currentProgress), animate);
        } else {
            setProgress(currentProgress, animate);
        }

        // The haptic check uses the requested target, not the final progress.
        if (!snapDisabled) {
            maybeVibrate(target);
        }
        // The thumb is placed from the new scale with its vertical bounds unchanged.
        layoutThumb(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
    }

    // ================= Snapping and ticks =================
    public final int getSnappedProgress(int progress) {
        // Rebuilds positions first when needed, then returns the progress of the nearest tick and
        // records its index in currentTick. For example, ticks 0, 25, 50, 75, 100 and progress 40
        // give index 2, which returns 50. tickCount must be at least 1.
        if (tickPositions == null || positionsDirty) computeTickPositions();
        int tickIndex = getTickIndexForProgress(progress);
        if (tickIndex != currentTick) {
            currentTick = tickIndex;
        }
        return tickPositions[tickIndex];
    }

    public final int getTickIndexForProgress(int progress) {
        // With one tick the divisor is 0 and stepSize is infinite, so every progress maps to index
        // 0.
        float stepSize = (float) (getMax() - getMinCompat()) / (tickCount - 1);
        // The index is rounded to the nearest tick. For example, with range 100 and 5 ticks the
        // step is 25, so progress 40 gives (int)(1.6+0.5) = 2. The progress is offset by min
        // first.
        int tickIndex = (int) ((progress - getMinCompat()) / stepSize + 0.5f); // round to nearest
        // Clamping keeps the index inside tickPositions even for progress outside [min, max].
        if (tickIndex >= tickCount - 1) tickIndex = tickCount - 1;
        else if (tickIndex < 0) tickIndex = 0;
        return tickIndex;
    }

    public final void computeTickPositions() {
        // With 4 ticks there are 3 intervals; the ticks include both ends of the track.
        int intervals = tickCount - 1;

        thumbDrawable.getIntrinsicWidth();
        // With one tick, intervals is 0, so gap and equalStep are infinite and the only tick lies
        // at min.
        float gap = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / intervals;

        // The snap radius is a third of the pixel gap between ticks. For example, a 300 px track
        // with 4 ticks gives a gap of 100 and a snapRange of 33.
        snapRange = (int) (gap * 1f / 3);

        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int progressRange = getMax() - getMinCompat();

        // A fresh array each time. tickCount 0 would make writing index 0 throw, so at least one
        // tick is required.
        tickPositions = new int[tickCount];
        tickPositions[0] = getMinCompat();
        // Each tick is rounded from the exact step, so the last tick lands on max even when the
        // range is not a multiple of the intervals. For example, range 100 with 4 ticks gives
        // 0, 33, 67 and 100.
        float equalStep = (float) progressRange / intervals;
        for (int i = 0; i < tickCount; i++) {
            // The pixel-based value is always overwritten by the stepped value just below, which
            // is offset by min like tickPositions[0].
            tickPositions[i] = (int) (i * gap * ((float) progressRange / trackWidth));
            if (tickPositions[i] != getMinCompat() + Math.round(equalStep * i)) {
                tickPositions[i] = getMinCompat() + Math.round(equalStep * i);
            }
        }
        // Cleared only after the array is complete, so callers that test the flag never see a
        // partly built array as current.
        positionsDirty = false;
    }

    // ================= Haptics/vibration =================
    public final void maybeVibrate(int target) {
        // A move of more than snapTolerance away from the last vibration point lets the same tick
        // vibrate again. For example, with tolerance 11 and the last vibration at 50, a target of
        // 70 sets tickChanged.
        if (Math.abs(target - lastHapticProgress) > snapTolerance && lastHapticProgress != -1) {
            tickChanged = true;
        }

        // Nearest tick to the target; the index is always clamped into range.
        int currentTickIndex = getTickIndexForProgress(Math.round(target));

        int intervalPixels = getWidth() - getPaddingEnd() - getPaddingStart();
        // HAPTIC_STEP_PX in progress units. The track width must be nonzero, otherwise this
        // integer division throws.
        hapticTolerance = (getMax() - getMinCompat()) * HAPTIC_STEP_PX / intervalPixels;

        // Vibrates only near a tick. For example, with tolerance 2 and a tick at 50, targets 49 to
        // 51 qualify.
        if (currentTickIndex != -1 && Math.abs(target - tickPositions[currentTickIndex]) < hapticTolerance) {
            // A new tick, or the same tick after moving away, triggers a vibration attempt;
            // staying near one tick does not repeat it.
            if (lastTickIndex != currentTickIndex || tickChanged) {
                if (hapticEnabled) {

                    boolean supportFlag = "1".equals(GearDrawableUtils.getLraSupportFlag());
                    // Requires a vibrator, the support flag equal to "1", and the system haptic
                    // feedback setting not 0, where a missing setting counts as 1.
                    if (vibrator != null && supportFlag && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
                        // Vendor vibration API, looked up by reflection
                        try {
                            // The method is found by reflection on the runtime Vibrator class; any
                            // failure, including a missing method, is caught and only logged.
                            Class<? extends Vibrator> cls = vibrator.getClass();
                            Method declaredMethod = cls.getDeclaredMethod("vibratorPro", new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE});
                            if (declaredMethod != null) {
                                declaredMethod.invoke(vibrator, new Object[]{113, -1, -1});
                            }
                        } catch (Exception e2) {
                            VLogUtils.d("vseekbar_5.0.0.4_VAbsNew", "trigger vibrate error");
                        }
                    }
                }

                // The bookkeeping is updated even when no vibration fired, so the same tick is not
                // tried again until the finger leaves it.
                lastTickIndex = currentTickIndex;
                tickChanged = false;
                lastHapticProgress = target;
            }
        }
    }

    // ================= Animations =================
    public final void animateProgressTo(float start, float end) {
        // Animates progress from start to end with the translate interpolator and duration. A new
        // animator is built on each call; both listener objects receive the end value.
        progressAnimator = ValueAnimator.ofFloat(start, end);
        progressAnimator.setInterpolator(translateInterpolator);
        progressAnimator.setDuration(translateDuration);
        progressAnimator.addUpdateListener(new SeekbarDrawableAnimatorUpdate(this, end));
        progressAnimator.addListener(new SeekbarAnimatorEndListener(this, end));
        Math.round(end);
        Math.round(start);
        if (progressAnimator != null) {
            progressAnimator.start();
        }
    }

    /**
     * Shrinks the track and thumb back to rest. The press animator is cancelled first so that its
     * listener stops writing the heights, then both current heights are saved as starting points.
     */
    public final void startReleaseAnimation() {
        dragActive = false;
        thumbAnimator.cancel();
        savedMinHeight = currentTrackHeight;
        savedThumbHeight = currentThumbHeight;
        shrinkAnimator = ValueAnimator.ofFloat(0, 1);
        shrinkAnimator.setInterpolator(shrinkInterpolator);


        // Duration is proportional to how far the track is above its minimum. For example, current
        // 10, min 4, max 12 and shrinkDuration 200 give 6 * 200 / 8 = 150 ms. A track already at
        // its minimum gets 0 ms.
        shrinkAnimator.setDuration((currentTrackHeight - minTrackHeight) * shrinkDuration / (maxTrackHeight - minTrackHeight));
        shrinkAnimator.start();
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                // Each frame moves the track from the saved height toward minTrackHeight, and the
                // thumb toward its intrinsic height, then lays out again.
                currentTrackHeight = (int) (savedMinHeight + ratio * (minTrackHeight - savedMinHeight));
                currentThumbHeight = (int) (savedThumbHeight + ratio * (thumbDrawable.getIntrinsicHeight() - savedThumbHeight));
                updateLayout(getWidth(), getHeight());
            }
        });
    }

    /**
     * Grows the track from minTrackHeight to maxTrackHeight and the thumb from its intrinsic
     * height to maxTrackHeight. dragActive is set even under a global thumb, where no animation
     * runs.
     */
    public final void startPressAnimation() {
        dragActive = true;
        if (useGlobalTheme == false || globalThumbDrawable == null) {
            thumbAnimator.setInterpolator(strengthenInterpolator);
            thumbAnimator.setDuration(strengthenDuration);
            // The listener is added after start() on the shared thumbAnimator. Earlier listeners
            // are removed before a new one is added on every press.
            thumbAnimator.start();
            thumbAnimator.removeAllUpdateListeners();
            thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (float) animation.getAnimatedValue();
                    // ratio runs from 0 to 1, so the track and thumb both reach maxTrackHeight at
                    // the end.
                    currentTrackHeight = (int) (minTrackHeight + ratio * (maxTrackHeight - minTrackHeight));
                    currentThumbHeight = (int) (thumbDrawable.getIntrinsicHeight() + ratio * (maxTrackHeight - thumbDrawable.getIntrinsicHeight()));
                    updateLayout(getWidth(), getHeight());
                }
            });
        }
    }


    /**
     * Hosts the toast in the anchor's parent when that parent is a ViewGroup, and otherwise in the
     * anchor itself, but only when no anchor was set before. initToast then moves the toast view
     * there.
     */
    public void setCustomAnchor(ViewGroup anchor) {
        if (anchor.getParent() instanceof ViewGroup) {
            customAnchor = (ViewGroup) anchor.getParent();
        }
        if (customAnchor == null) {
            customAnchor = anchor;
        }
        initToast();
    }

    public void setBroadcastComponentName(String componentName) {
        broadcastComponentName = componentName;
    }

    public void setToastLeftPadding(int padding) {
    }

    public void setToastRightPadding(int padding) {
    }

    /**
     * false gives level 1, which setToastRadius maps to 8 dp; true uses the system fillet level.
     */
    public void setFollowRadius(boolean followRadius) {
        followSystemFillet = followRadius;
        if (followRadius == false) {
            setToastRadius(1);
        } else {
            setToastRadius(VThemeIconUtils.getSystemFilletLevel());
        }
    }

    /**
     * Shows the description for the tick nearest the progress. Nothing changes when the text view
     * is missing or the list has no entry for that index.
     */
    private void setToastContent(int progress) {
        if (this.toastTextView == null) {
            return;
        }

        int tickIndex = getTickIndexForProgress(progress);

        if (tickDescriptions == null || tickDescriptions.size() <= tickIndex) {
            return;
        }

        String message = tickDescriptions.get(tickIndex);
        this.toastTextView.setText(message);
    }

    /**
     * Replaces the toast background with a flat rectangle. Corners come from outline clipping in
     * setToastRadius instead of from the drawable. Under the global theme the resolved color
     * overrides the argument, and the flag for black text only applies outside it.
     */
    public final void updateToastBackground(int color, boolean tempBool) {
        if (toastTextView != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(VResUtils.dp2Px(0));

            if (useGlobalTheme && toastColorResId > 0) {
                int strokeColor = VResUtils.getColor(resBridge, toastColorResId);

                drawable.setColor(strokeColor);
                toastTextView.setBackground(drawable);
            } else {
                drawable.setColor(color);
                toastTextView.setBackground(drawable);
                if (tempBool) {
                    toastTextView.setTextColor(Color.parseColor("#000000"));
                }
            }
            // The corners are reapplied on every background change, so the outline matches
            // followSystemFillet.
            if (!followSystemFillet) {
                setToastRadius(1);
            } else {
                setToastRadius(VThemeIconUtils.getSystemFilletLevel());
            }
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise a new adapter is registered with the
     * system color utility, which can call back into the static color methods above.
     */
    public void setFollowSystemColor(boolean isFollow) {
        if (followSystemColor == isFollow) {
            return;
        }
        followSystemColor = isFollow;
        NewStyleSystemColorAdapter adapter = new NewStyleSystemColorAdapter(this);

        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, adapter);

    }


    /**
     * True when the toast lives in a view tree instead of a popup.
     */
    public final boolean hasToastHost() {
        return toastContainer != null || customAnchor != null;
    }

    /**
     * Cancels a pending dismissal, and dismisses the popup only when the popup is the host; toasts
     * inside a view tree are left as they are.
     */
    public final void dismissToast() {
        if (dismissHandler != null && dismissTask != null) {
            dismissHandler.removeCallbacks(dismissTask);
        }
        if (!hasToastHost() && toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
    }

    /**
     * Maps a fillet level to a corner radius: 0 gives 3 dp, 2 gives 11 dp, 3 gives 15 dp, and any
     * other level, including 1, gives 8 dp.
     */
    private void setToastRadius(int level) {
        if (toastTextView == null || toastView == null) {
            return;
        }
        float cornerRadius;

        switch (level) {
            case 3:
                cornerRadius = VResUtils.dp2Px(15);
                setRoundOutline(toastView, cornerRadius);
                break;
            case 0:
                cornerRadius = VResUtils.dp2Px(3);
                setRoundOutline(toastView, cornerRadius);
                break;
            case 2:
                cornerRadius = VResUtils.dp2Px(11);
                setRoundOutline(toastView, cornerRadius);
                break;
            default:
                cornerRadius = VResUtils.dp2Px(8);
                setRoundOutline(toastView, cornerRadius);
                break;
        }
    }

    /**
     * The outline reads the view size whenever it is queried, so it follows later resizes.
     * Clipping to it rounds the toast's background and content.
     */
    public static void setRoundOutline(View view, float cornerRadius) {
        if (view != null) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Runnable posted through dismissHandler. It leaves the popup open while a finger is down and
     * does nothing for toasts in a view tree.
     */
    public final class DismissToastTask implements Runnable {
        @Override
        public final void run() {
            if (!hasToastHost() && toastPopup != null && toastPopup.isShowing() && !touching) {
                toastPopup.dismiss();
            }
        }
    }

    public interface SeekBarChangeListener {
    }

    /**
     * Forwards hotspot changes to the thumb so that its ripple follows the touch.
     */
    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (thumbDrawable != null) {
            thumbDrawable.setHotspot(x, y);
        }
    }

    /**
     * Measures from the current progress drawable, clamped between the min and max sizes, with the
     * height at least the thumb's intrinsic height, then adds padding. Without a drawable, only
     * padding is measured. Tick positions are marked dirty because the width may change.
     */
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getCurrentDrawableCompat();
        final int thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();
        int dw = 0, dh = 0;
        if (drawable != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), drawable.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), drawable.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh = dh + getPaddingTop() + getPaddingBottom();
        int w = resolveSizeAndState(dw, widthMeasureSpec, 0);
        int h = resolveSizeAndState(dh, heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
        positionsDirty = true;
    }

    /**
     * Registers a new system color adapter, which can repaint for a new night mode, and lays out
     * again with the current size.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
        }
        NewStyleSystemColorAdapter adapter = new NewStyleSystemColorAdapter(this);


        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, adapter);
        updateLayout(getWidth(), getHeight());
    }

    /**
     * Lays out for the new size, then builds rounded bitmaps at the max, mid and high track
     * heights. fadeBitmap keeps the one at highTrackHeight until drawTicks replaces it.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout(w, h);

        final int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (trackWidth > 0 && currentTrackHeight > 0) {
            midTrackHeight = (minTrackHeight + maxTrackHeight) / 2;
            highTrackHeight = (midTrackHeight + maxTrackHeight) / 2;

            if (maxTrackHeight > 0) {
                createGradientBitmap(trackWidth, maxTrackHeight);
            }
            if (midTrackHeight > 0) {
                createGradientBitmap(trackWidth, midTrackHeight);
            }
            if (highTrackHeight > 0) {
                fadeBitmap = createGradientBitmap(trackWidth, highTrackHeight);
            }
        }
    }

    /**
     * Makes a filled rounded rectangle in ARGB_8888 at the given size. With roundedTrack the
     * radius is half the height; for example, height 10 gives radius 5, a pill shape.
     */
    public final Bitmap createGradientBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(resBridge.getResources().getDisplayMetrics(), width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        VReflectionUtils.setCanvasNightMode(c, 0);
        paint.setColor(Color.RED);
        c.drawRoundRect(0, 0, width, height, roundedTrack ? height / 2 : 0f,
                roundedTrack ? height / 2 : 0f, paint);
        return bitmap;
    }

    /**
     * Centers the taller of thumb and track in the padded height and places the other through
     * DebugLog.centerOffset. It then sets the progress bounds from x 0 to the track width and
     * places the thumb at the current scale. Intrinsic thumb height is used here, while
     * layoutThumb sizes with currentThumbHeight.
     */
    public final void updateLayout(int width, int height) {
        final int availableHeight = height - getPaddingTop() - getPaddingBottom();
        final Drawable progressDrawable = getCurrentDrawableCompat();
        final Drawable thumb = thumbDrawable;
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        final int trackHeight = currentTrackHeight;

        int progressTop;
        int thumbTop;
        if (thumbHeight > trackHeight) {
            thumbTop = (availableHeight - thumbHeight) / 2;
            progressTop = DebugLog.centerOffset(thumbHeight, trackHeight, 2, thumbTop);
        } else {
            progressTop = (availableHeight - trackHeight) / 2;
            thumbTop = DebugLog.centerOffset(trackHeight, thumbHeight, 2, progressTop);
        }

        if (progressDrawable != null) {
            final int trackWidth = width - getPaddingEnd() - getPaddingStart();
            // Only the vertical extent follows currentTrackHeight; this is how the press animation
            // thickens the track.
            progressDrawable.setBounds(0, progressTop, trackWidth, progressTop + trackHeight);
        }

        if (thumb != null) {
            final float scale = getScale();
            layoutThumb(width, thumb, scale, thumbTop);
        }
    }

    /**
     * Places the thumb as a square of currentThumbHeight. Its left edge is scale times the track
     * width, rounded; for example, 0.5 on a 300 px track gives 150, mirrored to 300 - 150 in RTL.
     * top Integer.MIN_VALUE keeps the current vertical bounds. onDraw shifts it by half its size,
     * so 150 is the thumb's center.
     */
    public final void layoutThumb(int width, Drawable thumb, float scale, int top) {
        final int thumbHeight = currentThumbHeight;
        final int trackWidth = width - getPaddingLeft() - getPaddingRight();

        // Compute thumb start from progress
        int start = (int) (scale * trackWidth + 0.5f);
        // Stored before mirroring, so thumbPosition always counts from the left padding.
        thumbPosition = start;

        // Determine vertical bounds
        final int bottom;
        if (top == Integer.MIN_VALUE) {
            Rect r = thumb.getBounds();
            top = r.top;
            bottom = r.bottom;
        } else {
            // The new top comes from DebugLog.centerOffset with the intrinsic and current thumb
            // heights, so the thumb resizes around the given position.
            top = DebugLog.centerOffset(thumb.getIntrinsicHeight(), currentThumbHeight, 2, top);
            bottom = top + thumbHeight;
        }

        // Compute horizontal bounds, mirrored in RTL
        int left = isLayoutRtl() && mirrorForRtl ? trackWidth - start : start;
        int right = left + thumbHeight;


        final Drawable background = getBackground();
        if (background != null) {
            // The hotspot bounds are moved into view coordinates by the padding, minus
            // thumbOffset.
            final int offsetX = getPaddingLeft() - thumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }
        // Every thumb move also refreshes the gesture exclusion area.
        thumb.setBounds(left, top, right, bottom);
        updateExclusionRects();
    }

    /**
     * Excludes the thumb, grown toward min(view height, exclusionMaxSize) on each side, plus the
     * caller's rectangles from system gestures. For example, a 30 px thumb with a 48 px limit gets
     * 18 px more, 9 on each side; an odd 19 puts 10 above and 9 below.
     */
    public final void updateExclusionRects() {
        final Drawable thumb = thumbDrawable;
        if (thumb == null) {
            super.setSystemGestureExclusionRects(gestureExclusionRects);
            return;
        }

        // The list is rebuilt from scratch, so old thumb positions do not accumulate.
        exclusionRects.clear();

        final Rect bounds = thumbBounds;
        // Copies into the reused Rect so that the drawable's own bounds are not changed by the
        // growth below.
        thumb.copyBounds(bounds);

        // Convert the thumb bounds to SeekBar coordinates.
        bounds.offset(getPaddingStart() - thumbOffset, getPaddingTop());

        // Grow the exclusion zone up to the maximum exclusion size in both directions.
        final int verticalBounds = Math.min(getHeight(), exclusionMaxSize);
        // Only grows, never shrinks: a thumb already larger than the limit keeps its size.
        final int verticalOffset = verticalBounds - bounds.height();
        if (verticalOffset > 0) {
            bounds.top -= (verticalOffset + 1) / 2;
            bounds.bottom += (verticalOffset) / 2;
        }

        // The width grows toward the same vertical limit, so the result tends toward a square.
        final int horizontalOffset = verticalBounds - bounds.width();
        if (horizontalOffset > 0) {
            bounds.left -= (horizontalOffset + 1) / 2;
            bounds.right += (horizontalOffset) / 2;
        }

        // The thumb rectangle goes first, followed by any caller rectangles.
        exclusionRects.add(bounds);

        // If exclude rects have been provided, add them to the list.
        exclusionRects.addAll(gestureExclusionRects);

        // Pass to super.
        super.setSystemGestureExclusionRects(exclusionRects);
    }

    /**
     * True for a resolved RTL layout direction; the code mirrors only when mirrorForRtl is also
     * set.
     */
    @Override
    public final boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
    /**
     * Fades the progress drawable when disabled and passes the view's state to a stateful thumb
     * and tick mark, redrawing only when a state actually changed.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progress = getProgressDrawable();
        if (progress != null && disabledAlpha < 1) {
            progress.setAlpha(isEnabled() ? 255 : (int) (disabledAlpha * 255));
        }
        Drawable tickMark = tickMarkDrawable;
        if (thumbDrawable != null && thumbDrawable.isStateful()) {
            if (thumbDrawable.setState(getDrawableState())) {
                invalidateDrawable(thumbDrawable);
            }
        }
        if (tickMark != null && tickMark.isStateful()) {
            if (tickMark.setState(getDrawableState())) {
                invalidateDrawable(tickMark);
            }
        }
    }

    /**
     * Skips state transition animations on the thumb and tick mark together with the superclass
     * drawables.
     */
    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumbDrawable != null) {
            thumbDrawable.jumpToCurrentState();
        }
        Drawable tickMark = tickMarkDrawable;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Accepts the thumb and tick mark so that their invalidations reach this view.
     */
    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        return who == thumbDrawable || who == tickMarkDrawable || super.verifyDrawable(who);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    /**
     * The superclass draws the progress track, then tick marks and the rounded mask are drawn over
     * it, and the thumb comes last so that it is not masked.
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTicks(canvas);
        if (thumbDrawable != null) {
            final int count = canvas.save();

            // Shifting by half of currentThumbHeight centers the thumb on the progress point
            // placed by layoutThumb; integer division drops half a pixel for odd sizes.
            canvas.translate(getPaddingLeft() - currentThumbHeight / 2, getPaddingTop());
            thumbDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    /**
     * Applies a pending tick change, draws the tick marks, and, while the track is taller than its
     * minimum, clips what is already drawn to a rounded track shape with a DST_IN bitmap. Marks
     * are drawn only with at least three ticks.
     */
    public final void drawTicks(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (tickMarkDrawable != null) {
            // Pending tick changes are applied lazily at draw time by snapping progress to the
            // current tick, when there are ticks. A current tick past a lowered tick count snaps
            // to the last tick.
            if ((tickDirty || positionsDirty) && tickCount > 0) {
                if (tickPositions == null || positionsDirty) computeTickPositions();
                // Moves progress onto the current tick without animation and with a tick snap;
                // this is how setCurrentTickLevel and new tick positions take effect.
                animateToProgress(tickPositions[Math.min(currentTick, tickPositions.length - 1)], false, true);
                tickDirty = false;
            }

            VReflectionUtils.setCanvasNightMode(canvas, 0);

            int divisions = tickCount - 1;
            // Two ticks mean one division, so only the track ends exist and no marks are drawn.
            if (divisions > 1) {
                int w = tickMarkDrawable.getIntrinsicWidth();
                int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size, which means no intrinsic size, gives a half size of
                // 1.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                int midY = getHeight() / 2;
                tickMarkDrawable.setBounds(-halfW, midY - halfH, halfW, midY + halfH);
                // The first and last marks sit inside the track by half a mark width. For example,
                // a 300 px track, 6 px marks and 4 ticks give spacing 98 and centers at 3, 101,
                // 199 and 297 from the padding.
                float spacing = (getWidth() - getPaddingLeft() - getPaddingRight() - w) / (float) divisions;
                int saveCount = canvas.save();
                canvas.translate(getPaddingLeft() + halfW, 0);

                for (int i = 0; i < tickCount; i++) {
                    // The highlighted tick is drawn with the highlight drawable in the same
                    // bounds; every tick advances by spacing except the last.
                    if (highlightIndex != -1 && i == highlightIndex && highlightDrawable != null) {
                        highlightDrawable.setBounds(tickMarkDrawable.getBounds());
                        highlightDrawable.draw(canvas);

                        if (i != tickCount - 1) {
                            canvas.translate(spacing, 0);
                        }
                    } else {
                        if (i == tickCount - 1) {
                            tickMarkDrawable.draw(canvas);
                        } else {
                            tickMarkDrawable.draw(canvas);
                            canvas.translate(spacing, 0);
                        }
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
        int paddedWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The mask width includes thumbOffset, so the rounded end reaches beyond the plain track
        // by that amount.
        int bitmapWidth = paddedWidth + thumbOffset;

        // No mask at rest height, without a size, or with a zero minimum height; only an enlarged
        // track is clipped.
        if (minTrackHeight <= 0 || currentTrackHeight <= minTrackHeight || bitmapWidth <= 0) {
            return;
        }
        // The previous mask is recycled before being replaced, so a new bitmap is made on every
        // draw while the track is enlarged.
        if (fadeBitmap != null) {
            fadeBitmap.recycle();
        }
        fadeBitmap = Bitmap.createBitmap(resBridge.getResources().getDisplayMetrics(),
                bitmapWidth, currentTrackHeight,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(fadeBitmap);
        VReflectionUtils.setCanvasNightMode(c, 0);
        paint.setColor(Color.WHITE);
        // A white pill of the current track height; only its shape matters for DST_IN.
        c.drawRoundRect(0, 0, bitmapWidth, currentTrackHeight, roundedTrack ? currentTrackHeight / 2 : 0,
                roundedTrack ? currentTrackHeight / 2 : 0, paint);

        // The mask is aligned to the progress drawable's top when there is one, and otherwise
        // centered in the view height.
        int top = (getHeight() - currentTrackHeight - 1) / 2;
        if (getCurrentDrawableCompat() != null) {
            Rect bound = getCurrentDrawableCompat().getBounds();
            top = bound.top;
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // Reset clears the white color and any earlier state, so only anti-aliasing and the
        // transfer mode set next apply.
        paint.reset();
        paint.setAntiAlias(true);
        // DST_IN keeps the already drawn pixels only where the mask is opaque, which removes track
        // corners outside the pill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // In mirrored RTL the extra thumbOffset width is moved to the left end.
        if (isLayoutRtl() && mirrorForRtl) {
            canvas.drawBitmap(fadeBitmap, getPaddingLeft() - thumbOffset, top, paint);
        } else {
            canvas.drawBitmap(fadeBitmap, getPaddingLeft(), top, paint);
        }
        // The transfer mode is removed so that later drawing with this paint is not masked.
        paint.setXfermode(null);
    }

    /**
     * Detaches the old drawable's callback before attaching the new one, and copies over the
     * layout direction and the current drawable state.
     */
    public void setTickMark(Drawable tickMark) {
        if (tickMarkDrawable != null) tickMarkDrawable.setCallback(null);
        tickMarkDrawable = tickMark;
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(this);
            tickMarkDrawable.setLayoutDirection(getLayoutDirection());
            if (tickMarkDrawable.isStateful()) tickMarkDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    public Drawable getTickMark() {
        return tickMarkDrawable;
    }

    /**
     * Only redraws; the new offset is applied when the thumb, exclusion rectangle and mask are
     * next placed.
     */
    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    /**
     * Installs a thumb drawable. A null thumb leaves thumbDrawable unchanged. A layout pass is
     * requested only when the replacement's intrinsic size differs, and the drawable state is
     * copied only when an existing thumb is replaced.
     */
    private void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
        // Replacing the current thumb detaches its callback so that it no longer invalidates this
        // view.
        if (thumbDrawable != null && thumb != thumbDrawable) {
            thumbDrawable.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }
        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }
            if (needUpdate && (thumb.getIntrinsicWidth() != thumbDrawable.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != thumbDrawable.getIntrinsicHeight())) {
                requestLayout();
            }
            thumbDrawable = thumb;
            invalidate();
            if (needUpdate && thumb.isStateful()) {
                int[] state = getDrawableState();
                thumb.setState(state);
            }
        }
    }

    /**
     * A built global thumb takes priority, and the colors are ignored then; otherwise a new thumb
     * is built from the three colors.
     */
    public final void setThumbColors(@ColorInt int color, @ColorInt int outlineColor, @ColorInt int centerColor) {
        if (useGlobalTheme && globalThumbDrawable != null) {
            setThumbInternal(globalThumbDrawable);
        } else {
            setThumbInternal(createThumbDrawable(color, outlineColor, centerColor));
        }
    }

    /**
     * Outside the global theme, a gear drawable gets the bottom color, the top color, and the top
     * color at 46% alpha for the third layer.
     */
    public final void setProgressColors(int bottomColor, int topColor) {
        if (useGlobalTheme && globalProgressDrawable != null) {
            setProgressDrawableInternal(globalProgressDrawable);
        } else {
            setProgressDrawableInternal(GearDrawableUtils.createGearDrawable(
                    resBridge, bottomColor, topColor,
                    GearDrawableUtils.withAlpha(0.46f, topColor)));
        }
    }

    /**
     * -1 from the system primary color means there is no system color, and nothing changes.
     * Otherwise the thumb, progress and toast all take that color on the default background.
     */
    private void setSeekbarSystemColorRom13AndLess(float alpha) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor == -1) {
            return;
        }
        setThumbColors(systemPrimaryColor, systemPrimaryColor, Color.WHITE);
        setProgressColors(resBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                systemPrimaryColor);
        updateToastBackground(systemPrimaryColor, false);
    }

    /**
     * Night palette slots: index 1 colors the thumb, progress and toast, index 7 is the progress
     * background and index 9 the tick mark. A black palette gives the toast black text. The array
     * must have at least 10 entries.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] colors) {
        int thumbColor = colors[1];
        setThumbColors(thumbColor, thumbColor, Color.WHITE);
        setProgressColors(colors[7], colors[1]);
        updateToastBackground(colors[1], VThemeIconUtils.isBlackSystemColor(colors));
        Drawable gearTickDrawable = GearDrawableUtils.createRectDrawable(getResources().
                        getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), colors[9], false);
        // The field is assigned before setTickMark, so setTickMark clears and then sets the
        // callback on the new drawable itself.
        tickMarkDrawable = gearTickDrawable;
        setTickMark(gearTickDrawable);
    }

    /**
     * Day palette slots: index 2 colors the thumb, progress and toast, index 11 is the progress
     * background and index 9 the tick mark, so the array needs at least 12 entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] paletteArray) {
        int thumbColor = paletteArray[2];
        setThumbColors(thumbColor, thumbColor, Color.WHITE);
        setProgressColors(paletteArray[11], paletteArray[2]);
        updateToastBackground(paletteArray[2], false);
        Drawable gearTickDrawable = GearDrawableUtils.createRectDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), paletteArray[9], false);
        tickMarkDrawable = gearTickDrawable;
        setTickMark(gearTickDrawable);
    }

    /**
     * Cancels a pending dismissal. With a custom anchor the toast is hidden in place; a popup host
     * is dismissed so that it does not outlive the view's window.
     */
    @Override
    public final void onDetachedFromWindow() {
        dismissHandler.removeCallbacks(dismissTask);
        if (customAnchor != null) {
            toastView.setTranslationX(toastView.getTranslationX());
            toastView.setTranslationY(toastView.getTranslationY());
            toastView.setVisibility(View.INVISIBLE);
        } else if (!hasToastHost() && toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Losing window focus closes the popup toast and cancels any pending dismissal.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            dismissToast();
        }
    }

    /**
     * Hiding this view or an ancestor closes the popup toast the same way.
     */
    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            dismissToast();
        }
    }

    /**
     * Handles D-pad left and right, minus, equals and plus by moving one tick step and snapping,
     * with animation. For example, range 100 with 5 ticks gives a step of 25, so progress 50 and
     * right arrow go to 75. Other keys, and any key while disabled, go to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int direction = 0;
            // A key press moves by one tick step (at least keyStep progress units) before
            // snapping, so each press reaches the neighbouring tick.
            int step = tickCount > 1
                    ? Math.max(keyStep, Math.round((getMax() - getMinCompat()) / (float) (tickCount - 1)))
                    : keyStep;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = -step;
                    if (isLayoutRtl()) {
                        direction = -direction;
                    }
                    // The sign is flipped for RTL.
                    animateToProgress(getSnappedProgress(getProgress() + direction), true, true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = step;
                    if (isLayoutRtl()) {
                        direction = -direction;
                    }
                    animateToProgress(getSnappedProgress(getProgress() + direction), true, true);
                    return true;
                // Minus moves toward lower progress, with the sign flipped for RTL like the arrow
                // keys.
                case KeyEvent.KEYCODE_MINUS:
                    direction = -step;
                    if (isLayoutRtl()) {
                        direction = -direction;
                    }
                    animateToProgress(getSnappedProgress(getProgress() + direction), true, true);
                    return true;
                // Equals and plus both step toward higher progress, flipped for RTL.
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    direction = step;
                    if (isLayoutRtl()) {
                        direction = -direction;
                    }
                    animateToProgress(getSnappedProgress(getProgress() + direction), true, true);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
