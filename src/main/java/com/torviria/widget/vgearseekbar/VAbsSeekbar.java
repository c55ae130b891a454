/*
 * Implements a tick-snapping seek bar: the thumb is positioned from the progress fraction, and
 * tick marks are drawn evenly across the padded width. Touch and key input both end in
 * setProgressToTick. It rounds the value to the nearest tick, fires a haptic pulse when the tick
 * index changes, sets the progress and re-lays out the thumb through layoutThumb. Layout runs from
 * onMeasure, which marks tick positions dirty, and from onSizeChanged into updateThumbBounds and
 * layoutThumb, which also move the background hotspot and the system gesture exclusion rects.
 * Thumb looks come from a global-theme state list or from a vector thumb recoloured by tintThumb,
 * while touch state spans events through touchActive, dragging, pressedOnThumb, animatePosition
 * and scrollIntercepted.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import seekbar.gear.GearDrawableUtils;
import seekbar.gear.VAbsSeekbarAccessibilityDelegate;
import seekbar.gear.SeekbarSystemColorAdapter;
import seekbar.gear.SeekbarAnimatorListener;
import seekbar.gear.SeekbarEndResetListener;
import seekbar.gear.SeekbarStartListener;
import seekbar.gear.ThumbBoundsAnimator;
import seekbar.gear.ThumbShrinkAnimator;
import seekbar.gear.ThumbSizeAnimator;
import layout.LayoutMath;

/**
 * Declared abstract, so it is only used through subclasses; progress, min and max and the progress
 * drawable come from VBaseSeekbar through getProgress, getMinCompat, getMax and the superclass
 * setProgressDrawable.
 */
public abstract class VAbsSeekbar extends VBaseSeekbar{

    public static final int DEFAULT_MODE = 0;

    /**
     * layoutThumb uses these with backgroundWidth and backgroundHeight to pad the thumb bounds;
     * thumbWidth is refreshed from the thumb's intrinsic width each time computeTickPositions
     * runs.
     */
    public int thumbHeight;
    public int thumbWidth;

    /**
     * layoutThumb raises these to at least the thumb size and splits the excess over the thumb
     * evenly on both sides to enlarge the thumb bounds and hotspot area.
     */
    public int backgroundWidth;
    public int backgroundHeight;
    /**
     * Recorded on ACTION_DOWN; ACTION_MOVE measures horizontal and vertical travel from this point
     * against touchSlop.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * The constructor sets this to true; with an RTL layout it mirrors both the thumb position in
     * layoutThumb and the x-to-progress mapping in updateProgressFromTouch.
     */
    public boolean mirrorWhenRtl = false;
    /**
     * True when ACTION_DOWN lands within animDistance of the thumb; ACTION_UP then runs the
     * release animation and clears it.
     */
    public boolean pressedOnThumb = false;
    /**
     * When true, and no finger is down, layoutThumb animates the thumb to its new position instead
     * of jumping; set on a press away from the thumb and while horizontal travel stays below
     * touchSlop.
     */
    public boolean animatePosition = false;
    /**
     * Once set, each ACTION_MOVE maps the finger straight to progress; it is set only after
     * horizontal travel beyond touchSlop, and briefly on a tap release.
     */
    public boolean dragging;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while true layoutThumb never starts
     * the position animation.
     */
    public boolean touchActive;
    /**
     * Lets the thumb overhang the padding by this many pixels on each side: layoutThumb adds twice
     * this to the travel, and onDraw and the exclusion rects shift by its negative.
     */
    public int thumbOffset;
    /**
     * Index into tickPositions of the tick the progress is snapped to; a change of this index is
     * what fires haptic feedback.
     */
    public int mCurrentTickLevel = 0;
    public Drawable mThumb;
    public Drawable mTickMark;
    /**
     * Built in layoutThumb for animated moves; while it runs, ACTION_MOVE ignores the finger and
     * ACTION_UP does not apply the release position.
     */
    public ValueAnimator mPositionAnimator;
    public PathInterpolator positionInterpolator;
    /**
     * Padded left edge of the thumb after the last non-animated layout; a different computed edge
     * is what lets layoutThumb start an animation.
     */
    public int lastThumbLeft;
    /**
     * When false, dispatchTouchEvent stops the parent from intercepting between ACTION_DOWN and
     * ACTION_UP.
     */
    public boolean allowDispatchTouchEvent = false;
    /**
     * Replaced wholesale by setTickContentDes, which demands at least mTickCount entries.
     */
    public List<String> mTickContentDescriptions = new ArrayList<>();
    public String broadcastComponentName;
    /**
     * setThumb and setThumbColor each set one of the two flags below and clear the other,
     * recording whether the last customisation was a drawable or a colour.
     */
    public int mUserThumbColor;
    public boolean mUserThumbColorSet = false;
    public boolean mUserThumbDrawableSet = false;
    /**
     * Set when a press starts on the thumb; while set, vertical movement does not hand the gesture
     * to the parent. ACTION_UP clears it.
     */
    public boolean mThumbTouchStarted = false;
    /**
     * State list built from global-theme drawables in the constructor; when it is non-null and the
     * global theme applies, tintThumb reuses it, and the shrink and release animations are
     * skipped.
     */
    public StateListDrawable mGlobalThumb;
    public final Context context;
    /**
     * A new shrink animator is created on each press on the vector thumb, with its duration read
     * from resources into mShrinkDuration.
     */
    public ValueAnimator mShrinkAnimator;
    public int mShrinkDuration;
    /**
     * Runs for 250 ms on ACTION_UP after a press that began on the vector thumb.
     */
    public ValueAnimator mReleaseAnimator;
    /**
     * System scaled touch slop, the threshold that separates a tap from a drag and a drag from a
     * vertical scroll.
     */
    public final int touchSlop;

    public Drawable mUserThumb;
    public final boolean mApplyGlobalTheme;
    /**
     * Pixels added to both sides of the thumb bounds when ACTION_DOWN tests for a press on the
     * thumb; setAnimDistance changes it.
     */
    public int animDistance = 80; // 动画触发距离

