/*
 * A ViewPager that lets the only, first or last page be pulled past its edge with increasing
 * resistance, by shifting the whole view's layout, then springs it back on release. Down events
 * are recorded in onInterceptTouchEvent, including the page the gesture started on. onTouchEvent
 * then decides on each move whether to displace the view through moveByDelta or to track it back
 * toward the bounds saved in mOriginalBounds, which is empty whenever the view is not displaced.
 * On up or cancel the bounds are restored and a SpringScroller drives translationX from an
 * animator. The constructors must call init, which sets the pixel threshold, the edge bounds and
 * the page listener.
 */
package com.vivo.springkit.widget;

import sysinfo.DeviceUtils;

import debug.DebugLog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import spring.SpringScroller;

import logging.Logger;

import java.util.Objects;

@Deprecated
public class VivoViewPager extends ViewPager {
    public static final int FIRST_INDEX = 0;
    /**
     * The four resistance constants form the divisor in getResistedOffset.
     */
    public final float mResistanceScale = 2.5f;
    public final float mResistanceExponent = 1.0f;
    public final float mBaseResistance = 1.0f;
    public final float mBaseExponent = 1.2f;
    /**
     * Both bounds are set to the screen width by init and divide the current left offset; a bound
     * of 0 turns all resisted movement into 0.
     */
    public int mLeftBound;
    public int mRightBound;
    /**
     * Given in dp here; init converts it to pixels once.
     */
    public int mMoveThreshold = 2;
    /**
     * Stays -1 until ViewPager reports a scroll; onTouchEvent keeps a move for itself only while
     * this is exactly 0.
     */
    public float mPageOffset = -1.0f;

    /**
     * Captured on down so that the edge rules for a whole gesture depend on where it began, not on
     * the current page.
     */
    public int mStartPage = 0;
    public int mLastMotionX;

    public int mActivePointerId;
    public SpringScroller mSpringScroller;
    public int mInitialMotionX;
    public boolean mIsDragging;
    /**
     * Holds the undisplaced layout rectangle while the view is pulled out, and is emptied once it
     * is restored.
     */
    public final Rect mOriginalBounds = new Rect();
    public boolean mIsAnimating = false;
    public boolean mHasMoved = false;
    /**
     * True while the view sits at its original bounds; cleared by moveByDelta and set again when
     * the bounds are restored or on a middle page.
     */
    public boolean mIsSettled = true;
    /**
     * Used only as a per-frame clock; its 0..1 values are never read, since the position comes
     * from the spring scroller.
     */
    public final ValueAnimator mSpringAnimator = ValueAnimator.ofFloat(0f, 1f);

    public final OnPageChangeListener mPageChangeListener = new OnPageChangeListener() {
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPageOffset = positionOffset;
            DebugLog.log(new StringBuilder("onPageScrolled mScrollerPosition="), mPageOffset, "VivoViewPager");
        }

        public final void onPageSelected(int position) {
            Logger.log("VivoViewPager", "onPageSelected mPagePosition=" + position);
        }

