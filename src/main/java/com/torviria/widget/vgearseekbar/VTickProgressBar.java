/*
 * A horizontal seek bar view that draws a progress track, a thumb, and a rounded mask over the
 * track, and turns touch and key input into progress changes. Size changes flow through
 * onSizeChanged into layoutTrack, which centres the track and thumb vertically, and then into
 * layoutThumb, which places the thumb from the current progress fraction and refreshes the gesture
 * exclusion rects around it. Touch handling shares touching, dragging, shrinking, ignoreTouch and
 * touchOffset across the down, move, up and cancel events: a press near the thumb starts the
 * shrink animation, a horizontal move past the touch slop starts a drag, and release or cancel
 * runs the expand animation. Colour setters swap the thumb, the progress drawable and the tick
 * mark, and a global theme thumb, when one is found, takes precedence over every generated thumb.
 */
package com.torviria.widget.vgearseekbar;

import helper.DebugLog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import seekbar.gear.GearAccessibilityDelegate;
import seekbar.gear.GearDrawableUtils;
import seekbar.gear.GearHeightAnimListener;
import seekbar.gear.GearOffsetUpdateListener;
import seekbar.gear.ProgressAnimEndListener;
import seekbar.gear.ProgressAnimUpdateListener;
import seekbar.gear.SystemColorListener;

public class VTickProgressBar extends VBaseSeekbar {
    /**
     * Pixel width of one tick; seekToProgress converts it into a progress step for the current
     * track width.
     */
    public static final int tickSpacing = VResUtils.dp2Px(2);
    public ValueAnimator progressAnimator;
    public final int keyStep;
    public int lastState;
    public final float disabledAlpha;
    public String broadcastComponentName;
    public ValueAnimator shrinkAnimator;
    public ValueAnimator expandAnimator;
    public boolean ignoreTouch;
    public Drawable thumb;
    public Drawable thumbDrawable;
    public int thumbOffset;
    public Drawable tickMark;

    public int minHeight;
    public int maxHeight;
    public boolean touching;
    public boolean dragging;
    public float downX;
    public float downY;
    public int trackHeight;
    /**
     * Difference between the thumb's progress fraction and the finger's fraction at ACTION_DOWN,
     * added to every later touch fraction so that grabbing the thumb off-centre does not make it
     * jump.
     */
    public float touchOffset;
    public List<Rect> exclusionRects;
    /**
     * Reused list that holds the thumb rect followed by the caller's exclusion rects before they
     * are handed to the platform.
     */
    public final ArrayList exclusionBuffer;
    public final Rect thumbBounds;
    public int thumbHeight;
    public final Paint paint;
    public final Context context;
    public Bitmap cachedBitmap;
    public int midHeight;
    public int lowHeight;
    public int shrinkTime;
    public final int translateTime;
    public final PathInterpolator interpolator;
    /**
     * Thumb distance in pixels from the track start, set by layoutThumb and used by onTouchEvent
     * to test whether a press lands on the thumb.
     */
    public int thumbPosition;
    public boolean thumbSet;
    /**
     * True from animateThumbShrink until animateThumbExpand; touch handling reads it to decide
     * whether to animate a tap and whether a vertical move may hand the gesture to the parent.
     */
    public boolean shrinking;
    /**
     * Platform touch slop in pixels; a move must exceed it on an axis before it counts as a drag
     * or a vertical escape.
     */
    public final int touchSlop;
    public int orientation;
    public boolean followSystemColor;
    public final boolean globalThemeApplied;
    public StateListDrawable globalThumb;
    /**
     * Upper limit for the side of the exclusion rect built around the thumb.
     */
    public final int maxExclusionSize;
    public final StringBuilder debugBuilder;

