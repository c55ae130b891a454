/*
 * Draws a row or column of page dots for a ViewPager or ViewPager2 and keeps the highlighted dot
 * in step with the pager. When the view is attached, it searches up through its ancestors for
 * pagers with the configured ids and registers listener objects built with this view. The static
 * onPageSelected and the PageScrollListener inner class update selectedPosition,
 * lastSelectedPosition, intentPosition and the fade colours, then start one of four styles chosen
 * by animationType. onDraw reads those shared fields, together with the radius and worm fields
 * that animators change. A long press, when enabled, shows a rounded background and lets a drag
 * pick pages. Colours come from updateThemeColors, followed by updateColors, in that order.
 */
package com.torviria.widget.pageindicator;

import app.pageindicator.listener.AdapterChangeListener;
import app.pageindicator.listener.ColorAnimatorListener;
import app.pageindicator.listener.ColorUpdateListener;
import app.pageindicator.listener.PageChangeListener;
import app.pageindicator.listener.ScaleAnimatorListener;
import app.pageindicator.listener.ViewPager2PageChangeCallback;
import app.pageindicator.listener.WormAnimatorListener;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Nearly all state is held in public mutable fields; the listener and animator objects receive
 * this instance, and onDraw paints whatever values are left here, so fields changed together must
 * stay consistent before the next invalidate.
 */
public class VPageIndicatorImp extends View {
    /**
     * Copied once when the class loads, so a later change to the VLogUtils flag does not switch
     * the per-dot logging in onDraw on or off.
     */
    public static final boolean debugEnabled = VLogUtils.sIsDebugOn;
    private static final String LOG_TAG = "vpageindicator_5.0.0.2";
    /**
     * Property names given to the PropertyValuesHolders built by createFadeHolder and
     * createScaleHolder; anything that reads the scale animator's values must use the same four
     * strings.
     */
    private static final String FADE = "FADE";
    private static final String FADE_REVERSE = "FADE_REVERSE";
    private static final String SCALE = "SCALE";
    private static final String SCALE_REVERSE = "SCALE_REVERSE";
    /**
     * Orientation value for a horizontal row; setOrientation also accepts 1, and any value other
     * than this one lays the dots out vertically, with the axes swapped in measuring and
     * positioning.
     */
    private static final int HORIZONTAL = 0;
    /**
     * Shared by the 150 ms long-press fade-in and fade-out animators of every instance.
     */
    public static final PathInterpolator sLongClickInterpolator =
            new PathInterpolator(0.33f, 0.0f, 0.36f, 1.0f);

    public int orientation = HORIZONTAL;
    /**
     * A value of -1 means no pager of that kind is wanted. attachViewPager searches ancestors for
     * these ids, and bindViewPager then replaces each one with the bound pager's own id.
     */
    public int viewPagerId = -1, viewPager2Id = -1;
    /**
     * Resource ids read from attributes, where -1 means unset. The custom selected and unselected
     * colours take effect only when both are set.
     */
    public int customSelectedColorId = -1;
    public int customUnselectedColorId = -1;
    public int customLongClickBgColorId = -1;
    public int themeSelectedIconId = -1;
    public int themeUnselectedIconId = -1;
    public ViewPager viewPager = null;
    public ViewPager2 viewPager2 = null;
    /**
     * When no transition is pending, updateState keeps this equal to lastSelectedPosition; once
     * they differ, the old dot is drawn with the fading or shrinking values while the new one
     * grows or brightens.
     */
    public int selectedPosition = 0;
    public int lastSelectedPosition = 0;
    /**
     * Number of dots. It comes from the attribute, from setCount or from the bound pager's adapter
     * in updateState, and it drives measuring, positioning and clamping.
     */
    public int count = 0;
    public int radius;
    /**
     * onDraw uses the FILL style, so this value mostly affects layout: each dot's slot is widened
     * by strokeWidth / 2 on each side in calcCoordinate, and onMeasure adds 2 * strokeWidth per
     * dot.
     */
    public int strokeWidth = 1;
    /**
     * Ratio of the small radius to the full one in the scale style. setScaleFactor clamps it to
     * 0.3..1.0, but the value read from the attribute is not clamped.
     */
    public float scaleFactor = 0.7f;
    public int selectedColor = defaultSelectedColor;
    public int unselectedColor = defaultUnselectedColor;
    public int indicatorSpacing;
    public int paddingStartEnd;
    public int paddingTopBottom;
    public int hotPaddingStartEnd;
    public int hotPaddingTopBottom;
    /**
     * Read only by the worm style, which gives half of it to each of its two stages; the scale
     * style uses its own fixed 350 ms.
     */
    public int animationDuration = 350;
    /**
     * 0 draws plain dots, 1 fades colours (it is also the only style that paints the long-press
     * background), 2 fades and scales radii, and 3 moves a stretching rounded bar between dots.
     */
    public int animationType = 1;
    /**
     * One Paint serves every draw call, so each drawing step sets the colour it needs immediately
     * before drawing.
     */
    public final Paint paint = new Paint();
    /**
     * Colours for the selected and the last selected dot in styles 1 and 2 when long-press mode is
     * off; updateColors and updateThemeColors reset both to the plain colours.
     */
    public int fadeSelectedColor = defaultSelectedColor;
    public int fadeUnselectedColor = defaultUnselectedColor;
    /**
     * Built on first use in startAnimation and dropped by setRadius so that it is built again with
     * the new radius.
     */
    public ValueAnimator scaleAnimator = null;
    public AnimatorSet wormAnimatorSet = null;
    /**
     * Start and end of the worm bar along the main axis: x for a horizontal row, y for a vertical
     * one.
     */
    public int wormLeft = 0;
    public int wormRight = 0;
    public boolean wormForward = false;
    public final RectF wormRect = new RectF();
    /**
     * setPositionForViewPager sets this when the pager reports the page that is already selected
     * and clears it when a new page is accepted; in the fade style it makes onDraw colour the
     * selected and intent dots instead.
     */
    public boolean renderAnimation = false;
    /**
     * Screen size in pixels, taken once in initAttributes; screenWidth is the upper bound accepted
     * by setFlingDistance.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Touch positions are raw screen x values, so a drag is measured correctly even if the view
     * moves. diffX is the drag distance since ACTION_DOWN, and alphaDiff is the selected alpha
     * minus the unselected alpha, which scales the fade while the pager scrolls.
     */
    public float touchRawX = 0f;
    public float touchDownX = 0, diffX = 0f, alphaDiff = 0f;
    /**
     * The page a drag, an accessibility action or a pager scroll is heading towards; onDraw uses
     * it while moving or after renderAnimation is set.
     */
    public int intentPosition = selectedPosition;
    /**
     * Colours interpolated by PageScrollListener while the pager is dragged; the alpha follows the
     * scroll offset and the RGB always comes from selectedColor.
     */
    public int fadeAnimSelectedColor = defaultSelectedColor;
    public int fadeAnimUnselectedColor = defaultUnselectedColor;
    /**
     * When true, onDraw takes its scrolling branch, which colours selectedPosition and
     * intentPosition from the fadeAnim colours.
     */
    public boolean isMoving = false;
    public boolean isLongClickActive;
    /**
     * Colour of the rounded long-press background; its alpha is the starting point of the fade-out
     * animation on release.
     */
    public int longClickBgColor;
    public Bitmap selectedBitmap;
    public Bitmap unselectedBitmap;
    /**
     * Cleared by setSelection. While it is set and no long click is active, the fade style draws
     * the selected and last dots with the fadeAnim colours instead of the fade colours.
     */
    public boolean longPressMode;
    /**
     * Selects which end colours createFadeHolder uses; it is set when a new position arrives and
     * cleared when the same position is reported again.
     */
    public boolean isPagerScrolling = false;
    /**
     * Position that was selected when the long press began; drag offsets in handleTouch are
     * counted from it.
     */
    public int longClickPosition;
    public Vibrator vibrator;
    /**
     * A single instance of each task, so removeCallbacks can cancel the exact Runnable that was
     * posted earlier.
     */
    public final LongPressTask longPressTask = new LongPressTask();
    public final LongClickExitTask longClickExitTask = new LongClickExitTask();
    public ValueAnimator longClickInAnimator;
    public ValueAnimator longClickOutAnimator;
    /**
     * Defaults to the same flag that gates the dynamic system colours in updateThemeColors, so
     * those colours apply unless turned off through setFollowSystemColor.
     */
    public boolean followSystemColor = VReflectionUtils.isOverSeas();
    /**
     * The layout is mirrored only when the layout direction is right-to-left and mirroring was
     * requested; see shouldFollowRtl.
     */
    public boolean followRtl = false;
    public boolean isRtl = false;
    /**
     * Worked out again on each accepted long press in LongPressTask.run; until then vibrate
     * returns without doing anything.
     */
    public boolean supportsVibrate = false;
    /**
     * Selects which of two resource colour and icon sets updateThemeColors loads; any other value
     * loads neither, and the current defaults stay in place.
     */
    public int colorType = 0;
    /**
     * When true, onDraw draws the theme bitmaps with no animation instead of circles, and
     * startAnimation only redraws.
     */
    public boolean useBitmapIcons = false;
    /**
     * Set to true before the reflective call in initAttributes, so it stays true even when that
     * call throws; it gates setCanvasNightMode.
     */
    public boolean supportNightMode = false;
    /**
     * Radii drawn for the last selected and the selected dot in the scale style; updateColors and
     * setRadius set both back to radius.
     */
    public int lastRadius, selectedRadius;
    public int longClickCorner;
    /**
     * Target colour of the long-press fade-in; only its alpha is animated, from 0 up to
     * Color.alpha(backgroundColor).
     */
    public int backgroundColor;
    /**
     * Kept so that bindViewPager can unregister them from a previous pager and reuse the same
     * instances on the next one.
     */
    public PageChangeListener pagerChangeListener = null;
    public AdapterChangeListener pagerAdapterChangeListener = null;
    public ViewPager2PageChangeCallback pager2ChangeCallback = null;
    /**
     * Static, so a call to setFlingDistance on any instance changes the value for all of them.
     */
    public static float flingDistance = 50.0f;
    /**
     * Incremented by onPageSelected; announcePosition returns early once this is above 1, and
     * nothing in this class resets it.
     */
    public int selectedTime;
    public final PageScrollListener pageScrollListener = new PageScrollListener();