    /**
     * Upper limit for the minimum exclusion size: updateGestureExclusionRects grows the thumb rect
     * to min(view height, this value).
     */
    public final int thumbExclusionMaxSize;
    /**
     * Bare thumb rect from the latest layoutThumb, before background padding; the next layoutThumb
     * puts it back on the thumb before reading its old bounds.
     */
    public final Rect thumbRect = new Rect();
    /**
     * Progress value for each tick, indexed by tick number; rebuilt by computeTickPositions
     * whenever it is null or mTickPositionsDirty is set.
     */
    public int[] tickPositions;

    /**
     * Zero means no ticks; snapping divides by mTickCount - 1, and tick marks are only drawn from
     * three ticks upward.
     */
    public int mTickCount = 0;
    /**
     * Set by onMeasure and setTickCount, so positions are recomputed against the current width and
     * range before their next use.
     */
    public boolean mTickPositionsDirty = false;
    public final boolean mHapticEnabled = true;
    /**
     * When set, the next drawTickMarks re-snaps progress to the current tick and clears it.
     */
    public boolean mTickLayoutPending = false;
    /**
     * Passed to VThemeIconUtils.setSystemColorOS4 together with a SeekbarSystemColorAdapter; while
     * set, setThumbColor defers to an available system primary colour.
     */
    public boolean followSystemColor = false;
    /**
     * -1 means no user tick colour; setTickMarkColor ignores -1 and stores anything else here.
     */
    public int mUserTickColor = -1;
    /**
     * 1-based index of the tick drawn with mHighlightTickMark; -1 disables highlighting.
     */
    public int mHighlightTickIndex = -1;
    public Drawable mHighlightTickMark = null;
    /**
     * When true, layoutThumb still builds the position animator but does not start it.
     */
    public boolean suppressAnimation = false;
    /**
     * Fraction of the content width between the touch-down point and the thumb, added to every
     * touch-derived scale so that grabbing the thumb off-centre does not make it jump.
     */
    public float touchOffset = 0f;
    /**
     * Caller rects from setSystemGestureExclusionRects, appended after the thumb rect on every
     * update.
     */
    public List<Rect> mGestureExclusionRects = Collections.emptyList();
    /**
     * Reused list that combines the thumb rect with the caller rects before it is handed to the
     * superclass.
     */
    public final ArrayList<Rect> mExclusionRectList = new ArrayList<>();
    /**
     * Scratch rect receiving a copy of the thumb bounds, so the exclusion rect can be grown
     * without altering the thumb.
     */
    public final Rect mThumbBoundsCopy = new Rect();
    /**
     * setThumbColor resets this to -1.
     */
    public int mUserThumbFallbackColor;

    /**
     * Alpha factor for the progress drawable when disabled: (int)(0.5 * 255) gives 127.
     */
    public final float disabledAlpha = 0.5f;
    /**
     * Smallest progress change a single key press asks for, used when one tick step would round
     * lower.
     */
    public final int keyStep = 1;
    /**
     * Fetched once in the constructor; may be null, and setProgressToTick checks it before
     * vibrating.
     */
    public final Vibrator vibrator;
    public final StringBuilder mTickDescriptionBuilder = new StringBuilder();