    public VTickProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public VTickProgressBar(Context context, AttributeSet attributeSet) {
        // Passes the same style resource as both the default style attribute and, through the
        // three-argument constructor, the default style resource.
        this(context, attributeSet, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    /**
     * Field defaults are assigned first because the setters called further down read thumb,
     * tickMark, mirrored and the height fields.
     */
    public VTickProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
        this.keyStep = 1;
        this.disabledAlpha = 0.5F;
        this.ignoreTouch = false;
        this.touchOffset = 0.0F;
        this.exclusionRects = Collections.emptyList();
        this.exclusionBuffer = new ArrayList<>();
        this.thumbBounds = new Rect();
        this.mirrored = false;
        // Minus one marks the heights as unset, so the dimension resources further down supply the
        // real values.
        this.maxHeight = -1;
        this.minHeight = -1;
        this.thumbPosition = 0;
        this.thumbSet = false;
        this.shrinking = false;
        this.followSystemColor = false;
        this.debugBuilder = new StringBuilder();
        VLogUtils.d("vseekbar_5.0.0.4_Tick", "init");
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VReflectionUtils.setNightMode(this, 0);
        this.context = context;
        // When a global theme is present, its normal and selected thumb drawables are wrapped in a
        // state list; the pressed identifier is looked up but not passed on.
        if (this.globalThemeApplied) {
            int vigour_seek_thumb_normal_light = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int vigour_seek_thumb_selected_light = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            this.globalThumb = GearDrawableUtils.createStateList(VResUtils.getDrawable(context, vigour_seek_thumb_normal_light), VResUtils.getDrawable(context, vigour_seek_thumb_normal_light), VResUtils.getDrawable(context, vigour_seek_thumb_selected_light));
            if (this.globalThumb != null) {
                this.setThumbInternal(this.globalThumb);
            }
        }
        // Fallback thumb with separate enabled and disabled vectors, used whenever the global
        // theme thumb could not be built.
        if (!this.globalThemeApplied || this.globalThumb == null) {
            this.setThumbInternal(GearDrawableUtils.createDisabledStateList(GearDrawableUtils.createVectorWithFillColor(context, R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5, "SEEKBAR_THUMB_ROM13_5", this.getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5)), GearDrawableUtils.createVectorWithFillColor(context, R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5, "SEEKBAR_THUMB_ROM13_5", this.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5))));
        }