    static {
        new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);// 动画曲线
    }

    /**
     * Static and mutable: updateThemeColors overwrites them, so every instance shares whatever one
     * of them last wrote. The initial values are black with alpha 0x99 (about 60%) and 0x4C (about
     * 30%).
     */
    public static @ColorInt int defaultSelectedColor = 0x99000000;
    public static @ColorInt int defaultUnselectedColor = 0x4C000000;

    /**
     * Both constructors pass through initAttributes; here attrs is null, so every styled value
     * falls back to its default.
     */
    public VPageIndicatorImp(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VPageIndicatorImp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The refresh is posted to a later message-loop pass rather than done inside the callback.
        // It redraws only if the theme colours actually changed or the layout direction flipped.
        post(new Runnable() {
            @Override
            public void run() {
                if (updateThemeColors()) {
                    VLogUtils.d("onConfigurationChanged : " + Integer.toHexString(defaultSelectedColor) + " , " + Integer.toHexString(defaultUnselectedColor));
                    invalidate();
                }
                boolean isRtlNew = VDisplayUtils.isRtl();
                if (isRtl != isRtlNew) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + isRtl + " to " + isRtlNew);
                    isRtl = isRtlNew;
                    invalidate();
                }
            }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachViewPager(getParent());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * findViewById also searches the group's descendants, so a pager anywhere below this ancestor
     * is found, but only if it has the requested class. An id of -1 or a group with no children
     * gives null.
     */
    public static View findViewPagerById(ViewGroup group, int viewPagerWidgetId, boolean isViewPager2) {
        if (-1 == viewPagerWidgetId) return null;
        if (group.getChildCount() > 0) {
            View pagerView = group.findViewById(viewPagerWidgetId);
            if (pagerView != null) {
                if (isViewPager2) {
                    if (pagerView instanceof ViewPager2) {
                        return pagerView;
                    }
                } else {
                    if (pagerView instanceof ViewPager) {
                        return pagerView;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches this ancestor first and, if either configured pager is still missing, repeats on
     * the next parent until it reaches a parent that is not a ViewGroup. A pager found at a lower
     * level is found and bound again higher up; bindViewPager unregisters first, so its listeners
     * are not added twice.
     */
    public final void attachViewPager(ViewParent viewParent) {
        if (viewParent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewParent;
            if (group.getChildCount() > 0) {
                View viewPagerFound = findViewPagerById(group, viewPagerId, false);
                View viewPager2Found = findViewPagerById(group, viewPager2Id, true);
                if (viewPagerFound != null) {
                    bindViewPager((ViewGroup) viewPagerFound, false);
                }
                if (viewPager2Found != null) {
                    bindViewPager((ViewGroup) viewPager2Found, true);
                }
                if ((-1 != viewPagerId && viewPagerFound == null) || (-1 != viewPager2Id && viewPager2Found == null)) {
                    attachViewPager(viewParent.getParent());
                }
            }
        }
    }

    private void setCanvasNightMode(Canvas canvas) {
        // Applied to every canvas this view draws on, including the bitmaps made from icon
        // drawables.
        if (supportNightMode) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onDraw(@NonNull Canvas canvas) {
        if (debugEnabled)
            VLogUtils.d(LOG_TAG, "onDraw, mCount = " + count + " mSelectedColor: " + Integer.toHexString(selectedColor) + " mUnselectedColor: " + Integer.toHexString(unselectedColor) +
                    " mSelectedPosition: " + selectedPosition + " mLastSelectedPosition: " + lastSelectedPosition + " mIntentPosition: " + intentPosition + " isMoving: " + isMoving
                    + " renderAnim: " + renderAnimation + " mFadeColor: " + Integer.toHexString(fadeSelectedColor) + " mFadeReverseColor: " + Integer.toHexString(fadeUnselectedColor));
        setCanvasNightMode(canvas);
        // The shared paint is set up again on every frame because other draw helpers change its
        // colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // Drawn first so that the dots sit on top of it; it spans the whole view, with
        // longClickCorner as the corner radius, and appears only in the fade style.
        if (isLongClickActive && animationType == 1) {
            paint.setColor(longClickBgColor);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), longClickCorner, longClickCorner, paint);
        }
        // Icon mode: if either bitmap is missing nothing is drawn. Each bitmap is stretched into a
        // square of side 2 * radius centred on the dot; for example, radius 6 at (20, 6) gives the
        // rect (14, 0, 26, 12).
        if (useBitmapIcons) {
            //无动画
            for (int i = 0; i < count; i++) {
                if (selectedBitmap == null || unselectedBitmap == null) {
                    continue;
                }
                int startX = getXPos(i);
                int startY = getYPos(i);
                Rect rect = new Rect(startX - radius, startY - radius, startX + radius, startY + radius);
                if (i == selectedPosition) {
                    canvas.drawBitmap(selectedBitmap, null, rect, null);
                } else {
                    canvas.drawBitmap(unselectedBitmap, null, rect, null);
                }
            }
        } else {

            for (int i = 0; i < count; i++) {
                // Without moving, only the selected and last dots take the style-specific path,
                // and only before renderAnimation is set; every other dot is drawn plain by
                // drawNone.
                if (!isMoving) {
                    if ((i == selectedPosition || i == lastSelectedPosition) && !renderAnimation) {
                        switch (animationType) {
                            case 0:
                                drawNone(canvas, i);
                                break;
                            case 1:
                                int color = selectedColor;
                                // In long-press mode both dots use the plain selectedColor while
                                // the long click is active, and otherwise the fadeAnim colours;
                                // outside that mode they use the fade colours. If the two
                                // positions are equal, the selected colour wins.
                                if (longPressMode) {
                                    if (!isLongClickActive) {
                                        if (i == selectedPosition) {
                                            color = fadeAnimSelectedColor;
                                        } else if (i == lastSelectedPosition) {
                                            color = fadeAnimUnselectedColor;
                                        }
                                    }
                                } else {
                                    if (i == selectedPosition) {
                                        color = fadeSelectedColor;
                                    } else if (i == lastSelectedPosition) {
                                        color = fadeUnselectedColor;
                                    }
                                }
                                drawFadeFinish(canvas, i, color);
                                break;
                            case 2:
                                // The local radius hides the field; the selected dot uses
                                // selectedRadius, the last dot uses lastRadius, and both use the
                                // fade colours.
                                int radius = this.radius;
                                color = selectedColor;
                                if (i == selectedPosition) {
                                    radius = selectedRadius;
                                    color = fadeSelectedColor;
                                } else if (i == lastSelectedPosition) {
                                    radius = lastRadius;
                                    color = fadeUnselectedColor;
                                }
                                paint.setColor(color);
                                canvas.drawCircle(getXPos(i), getYPos(i), radius, paint);
                                if (debugEnabled)
                                    VLogUtils.d(LOG_TAG, "drawTypeScale, pos = " + i + ", x = " + getXPos(i) + ", y = " + getYPos(i) + ", radius = " + radius +
                                            ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition + ", mLastSelectedPosition = " + lastSelectedPosition);
                                break;
                            case 3:
                                int xPos = getXPos(i);
                                int yPos = getYPos(i);

                                // Each of the two dots is first drawn in the unselected colour,
                                // then the bar is drawn over it. The bar is 2 * radius across, and
                                // its corner radius equals radius, so a bar 2 * radius long is
                                // drawn as a plain circle.
                                if (orientation == HORIZONTAL) {
                                    wormRect.left = wormLeft;
                                    wormRect.right = wormRight;
                                    wormRect.top = yPos - this.radius;
                                    wormRect.bottom = yPos + this.radius;
                                } else {
                                    wormRect.left = xPos - this.radius;
                                    wormRect.right = xPos + this.radius;
                                    wormRect.top = wormLeft;
                                    wormRect.bottom = wormRight;
                                }
                                paint.setColor(unselectedColor);
                                canvas.drawCircle(xPos, yPos, this.radius, paint);
                                paint.setColor(selectedColor);
                                canvas.drawRoundRect(wormRect, this.radius, this.radius, paint);
                                if (debugEnabled)
                                    VLogUtils.d(LOG_TAG, "drawTypeWorm, pos = " + i + ", xPos = " + xPos + ", yPos = " + yPos + ", mRadius = " + this.radius + ", mWormRect = " + wormRect);
                                break;
                        }
                    } else if ((i == selectedPosition || i == intentPosition) && renderAnimation && animationType == 1) {
                        int color = selectedColor;
                        if (i != selectedPosition && i == intentPosition) {
                            color = unselectedColor;
                        }
                        drawFadeFinish(canvas, i, color);
                    } else {
                        drawNone(canvas, i);
                    }
                } else {
                    // While moving, the selected dot takes the colour fading out and the intent
                    // dot the colour fading in, since the highlight is travelling towards
                    // intentPosition; during a long click both are drawn in selectedColor.
                    if (i == selectedPosition || i == intentPosition) {
                        if (animationType == 1) {
                            int color = selectedColor;
                            if (!isLongClickActive) {
                                if (i == selectedPosition) {
                                    color = fadeAnimUnselectedColor;
                                } else if (i == intentPosition) {
                                    color = fadeAnimSelectedColor;
                                }
                            }
                            drawFadeFinish(canvas, i, color);
                        } else {
                            drawNone(canvas, i);
                        }
                    } else {
                        drawNone(canvas, i);
                    }
                }
            }
        }
    }

    /**
     * Draws one dot in the selected or unselected colour. In the scale style, dots other than the
     * selected and last one are drawn at radius * scaleFactor, truncated; for example, 6 * 0.7 =
     * 4.2 becomes 4.
     */
    public final void drawNone(android.graphics.Canvas canvas, int pos) {
        int radius = this.radius;
        if (animationType == 2 && pos != selectedPosition && pos != lastSelectedPosition) {
            //非选中、非最后选中时，才有动画效果，才有缩放大小
            radius = (int) (radius * scaleFactor);
        }
        int color;
        if (pos == selectedPosition) {  // 选中
            color = selectedColor;
        } else {
            color = unselectedColor;
        }
        paint.setColor(color);
        canvas.drawCircle(getXPos(pos), getYPos(pos), radius, paint);
        if (debugEnabled)
            VLogUtils.d(LOG_TAG, "drawTypeNone, pos = " + pos + ", x = " + getXPos(pos) + ", y = " + getYPos(pos) + ", radius = " + radius +
                    ", color = " + Integer.toHexString(paint.getColor()) + ", mStrokeWidth = " + strokeWidth + ", mSelectedPosition = " + selectedPosition);
    }

    /**
     * Always draws at the full radius; the caller chooses the colour.
     */
    public final void drawFadeFinish(android.graphics.Canvas canvas, int pos, int color) {
        paint.setColor(color);
        canvas.drawCircle(getXPos(pos), getYPos(pos), radius, paint);
        if (debugEnabled) {
            VLogUtils.d(LOG_TAG, "drawTypeFadeFinish, pos = " + pos + ", x = " + getXPos(pos) + ", y = " + getYPos(pos) + ", mRadius = " + radius +
                    ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition + ", mLastSelectedPosition = " + lastSelectedPosition
                    + new RuntimeException(" test : ").getStackTrace().toString()
            );
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // All touch handling, including the long-press drag, is in handleTouch.
        return handleTouch(event);
    }

    /**
     * Stops current speech, then speaks the 1-based position and the count from a formatted string
     * resource. Any exception is logged rather than thrown.
     */
    public final void announcePosition(int pos) {
        if (selectedTime > 1) {
            return;
        }
        try {
            AccessibilityManager mAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            mAccessibilityManager.interrupt();
            String contentDescription =
                    VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, pos + 1, getCount());
            announceForAccessibility(contentDescription);
        } catch (Exception e) {
            VLogUtils.w(LOG_TAG, "accessibilityAction exception = " + e.getMessage());
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        // The node reports the SeekBar class and a role description, so that screen readers treat
        // the dots as an adjustable control. The scroll actions added here are handled in
        // performAccessibilityAction.
        super.onInitializeAccessibilityNodeInfo(info);
        String contentDescription =
                VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, getSelectedPosition() + 1, getCount());
        info.setContentDescription(contentDescription);
        String scorllEvent = getResources().getString(R.string.torviria_page_indicator_accessibility_label);
        String roleName = getResources().getString(R.string.torviria_page_indicator_accessibility_name);
        // When long press is enabled, a different role description is used.
        if (longPressTask.longPressEnabled) {
            roleName = getResources().getString(R.string.torviria_page_indicator_accessibility_name_long);
        }
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleName);
        info.setClassName(SeekBar.class.getName());
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, scorllEvent));
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, scorllEvent));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // SCROLL_FORWARD moves to the next position and SCROLL_BACKWARD to the previous one. At
        // either end nothing moves, but the action is still reported as handled.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // Example: with count 5 and selectedPosition 4, nothing moves.
            if (selectedPosition < count - 1) {
                int nextPos = selectedPosition + 1;
                VLogUtils.d(LOG_TAG, "ACTION_SCROLL_FORWARD");
                announcePosition(nextPos);
                // This sets intentPosition and switches the pager with no smooth scroll;
                // selectedPosition itself changes only when setPositionForViewPager or
                // setSelection runs.
                moveFollowingFinger(nextPos);
            }
            return true;
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            if (selectedPosition > 0) {
                int prevPos = selectedPosition - 1;
                VLogUtils.d(LOG_TAG, "ACTION_SCROLL_BACKWARD");
                announcePosition(prevPos);
                moveFollowingFinger(prevPos);
            }
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;

        final int widthModeSpecified = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSizeSpecified = MeasureSpec.getSize(widthMeasureSpec);
        final int heightModeSpecified = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSizeSpecified = MeasureSpec.getSize(heightMeasureSpec);

        if (count > 0) {
            measureWidth += radius * 2 * count + strokeWidth * 2 * count + indicatorSpacing * (count - 1);
            measureHeight += radius * 2;

            if (orientation != HORIZONTAL) {
                int dimensionTemp = measureWidth;
                measureWidth = measureHeight;
                measureHeight = dimensionTemp;
            }
        }
        measureWidth += getPaddingLeft() + getPaddingRight();
        measureHeight += getPaddingTop() + getPaddingBottom();

        int width = dimension(widthModeSpecified, widthSizeSpecified, measureWidth);
        int height = dimension(heightModeSpecified, heightSizeSpecified, measureHeight);
        setMeasuredDimension(Math.max(width, 0), Math.max(height, 0));
    }

    /**
     * EXACTLY returns the given size, AT_MOST caps the wanted size, and UNSPECIFIED returns the
     * wanted size unchanged.
     */
    private int dimension(int modeSpecified, int sizeSpecified, int measureSize) {
        if (modeSpecified == MeasureSpec.EXACTLY) { //Must be this size
            return sizeSpecified;
        } else if (modeSpecified == MeasureSpec.AT_MOST) { //Can't be bigger than...
            return Math.min(measureSize, sizeSpecified);
        }
        return measureSize;
    }

    public final int getXPos(int position) {
        // The cross-axis coordinate is always radius plus padding, not the centre of the measured
        // size, so extra height or width adds space after the dots rather than around them.
        int returnX = orientation == HORIZONTAL ? calcCoordinate(position) : getVerticalPos();
        return getPaddingLeft() + returnX;
    }

    public final int getYPos(int position) {
        int returnY = (orientation == HORIZONTAL ? getVerticalPos() : calcCoordinate(position));
        return getPaddingTop() + returnY;
    }

    /**
     * Returns the centre of a dot along the main axis, before padding. Each slot adds radius +
     * strokeWidth / 2 (integer division) on each side, plus spacing between slots. With radius 6,
     * stroke 2 and spacing 10, the centres are 7, 31 and 55. In mirrored mode, position p is taken
     * as count - 1 - p.
     */
    public final int calcCoordinate(int position) {
        int pos = position;
        if (shouldFollowRtl()) {
            if (pos <= count - 1) pos = count - 1 - pos;
        }
        int currEnd = 0;
        for (int i = 0; i < count; ++i) {
            int currStart = currEnd;
            currEnd = currStart + radius + strokeWidth / 2;
            if (pos == i) {
                return currEnd;
            }
            currEnd += indicatorSpacing + radius + strokeWidth / 2;
        }
        // Reached only for a position outside 0..count-1; the value returned lies past the last
        // slot.
        return currEnd;
    }

    private int getVerticalPos() {
        return radius;
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The reading order matters: useBitmapIcons and the colour and icon ids must be set before
        // updateThemeColors, and updateColors runs last to copy the final colours into the fade
        // fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPageIndicator);
        orientation = typedArray.getInt(R.styleable.VPageIndicator_indicatorOrientation, HORIZONTAL);
        viewPagerId = typedArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager, -1);
        viewPager2Id = typedArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager2, -1);
        selectedPosition = typedArray.getInt(R.styleable.VPageIndicator_indicatorSelect, 0);
        count = typedArray.getInt(R.styleable.VPageIndicator_indicatorCount, 0);
        radius = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorRadius, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_radius_rom13_0));
        indicatorSpacing = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorSpacing, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_spacing_rom13_0));
        followRtl = typedArray.getBoolean(R.styleable.VPageIndicator_followRtl, false);
        strokeWidth = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorStrokeWidth, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_stroke_width_rom13_0));
        scaleFactor = typedArray.getFloat(R.styleable.VPageIndicator_indicatorScaleFactor, 0.7f);
        paddingStartEnd = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingStartEnd, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_start_end_rom14_0));
        paddingTopBottom = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingTopBottom, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_top_bottom_rom14_0));
        hotPaddingStartEnd = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingStartEnd, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_start_end) : 0);
        hotPaddingTopBottom = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingTopBottom, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_top_bottom) : 0);

        // This replaces any padding given in the layout XML with the indicator padding attributes,
        // the same on the left and right and on the top and bottom.
        setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);

        // Bitmap icons are used only when a global theme is applied and the merged ROM version is
        // at least 14.
        useBitmapIcons = VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        longClickCorner = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorLongClickCorner, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_corner_rom14_0));

        // With no transition pending, both radii used by the scale style equal the full radius.
        lastRadius = selectedRadius = radius;

        colorType = typedArray.getInt(R.styleable.VPageIndicator_indicatorSelectedColorType, 0);
        customSelectedColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customSelectedColor, -1);
        customUnselectedColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customUnselectedColor, -1);
        customLongClickBgColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customLongClickBgColor, -1);
        themeSelectedIconId = typedArray.getResourceId(R.styleable.VPageIndicator_themeSelectedIcon, -1);
        themeUnselectedIconId = typedArray.getResourceId(R.styleable.VPageIndicator_themeUnselectedIcon, -1);

        updateThemeColors();
        VReflectionUtils.setNightMode(this, 0);
        backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        animationDuration = typedArray.getInt(R.styleable.VPageIndicator_indicatorAnimationDuration, 350);
        animationType = typedArray.getInt(R.styleable.VPageIndicator_indicatorAnimationType, 1);
        typedArray.recycle();

        updateColors();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Calls View.setNightMode(int) through reflection when the platform has it; where the
        // method does not exist, the exception is only logged.
        try {
            supportNightMode = true;
            Method supportVivoNightMode = View.class.getMethod("setNightMode", int.class);
            supportVivoNightMode.invoke(this, 0);

            invalidate();
        } catch (Exception e) {
            VLogUtils.w(LOG_TAG, "VPageIndicator supportVivoNightMode Exception: msg = " + e.getMessage());
        }

        // Clickable, so View.onTouchEvent, which handleTouch returns, reports the gesture as
        // consumed and the MOVE and UP events of a drag keep coming here.
        setClickable(true);

        isRtl = VDisplayUtils.isRtl();
        VLogUtils.d(LOG_TAG, "initAttributeSet, mOrientation = " + orientation + ", mViewPagerId = " + viewPagerId + ", mViewPagerId2 = " + viewPager2Id
                + ", mSelectedPosition = " + selectedPosition + ", mCount = " + count + ", isFollowRtl = " + shouldFollowRtl() + ", mRadius = " + radius + ", mIndicatorSpacing = " + indicatorSpacing + ", mStrokeWidth = " + strokeWidth
                + ", mScaleFactor = " + scaleFactor + ", mSelectedColor = " + Integer.toHexString(selectedColor) + ", mUnselectedColor = " + Integer.toHexString(unselectedColor) + ", mAnimationDuration = " + animationDuration + ", mAnimationType = " + animationType + ", mScreenWidth = " + screenWidth + ", mScreenHeight = " + screenHeight
                + ", mIndicatorLongClickCorner = " + longClickCorner
                + ", indicatorPaddingStartEnd = " + paddingStartEnd
                + ", indicatorPaddingTopBottom = " + paddingTopBottom
                + ", isApplyGlobalTheme = " + useBitmapIcons
                + ", defaultSelectedBitmap = " + selectedBitmap
                + ", defaultUnselectedBitmap = " + unselectedBitmap
                + ", mThemeSelectedIcon = " + themeSelectedIconId
                + ", mThemeUnselectedIcon = " + themeUnselectedIconId
        );
        vibrator = getContext().getSystemService(Vibrator.class);
    }

    /**
     * Renders a drawable at its intrinsic size, using RGB_565 when the drawable reports itself
     * opaque and ARGB_8888 otherwise. The intrinsic width and height must be positive for
     * createBitmap to succeed; a null drawable gives null.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);  // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        setCanvasNightMode(canvas);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * Builds the default colours in layers: the resource set for colorType, then both custom
     * colours if both ids are set, then the custom long-press background, then the dynamic system
     * colours when enabled. Returns false if nothing changed and no custom background id is set;
     * otherwise it copies the defaults into all six instance colours and returns true.
     */
    public final boolean updateThemeColors() {
        if (colorType == 1) {
            defaultSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_black_rom13_0);
            defaultUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_black_rom13_0);
            if (useBitmapIcons) {
                if (themeSelectedIconId != -1 && themeUnselectedIconId != -1) {
                    selectedBitmap = drawableToBitmap(getResources().getDrawable(themeSelectedIconId));
                    unselectedBitmap = drawableToBitmap(getResources().getDrawable(themeUnselectedIconId));
                } else {
                    selectedBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_selected));
                    unselectedBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_unselected));
                }
            }
            backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        } else if (colorType == 0) {
            defaultSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_white_rom13_0);
            defaultUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_white_rom13_0);
            if (useBitmapIcons) {
                if (themeSelectedIconId != -1 && themeUnselectedIconId != -1) {
                    selectedBitmap = drawableToBitmap(getResources().getDrawable(themeSelectedIconId));
                    unselectedBitmap = drawableToBitmap(getResources().getDrawable(themeUnselectedIconId));
                } else {
                    selectedBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_selected));
                    unselectedBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_unselected));
                }
            }
            backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        }

        if (customSelectedColorId != -1 && customUnselectedColorId != -1) {
            defaultSelectedColor = getResources().getColor(customSelectedColorId);
            defaultUnselectedColor = getResources().getColor(customUnselectedColorId);
        }
        if (customLongClickBgColorId != -1) {
            backgroundColor = getResources().getColor(customLongClickBgColorId);
        }

        if (VReflectionUtils.isOverSeas() && followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int myColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    // Each colour keeps the RGB and scales the alpha; for a fully opaque colour,
                    // 255 * 0.6 = 153, 255 * 0.3 = 76 and 255 * 0.05 = 12 become the selected,
                    // unselected and background alphas.
                    defaultSelectedColor = ((int) (Color.alpha(myColor) * 0.6f) << 24) | (myColor & 0xFFFFFF);
                    defaultUnselectedColor = ((int) (Color.alpha(myColor) * 0.3f) << 24) | (myColor & 0xFFFFFF);
                    backgroundColor = ((int) (Color.alpha(myColor) * 0.05f) << 24) | (myColor & 0xFFFFFF);
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    // In night mode the selected dot uses the colour as it is, while the
                    // unselected dot and the background get alpha 255 * 0.45 = 114 and 255 * 0.2 =
                    // 51 when the source is opaque.
                    int myColor90 = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    defaultSelectedColor = myColor90;
                    defaultUnselectedColor = ((int) (Color.alpha(myColor90) * 0.45f) << 24) | (myColor90 & 0xFFFFFF);
                    backgroundColor = ((int) (Color.alpha(myColor90) * 0.2f) << 24) | (myColor90 & 0xFFFFFF);
                }

                @Override
                public void setViewDefaultColor() {
                }
            });
        }
        // A custom long-press background id always forces the copy and a true result, even when
        // all colours already match.
        if (selectedColor == defaultSelectedColor && unselectedColor == defaultUnselectedColor && fadeSelectedColor == defaultSelectedColor && fadeUnselectedColor == defaultUnselectedColor && fadeAnimSelectedColor == defaultSelectedColor
                && fadeAnimUnselectedColor == defaultUnselectedColor && customLongClickBgColorId == -1) {
            return false;
        }
        selectedColor = defaultSelectedColor;
        unselectedColor = defaultUnselectedColor;
        fadeSelectedColor = defaultSelectedColor;
        fadeUnselectedColor = defaultUnselectedColor;
        fadeAnimSelectedColor = defaultSelectedColor;
        fadeAnimUnselectedColor = defaultUnselectedColor;
        return true;
    }

    /**
     * Only values strictly between 0 and the screen width are accepted; others are ignored
     * silently.
     */
    public void setFlingDistance(float distance) {
        if (distance > 0.0f && distance < screenWidth) {
            flingDistance = distance;
        }
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    /**
     * Zero or negative spacing is ignored here, though the attribute can set it. A change needs a
     * new layout because onMeasure uses the spacing.
     */
    public void setIndicatorSpacing(int spacing) {
        if (spacing > 0) {
            indicatorSpacing = spacing;
            requestLayout();
            invalidate();
        }
    }

    public int getIndicatorHotPaddingStartEnd() {
        return hotPaddingStartEnd;
    }

    public int getIndicatorHotPaddingTopBottom() {
        return hotPaddingTopBottom;
    }

    public void setRadius(int radius) {
        if (radius > 0) {
            this.radius = radius;
            // The scaled radii and a scale animator already built were taken from the old radius.
            if (scaleAnimator != null) {
                scaleAnimator.end();
                scaleAnimator = null;
            }
            selectedRadius = radius;
            // Example: radius 10 and scaleFactor 0.7 with a pending transition give lastRadius 7;
            // with no transition pending it is 10.
            lastRadius = selectedPosition == lastSelectedPosition ? radius : (int) (radius * scaleFactor);
            requestLayout();
            invalidate();
        }
    }

    public int getRadius() {
        return radius;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth > 0) {
            this.strokeWidth = strokeWidth;
            requestLayout();
            invalidate();
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Clamps to 0.3..1.0; for example, 1.5 becomes 1.0 and 0.1 becomes 0.3. It neither redraws nor
     * touches an existing scale animator.
     */
    public void setScaleFactor(float scaleFactor) {
        if (scaleFactor > 1.0f) {
            this.scaleFactor = 1.0f;
        } else if (scaleFactor < 0.3f) {
            this.scaleFactor = 0.3f;
        } else {
            this.scaleFactor = scaleFactor;
        }
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateColors();
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        updateColors();
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    /**
     * Not validated; only the worm style reads it, halving it for each of its two stages.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Values outside 0..3 are ignored, but the view is still redrawn.
     */
    public void setAnimationType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3: {
                animationType = type;
                break;
            }
        }
        invalidate();
    }

    public int getAnimationType() {
        return animationType;
    }

    /**
     * Only 0 and 1 are accepted, and only an actual change reloads the theme colours; updateColors
     * follows, so the fade fields take the new colours.
     */
    public void setColorType(int type) {
        switch (type) {
            case 1:
            case 0: {
                if (colorType != type) {
                    colorType = type;
                    updateThemeColors();
                    updateColors();
                    invalidate();
                }
                break;
            }
        }
    }

    public int getColorType() {
        return colorType;
    }

    /**
     * Values other than 0 and 1 are ignored.
     */
    public void setOrientation(int orientation) {
        if (orientation == 0 || orientation == 1) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Zero or negative counts are ignored, and selectedPosition is not clamped to the new count.
     */
    public void setCount(int counts) {
        if (counts > 0) {
            count = counts;
            requestLayout();
        }
    }

    /**
     * -1 removes the custom background. Theme colours are rebuilt first, then copied into the fade
     * fields by updateColors.
     */
    public void setCustomLongClickBgColorId(int colorId) {
        this.customLongClickBgColorId = colorId;
        updateThemeColors();
        updateColors();
        invalidate();
    }

    /**
     * Only an actual change rebuilds the colours. The fade fields are set inside
     * updateThemeColors, so no updateColors call is needed here.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor != followSystemColor) {
            VLogUtils.d("setFollowSystemColor followSystemColor: " + this.followSystemColor + " , to : " + followSystemColor);
            this.followSystemColor = followSystemColor;
            updateThemeColors();
            invalidate();
        }
    }

    /**
     * A new position moves the old one to lastSelectedPosition and starts the transition. The same
     * position again sets renderAnimation, which changes how the fade style draws, and clears the
     * scrolling flag.
     */
    private void setPositionForViewPager(int position) {
        if (selectedPosition != position) {
            lastSelectedPosition = selectedPosition;
            selectedPosition = position;

            //页面滚动时
            isPagerScrolling = true;
            // 播放动画
            renderAnimation = false;
            startAnimation();
            return;
        }
        renderAnimation = true;
        isPagerScrolling = false;
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        super.setOnTouchListener(touchListener);
    }

    public void setOnPageLongPressListener(VPageIndicator.OnPageLongPressListener listener) {
    }

    /**
     * The position is clamped to 0..count-1; with count 5, 9 becomes 4 and -2 becomes 0. With
     * count 0, the upper clamp gives -1. Only a real change starts the animation.
     */
    public void setSelection(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > (count - 1)) {
            position = (count - 1);
        }

        if (position != selectedPosition) {
            longPressMode = false;
            lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            isPagerScrolling = true;
            renderAnimation = false;
            startAnimation();
        }
    }

    /**
     * Always starts from a fadeAnim colour. While scrolling, the forward holder ends at
     * selectedColor and the reverse holder at unselectedColor; otherwise the two ends are swapped.
     * ArgbEvaluator blends the channels rather than the raw integers.
     */
    public final PropertyValuesHolder createFadeHolder(boolean isFadeReverse) {
        PropertyValuesHolder fadeHolder;
        String tag = FADE;
        int colorStart;
        int colorFinish;
        if (isFadeReverse) {
            tag = FADE_REVERSE;
        }
        if (!isPagerScrolling) {
            colorStart = isFadeReverse ? fadeAnimUnselectedColor : fadeAnimSelectedColor;
            colorFinish = isFadeReverse ? selectedColor : unselectedColor;
        } else {
            colorStart = isFadeReverse ? fadeAnimUnselectedColor : fadeAnimSelectedColor;
            colorFinish = isFadeReverse ? unselectedColor : selectedColor;
        }
        fadeHolder = PropertyValuesHolder.ofInt(tag, colorStart, colorFinish);
        fadeHolder.setEvaluator(new ArgbEvaluator());
        return fadeHolder;
    }

    /**
     * The forward holder grows from radius * scaleFactor to radius, and the reverse holder shrinks
     * back; with radius 10 and factor 0.7, these run 7 to 10 and 10 to 7.
     */
    public final PropertyValuesHolder createScaleHolder(boolean isScaleReverse) {
        PropertyValuesHolder scaleHolder;
        int radiusStart = radius;
        int radiusEnd = (int) (radius * scaleFactor);
        String tag = isScaleReverse ? SCALE_REVERSE : SCALE;
        if (!isScaleReverse) {
            radiusEnd = radiusStart;
            radiusStart = (int) (radiusStart * scaleFactor);
        }
        scaleHolder = PropertyValuesHolder.ofInt(tag, radiusStart, radiusEnd);
        scaleHolder.setEvaluator(new IntEvaluator());
        return scaleHolder;
    }

    @SuppressLint("RestrictedApi")
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 0xFF) int alpha) {
        if (alpha < 0) {
            VLogUtils.d("setAlphaComponent alpha < 0 , : " + alpha);
            alpha = 0;
        }
        if (alpha > 255) {
            VLogUtils.d("setAlphaComponent alpha > 255 , : " + alpha);
            alpha = 255;
        }
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Does nothing for the current position. Otherwise it vibrates if allowed, records the target
     * in intentPosition, jumps any bound pager without smooth scrolling and redraws.
     */
    public final void moveFollowingFinger(int position) {
        if (position != selectedPosition) {
            VLogUtils.d(LOG_TAG, "doFollowFingerMove mDiffX:" + diffX + "  mIndicatorSpacing:" + indicatorSpacing + "   mSelectedPosition:" + selectedPosition + " mCount:" + count + " newPosition:" + position);
            vibrate();
            intentPosition = position;
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(position, false);
            }
            invalidate();
        }
    }

    /**
     * Looks up a method by name on the runtime Vibrator class and calls it with fixed arguments;
     * on platforms without it, the exception is logged and nothing vibrates.
     */
    public final void vibrate() {
        if (!supportsVibrate) {
            return;
        }
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            Method method = vibratorClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (method != null) {
                method.invoke(vibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    /**
     * Returns super.onTouchEvent, so normal click and long-click handling still runs after the
     * indicator's own logic.
     */
    public final boolean handleTouch(MotionEvent ev) {
        final float rawX = ev.getRawX();
        final int action = ev.getAction();
        touchRawX = rawX;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                VLogUtils.d(LOG_TAG, " ACTION_DOWN :  , event : " + ev + " , isLongClickable : " + isLongClickable() +
                        ",time:" + ViewConfiguration.getLongPressTimeout()
                );
                touchDownX = touchRawX;
                // Each press cancels the previous pending check and posts a new one at half the
                // system long-press timeout.
                if (longPressTask.longPressEnabled) {
                    removeCallbacks(longPressTask);
                    // The check reads a copy, as the event is recycled once it is dispatched. The
                    // copy of the previous press is recycled here.
                    if (longPressTask.event != null) {
                        longPressTask.event.recycle();
                    }
                    longPressTask.event = MotionEvent.obtain(ev);
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() / 2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isLongClickActive) {
                    // Drag distance maps to whole dot steps of spacing + 2 * radius. With radius 6
                    // and spacing 10, a step is 22, so a drag of +50 moves 50 / 22 = 2 positions
                    // from longClickPosition, clamped to 0..count-1. Drags no longer than radius
                    // do nothing, and mirrored layouts reverse the direction.
                    diffX = touchRawX - touchDownX;
                    int start = indicatorSpacing;
                    int end = radius * 2 + start;
                    if (Math.abs(diffX) > radius) {
                        if (((int) Math.abs(diffX)) / end >= 0) {
                            int newPos;
                            if ((diffX > 0 && !shouldFollowRtl()) || (diffX < 0 && shouldFollowRtl())) {
                                //右滑，往前滑，position 增大
                                newPos = Math.min((((int) Math.abs(diffX)) / end) + longClickPosition, count - 1);
                            } else {
                                //左滑，往后滑，position 减小
                                newPos = Math.max(0, longClickPosition - (((int) Math.abs(diffX)) / end));
                            }
                            moveFollowingFinger(newPos);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                VLogUtils.d(LOG_TAG, " ACTION_UP or ACTION_CANCEL :  , event : " + ev + " , mCurrentLongClickBgColor : " + Integer.toHexString(longClickBgColor)
                );
                // Release cancels a pending long-press check. If a long click is active, the
                // background alpha fades from its current value to 0 over 150 ms, and the exit
                // task clears the active state after the same 150 ms.
                if (longPressTask.longPressEnabled) {
                    removeCallbacks(longPressTask);
                    if (isLongClickActive) {
                        if (longClickInAnimator != null) {
                            longClickInAnimator.cancel();
                        }

                        // Created once and reused; only the start and end values change for each
                        // release.
                        if (longClickOutAnimator == null) {
                            longClickOutAnimator = new ValueAnimator();
                            longClickOutAnimator.setDuration(150);
                            longClickOutAnimator.setInterpolator(sLongClickInterpolator);
                            longClickOutAnimator.addUpdateListener(new ColorUpdateListener(VPageIndicatorImp.this));
                        }
                        longClickOutAnimator.setIntValues(Color.alpha(longClickBgColor), 0);
                        if (longClickOutAnimator != null) {
                            longClickOutAnimator.cancel();
                            longClickOutAnimator.start();
                        }
                        postDelayed(longClickExitTask, 150);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Unregisters from any previous pager of the same kind before registering the same listener
     * instances on the new one. It records the pager's real id for later searches, mirrors
     * long-press support into isLongClickable and copies the current page and count through
     * updateState.
     */
    public final void bindViewPager(@Nullable ViewGroup newPager, boolean isViewPager2) {
        if (isViewPager2) {
            if (viewPager2 != null) {
                if (pager2ChangeCallback != null) {
                    viewPager2.unregisterOnPageChangeCallback(pager2ChangeCallback);
                }
                viewPager2 = null;
            }
        } else {
            if (viewPager != null) {
                if (pagerChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pagerChangeListener);
                }
                if (pagerAdapterChangeListener != null) {
                    viewPager.removeOnAdapterChangeListener(pagerAdapterChangeListener);
                }
                viewPager = null;
            }
        }
        if (isViewPager2) {
            viewPager2 = (ViewPager2) newPager;
            if (pager2ChangeCallback == null) {
                pager2ChangeCallback = new ViewPager2PageChangeCallback(this);
            }
            viewPager2.registerOnPageChangeCallback(pager2ChangeCallback);
            viewPager2Id = viewPager2.getId();
        } else {
            viewPager = (ViewPager) newPager;
            if (pagerChangeListener == null) {
                pagerChangeListener = new PageChangeListener(this);
            }
            viewPager.addOnPageChangeListener(pagerChangeListener);
            if (pagerAdapterChangeListener == null) {
                pagerAdapterChangeListener = new AdapterChangeListener(this);
            }
            viewPager.addOnAdapterChangeListener(pagerAdapterChangeListener);
            viewPagerId = viewPager.getId();
        }
        setLongClickable(longPressTask.longPressEnabled);
        updateState(isViewPager2);
    }

    /**
     * Mirroring needs both a right-to-left layout and the followRtl attribute or field.
     */
    public final boolean shouldFollowRtl() {
        return isRtl && followRtl;
    }

    /**
     * Without an adapter, the selection becomes 0 and count keeps its old value. Both positions
     * are set to the same value so that no transition is drawn, and a running scale or worm
     * animation is ended so it cannot overwrite the new state.
     */
    public final void updateState(boolean isViewPager2) {
        final int selectedPos;
        if (isViewPager2) {
            selectedPos = viewPager2 == null || viewPager2.getAdapter() == null
                    ? 0
                    : viewPager2.getCurrentItem();

            if (viewPager2 != null && viewPager2.getAdapter() != null) {
                count = viewPager2.getAdapter().getItemCount();
            }
        } else {
            selectedPos = viewPager == null || viewPager.getAdapter() == null
                    ? 0
                    : viewPager.getCurrentItem();

            if (viewPager != null && viewPager.getAdapter() != null) {
                count = viewPager.getAdapter().getCount();
            }
        }

        selectedPosition = selectedPos;
        lastSelectedPosition = selectedPos;

        switch (animationType) {
            case 2: {
                // end() jumps the animator to its final values rather than leaving it partly done.
                if (scaleAnimator != null) {
                    scaleAnimator.end();
                }
                break;
            }
            case 3: {
                if (wormAnimatorSet != null) {
                    wormAnimatorSet.end();
                }
                break;
            }
        }
        VLogUtils.d(LOG_TAG, "updateState, selectedPos = " + selectedPos + ", mCount = " + count);
        requestLayout();
    }

    public final void startAnimation() {
        // 图标模式下，不用播放scaleFactor的动画
        if (useBitmapIcons) {
            invalidate();
            return;
        }
        switch (animationType) {
            case 2: {
                // The scale animator and its colour and radius holders are built only once (and
                // again after setRadius), so values captured at that moment, such as scaleFactor
                // and colours, are reused on later runs.
                if (scaleAnimator == null) {
                    scaleAnimator = new ValueAnimator();
                    scaleAnimator.setDuration(350L);
                    scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    PropertyValuesHolder fadeHolder
                            = createFadeHolder(false);
                    PropertyValuesHolder fadeRevertHolder
                            = createFadeHolder(true);
                    PropertyValuesHolder scaleHolder
                            = createScaleHolder(false);
                    PropertyValuesHolder scaleRevertHolder
                            = createScaleHolder(true);

                    scaleAnimator.setValues(fadeHolder, fadeRevertHolder, scaleHolder, scaleRevertHolder);
                    scaleAnimator.addUpdateListener(new ScaleAnimatorListener(VPageIndicatorImp.this));
                }

                if (scaleAnimator != null) {
                    scaleAnimator.start();
                }
                break;
            }
            case 3: {
                // Each of the two stages gets half the duration; 350 gives 175 each.
                final int duration = animationDuration >> 1;
                final int lastPos = lastSelectedPosition;
                final int lastX = orientation == HORIZONTAL
                        ? getXPos(lastPos)
                        : getYPos(lastPos);
                final int currentPos = selectedPosition;
                final int currX = orientation == HORIZONTAL
                        ? getXPos(currentPos)
                        : getYPos(currentPos);

                // Example for a horizontal row: radius 6, last centre 20 and target 44. This is
                // forward, with the bar from 14 to 26. The first stage runs 26 to 50, reaching
                // past the target, and the second runs 14 to 38, pulling the far edge in until the
                // bar covers only the new dot.
                wormForward = currX > lastX;
                wormLeft = lastX - radius;
                wormRight = lastX + radius;

                int left;
                int right;
                int left2;
                int right2;
                if (wormForward) {
                    left2 = wormRight;
                    right2 = currX + radius;
                    left = wormLeft;
                    right = currX - radius;
                } else {
                    left2 = wormLeft;
                    right2 = currX - radius;
                    left = wormRight;
                    right = currX + radius;
                }
                ValueAnimator leftAnimator = ValueAnimator.ofInt(left2, right2);
                leftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                leftAnimator.setDuration(duration);
                leftAnimator.addUpdateListener(new WormAnimatorListener(VPageIndicatorImp.this, false));

                ValueAnimator rightAnimator = ValueAnimator.ofInt(left, right);
                rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                rightAnimator.setDuration(duration);
                rightAnimator.addUpdateListener(new WormAnimatorListener(VPageIndicatorImp.this, true));

                // A new set is built for every transition and runs its two stages one after the
                // other.
                wormAnimatorSet = new AnimatorSet();
                wormAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                if (wormAnimatorSet != null) {
                    wormAnimatorSet.playSequentially(leftAnimator, rightAnimator);
                }
                if (wormAnimatorSet != null) {
                    wormAnimatorSet.start();
                }
                break;
            }
            case 1: {
                // The fade and plain styles only redraw; fading colours come from the scroll
                // listener and the fade fields.
                invalidate();
                break;
            }
            case 0: {
                invalidate();
                break;
            }
        }
    }

    /**
     * Copies the plain colours into all fade fields and resets both scale radii. alphaDiff drives
     * the scroll fade; with alphas 153 and 76 it is 77, and a negative value reverses the
     * direction of the fade.
     */
    public final void updateColors() {
        fadeSelectedColor = selectedColor;
        fadeUnselectedColor = unselectedColor;
        fadeAnimSelectedColor = selectedColor;
        fadeAnimUnselectedColor = unselectedColor;
        alphaDiff = Color.alpha(selectedColor) - Color.alpha(unselectedColor);
        selectedRadius = lastRadius = radius;
    }

    /**
     * Ignored while the view has no measured size, so nothing animates before the first layout and
     * selectedTime is not counted.
     */
    public static void onPageSelected(VPageIndicatorImp indicator, int i) {
        if (indicator.getMeasuredHeight() == 0 && indicator.getMeasuredWidth() == 0) {
            return;
        }
        indicator.selectedTime++;
        VLogUtils.d(LOG_TAG, "onPageSelect, position = " + i + " , selectedTime : " + indicator.selectedTime);
        indicator.setPositionForViewPager(i);
    }

    /**
     * Turns scroll progress into the two fadeAnim colours and sets intentPosition to the page
     * being approached.
     */
    public final class PageScrollListener {
        public final void onPageScrolled(float f, int i) {
            // When i is the selected page, the scroll moves towards i + 1 and f is used as given;
            // otherwise it moves towards i, and f is inverted so that it still measures progress
            // away from the selected dot.
            if (selectedPosition != i) {
                f = 1.0f - f;
            }
            // Example: alphaDiff 77 and f 0.5 give 38, so the leaving dot gets alpha 153 - 38 =
            // 115 and the arriving dot 76 + 38 = 114.
            final int radix = (int) (f * Math.abs(alphaDiff));
            VPageIndicatorImp.this.intentPosition = selectedPosition == i ? i + 1 : i;
            if (alphaDiff > 0) {
                fadeAnimUnselectedColor = withAlpha(selectedColor, Color.alpha(selectedColor) - radix);
                fadeAnimSelectedColor = withAlpha(selectedColor, Color.alpha(unselectedColor) + radix);
            } else {
                fadeAnimUnselectedColor = withAlpha(selectedColor, Color.alpha(selectedColor) + radix);
                fadeAnimSelectedColor = withAlpha(selectedColor, Color.alpha(unselectedColor) - radix);
            }
            invalidate();
        }
    }

    /**
     * Checks a delayed long press. Whether long press is enabled is fixed at construction, from
     * the overseas flag and the merged ROM version: at least 5 in one case, at least 14 in the
     * other.
     */
    public final class LongPressTask implements Runnable {
        public MotionEvent event;
        public boolean longPressEnabled;

        public LongPressTask() {
            boolean isOverSea = VReflectionUtils.isOverSeas();
            float myRomVersion = VRomVersionUtils.getMergedRomVersion(getContext());
            this.longPressEnabled = isOverSea ? myRomVersion >= 5.f : myRomVersion >= 14.f;
        }

        @Override
        public final void run() {
            // The saved copy of the ACTION_DOWN event is needed because the original may be
            // recycled before this task runs.
            MotionEvent event = this.event;
            final View pageIndicator;
            // Measures against the wrapper parent when there is one, since that may be the visible
            // hit area around this view.
            if (getParent() instanceof VPageIndicator) {
                pageIndicator = (VPageIndicator) getParent();
            } else {
                pageIndicator = VPageIndicatorImp.this;
            }
            final int[] loc = new int[2];
            pageIndicator.getLocationOnScreen(loc);
            final Rect rect = new Rect();
            pageIndicator.getLocalVisibleRect(rect);
            // The event may be in the coordinates of this view or of its wrapper, so the raw
            // screen point is made local to pageIndicator, like the visible rect.
            final int clickX = (int) event.getRawX() - loc[0];
            final int clickY = (int) event.getRawY() - loc[1];
            VLogUtils.i(LOG_TAG, "touchInView loc:" + Arrays.toString(loc) + " rect:" + rect + "  contain:" + rect.contains(clickX, clickY)
                    + " clickX:" + clickX + " clickY:" + clickY);
            // A press outside the visible area is ignored, so a press that has moved off the view
            // does not start a long click.
            final boolean isTouchInView = rect.contains(clickX, clickY);
            if (isTouchInView) {
                if (longClickOutAnimator != null) {
                    longClickOutAnimator.cancel();
                }
                // A pending exit from the previous release is cancelled so it cannot clear the
                // long click starting now.
                removeCallbacks(longClickExitTask);
                isLongClickActive = true;
                // Drag steps in handleTouch are counted from this position.
                longClickPosition = selectedPosition;
                if (longClickInAnimator == null) {
                    longClickInAnimator = new ValueAnimator();
                    longClickInAnimator.setDuration(150);
                    longClickInAnimator.setInterpolator(sLongClickInterpolator);
                    longClickInAnimator.addUpdateListener(new ColorAnimatorListener(VPageIndicatorImp.this));
                }
                // Fades the background alpha in from 0 to the alpha of backgroundColor over 150
                // ms; the animator is reused, and restarted if it is still running.
                longClickInAnimator.setIntValues(0, Color.alpha(backgroundColor));
                if (longClickInAnimator != null) {
                    if (longClickInAnimator.isRunning()) {
                        longClickInAnimator.cancel();
                    }
                    longClickInAnimator.start();
                }

                // Vibration is enabled only when a system property reads "1", a Vibrator exists
                // and the haptic feedback setting is not 0, with 1 assumed when the setting is
                // missing.
                boolean supportsVibrate = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
                if (vibrator != null && supportsVibrate) {
                    if (Settings.System.getInt(
                            getContext().getContentResolver(),
                            Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0) {
                        VPageIndicatorImp.this.supportsVibrate = true;
                    } else {
                        VPageIndicatorImp.this.supportsVibrate = false;
                    }
                } else {
                    VPageIndicatorImp.this.supportsVibrate = false;
                }

                vibrate();
            }
        }
    }

    /**
     * Runs 150 ms after release, once the background fade-out has had time to finish, and clears
     * the long-click state so that onDraw stops painting the background.
     */
    public final class LongClickExitTask implements Runnable {
        @Override
        public final void run() {
            VLogUtils.i(LOG_TAG, "CheckLongClickExit : " + isLongClickActive);
            if (isLongClickActive) {
                isLongClickActive = false;
                invalidate();
            }
        }
    }
}
