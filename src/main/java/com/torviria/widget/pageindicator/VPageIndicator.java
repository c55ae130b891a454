/*
 * Presents a page-indicator view as a LinearLayout that holds one child, imp, which stores the
 * indicator's settings and state and handles its touches. Each getter and setter here forwards
 * straight to imp. The constructor builds imp from the same attributes, sets this wrapper's
 * padding from imp's long-press flag and then adds imp as a child. setLongClickable keeps three
 * things in step: the long-press flag, imp's own long-clickable state and this padding.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;

public class VPageIndicator extends LinearLayout {
    /**
     * Built in the constructor and never replaced. Because it is public and final, callers can
     * reach the child directly as well as through the forwarding methods.
     */
    public final VPageIndicatorImp imp;

    public VPageIndicator(Context context) {
        this(context, null);
    }

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        imp = new VPageIndicatorImp(context, attrs);
        // Padding depends on whether long press is on. When it is on, the wrapper gets imp's
        // start/end and top/bottom padding, so touches in that border still reach onTouchEvent and
        // are passed to imp. When it is off, the padding is zero.
        if (!imp.longPressTask.longPressEnabled) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(imp.getIndicatorHotPaddingStartEnd(), imp.getIndicatorHotPaddingTopBottom(),
                    imp.getIndicatorHotPaddingStartEnd(), imp.getIndicatorHotPaddingTopBottom());
        }
        // imp is the only child this class adds.
        addView(imp);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.2");
    }

    public long getAnimationDuration() {
        return imp.getAnimationDuration();
    }

    public int getAnimationType() {
        return imp.getAnimationType();
    }

    public int getColorType() {
        return imp.getColorType();
    }

    public int getCount() {
        return imp.getCount();
    }

    public float getFlingDistance() {
        return imp.getFlingDistance();
    }

    public int getIndicatorSpacing() {
        return imp.getIndicatorSpacing();
    }

    public int getRadius() {
        return imp.getRadius();
    }

    public float getScaleFactor() {
        return imp.getScaleFactor();
    }

    public int getSelectedColor() {
        return imp.getSelectedColor();
    }

    public int getSelectedPosition() {
        return imp.getSelectedPosition();
    }

    public int getStrokeWidth() {
        return imp.getStrokeWidth();
    }

    public int getUnselectedColor() {
        return imp.getUnselectedColor();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Marked final so that every touch on the wrapper, padding included, goes through imp. The
        // value imp returns decides whether the rest of the gesture is delivered here.
        return imp.handleTouch(motionEvent);
    }

    public void setAnimationDuration(int animationDuration) {
        imp.setAnimationDuration(animationDuration);
    }

    public void setAnimationType(int animationType) {
        imp.setAnimationType(animationType);
    }

    public void setColorType(int colorType) {
        imp.setColorType(colorType);
    }

    public void setCount(int count) {
        imp.setCount(count);
    }

    public void setCustomLongClickBgColorId(int customLongClickBgColorId) {
        imp.setCustomLongClickBgColorId(customLongClickBgColorId);
    }

    public void setFlingDistance(float flingDistance) {
        imp.setFlingDistance(flingDistance);
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        imp.setFollowSystemColor(followSystemColor);
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        imp.setIndicatorSpacing(indicatorSpacing);
    }

    public void setInterpolator(Interpolator interpolator) {
        imp.setInterpolator(interpolator);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        // The flag is written before the padding branch below, so the padding follows the new
        // value. The branch repeats the constructor's padding rule.
        imp.longPressTask.longPressEnabled = longClickable;
        imp.setLongClickable(longClickable);
        if (!imp.longPressTask.longPressEnabled) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(imp.getIndicatorHotPaddingStartEnd(), imp.getIndicatorHotPaddingTopBottom(),
                    imp.getIndicatorHotPaddingStartEnd(), imp.getIndicatorHotPaddingTopBottom());
        }
    }

    public void setOnPageLongPressListener(OnPageLongPressListener onPageLongPressListener) {
        imp.setOnPageLongPressListener(onPageLongPressListener);
    }

    @Override
    public void setOrientation(int orientation) {
        // The LinearLayout constructor can call setOrientation while reading XML attributes, which
        // runs before imp is assigned. The null check skips that call. Later calls change imp's
        // orientation, not the wrapper's own.
        if (imp == null) {
            return;
        }
        imp.setOrientation(orientation);
    }

    public void setRadius(int radius) {
        imp.setRadius(radius);
    }

    public void setScaleFactor(float scaleFactor) {
        imp.setScaleFactor(scaleFactor);
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        imp.setSelectedColor(selectedColor);
    }

    public void setSelection(int position) {
        imp.setSelection(position);
    }

    public void setStrokeWidth(int strokeWidth) {
        imp.setStrokeWidth(strokeWidth);
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        imp.setUnselectedColor(unselectedColor);
    }

    public interface OnPageLongPressListener {}
}