    public VAbsSeekbar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The two shorter constructors pass the same style resource, the first as defStyleAttr and the
     * second as defStyleRes.
     */
    public VAbsSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        VLogUtils.d("vseekbar_5.0.0.4_AbsSeekBar", "init");
        // Read once; being final, it fixes where the thumb comes from here, in tintThumb and in
        // the touch animations for the life of the view.
        this.mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, 0);
        this.context = context;

        // Resource ids are looked up by name in the global theme; the state list is installed only
        // when createStateList returns non-null, otherwise the next block supplies the default
        // thumb.
        if(mApplyGlobalTheme){
            int thumbResId = VGlobalThemeUtils.getGlobalIdentifier(context,"vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(context,"vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int thumbSelectedResId = VGlobalThemeUtils.getGlobalIdentifier(context,"vigour_seek_thumb_selected_light", "drawable", "vivo");

            Drawable thumbDrawable = VResUtils.getDrawable(context,thumbResId);
            Drawable thumbPressedDrawable = VResUtils.getDrawable(context,thumbResId);
            Drawable thumbSelectedDrawable = VResUtils.getDrawable(context,thumbSelectedResId);
            mGlobalThumb = GearDrawableUtils.createStateList(thumbDrawable, thumbPressedDrawable, thumbSelectedDrawable);

            if(mGlobalThumb != null){
                setThumbInternal(mGlobalThumb);
            }
        }

        // Fallback vector thumb: its layer with this key gets a stroke colour and a fill colour
        // from resources before being installed, the same recipe tintThumb uses.
        if(!mApplyGlobalTheme || mGlobalThumb == null){
            Drawable thumb = VResUtils.getDrawable(context, R.drawable.torviria_seekbar_level_thumb_rom13_5);
            HashMap<String, Integer> strokeColorMap = new HashMap<>();
            strokeColorMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(context, R.color.torviria_seekbar_strokecolor_seekbar_thumb_rom13_5));
            GearDrawableUtils.applyStrokeColors(thumb, strokeColorMap);

            HashMap<String, Integer> ColorMap = new HashMap<>();
            ColorMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(context, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            GearDrawableUtils.applyFillColors(thumb, ColorMap);

            setThumbInternal(thumb);
        }

        // Makes the thumb position and touch mapping follow RTL layout from the start.
        mirrorWhenRtl = true;

        // Default tick mark: a rectangle drawable whose width and height are both
        // seekbar_gear_width.
        setTickMark(GearDrawableUtils.createRectDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false));

        // 设置默认的进度条drawable，圆角半径为刻度宽度的一半
        Drawable originalDrawable = getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        // Uses the private setter, so subclass overrides of setProgressDrawable are not called
        // from the constructor.
        setProgressDrawableInternal(GearDrawableUtils
                .createRoundedBitmapDrawable(context, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, originalDrawable));

        setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_offset));

        // Each of these final fields is read from the context once, before any touch or layout
        // code can use it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        vibrator = getContext().getSystemService(Vibrator.class);//获取震动系统服务

        VRomVersionUtils.getMergedRomVersion(context);

        // Accessibility is handled by a dedicated delegate that is given this view.
        ViewCompat.setAccessibilityDelegate(this, new VAbsSeekbarAccessibilityDelegate(this));

    }

    // 供系统颜色回调访问私有的着色方法
    public static void applySystemColorRom13AndLess(VAbsSeekbar seekbar, float rom) {
        seekbar.setSeekbarSystemColorRom13AndLess(rom);
    }

    public static void applySystemColorByDayModeRom14(VAbsSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorByDayModeRom14(colors);
    }

    public static void applySystemColorNightModeRom14(VAbsSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorNightModeRom14(colors);
    }

    /**
     * Progress as a fraction of [min, max]; for example min 0, max 100 and progress 25 give 0.25.
     * Returns 0 when the range is zero or negative, so the thumb sits at the start instead of
     * dividing by zero.
     */
    private float getScale() {
        int min = getMinCompat();
        int range = getMax() - min;
        return range > 0 ? (float) (getProgress() - min) / range : 0.0F;
    }

    /**
     * Day mode: thumb stroke from colors[2], progress fill from colors[11] and tick mark from
     * colors[9], so the array needs at least 12 entries. The progress drawable is rebuilt from the
     * vector resource with the constructor's rounded radius, and mTickMark is replaced with a new
     * rectangle.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] colors) {
        tintThumb(colors[2], -1);
        Drawable progressDrawable = GearDrawableUtils.createVectorWithFillColor(context,
                R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", colors[11]);
        setProgressDrawableInternal(GearDrawableUtils.createRoundedBitmapDrawable(context,
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, progressDrawable));
        setTickMark(mTickMark = GearDrawableUtils.createRectDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), colors[9], false));
    }

    /**
     * Night mode: thumb stroke from colors[1], progress fill from colors[7] and tick mark from
     * colors[9], so the array needs at least 10 entries; otherwise the same rebuild as day mode.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] colors) {
        tintThumb(colors[1], -1);
        Drawable progressDrawable = GearDrawableUtils.createVectorWithFillColor(context,
                R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", colors[7]);
        setProgressDrawableInternal(GearDrawableUtils.createRoundedBitmapDrawable(context,
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, progressDrawable));
        setTickMark(mTickMark = GearDrawableUtils.createRectDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), colors[9], false));
    }

    /**
     * Only the thumb is recoloured; a primary colour of -1 means none is available, and the
     * current thumb stays.
     */
    private void setSeekbarSystemColorRom13AndLess(float rom) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemPrimaryColor == -1) {
            return;
        }
        tintThumb(systemPrimaryColor, -1);
    }

    /**
     * Forwards the hotspot to the thumb so its state effects follow the touch point.
     */
    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mThumb != null) {
            mThumb.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable progressDrawable = getProgressDrawable();
        // An enabled view draws its progress at full alpha 255 and a disabled one at 127.
        if (progressDrawable != null && disabledAlpha < 1.0f) {
            progressDrawable.setAlpha(isEnabled() ? 255 : (int) (disabledAlpha * 255.0f));
        }

        Drawable thumb = mThumb;
        // The thumb and tick mark are invalidated only when setState reports a visual change.
        if (thumb != null && thumb.isStateful()) {
            if (thumb.setState(getDrawableState())) {
                invalidateDrawable(thumb);
            }
        }

        if (mTickMark != null && mTickMark.isStateful()) {
            if (mTickMark.setState(getDrawableState())) {
                invalidateDrawable(mTickMark);
            }
        }

    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_CANCEL and moves fall to the default branch and leave the parent's interception
        // flag as it was.
        if (!allowDispatchTouchEvent) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void drawTickMarks(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (mTickMark != null) {
            // 确保进度与刻度对齐
            if ((mTickLayoutPending || mTickPositionsDirty) && mTickCount > 0) {
                if (tickPositions == null || mTickPositionsDirty) {
                    computeTickPositions();
                }
                // mCurrentTickLevel is clamped to the last index, which guards against a tick
                // count that shrank since the level was set.
                setProgressToTick(tickPositions[Math.min(mCurrentTickLevel, tickPositions.length - 1)], false);
                mTickLayoutPending = false;
            }
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            // Tick marks are drawn only with at least three ticks.
            if (mTickCount - 1 > 1) {
                int tickWidth = mTickMark.getIntrinsicWidth();
                int tickHeight = mTickMark.getIntrinsicHeight();
                int width;
                // A negative intrinsic size means the drawable has none; a half size of 1 is used
                // then, giving bounds (-1, -1, 1, 1) around the origin.
                if (tickWidth >= 0) {
                    width = tickWidth / 2;
                } else {
                    width = 1;
                }
                int height;
                if (tickHeight >= 0) {
                    height = tickHeight / 2;
                } else {
                    height = 1;
                }
                mTickMark.setBounds(-width, -height, width, height);

                // 计算所有刻度的间距
                float spacing = (getWidth() - getPaddingLeft() - getPaddingRight() - tickWidth)
                        / (float) (mTickCount - 1);

                // 绘制刻度线
                final int saveCount = canvas.save();
                // The origin moves to the first tick's centre: left padding plus half the tick
                // width, vertically centred. Example: width 300, no padding, tick width 10 and 5
                // ticks give spacing (300 - 10) / 4 = 72.5, so centres at 5, 77.5, 150, 222.5 and
                // 295, with the last tick's right edge on the content edge.
                canvas.translate(getPaddingLeft() + width, getHeight() / 2f);

                for (int i = 0; i < mTickCount; i++) {
                    // 高亮指定的刻度
                    if (mHighlightTickIndex != -1 && i + 1 == mHighlightTickIndex && mHighlightTickMark != null) {
                        // mHighlightTickIndex is 1-based: a value of 3 highlights the tick at i ==
                        // 2. The highlight copies the regular mark's bounds so both draw at the
                        // same size.
                        mHighlightTickMark.setBounds(mTickMark.getBounds());
                        mHighlightTickMark.draw(canvas);
                        // No translate follows the last tick; restoreToCount below undoes all
                        // translations in any case.
                        if (i != mTickCount - 1) {
                            canvas.translate(spacing, 0);
                        }
                    } else {
                        if (i == mTickCount - 1) {
                            // 确保最后一个刻度贴边
                            mTickMark.draw(canvas);
                        } else {
                            mTickMark.draw(canvas);
                            canvas.translate(spacing, 0);
                        }
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
        this.allowDispatchTouchEvent = allowDispatchTouchEvent;

    }

    /**
     * 计算刻度线的位置
     */
    public final void computeTickPositions() {
        // 计算thumb的中心点与刻度线重合,计算每个刻度的等分处的位置，用于后面分别设置progress
        int space = mTickCount - 1;
        // Expects a thumb and at least two ticks. Each tick first maps its pixel position back to
        // progress; when that disagrees with the rounded step value, the step value wins.
        thumbWidth = mThumb.getIntrinsicWidth();
        float scale = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) space;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int totalMax = getMax() - getMinCompat();
        tickPositions = new int[mTickCount];
        tickPositions[0] = getMinCompat();
        float realScale = totalMax / (float) space;
        for (int i = 0; i < mTickCount; i++) {
            tickPositions[i] = (int) ((totalMax / (float) width) * (i * scale));
            if (tickPositions[i] != getMinCompat() + Math.round(realScale * i)) {
                // Example: min 0, max 100, 5 ticks gives realScale 25 and positions 0, 25, 50, 75,
                // 100. Every position, index 0 included, is offset by min. Rounding keeps the last
                // one at max when the range is not a multiple of the steps.
                tickPositions[i] = getMinCompat() + Math.round(realScale * i);
            }
        }
        // Cleared only here, so callers that find the flag set know that positions are stale.
        mTickPositionsDirty = false;
    }

    /**
     * 将滑动条的进度与刻度线对齐
     */
    public final boolean setProgressToTick(int progress, boolean fromUser) {
        getProgress();
        // Positions are rebuilt lazily, so a new size or tick count is picked up before
        // tickPositions is indexed.
        if (tickPositions == null || mTickPositionsDirty) {
            computeTickPositions();
        }

        // 计算最接近的刻度
        float stepSize = (getMax() - getMinCompat()) / (float) (mTickCount - 1);  // 每个刻度间隔的进度
        // The tick index is rounded to the nearest one. Example: range 100 with 5 ticks gives a
        // step of 25, so progress 60 becomes 60/25 + 0.5 = 2.9, which truncates to tick 2.
        // Progress is offset by min first.
        int newTickPosition = (int) ((progress - getMinCompat()) / stepSize + 0.5f);  // 计算对齐的刻度
        // Clamped to [0, mTickCount - 1], so input past either end, such as a key press at the
        // last tick, lands on the first or last tick.
        if (newTickPosition >= mTickCount - 1) {
            newTickPosition = mTickCount - 1;
        } else if (newTickPosition < 0) {
            newTickPosition = 0;
        }

        // Haptics fire only when the snapped index changes; repeated moves within the same tick
        // stay silent.
        if (newTickPosition != mCurrentTickLevel) {
            // 只有当对齐刻度变化时，振动反馈
            if (mHapticEnabled) {
                // Needs the LRA support flag to equal "1" and the haptic_feedback_enabled system
                // setting to be non-zero, with a missing setting read as 1.
                boolean hasLra = "1".equals(GearDrawableUtils.getLraSupportFlag());
                if (vibrator != null && hasLra) {
                    int hapticValue = Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1);
                    if (hapticValue != 0) {
                        // The vibration method is looked up by reflection on the runtime Vibrator
                        // class with (int, long, int) parameters; any failure, such as the method
                        // not existing, is only logged, and the tick change still goes through.
                        Class<? extends Vibrator> clazz = vibrator.getClass();
                        try {
                            final Method vibrateMethod =
                                    clazz.getDeclaredMethod("vibratorPro", Integer.TYPE, Long.TYPE, Integer.TYPE);
                            if (vibrateMethod != null) {
                                vibrateMethod.invoke(vibrator, 113, -1, -1);
                            }
                        } catch (Exception e) {
                            VLogUtils.e(e.getMessage());
                        }
                    }
                }
            }
            mCurrentTickLevel = newTickPosition;  // 更新当前刻度等级
        }
        // Progress is set to the tick's value, not the raw input, and the thumb is then laid out
        // again keeping its current top (Integer.MIN_VALUE) and redrawn.
        setProgress(tickPositions[newTickPosition], fromUser);  // 设置滑动条进度

        int w = getWidth();
        getThumb();
        float scale = getScale();
        layoutThumb(w, scale, Integer.MIN_VALUE);
        invalidate();

        // Always returns true.
        return true;
    }

    public int getCurrentTickLevel() {
        return mCurrentTickLevel;
    }

    public Drawable getThumb() {
        return mThumb;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    public Drawable getTickMark() {
        return mTickMark;
    }

    /**
     * Places the thumb for a progress fraction scale; a rescaleTop of Integer.MIN_VALUE keeps the
     * previous vertical bounds, and any other value sets a new top with the intrinsic height below
     * it. Travel is the content width plus thumbOffset on both sides minus the thumb width.
     * Example: w 400, padding 20 each side, thumbOffset 10 and thumb 40 give 360 + 20 - 40 = 340,
     * so scale 0.5 puts the left edge at (int) 170.5 = 170.
     */
    public final void layoutThumb(int w, float scale, int rescaleTop) {
        Drawable thumb = mThumb;
        // Restores the bare rect from the previous call before getBounds is read below, because
        // the last layout may have enlarged the thumb's bounds by the background padding.
        thumb.setBounds(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.bottom);

        int available = w - getPaddingStart() - getPaddingEnd();
        int intrinsicWidth = thumb.getIntrinsicWidth();
        int intrinsicHeight = thumb.getIntrinsicHeight();
        available += thumbOffset * 2;
        available -= intrinsicWidth;

        final int thumbPos = (int) (scale * available + 0.5f);

        final int top;
        final int bottom;
        if (rescaleTop == Integer.MIN_VALUE) {
            final Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = rescaleTop;
            bottom = rescaleTop + intrinsicHeight;
        }
        // Mirrored RTL counts from the right: with available 340 and thumbPos 100 the left edge is
        // 240.
        final int left = (isLayoutRtl() && mirrorWhenRtl) ? available - thumbPos : thumbPos;
        final int right = left + intrinsicWidth;

        thumbRect.left = left;
        thumbRect.right = right;
        thumbRect.bottom = bottom;
        thumbRect.top = top;

        // The hit area is the bare rect grown evenly by half the excess of background size over
        // thumb size; for example a background of 60 and a thumb of 40 add 10 on each side.
        backgroundWidth = backgroundWidth < thumbWidth ? thumbWidth : backgroundWidth;
        backgroundHeight = backgroundHeight < thumbHeight ? thumbHeight : backgroundHeight;
        int paddingLeftAndMinHandleWHalf = (backgroundWidth - thumbWidth) / 2;
        int areaLeft = left - paddingLeftAndMinHandleWHalf;
        int areaRight = right + paddingLeftAndMinHandleWHalf;
        int paddingTopAndMinHandleHHalf = (backgroundHeight - thumbHeight) / 2;
        int areaTop = top - paddingTopAndMinHandleHHalf;
        int areaBottom = bottom + paddingTopAndMinHandleHHalf;
        Drawable background = getBackground();
        // Hotspot bounds are in view coordinates, so the same padding-minus-thumbOffset
        // translation that onDraw uses is added.
        if (background != null) {
            int offsetX = getPaddingStart() - thumbOffset;
            int offsetY = getPaddingTop();
            background.setHotspotBounds(offsetX + areaLeft, offsetY + areaTop, offsetX + areaRight, offsetY + areaBottom);
        }

        // Animates only when the padded left edge moved, animation was requested and no finger is
        // down; otherwise the thumb jumps straight to the new area and lastThumbLeft records it.
        if (areaLeft != lastThumbLeft && animatePosition && !touchActive) {
            positionInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
            // 创建动画
            mPositionAnimator = ValueAnimator.ofFloat(0f, 1f);
            mPositionAnimator.setInterpolator(positionInterpolator);
            mPositionAnimator.setDuration(300);
            mPositionAnimator.addUpdateListener(new ThumbBoundsAnimator(this, areaLeft));
            mPositionAnimator.addListener(new SeekbarAnimatorListener(this));

            // With suppressAnimation set, the animator exists but never runs, and the thumb keeps
            // the bare rect restored at the start of this call.
            if (!suppressAnimation) {
                mPositionAnimator.start();
            }
        } else {
            thumb.setBounds(areaLeft, areaTop, areaRight, areaBottom);
            lastThumbLeft = thumb.getBounds().left;
        }

        // Exclusion rects are refreshed on every layout, so system gestures stay blocked around
        // the thumb wherever it moves.
        updateGestureExclusionRects();
    }

    /**
     * Maps touch x to a fraction of the content width, adds touchOffset, converts that to progress
     * and snaps it. Example in LTR: padding 20, view width 440 (content 400) and x 120 give (120 -
     * 20) / 400 = 0.25, which is progress 25 for a range of 0 to 100.
     */
    public final void updateProgressFromTouch(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float scale;

        final boolean isLayoutRtl = isLayoutRtl();
        // Mirrored mapping: with padding 20 and content 400, x 120 gives (20 + 400 - 120) / 400 =
        // 0.75. Touches past either edge clamp to 0 or 1 without touchOffset; only in-range
        // touches get the offset.
        if (isLayoutRtl && mirrorWhenRtl) {
            if (x > getWidth() - getPaddingLeft()) {
                scale = 0f;
            } else if (x < getPaddingLeft()) {
                scale = 1f;
            } else {
                scale = (float) (getPaddingLeft() + (width - x)) / (float) width + touchOffset;
            }
        } else {
            if (x < getPaddingLeft()) {
                scale = 0f;
            } else if (x > getWidth() - getPaddingRight()) {
                scale = 1f;
            } else {
                scale = (float) (x - getPaddingLeft()) / (float) width + touchOffset;
            }
        }

        final int min = getMinCompat();
        final int max = getMax();
        final float range = max - min;
        // touchOffset can push scale slightly outside 0 to 1; setProgressToTick clamps the
        // resulting tick index.
        float progress = scale * range + min;

        final Drawable background = getBackground();
        if (background != null) {
            background.setHotspot(x, y);
        }

        // Progress is rounded to an int before snapping; the tick index is rounded again inside
        // setProgressToTick.
        setProgressToTick(Math.round(progress), false);
    }

    /**
     * Walks up through ViewGroup ancestors and returns true as soon as one of them delays its
     * children's pressed state.
     */
    @Override
    public final boolean isInScrollingContainer() {
        ViewParent p = getParent();
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    @Override
    public final boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Without a thumb, only the caller's rects are passed on.
     */
    public final void updateGestureExclusionRects() {
        if (mThumb == null) {
            super.setSystemGestureExclusionRects(mGestureExclusionRects);
            return;
        }
        mExclusionRectList.clear(); // Do not reallocate list.
        // Take a copy of mThumbBounds. This allows animation to work.
        Rect thumbBounds = mThumbBoundsCopy;
        mThumb.copyBounds(thumbBounds);
        // Shifted by the same translation onDraw uses, moving the thumb rect into view
        // coordinates.
        thumbBounds.offset(getPaddingStart() - thumbOffset, getPaddingTop());

        // Also expand the thumb bounds to minimum touch target size.
        final int minHeight = Math.min(getHeight(), thumbExclusionMaxSize);
        // Example: a minimum size of 48 and a thumb height of 30 give an extra 18, moving the top
        // up 9 and the bottom down 9; an odd extra of 19 moves the top up 10 and the bottom down
        // 9.
        int extraVert = minHeight - thumbBounds.height();
        if (extraVert > 0) {
            // Try best to balance the expansion, in case mThumb hit top or bottom.
            thumbBounds.top -= (extraVert + 1) / 2;
            thumbBounds.bottom += extraVert / 2;
        }
        // The width is grown to the same target as the height, so the thumb rect is at least a
        // square of minHeight.
        int extraHorz = minHeight - thumbBounds.width();
        if (extraHorz > 0) {
            // Try best to balance the expansion, in case mThumb hit left or right.
            thumbBounds.left -= (extraHorz + 1) / 2;
            thumbBounds.right += extraHorz / 2;
        }

        // Thumb rect first, then the caller's rects; the list is cleared at the start of each
        // call, so old thumb rects do not pile up.
        mExclusionRectList.add(thumbBounds);
        mExclusionRectList.addAll(mGestureExclusionRects);
        super.setSystemGestureExclusionRects(mExclusionRectList);
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mThumb != null) {
            mThumb.jumpToCurrentState();
        }
        if (mTickMark != null) {
            mTickMark.jumpToCurrentState();
        }
    }

    /**
     * The thumb and tick mark have this view as their callback, so their invalidation and
     * scheduling requests are accepted here.
     */
    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        return who == mThumb || who == mTickMark || super.verifyDrawable(who);
    }

    /**
     * Centres the taller of track and thumb in the content height and places the shorter one from
     * it through LayoutMath.offsetByDifference, then lays out the thumb at the computed top for
     * the current progress.
     */
    public final void updateThumbBounds(int width, int height) {
        final int availableHeight = height - getPaddingTop() - getPaddingBottom();

        Drawable bg = getCurrentDrawableCompat();
        Drawable thumb = mThumb;
        // Track height is the maximum height, limited to the content height.
        int trackHMax = Math.min(getMaxHeightCompat(), availableHeight);
        int maxThumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        int trackTop, thumbTop;

        if (maxThumbHeight > trackHMax) {
            thumbTop = (availableHeight - maxThumbHeight) / 2;
            trackTop = LayoutMath.offsetByDifference(maxThumbHeight, trackHMax, 2, thumbTop);
        } else {
            // 默认对齐方式：居中对齐
            trackTop = (availableHeight - trackHMax) / 2;
            thumbTop = LayoutMath.offsetByDifference(trackHMax, maxThumbHeight, 2, trackTop);
        }

        // Track bounds are relative to the padded origin: left 0, with the content width as its
        // width.
        if (bg != null) {
            bg.setBounds(0, trackTop, width - getPaddingEnd() - getPaddingStart(), trackHMax + trackTop);
        }

        if (thumb != null) {
            float scale = getScale();
            layoutThumb(width, scale, thumbTop);
        }
    }

    /**
     * System colours are applied again first, since they may swap the thumb and progress
     * drawables, and only then is the layout redone for the new sizes.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new SeekbarSystemColorAdapter(this));
        updateThumbBounds(getWidth(),getHeight());
    }

    /**
     * Drawing order is progress (super), then tick marks, then the thumb on top, shifted by
     * padding minus thumbOffset to match layoutThumb's frame.
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTickMarks(canvas);
        if (mThumb != null) {
            final int saveCount = canvas.save();
            canvas.translate(getPaddingLeft() - thumbOffset, getPaddingTop());
            mThumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            // A key press moves by one tick step (at least keyStep progress units) before
            // snapping, so each press reaches the neighbouring tick.
            int progress = mTickCount > 1
                    ? Math.max(keyStep, Math.round((getMax() - getMinCompat()) / (float) (mTickCount - 1)))
                    : keyStep;

            // LEFT and MINUS decrease progress in LTR, RIGHT, EQUALS and PLUS increase it, and RTL
            // swaps the two. Example: range 100 with 5 ticks gives a step of 25, so a right press
            // at progress 50 asks for 75 and snaps to tick 3. Other keys and a disabled view fall
            // through to super.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setProgressToTick(getProgress() + (isLayoutRtl() ? progress : -progress), true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setProgressToTick(getProgress() + (isLayoutRtl() ? -progress : progress), true);
                    return true;
                case KeyEvent.KEYCODE_MINUS:
                    setProgressToTick(getProgress() + (isLayoutRtl() ? progress : -progress), true);
                    return true;
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    setProgressToTick(getProgress() + (isLayoutRtl() ? -progress : progress), true);
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when a vertical move hands the gesture to the parent; the following ACTION_UP or
     * ACTION_CANCEL clears it and returns false without touching progress.
     */
    public boolean scrollIntercepted = false;

    /**
     * Width is the progress drawable's intrinsic width clamped to the min and max width; height is
     * at least the thumb height plus 4 dp. Both start at zero without a drawable, leaving only the
     * padding.
     */
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getCurrentDrawableCompat();
        final int thumbHeight = mThumb == null ? 0 : mThumb.getIntrinsicHeight() + GearDrawableUtils.getFourDpPx(context);
        // Allow, force the width and height to the minimum size.
        int dw = 0;
        int dh = 0;
        if (d != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }

        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(View.resolveSizeAndState(dw, widthMeasureSpec, 0), View.resolveSizeAndState(dh, heightMeasureSpec, 0));
        // Any measure pass may change the width, so tick positions are recomputed on their next
        // use.
        mTickPositionsDirty = true;

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes go straight to updateThumbBounds, so the track and thumb are placed for the
        // new width and height.
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumbBounds(w, h);
    }

    /**
     * A disabled view consumes nothing. Otherwise every action returns true except a vertical
     * hand-off and the ACTION_UP or ACTION_CANCEL that follows one.
     */
    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb hit test runs only with at least two ticks: x must lie within the
                // thumb bounds (shifted by the left padding) widened by animDistance on each side.
                // Example: thumb from 100 to 140, padding 20 and animDistance 80 accept x from 40
                // to 240.
                if (mThumb != null && mTickCount > 1) {
                    float x = event.getX();
                    int thumbLeftPos = getPaddingLeft() + mThumb.getBounds().left;
                    int thumbRightPos = getPaddingLeft() + mThumb.getBounds().right + animDistance; // 扩展触发范围

                    // 检查触摸点是否在 thumb 扩展范围内
                    if (x >= thumbLeftPos - animDistance && x <= thumbRightPos) {
                        pressedOnThumb = true;
                        animatePosition = false;
                        mThumbTouchStarted = true;

                        // 开始逐渐变小动画
                        if (!mApplyGlobalTheme || mGlobalThumb == null){
                            // Only the vector thumb gets the shrink animation; a new animator and
                            // interpolator are created on every press.
                            mShrinkDuration = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
                            mShrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
                            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);
                            mShrinkAnimator.setInterpolator(interpolator);
                            mShrinkAnimator.setDuration(mShrinkDuration);

                            int fourDpPx = GearDrawableUtils.getFourDpPx(context);
                            mShrinkAnimator.addUpdateListener(new ThumbSizeAnimator(VAbsSeekbar.this, fourDpPx));
                        }
                        if (mShrinkAnimator != null) {
                            mShrinkAnimator.addListener(new SeekbarStartListener(VAbsSeekbar.this));
                            mShrinkAnimator.start();
                        }
                    } else {
                        // A press away from the thumb enables animatePosition, so the snap to the
                        // touched tick glides instead of jumping.
                        pressedOnThumb = false;
                        animatePosition = true;
                    }
                }
                // Example: content 400, thumb at 0.5 and touch at 190 px give an offset of 0.5 -
                // 0.475 = 0.025, or 10 px. It is kept only if 10 does not exceed thumbOffset;
                // otherwise it becomes zero, so a touch away from the thumb makes it go to the
                // touch point.
                if (mThumb != null) {
                    int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    float currentThumbPosition = (float) (getProgress() - getMinCompat()) / (getMax() - getMinCompat());
                    // 计算触摸点相对于 thumb 的偏移量
                    float touchPosition = event.getX() - getPaddingLeft();
                    touchOffset = currentThumbPosition - (touchPosition / availableWidth);

                    if (Math.abs(touchOffset * availableWidth) > getThumbOffset()) {
                        touchOffset = 0;
                    }
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // No progress updates happen while the position animation runs.
                if (mPositionAnimator != null && mPositionAnimator.isRunning()) {
                    break;
                }
                float deltaX = Math.abs(event.getX() - touchDownX);
                // Small horizontal travel keeps animatePosition on, so snaps still animate; larger
                // travel makes the layout jump with the finger.
                animatePosition = deltaX < touchSlop;
                if (dragging) {
                    updateProgressFromTouch(event);
                } else {
                    // Hands off when vertical travel exceeds touchSlop or the finger moves above
                    // the view's top (y < 0), unless the press started on the thumb; returning
                    // false ends this view's handling of the move.
                    float distance = Math.abs(event.getY() - touchDownY);
                    float distanceY = event.getY();
                    // 纵向移动超出阈值且未按在 thumb 上时，交给父容器处理
                    if ((distance > touchSlop || distanceY < 0) && !mThumbTouchStarted) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        scrollIntercepted = true;
                        return false;
                    }
                    // A drag starts only after horizontal travel beyond touchSlop and only if the
                    // gesture was not handed off.
                    if (!scrollIntercepted && Math.abs(event.getX() - touchDownX) > touchSlop) {
                        setPressed(true);
                        if (mThumb != null) {
                            // This may be within a child, reduce the called invalidate range as
                            // much as possible, but still allowing the required transformations
                            // to take place
                            invalidate(mThumb.getBounds());
                        }
                        dragging = true;
                        updateProgressFromTouch(event);
                        if(getParent() != null){
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP keeps the parent's interception blocked, as ACTION_DOWN and
                // ACTION_MOVE did.
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollIntercepted) {
                    scrollIntercepted = false;
                    return false;
                }
                // While the position animation still runs, the release does not set progress;
                // otherwise the final point is applied. A tap without a drag sets dragging
                // briefly, so the tapped position also snaps the thumb.
                if (mPositionAnimator != null && mPositionAnimator.isRunning()) {
                    dragging = false;
                    animatePosition = false;
                } else {
                    if (dragging) {
                        updateProgressFromTouch(event);
                        dragging = false;
                        animatePosition = false;
                        setPressed(false);
                    } else {
                        dragging = true;
                        updateProgressFromTouch(event);
                        dragging = false;
                        animatePosition = false;
                    }
                    invalidate();
                }
                mThumbTouchStarted = false;

                // The release animation runs only for a press that began on the thumb with at
                // least two ticks and the vector thumb; it cancels the shrink and animates back
                // over 250 ms.
                boolean applyGlobalTheme = this.mApplyGlobalTheme;

                boolean isUseGlobalThumb = true;
                if (mGlobalThumb == null || !applyGlobalTheme){
                    isUseGlobalThumb = false;
                }
                if (mTickCount > 1 && pressedOnThumb && !isUseGlobalThumb) {
                    // 停止当前的shrinkAnimator动画
                    mShrinkAnimator.cancel();
                    pressedOnThumb = false;
                    animatePosition = false;

                    // 创建释放动画
                    mReleaseAnimator = ValueAnimator.ofFloat(0f, 1f);
                    PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);

                    mReleaseAnimator.setDuration(250);
                    mReleaseAnimator.setInterpolator(interpolator);

                    mReleaseAnimator.addUpdateListener(new ThumbShrinkAnimator(VAbsSeekbar.this));
                    mReleaseAnimator.addListener(new SeekbarEndResetListener(VAbsSeekbar.this));

                    mReleaseAnimator.start();
                }
                break;

            // Unlike ACTION_UP, no progress is applied; only the drag state is reset and the view
            // redrawn.
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollIntercepted) {
                    scrollIntercepted = false;
                    return false;
                }
                if (dragging) {
                    dragging = false;
                    animatePosition = false;
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 设置进度条的 Drawable 进行绘制
     */
    @Override
    public void setProgressDrawable(Drawable drawable) {
        // Both the public setter and the private one end in the superclass setter; the constructor
        // and the colour code call the private one directly.
        setProgressDrawableInternal(drawable);
    }

    private void setProgressDrawableInternal(Drawable d) {
        super.setProgressDrawable(d);
    }

    /**
     * Caller rects are stored as given and appended after the thumb rect on every exclusion
     * update.
     */
    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        mGestureExclusionRects = rects;
        updateGestureExclusionRects();
    }

    /**
     * A later setThumbColor or tintThumb call can replace this custom thumb with a recoloured
     * built-in one.
     */
    public void setThumb(Drawable thumb) {
        mUserThumbColorSet = false;
        mUserThumbDrawableSet = true;
        mUserThumb = thumb;
        setThumbInternal(thumb);
    }

    /**
     * 设置动画触发距离
     * @param dis 距离
     */
    public void setAnimDistance(int dis) {
        animDistance = dis;
    }

    /**
     * @param broadcastComponentName   核心参数：Component
     */
    public void setBroadcastComponentName(String broadcastComponentName) {
        this.broadcastComponentName = broadcastComponentName;
    }

    /**
     * Does nothing when the value is unchanged; otherwise system colour handling is registered
     * again with an adapter for this view.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor == followSystemColor) {
            return;
        }
        this.followSystemColor = followSystemColor;
        VThemeIconUtils.setSystemColorOS4(getContext(), this.followSystemColor, new SeekbarSystemColorAdapter(this));
    }

    /**
     * VAbsSeekbar 的 thumb（滑块）对象通过颜色设置
     *
     * @param color 滑块颜色
     */
    public void setThumbColor(@ColorInt int color) {
        // When the view follows the system colour, system colour mode is on and a primary colour
        // is known, the colour is only recorded, and the system colour keeps driving the thumb.
        mUserThumbDrawableSet = false;
        mUserThumbColorSet = true;
        mUserThumbColor = color;
        mUserThumbFallbackColor = -1;

        boolean isColorEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();

        if (followSystemColor && isColorEnable && systemPrimaryColor != -1) {
            return;
        }
        // tintThumb builds a new thumb drawable, and updateThumbBounds lays it out again for the
        // current size.
        tintThumb(color, -1);
        updateThumbBounds(getWidth(), getHeight());
    }

    /**
     * Detaches the old thumb's callback when a different drawable arrives and requests layout only
     * if the intrinsic size changed; otherwise invalidation is enough. Passing null leaves mThumb
     * unchanged.
     */
    public void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
        if (mThumb != null && thumb != mThumb) {
            mThumb.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }

            if (needUpdate && (thumb.getIntrinsicWidth() != mThumb
                    .getIntrinsicWidth() || thumb.getIntrinsicHeight() != mThumb.getIntrinsicHeight())) {
                requestLayout();
            }

            mThumb = thumb;
            invalidate();

            if (needUpdate && thumb.isStateful()) {
                thumb.setState(getDrawableState());
            }
        }
    }

    /**
     * Only triggers a redraw; the new offset takes effect in the next layoutThumb, onDraw and
     * exclusion update.
     */
    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    /**
     * 设置刻度线的描述，其size不能小于设置的Tick个数
     * @param contentDes 描述内容
     */
    public void setTickContentDes(@NonNull List<String> contentDes) {
        // Checked against the current mTickCount, so the tick count should be set before the
        // descriptions.
        if (contentDes.size()<mTickCount) {
            throw new IllegalArgumentException("contentDes list的size必须大于等于设置tickcount");
        }
        mTickContentDescriptions = contentDes;
    }

    /**
     * 设置刻度线数量
     * @param tickCount 刻度线数量
     */
    public void setTickCount(int tickCount) {
        // Positions are computed at once from the current width and range; onMeasure marks them
        // dirty again, so they are refreshed once the real width is known.
        mTickCount = tickCount;
        mTickPositionsDirty = true;
        computeTickPositions();
    }

    /**
     * Callback swapping and state sync match setThumbInternal, but here null is accepted and
     * clears the tick mark, which turns off tick drawing.
     */
    public void setTickMark(Drawable d) {
        if (mTickMark != null) {
            mTickMark.setCallback(null);
        }
        mTickMark = d;
        if (d != null) {
            d.setCallback(this);
            d.setLayoutDirection(getLayoutDirection());
            if (d.isStateful()) {
                d.setState(getDrawableState());
            }
        }
        invalidate();
    }

    /**
     * 设置刻度线颜色
     *
     * @param color 颜色
     */
    public void setTickMarkColor(int color) {
        // -1 is the marker for no colour, so that exact ARGB value (opaque white) cannot be
        // chosen.
        if(color == -1){
            return;
        }
        mUserTickColor = color;
        mHighlightTickIndex = -1;

        // 生成高亮刻度
        if (mTickMark != null) {
            // A mutated copy of the current mark's constant state is tinted with SRC_IN, so the
            // original drawable keeps its own colour.
            Drawable wrapDrawable = mTickMark.getConstantState().newDrawable().mutate();
            mHighlightTickMark = VViewUtils.tintDrawableColor(wrapDrawable, ColorStateList.valueOf(mUserTickColor), PorterDuff.Mode.SRC_IN);
        }

        // Because the index was just reset and the colour is not -1, the tinted copy becomes the
        // regular tick mark.
        if (mHighlightTickIndex == -1 && mUserTickColor != -1) {
            mTickMark = mHighlightTickMark;
        }
    }

    /**
     * Uses the global state list when themed; otherwise it loads the vector thumb again with
     * stroke set to color and fill set to subColor, or to the resource colour when subColor is -1.
     * The current bounds are copied onto the new drawable, so the thumb stays in place until the
     * next layout.
     */
    public final void tintThumb(@ColorInt int color, @ColorInt int subColor) {
        Drawable thumb;
        if(mApplyGlobalTheme && mGlobalThumb != null){
            thumb = mGlobalThumb;
        }else{
            thumb = VResUtils.getDrawable(this.context, R.drawable.torviria_seekbar_level_thumb_rom13_5);
            HashMap<String, Integer> strokeColorMap = new HashMap<>();
            strokeColorMap.put("GEARSEEKBAR_THUMB_ROM13_5", color);
            GearDrawableUtils.applyStrokeColors(thumb, strokeColorMap);

            HashMap<String, Integer> ColorMap = new HashMap<>();
            if(subColor != -1){
                ColorMap.put("GEARSEEKBAR_THUMB_ROM13_5", subColor);
            }else{
                ColorMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(this.context, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            }

            GearDrawableUtils.applyFillColors(thumb, ColorMap);
        }
        if (mThumb != null && thumb != null) {
            thumb.setBounds(mThumb.getBounds());
        }
        setThumbInternal(thumb);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    }

    public interface OnSeekBarChangeListener {
    }
}