        public final void onPageScrollStateChanged(int state) {
            Logger.log("VivoViewPager", "onPageScrollStateChanged state=" + state);
        }
    };
    public final ValueAnimator.AnimatorUpdateListener mSpringUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public final void onAnimationUpdate(ValueAnimator animation) {
            // On each frame while animating, translationX follows the spring's x position; once
            // the spring stops, the listener removes itself and ends the animator.
            if (mIsAnimating) {
                if (mSpringScroller.isRunning()) {
                    setTranslationX(mSpringScroller.scrollerX.currentPosition);
                } else if (mIsAnimating) {
                    Logger.log("VivoViewPager", "endAnimator");
                    mIsAnimating = false;
                    mSpringAnimator.removeUpdateListener(mSpringUpdateListener);
                    mSpringAnimator.end();
                }
            }
        }
    };

    // Damps the drag delta more strongly the further the pager is already pulled out.
    public final float getResistedOffset(float delta) {
        // Pulls right are divided by the right bound and pulls left by the left one; a delta of 0
        // takes the left branch and yields 0.
        float bound;
        if (delta > 0.0f) {
            bound = (float) mRightBound;
        } else {
            bound = (float) mLeftBound;
        }
        if (bound == 0.0f) {
            return 0.0f;
        }
        // Example with a bound of 1080 and a delta of 10: at left 0 the ratio is 0, the divisor is
        // 1*1^1.2 + 2.5*0 = 1 and the result is 10; at left 540 the ratio is 0.5, the divisor is
        // about 1.627 + 1.25 = 2.877 and 10/2.877 is cut to 3.
        float ratio = ((float) Math.abs(getLeft())) / bound;
        return (float) ((int) (delta / ((mBaseResistance * ((float) Math.pow((double) (1.0f + ratio), (double) mBaseExponent))) + (mResistanceScale * ((float) Math.pow((double) ratio, (double) mResistanceExponent))))));
    }

    public final void init() {
        // Rounds dp to pixels: with a density of 2.75, 2*2.75 + 0.5 = 6.0 gives 6 px.
        mMoveThreshold = (int) (((float) mMoveThreshold) * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        DeviceUtils.initDisplay(getContext());
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        mRightBound = screenWidth;
        mLeftBound = screenWidth;
        addOnPageChangeListener(mPageChangeListener);
    }

    public final void moveByDelta(float delta) {
        Rect rect = mOriginalBounds;
        // Bounds are captured only on the first displacement, so later moves never overwrite the
        // resting rectangle.
        if (rect.isEmpty()) {
            rect.set(getLeft(), getTop(), getRight(), getBottom());
        }
        mIsSettled = false;
        int offset = (int) getResistedOffset(delta);
        // Left and right shift by the same amount, which keeps the width unchanged.
        layout(getLeft() + offset, getTop(), getRight() + offset, getBottom());
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        Logger.log("VivoViewPager", "onInterceptTouchEvent action=" + actionMasked);
        // Action 0 is ACTION_DOWN.
        if (actionMasked == 0) {
            Logger.log("VivoViewPager", "onInterceptTouchEvent ACTION_DOWN");
            mActivePointerId = motionEvent.getPointerId(0);
            mLastMotionX = (int) motionEvent.getX();
            motionEvent.getY();
            mInitialMotionX = mLastMotionX;
            mStartPage = getCurrentItem();
            mIsDragging = true;
        }
        // mIsDragging is set by a down event until up or cancel clears it; interception itself is
        // left to ViewPager so child views still receive their touches.
        if (!super.onInterceptTouchEvent(motionEvent)) {
            return false;
        }
        return true;
    }

    public final void onSecondaryPointerUp(MotionEvent motionEvent) {
        // 65280 is 0xFF00, the pointer-index mask, and shifting right by 8 gives the index of the
        // pointer going up.
        int actionIndex = (motionEvent.getAction() & 65280) >> 8;
        if (motionEvent.getPointerId(actionIndex) == mActivePointerId) {
            int newPointerIndex = 0;
            // When the tracked pointer lifts, tracking moves to index 1 if index 0 lifted and to
            // index 0 otherwise, so the drag continues without a jump.
            if (actionIndex == 0) {
                newPointerIndex = 1;
            }
            mLastMotionX = (int) motionEvent.getX(newPointerIndex);
            motionEvent.getY(newPointerIndex);
            mActivePointerId = motionEvent.getPointerId(newPointerIndex);
        }
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x;
        int actionMasked = motionEvent.getActionMasked();
        Rect rect = mOriginalBounds;
        // Actions 1 and 3 are up and cancel; they end the drag and reset the pointer to -1.
        if (actionMasked == 1 || actionMasked == 3) {
            mHasMoved = false;
            mActivePointerId = -1;
            mIsDragging = false;
            // Spring-back happens only when the view was displaced.
            if (!rect.isEmpty()) {
                Logger.log("VivoViewPager", "doSpringBack");
                ValueAnimator valueAnimator = mSpringAnimator;
                // Any running animation is stopped first so that the update listener is never
                // registered twice.
                if (mIsAnimating) {
                    Logger.log("VivoViewPager", "endAnimator");
                    mIsAnimating = false;
                    valueAnimator.removeUpdateListener(mSpringUpdateListener);
                    valueAnimator.end();
                }
                mIsAnimating = true;
                mSpringScroller = new SpringScroller(getContext());
                valueAnimator.setDuration(1500);
                // The spring starts from the displaced left edge read before the layout is
                // restored below, and runs to 0.
                mSpringScroller.springBackHorizontal(getLeft(), 0);
                valueAnimator.addUpdateListener(mSpringUpdateListener);
                valueAnimator.start();
                layout(rect.left, rect.top, rect.right, rect.bottom);
                rect.setEmpty();
                mIsSettled = true;
            }
        } else {
            // Action 2 is a move, 5 a secondary pointer going down and 6 a secondary pointer going
            // up; every other action goes straight to ViewPager.
            if (actionMasked != 2) {
                if (actionMasked != 5) {
                    if (actionMasked != 6) {
                        return super.onTouchEvent(motionEvent);
                    }
                    onSecondaryPointerUp(motionEvent);
                    return super.onTouchEvent(motionEvent);
                }
                // The newest pointer becomes the active one, so the drag follows the finger that
                // went down last.
                Logger.log("VivoViewPager", "onInterceptTouchEvent ACTION_POINTER_DOWN");
                int actionIndex = motionEvent.getActionIndex();
                int pointerId = motionEvent.getPointerId(actionIndex);
                x = (int) motionEvent.getX(actionIndex);
                motionEvent.getY(actionIndex);
                mLastMotionX = x;
                mActivePointerId = pointerId;
                return super.onTouchEvent(motionEvent);
            }
            int findPointerIndex = motionEvent.findPointerIndex(mActivePointerId);
            // When the active pointer is not in this event, for example -1 after an up, tracking
            // falls back to the first pointer.
            if (findPointerIndex == -1) {
                mActivePointerId = motionEvent.getPointerId(0);
                findPointerIndex = 0;
            }
            x = (int) motionEvent.getX(findPointerIndex);
            // deltaX is the step since the previous event, while totalDeltaX is measured from the
            // down position.
            float deltaX = (float) (x - mLastMotionX);
            mLastMotionX = x;
            int resistedOffset = (int) getResistedOffset(deltaX);
            int totalDeltaX = mLastMotionX - mInitialMotionX;
            PagerAdapter adapter = getAdapter();
            // A move with no adapter set throws NullPointerException here.
            Objects.requireNonNull(adapter);
            // With a single page, either direction displaces the view once the damped step exceeds
            // the threshold; with a 6 px threshold, a 10 px step at rest gives 10 and moves.
            if (adapter.getCount() == 1) {
                if (!mHasMoved) {
                    Logger.log("VivoViewPager", "Single Page");
                }
                int threshold = mMoveThreshold;
                if (resistedOffset > threshold || resistedOffset < (-threshold)) {
                    moveByDelta(deltaX);
                    mHasMoved = true;
                } else if (!mIsSettled) {
                    mHasMoved = true;
                    if (((float) getLeft()) + deltaX != ((float) rect.left)) {
                        layout(getLeft() + ((int) deltaX), getTop(), getRight() + ((int) deltaX), getBottom());
                    }
                }
            } else if (mStartPage == FIRST_INDEX || mStartPage == getAdapter().getCount() - 1) {
                if (mStartPage == FIRST_INDEX) {
                    if (!mHasMoved) {
                        Logger.log("VivoViewPager", "First Page");
                    }
                    // The first page displaces only to the right: the damped step must exceed the
                    // threshold and the finger must not be left of its down position.
                    if (resistedOffset > mMoveThreshold && totalDeltaX >= 0) {
                        moveByDelta(deltaX);
                        mHasMoved = true;
                    } else if (!mIsSettled) {
                        mHasMoved = true;
                        // Moving back is clamped: a step that would pass the original left edge
                        // restores the bounds and marks the view settled.
                        if (((float) getLeft()) + deltaX >= ((float) rect.left)) {
                            layout(getLeft() + ((int) deltaX), getTop(), getRight() + ((int) deltaX), getBottom());
                        } else {
                            layout(rect.left, rect.top, rect.right, rect.bottom);
                            mIsSettled = true;
                        }
                    }
                } else {
                    if (!mHasMoved) {
                        Logger.log("VivoViewPager", "Last Page");
                    }
                    // The last page mirrors the first: it displaces only when the damped step is
                    // below -threshold and the finger has not moved right overall, and otherwise
                    // tracks back clamped at the original right edge.
                    if (resistedOffset >= (-mMoveThreshold) || totalDeltaX > 0) {
                        if (!mIsSettled) {
                            mHasMoved = true;
                            if (((float) getRight()) + deltaX <= ((float) rect.right)) {
                                layout(getLeft() + ((int) deltaX), getTop(), getRight() + ((int) deltaX), getBottom());
                            } else {
                                layout(rect.left, rect.top, rect.right, rect.bottom);
                                mIsSettled = true;
                            }
                        }
                    } else {
                        moveByDelta(deltaX);
                        mHasMoved = true;
                    }
                }
            } else {
                if (!mHasMoved) {
                    Logger.log("VivoViewPager", "Else Page");
                }
                // Middle pages never displace, so ViewPager handles every move.
                mIsSettled = true;
            }
            // The move is kept from ViewPager only while the view is displaced and the pager
            // offset is exactly 0, so paging and pulling out never happen together.
            if (!mHasMoved || mPageOffset != 0.0f || mIsSettled) {
                return super.onTouchEvent(motionEvent);
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public VivoViewPager(@NonNull Context context) {
        super(context);
        // init must follow super, since it reads the context and registers the page listener.
        init();
    }

    public VivoViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

}