        // Mirroring is turned on here, so in right-to-left layouts the thumb position, touch
        // mapping and mask all count from the right edge.
        this.mirrored = true;
        this.setTickMark(GearDrawableUtils.createRectDrawable(this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), this.getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false));
        Drawable levelDrawable = this.getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        // The progress drawable is rounded with a corner radius of half the gear width.
        this.setProgressDrawableInternal(GearDrawableUtils.createRoundedBitmapDrawable(context, this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, levelDrawable));
        this.setThumbOffset(context.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_offset));
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.maxExclusionSize = this.getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        this.orientation = this.getResources().getConfiguration().orientation;
        // A height that is still non-positive falls back to the seekbar dimension resource.
        this.maxHeight = this.maxHeight > 0 ? this.maxHeight : context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        // trackHeight starts equal to minHeight, which keeps drawTrackMask from masking until the
        // track grows taller than that.
        this.minHeight = this.trackHeight = this.minHeight > 0 ? this.minHeight : context.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        this.setMinWidth(this.minHeight);
        // Layer type 1 is the software layer in the View API, which the DST_IN mask composite in
        // drawTrackMask draws into.
        this.setLayerType(1, (Paint) null);
        this.interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(this.getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        this.shrinkTime = context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        this.translateTime = context.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // Relies on one of the branches above having installed a thumb; a null thumb here would
        // fail on the height lookup.
        this.thumbHeight = this.thumb.getIntrinsicHeight();
        this.thumb.getIntrinsicWidth();
        this.paint = new Paint(1);
        Vibrator vibrator = this.getContext().getSystemService(Vibrator.class);
        ViewCompat.setAccessibilityDelegate(this, new GearAccessibilityDelegate(this));
    }

    /**
     * Static bridge that lets code outside this class reach the private night-mode colour setter.
     */
    public static void applyNightModeColors(VTickProgressBar bar, int[] colorArray) {
        bar.setSeekbarSystemColorNightModeRom14(colorArray);
    }

    /**
     * Integer.MIN_VALUE tells layoutThumb to keep the thumb's current top and bottom, so only the
     * horizontal position follows the new progress.
     */
    public static void setProgressAndLayoutThumb(VTickProgressBar bar, int progress) {
        bar.setProgress(progress, false);
        bar.layoutThumb(bar.getWidth(), bar.getThumb(), bar.getScale(), Integer.MIN_VALUE);
    }

    /**
     * Static bridge to the private colour setter used when no colour array is available.
     */
    public static void applyRom13Colors(VTickProgressBar bar, float seekProgress) {
        bar.setSeekbarSystemColorRom13AndLess(seekProgress);
    }

    /**
     * Static bridge to the private day-mode colour setter.
     */
    public static void applyDayModeColors(VTickProgressBar bar, int[] colorArray) {
        bar.setSeekbarSystemColorByDayModeRom14(colorArray);
    }

    private void setProgressDrawableInternal(Drawable drawable) {
        super.setProgressDrawable(drawable);
    }

    @Override
    public void setProgressDrawable(Drawable progressDrawable) {
        this.setProgressDrawableInternal(progressDrawable);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {

    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Applies the night-mode helper with 0 to the canvas before children draw, as onDraw and
        // the mask canvas do.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change parent interception here; every event still
        // reaches the superclass unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable thumb = this.thumb;
        if (thumb != null) {
            thumb.setHotspot(x, y);
        }

    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = this.getProgressDrawable();
        if (progressDrawable != null && this.disabledAlpha < 1.0F) {
            // Full alpha when enabled; when disabled, 0.5 × 255 = 127.5 truncates to 127.
            progressDrawable.setAlpha(this.isEnabled() ? 255 : (int) (this.disabledAlpha * 255.0F));
        }

        Drawable thumb = this.thumb;
        if (thumb != null && thumb.isStateful()) {
            int[] state = this.getDrawableState();
            if (thumb.setState(state)) {
                this.invalidateDrawable(thumb);
            }
        }

        Drawable tickMark = this.tickMark;
        if (tickMark != null && tickMark.isStateful()) {
            int[] state = this.getDrawableState();
            if (tickMark.setState(state)) {
                this.invalidateDrawable(tickMark);
            }
        }
    }

    /**
     * The seekProgress argument is not read; the thumb is recoloured only when the helper returns
     * a colour other than -1.
     */
    private void setSeekbarSystemColorRom13AndLess(float seekProgress) {
        int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (primaryColor != -1) {
            this.setThumbColors(primaryColor, primaryColor);
        }

    }

    /**
     * The global theme thumb wins whenever it exists; otherwise backgroundColor fills the enabled
     * thumb vector and textColor fills the disabled one.
     */
    public final void setThumbColors(int backgroundColor, int textColor) {
        if (this.globalThemeApplied && this.globalThumb != null) {
            this.setThumbInternal(this.globalThumb);
        } else {
            StateListDrawable stateList = GearDrawableUtils.createDisabledStateList(GearDrawableUtils.createVectorWithFillColor(this.context, R.drawable.torviria_seekbar_thumb_normal_light_enable_rom13_5, "SEEKBAR_THUMB_ROM13_5", backgroundColor), GearDrawableUtils.createVectorWithFillColor(this.context, R.drawable.torviria_seekbar_thumb_normal_light_disable_rom13_5, "SEEKBAR_THUMB_ROM13_5", textColor));
            this.setThumbInternal(stateList);
        }
    }

    /**
     * Reads indices 1, 7 and 9, so colorArray needs at least 10 entries or an
     * ArrayIndexOutOfBoundsException is raised.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] colorArray) {
        int thumbColor = colorArray[1];
        this.setThumbColors(thumbColor, thumbColor);
        int progressColor = colorArray[7];
        Drawable progressDrawable = GearDrawableUtils.createVectorWithFillColor(this.context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", progressColor);
        this.setProgressDrawableInternal(GearDrawableUtils.createRoundedBitmapDrawable(this.context, this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, progressDrawable));
        this.setTickMark(this.tickMark = GearDrawableUtils.createRectDrawable(this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), colorArray[9], false));
    }

    /**
     * Reads indices 2, 11 and 9, so colorArray needs at least 12 entries.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] colorArray) {
        int thumbColor = colorArray[2];
        this.setThumbColors(thumbColor, thumbColor);
        int progressColor = colorArray[11];
        Drawable progressDrawable = GearDrawableUtils.createVectorWithFillColor(this.context, R.drawable.torviria_seekbar_level_horizontal_light_rom13_5, "GEARSEEKBAR_PROGRESS_ROM13_5", progressColor);
        this.setProgressDrawableInternal(GearDrawableUtils.createRoundedBitmapDrawable(this.context, this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, progressDrawable));
        this.setTickMark(this.tickMark = GearDrawableUtils.createRectDrawable(this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), this.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), colorArray[9], false));
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        if (this.tickMark != null) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            throw null;
        }
        this.drawTrackMask(canvas);
        if (this.thumb != null) {
            int saveCount = canvas.save();
            // The shift left by half the thumb height centres the square thumb on its progress
            // position; for example, a 24 px thumb moves 12 px left of paddingLeft.
            canvas.translate(this.getPaddingLeft() - this.thumbHeight / 2, this.getPaddingTop());
            this.thumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Clips the already drawn track to a pill shape by compositing a rounded bitmap with DST_IN.
     * It runs only while trackHeight exceeds a positive minHeight and the width is positive; for
     * example, a 340 px view with 20 px padding on each side and a thumbOffset of 10 gives a 310
     * px mask.
     */
    public final void drawTrackMask(Canvas canvas) {
        int bitmapWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() + this.thumbOffset;
        int minHeight = this.minHeight;
        if (minHeight > 0) {
            int trackHeight = this.trackHeight;
            if (trackHeight > minHeight && bitmapWidth > 0) {
                // A new bitmap is made on every qualifying draw, so the previous one is recycled
                // first to release its pixels.
                if (this.cachedBitmap != null) {
                    this.cachedBitmap.recycle();
                }

                this.cachedBitmap = Bitmap.createBitmap(this.context.getResources().getDisplayMetrics(), bitmapWidth, trackHeight, Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(this.cachedBitmap);
                VReflectionUtils.setCanvasNightMode(maskCanvas, 0);
                // Only the fill's alpha matters for DST_IN; the rounded rect's opaque area is what
                // survives.
                this.paint.setColor(-1);
                // Half the height as the corner radius makes the ends fully round; a 10 px track
                // gets 5 px corners.
                float radius = (float) (trackHeight / 2);
                maskCanvas.drawRoundRect(0.0F, 0.0F, (float) bitmapWidth, (float) trackHeight, radius, radius, this.paint);
                // Default top centres the mask; for example, a 48 px tall view with a 10 px track
                // gives (48 - 10 - 1) / 2 = 18. The progress drawable's own top replaces it when
                // that drawable exists.
                int top = (this.getHeight() - this.trackHeight - 1) / 2;
                if (this.getCurrentDrawableCompat() != null) {
                    top = this.getCurrentDrawableCompat().getBounds().top;
                }

                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                // The paint is shared with createRoundMask, so it is reset before the composite
                // and its xfermode is cleared afterwards to keep later fills normal.
                this.paint.reset();
                this.paint.setAntiAlias(true);
                // keep only the parts of the drawn track that lie inside the rounded mask
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // In mirrored right-to-left layout the mask starts thumbOffset pixels further left
                // to match the reversed track.
                if (this.isLayoutRtl() && this.mirrored) {
                    canvas.drawBitmap(this.cachedBitmap, (float) (this.getPaddingLeft() - this.thumbOffset), (float) top, this.paint);
                } else {
                    canvas.drawBitmap(this.cachedBitmap, (float) this.getPaddingLeft(), (float) top, this.paint);
                }
                this.paint.setXfermode(null);
            }
        }
    }

    /**
     * Returns a new pill-shaped bitmap that the caller owns; a 100 × 8 request gets 4 px corner
     * radii.
     */
    public final Bitmap createRoundMask(int width, int height) {
        Bitmap roundedBitmap = Bitmap.createBitmap(this.context.getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        this.paint.setColor(-65536);
        float radius = (float) (height / 2);
        canvas.drawRoundRect(0.0F, 0.0F, (float) width, (float) height, radius, radius, this.paint);
        return roundedBitmap;
    }

    @Override
    public final boolean isLayoutRtl() {
        int layoutDirection = this.getLayoutDirection();
        // 1 is the value of View.LAYOUT_DIRECTION_RTL.
        byte LAYOUT_DIRECTION_RTL = 1;
        return layoutDirection == LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation only when it differs from the stored one.
        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isEnabled()) {
            int keyStep = this.keyStep;
            int delta;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                keyStep = -keyStep;
                delta = this.isLayoutRtl() ? -keyStep : keyStep;
                this.seekToProgress(this.getProgress() + delta, true);
                throw null;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                delta = this.isLayoutRtl() ? -keyStep : keyStep;
                this.seekToProgress(this.getProgress() + delta, true);
                throw null;
            }

            if (keyCode == KeyEvent.KEYCODE_MINUS) {
                keyStep = -keyStep;
                delta = this.isLayoutRtl() ? -keyStep : keyStep;
                this.seekToProgress(this.getProgress() + delta, true);
                throw null;
            }

            if (keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_PLUS) {
                delta = this.isLayoutRtl() ? -keyStep : keyStep;
                this.seekToProgress(this.getProgress() + delta, true);
                throw null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears shrinking before anything else, so a later press starts from a clean state. It
     * returns early when the global theme thumb is in use or when no shrink was active.
     */
    public final void animateThumbExpand() {
        boolean wasShrinking = this.shrinking;
        this.shrinking = false;
        if (this.globalThemeApplied && this.globalThumb != null || !wasShrinking) {
            return;
        }

        // A shrink still in progress is cancelled so the two animations do not drive the thumb at
        // the same time.
        if (this.shrinkAnimator != null && this.shrinkAnimator.isRunning()) {
            this.shrinkAnimator.cancel();
        }

        float from = 0.0F;
        float to = 1.0F;
        // Runs 0 to 1 over 250 ms, and GearOffsetUpdateListener receives each frame.
        this.expandAnimator = ValueAnimator.ofFloat(from, to);
        PathInterpolator interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
        this.expandAnimator.setDuration(250L);
        this.expandAnimator.setInterpolator(interpolator);
        this.expandAnimator.start();
        this.expandAnimator.addUpdateListener(new GearOffsetUpdateListener(this));
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable thumb = this.thumb;
        if (thumb != null) {
            thumb.jumpToCurrentState();
        }

        Drawable tickMark = this.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }

    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable currentDrawableCompat = this.getCurrentDrawableCompat();
        Drawable thumb = this.thumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int contentWidth;
        int contentHeight;
        if (currentDrawableCompat != null) {
            contentWidth = Math.max(this.getMinWidthCompat(), Math.min(this.getMaxWidthCompat(), currentDrawableCompat.getIntrinsicWidth()));
            contentHeight = Math.max(thumbHeight, Math.max(this.getMinHeightCompat(), Math.min(this.getMaxHeightCompat(), currentDrawableCompat.getIntrinsicHeight())));
        } else {
            contentHeight = 0;
            contentWidth = 0;
        }

        int measuredWidth = this.getPaddingLeft() + this.getPaddingRight() + contentWidth;
        int measuredHeight = this.getPaddingTop() + this.getPaddingBottom() + contentHeight;
        this.setMeasuredDimension(View.resolveSizeAndState(measuredWidth, widthMeasureSpec, 0), View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.layoutTrack(width, height);
        int maskWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        if (maskWidth > 0 && this.trackHeight > 0) {
            this.midHeight = (this.maxHeight + this.minHeight) / 2;
            this.lowHeight = (this.maxHeight + this.midHeight) / 2;
            if (this.maxHeight > 0) {
                this.createRoundMask(maskWidth, this.maxHeight);
            }

            if (this.midHeight > 0) {
                this.createRoundMask(maskWidth, this.midHeight);
            }

            if (this.lowHeight > 0) {
                // Of the three masks, only the lowHeight one is kept in cachedBitmap.
                this.cachedBitmap = this.createRoundMask(maskWidth, this.lowHeight);
            }

        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touching = true;
                this.getParent().requestDisallowInterceptTouchEvent(true);
                int trackWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
                if (this.thumb != null) {
                    // touchOffset is the thumb fraction minus the finger fraction. For example,
                    // progress 50 of 0 to 100 gives 0.5, and a touch 140 px into a 300 px track
                    // gives 0.4667, leaving an offset of 0.0333, which is 10 px.
                    float scale = (float) (this.getProgress() - this.getMinCompat()) / (this.getMax() - this.getMinCompat());
                    float touchX = event.getX() - this.getPaddingLeft();
                    float width = trackWidth;
                    this.touchOffset = scale - touchX / width;
                    // only keep the offset when the touch lands on the thumb
                    if (Math.abs(this.touchOffset * width) > this.getThumbOffset()) {
                        this.touchOffset = 0.0F;
                    }
                }

                this.downX = event.getX();
                this.downY = event.getY();
                // A press within thumbHeight pixels of the thumb position starts the shrink
                // animation; in mirrored right-to-left layout the thumb position is counted from
                // the right edge of the track.
                if (this.isLayoutRtl() && this.mirrored) {
                    if (Math.abs(this.downX - this.getPaddingRight() - trackWidth + this.thumbPosition) <= this.thumbHeight) {
                        this.animateThumbShrink();
                    }
                } else if (Math.abs(this.downX - this.getPaddingLeft() - this.thumbPosition) <= this.thumbHeight) {
                    this.animateThumbShrink();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                this.touching = false;
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // ignoreTouch means an earlier move handed the gesture to the parent, so the
                // release is dropped and the flag is reset for the next gesture.
                if (this.ignoreTouch) {
                    this.ignoreTouch = false;
                    return false;
                }

                if (this.dragging) {
                    this.updateProgressFromTouch(event, false);
                    this.dragging = false;
                    this.setPressed(false);
                } else {
                    this.dragging = true;
                    this.updateProgressFromTouch(event, !this.shrinking);
                    this.dragging = false;
                    if (this.shrinking) {
                        this.dragging = false;
                    }
                }

                this.animateThumbExpand();
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                if (this.dragging) {
                    event.getX();
                    this.updateProgressFromTouch(event, false);
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    float deltaY = Math.abs(y - this.downY);
                    float slop = this.touchSlop;
                    // A vertical move past the slop, or one above the view, gives the gesture back
                    // to the parent, unless the thumb is already shrinking.
                    if ((deltaY > slop || y < 0.0F) && !this.shrinking) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        this.ignoreTouch = true;
                        return false;
                    }

                    // A horizontal move past the slop turns the gesture into a drag, presses the
                    // view and applies the first position at once.
                    if (!this.ignoreTouch && Math.abs(x - this.downX) > slop) {
                        if (!this.shrinking) {
                            this.animateThumbShrink();
                        }

                        this.setPressed(true);
                        Drawable thumb = this.thumb;
                        if (thumb != null) {
                            this.invalidate(thumb.getBounds());
                        }

                        this.dragging = true;
                        this.updateProgressFromTouch(event, false);
                        if (this.getParent() != null) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            // Cancel ends a drag like a release but applies no final position.
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                this.getParent().requestDisallowInterceptTouchEvent(true);
                if (this.ignoreTouch) {
                    this.ignoreTouch = false;
                    return false;
                }

                if (this.dragging) {
                    this.dragging = false;
                    this.setPressed(false);
                }

                this.animateThumbExpand();
                this.invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps the touch x to a progress fraction and then to a progress value. A touch before the
     * track start gives 0 and one beyond its end keeps 1; touchOffset is added without clamping.
     * For example, a 340 px view with 20 px padding has a 300 px track, and x = 170 gives 150 /
     * 300 = 0.5, which is progress 50 on a 0 to 100 range.
     */
    public final void updateProgressFromTouch(MotionEvent event, boolean verticalSeekBar) {
        int touchX = Math.round(event.getX());
        int touchY = Math.round(event.getY());
        int width = this.getWidth();
        int trackWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        float scale = 1.0F;
        // Mirrored right-to-left measures from the right; with 20 px padding and a 300 px track, x
        // = 20 gives (20 + 300 - 20) / 300 = 1.0.
        if (this.isLayoutRtl() && this.mirrored) {
            if (touchX <= width - this.getPaddingLeft()) {
                if (touchX >= this.getPaddingLeft()) {
                    scale = (float) (this.getPaddingLeft() + (trackWidth - touchX)) / trackWidth + this.touchOffset;
                }
            } else {
                scale = 0.0F;
            }
        } else if (touchX >= this.getPaddingLeft()) {
            if (touchX <= width - this.getPaddingRight()) {
                scale = (float) (touchX - this.getPaddingLeft()) / trackWidth + this.touchOffset;
            }
        } else {
            scale = 0.0F;
        }

        float targetProgress = scale * (this.getMax() - this.getMinCompat()) + this.getMinCompat() + 0.0F;
        // The background hotspot follows the raw touch point, not the computed progress.
        Drawable background = this.getBackground();
        if (background != null) {
            background.setHotspot((float) touchX, (float) touchY);
        }

        // When verticalSeekBar is true, progress slides from its current value to the target over
        // translateTime with the loaded interpolator, and the end listener receives the target.
        if (verticalSeekBar) {
            this.progressAnimator = ValueAnimator.ofFloat((float) this.getProgress(), targetProgress);
            this.progressAnimator.setInterpolator(this.interpolator);
            this.progressAnimator.setDuration((long) this.translateTime);
            this.progressAnimator.addUpdateListener(new ProgressAnimUpdateListener(this));
            this.progressAnimator.addListener(new ProgressAnimEndListener(this, targetProgress));
            ValueAnimator animator = this.progressAnimator;
            if (animator != null) {
                animator.start();
            }
            return;
        }

        // Without animation, the rounded target goes to seekToProgress.
        if (!this.touching) {
            this.seekToProgress(Math.round(targetProgress), false);
            throw null;
        }
        this.seekToProgress(Math.round(targetProgress), false);
        throw null;
    }

    /**
     * Sets shrinking before the theme check, so touch logic sees the shrink even when the global
     * theme thumb skips the animation.
     */
    public final void animateThumbShrink() {
        this.shrinking = true;
        if (this.globalThemeApplied && this.globalThumb != null) {
            return;
        }

        // The duration is reloaded from resources on each shrink, and the offset from getFourDpPx
        // is given to the height listener.
        this.shrinkTime = this.context.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        this.shrinkAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        PathInterpolator interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
        this.shrinkAnimator.setInterpolator(interpolator);
        this.shrinkAnimator.setDuration((long) this.shrinkTime);
        int offset = GearDrawableUtils.getFourDpPx(this.context);
        this.shrinkAnimator.start();
        this.shrinkAnimator.addUpdateListener(new GearHeightAnimListener(this, offset));
    }

    /**
     * Centres the track and the thumb vertically in the padded height; the track height is the max
     * height clamped to the available space. The taller of the two is centred first and the
     * other's offset is derived from it through DebugLog.centerOffset. For example, 40 px
     * available with a 30 px track and a 24 px thumb gives a track offset of (40 - 30) / 2 = 5.
     */
    public final void layoutTrack(int width, int height) {
        int availableHeight = height - this.getPaddingTop() - this.getPaddingBottom();
        Drawable currentDrawableCompat = this.getCurrentDrawableCompat();
        Drawable drawable = this.thumb;
        int maxHeight = Math.min(this.getMaxHeightCompat(), availableHeight);
        int thumbHeight;
        if (drawable == null) {
            thumbHeight = 0;
        } else {
            thumbHeight = drawable.getIntrinsicHeight();
        }

        int offsetThumb;
        int offsetTrack;
        if (thumbHeight > maxHeight) {
            offsetThumb = (availableHeight - thumbHeight) / 2;
            offsetTrack = DebugLog.centerOffset(thumbHeight, maxHeight, 2, offsetThumb);
        } else {
            offsetTrack = (availableHeight - maxHeight) / 2;
            offsetThumb = DebugLog.centerOffset(maxHeight, thumbHeight, 2, offsetTrack);
        }

        if (currentDrawableCompat != null) {
            // The track spans the width minus start and end padding, starting at x 0 inside the
            // padded area.
            currentDrawableCompat.setBounds(0, offsetTrack, width - this.getPaddingEnd() - this.getPaddingStart(), maxHeight + offsetTrack);
        }

        if (drawable != null) {
            this.layoutThumb(width, drawable, this.getScale(), offsetThumb);
        }

    }

    /**
     * Publishes the caller's exclusion rects plus a rect around the thumb, so system edge gestures
     * do not steal thumb drags. With no thumb, the caller's rects are passed on unchanged.
     */
    public final void updateExclusionRects() {
        Drawable thumb = this.thumb;
        if (thumb == null) {
            super.setSystemGestureExclusionRects(this.exclusionRects);
            return;
        }
        ArrayList buffer = this.exclusionBuffer;
        buffer.clear();
        Rect rect = this.thumbBounds;
        thumb.copyBounds(rect);
        // Thumb bounds are relative to the padded area, so they are shifted into view coordinates,
        // matching the hotspot offset in layoutThumb.
        rect.offset(this.getPaddingStart() - this.thumbOffset, this.getPaddingTop());
        int size = Math.min(this.getHeight(), this.maxExclusionSize);
        // grow the thumb rect to the exclusion size, centred on the thumb
        int extraHeight = size - rect.height();
        if (extraHeight > 0) {
            // An odd extra goes mostly upward; for example, 25 extra pixels move the top up 13 and
            // the bottom down 12. A 24 px thumb with a 48 px size grows 12 px on each side.
            rect.top -= (extraHeight + 1) / 2;
            rect.bottom += extraHeight / 2;
        }

        int extraWidth = size - rect.width();
        if (extraWidth > 0) {
            rect.left -= (extraWidth + 1) / 2;
            rect.right += extraWidth / 2;
        }

        buffer.add(rect);
        buffer.addAll(this.exclusionRects);
        super.setSystemGestureExclusionRects(buffer);
    }

    public int getThumbOffset() {
        return this.thumbOffset;
    }

    /**
     * Changes the thumb position used by the touch test, the mask width and the exclusion offset;
     * only a redraw is requested here.
     */
    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        this.invalidate();
    }

    public Drawable getTickMark() {
        return this.tickMark;
    }

    /**
     * Detaches the old drawable's callback so it stops invalidating this view, then attaches the
     * new one and matches its layout direction and state.
     */
    public void setTickMark(Drawable tickMark) {
        Drawable oldTickMark = this.tickMark;
        if (oldTickMark != null) {
            oldTickMark.setCallback(null);
        }

        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(this.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(this.getDrawableState());
            }
        }

        this.invalidate();
    }

    @Override
    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        this.exclusionRects = rects;
        this.updateExclusionRects();
    }

    /**
     * Records that a thumb came from outside and keeps the drawable, then installs it through the
     * shared path.
     */
    public void setThumb(Drawable thumb) {
        this.thumbSet = true;
        this.thumbDrawable = thumb;
        this.setThumbInternal(thumb);
    }

    public Drawable getThumb() {
        return this.thumb;
    }

    /**
     * A null thumb leaves the current thumb in place. A replacement asks for a new layout only
     * when its intrinsic size differs from the old thumb's; this.thumb still holds the old thumb
     * at that comparison. State is copied onto the new thumb only when it replaces a previous one.
     */
    public void setThumbInternal(Drawable thumb) {
        Drawable oldThumb = this.thumb;
        boolean changed;
        if (oldThumb != null && thumb != oldThumb) {
            oldThumb.setCallback(null);
            changed = true;
        } else {
            changed = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (this.canResolveLayoutDirection()) {
                thumb.setLayoutDirection(this.getLayoutDirection());
            }

            if (changed && (thumb.getIntrinsicWidth() != this.thumb.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != this.thumb.getIntrinsicHeight())) {
                this.requestLayout();
            }

            this.thumb = thumb;
            this.invalidate();
            if (changed && thumb.isStateful()) {
                thumb.setState(this.getDrawableState());
            }
        }
    }

    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        return who == this.thumb || who == this.tickMark || super.verifyDrawable(who);
    }

    /**
     * Re-registers with the system colour helper only when the flag actually changes, passing the
     * new flag and a listener bound to this view.
     */
    public void setFollowSystemColor(boolean isFollowSystemColor) {
        if (this.followSystemColor != isFollowSystemColor) {
            this.followSystemColor = isFollowSystemColor;
            SystemColorListener systemColorListener = new SystemColorListener(this);
            VThemeIconUtils.setSystemColorOS4(this.getContext(), this.followSystemColor, systemColorListener);
        }
    }

    public void setBroadcastComponentName(String componentName) {
        this.broadcastComponentName = componentName;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        this.trackHeight = minHeight;
    }

    public final void seekToProgress(int newProgress, boolean clamp) {
        this.getProgress();
        int trackWidth = this.getWidth() - this.getPaddingEnd() - this.getPaddingStart();
        if (trackWidth > 0) {
            // Progress covered by one tick; for example, a range of 100 with a 6 px tick spacing
            // on a 300 px track gives 100 × 6 / 300 = 2, with integer division truncating.
            int step = (this.getMax() - this.getMinCompat()) * tickSpacing / trackWidth;
        } else {
            this.getMax();
            this.getMinCompat();
        }
        throw null;
    }

    /**
     * Places the thumb from a progress fraction. thumbPosition is the track width times scale,
     * rounded; for example, 300 × 0.5 + 0.5 gives 150.
     */
    public final void layoutThumb(int width, Drawable thumb, float scale, int offset) {
        int thumbHeight = this.thumbHeight = thumb.getIntrinsicHeight();
        int thumbWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        this.thumbPosition = (int) ((float) thumbWidth * scale + 0.5F);
        int thumbTop;
        int thumbBottom;
        // Integer.MIN_VALUE keeps the thumb's current vertical bounds, which lets progress updates
        // move the thumb without relayout.
        if (offset == Integer.MIN_VALUE) {
            Rect bounds = thumb.getBounds();
            thumbTop = bounds.top;
            thumbBottom = bounds.bottom;
        } else {
            thumbTop = DebugLog.centerOffset(thumb.getIntrinsicHeight(), this.thumbHeight, 2, offset);
            thumbBottom = thumbTop + thumbHeight;
        }

        // Mirrored right-to-left places the thumb from the right, and the right edge adds
        // thumbHeight, so the thumb is laid out as a square.
        int thumbLeft = this.isLayoutRtl() && this.mirrored ? thumbWidth - this.thumbPosition : this.thumbPosition;
        int thumbRight = thumbHeight + thumbLeft;
        Drawable background = this.getBackground();
        if (background != null) {
            // Hotspot bounds are shifted into view coordinates by the padding minus thumbOffset,
            // the same shift the exclusion rect uses.
            int hotspotLeft = this.getPaddingLeft() - this.thumbOffset;
            int paddingTop = this.getPaddingTop();
            background.setHotspotBounds(thumbLeft + hotspotLeft, thumbTop + paddingTop, hotspotLeft + thumbRight, paddingTop + thumbBottom);
        }

        thumb.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
        this.updateExclusionRects();
    }

    /**
     * Progress fraction in the range from min to max; for example, progress 25 on 0 to 100 gives
     * 0.25. An empty or inverted range gives 0 instead of dividing by zero.
     */
    private float getScale() {
        int min = this.getMinCompat();
        int range = this.getMax() - min;
        return range > 0 ? (float) (this.getProgress() - min) / range : 0.0F;
    }

    /**
     * When true in right-to-left layout, the thumb position, touch mapping and track mask all
     * count from the right edge.
     */
    public boolean mirrored;

    public interface SeekBarChangeListener {
    }
}
