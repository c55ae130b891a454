/*
 * A pager-style RecyclerView snap helper that moves to the nearest page after a fling or once
 * scrolling settles. onFling records the fling velocity, and snapFromFling asks PagerSnapHelper
 * for a target position and starts the scroller from createScroller. When that scroller reaches
 * the target, onTargetFound takes the remaining distance and drives mVPInterpolator2 in one of two
 * ways: a fixed-duration mode for slow flings, or a spring mode seeded with a clamped velocity.
 * Spring values are copied from mSpringConfig into the interpolator only in attachToRecyclerView,
 * and the velocity limits are reset there too, so configure after attaching with care. Callers are
 * told through ScrollerListener when a snap starts, when its interpolator ends, and when scrolling
 * goes idle.
 */
package androidx.recyclerview.widget;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widget.interpolator.SpringInterpolator;

import com.vivo.springkit.snap.ReboundSmoothScroller;

import config.SpringConfig;

import logging.Logger;

public class VivoPagerSnapHelper extends PagerSnapHelper implements IVivoHelper {

    public static final float SPRING_DAMPINGRATIO = 0.95f;
    public static final float SPRING_STIFFNESS = 250f;

    public static final int DEFAULT_VISCOUSFLUID_DURATION = 550;

    public static final float MILLISECONDS_PER_INCH = 100f;

    private static final String TAG = "VivoPagerSnapHelper";

    /**
     * Fling speeds at or above MIN_VELOCITY are clamped into the range from MIN_SNAP_VELOCITY to
     * MAX_SNAP_VELOCITY before seeding the spring. Speeds below MIN_VELOCITY use the
     * fixed-duration mode instead.
     */
    public static final int MAX_SNAP_VELOCITY = 24000;
    public static final int MIN_SNAP_VELOCITY = 15000;
    public static final int MIN_VELOCITY = 7000;

    private int mMinimumVelocity ;
    private int mMinSnapVelocity;
    private int mMaxSnapVelocity ;
    private int mViscousfluidDuration ;

    private float mFriction = 0f;
    private float mSpringStiffness;
    private float mSpringDampingRatio;
    private SpringConfig mSpringConfig;

    private SpringInterpolator mVPInterpolator2;

    /**
     * Receives each fling first, but its return value has no effect on what onFling returns.
     */
    private RecyclerView.OnFlingListener mOtherOnFlingListener;

    /**
     * Holds the last fling velocity. onTargetFound reads it later to choose the interpolator mode.
     */
    private int mVelocityX;
    private int mVelocityY;
    private ScrollerListener mScrollerListener;

    public interface ScrollerListener {
        public void idle();
        public void startScroll(int snapDistance);
        public void endScroll();
    }

    public VivoPagerSnapHelper() {
        mSpringConfig = new SpringConfig();
        mSpringConfig.stiffness = SPRING_STIFFNESS;
        mSpringConfig.dampingRatio = SPRING_DAMPINGRATIO;
        mSpringConfig.configMode = 1;
        // this derived value is computed but its result is not used
        double dampedRoot = Math.sqrt(mSpringConfig.stiffness) * mSpringConfig.dampingRatio / 2.2;
        double dampedRootSquared = dampedRoot * dampedRoot;
        if (mSpringConfig.stiffness > dampedRootSquared) {
            Math.sqrt(mSpringConfig.stiffness - dampedRootSquared);
        }
        mSpringConfig.springStiffness = mSpringConfig.stiffness;
        // Damping is 2 * ratio * sqrt(stiffness). With the defaults this is 2 * 0.95 * sqrt(250),
        // which is about 30.04.
        mSpringConfig.springDamping = Math.sqrt(mSpringConfig.stiffness) * 2.0 * mSpringConfig.dampingRatio;
        mSpringDampingRatio = SPRING_DAMPINGRATIO;
        mSpringStiffness = SPRING_STIFFNESS;
        mViscousfluidDuration = DEFAULT_VISCOUSFLUID_DURATION;
    }


    private void destroyCallbacks() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(null);
    }
    /**
     * Seeds the interpolator with the snap distance and signed velocity, using the stiffness and
     * damping in the interpolator's own springConfig copy rather than mSpringConfig.
     */
    private void setValue(int value, int velocity){
        Logger.log(TAG, "setValue distance=" + value);
        float distance = value;
        SpringConfig config = mVPInterpolator2.springConfig;
        Logger.log("VPInterpolator2", "setValue distance=" + distance + " , tension=" + config.springStiffness + ", friction=" + config.springDamping);
        mVPInterpolator2.setValue(distance, velocity, config.springStiffness, config.springDamping);
    }

    private void setupCallbacks() {
        // Only one fling listener is allowed per RecyclerView. Attaching to a view that already
        // has one fails here, before the scroll listener is added.
        if (mRecyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(this);
    }

    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX,
            int velocityY) {
        // Returning false from any of these checks lets the RecyclerView run its normal fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    /**
     * Attaching to the same view does nothing. Passing null detaches the current view and creates
     * no interpolator.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
    {
        if (mRecyclerView == recyclerView) {
            return;  // nothing to do
        }
        if (mRecyclerView != null) {
            destroyCallbacks();
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            setupCallbacks();
            // These defaults are written on every attach, so velocity setters called before
            // attaching are overwritten.
            mMinimumVelocity = MIN_VELOCITY;
            mMinSnapVelocity = MIN_SNAP_VELOCITY;
            mMaxSnapVelocity = MAX_SNAP_VELOCITY;
            // A new interpolator is built on each attach. A listener set before this has no
            // endScroll bridge, because setScrollerListener only installs it when the interpolator
            // exists.
            mVPInterpolator2 = new SpringInterpolator();
            mVPInterpolator2.springConfig.springStiffness = mSpringConfig.springStiffness;
            mVPInterpolator2.springConfig.springDamping = mSpringConfig.springDamping;
            snapToTargetExistingView();
        }
    }

    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        Logger.log(TAG, "calculateScrollDistance velocityX="+velocityX +" , velocityY="+velocityY);

        return super.calculateScrollDistance(velocityX, velocityY);
    }

    @Nullable
    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new ReboundSmoothScroller(mRecyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel for the scroller's approach to the target; at 480
                // dpi this is 100 / 480, about 0.21.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action)
            {
                // The helper may have been detached while the scroller ran, in which case the snap
                // is abandoned.
                RecyclerView recyclerView = VivoPagerSnapHelper.this.mRecyclerView;
                if (recyclerView == null) {
                    return;
                }
                final int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                int duration = 0;
                int velocity = 0;
                int distance = 0;
                // The horizontal axis wins when both can scroll, so only one distance and velocity
                // feed the interpolator.
                if (layoutManager.canScrollHorizontally()) {
                    distance = dx;
                    velocity = mVelocityX;
                } else if (layoutManager.canScrollVertically()) {
                    distance = dy;
                    velocity = mVelocityY;
                } else {
                    // With no scrollable axis, the interpolator is reset to zero and the action is
                    // left unchanged.
                    VivoPagerSnapHelper.this.setValue(0, 0);
                    return;
                }

                if (Math.abs(velocity) < mMinimumVelocity){
                    // viscous fluid mode
                    mVPInterpolator2.mode = 1;
                    Logger.log(TAG, "VISCOUSFLUID_MODE: velocity=" + velocity );
                    duration = mViscousfluidDuration;
                } else {
                    // The sign is kept and only the magnitude is clamped. For example, -30000
                    // becomes -24000 and 8000 becomes 15000; a speed of 5000 falls into the branch
                    // above and uses 550 ms.
                    int symbol = (int)Math.signum(velocity);
                    velocity = Math.abs(velocity);
                    velocity = symbol * (Math.min(Math.max(mMinSnapVelocity,velocity),mMaxSnapVelocity)) ;
                    VivoPagerSnapHelper.this.setValue(distance,velocity);
                    // spring mode
                    mVPInterpolator2.mode = 0;
                    Logger.log(TAG, "SPRING_MODE: velocity=" + velocity + ", dxy=" + distance);
                    // In spring mode, the interpolator's totalDistance, truncated to an int,
                    // serves as the scroll duration.
                    duration = (int)mVPInterpolator2.totalDistance;
                }
                // A zero or negative duration leaves the action untouched and the listener
                // uninformed.
                if (duration > 0) {
                    if (mScrollerListener != null ) {
                        mScrollerListener.startScroll(duration);
                    }
                    Logger.log("ReboundSmoothScroller","onTargetFound : dx="+dx+" , dy="+dy);
                    action.update(dx, dy, duration, mVPInterpolator2);
                }
            }
        };
    }

    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Logger.log(TAG, "findSnapView");

        return super.findSnapView(layoutManager);
    }

    public int getMinVelocity() {
        return mMinimumVelocity;
    }

    public int getSnapMaxVelocity() {
        return mMaxSnapVelocity;
    }

    public int getSnapMinVelocity() {
        return mMinSnapVelocity;
    }

    public SpringConfig getSpringConfig() {
        return mSpringConfig;
    }

    public float getSpringDampingRatio() {
        return mSpringDampingRatio;
    }

    public float getSpringStiffness() {
        return mSpringStiffness;
    }

    public float getVPInterpolatorVel() {
        // only the spring mode reports a velocity
        if (mVPInterpolator2 != null && mVPInterpolator2.mode == 0) {
            // Reports the spring's current velocity, which is only meaningful while a spring-mode
            // snap is active. Before attaching it returns 0.
            return mVPInterpolator2.spring.velocity;
        }
        return 0f;
    }

    public int getVelocity() {
        // Combines the two axes into one magnitude; for example, 3000 and 4000 give 5000.
        return (int)Math.hypot(mVelocityX,mVelocityY);
    }

    public boolean onFling(int velocityX, int velocityY) {
        Logger.log(TAG, "fling begin");

        if (mOtherOnFlingListener != null) {
            mOtherOnFlingListener.onFling(velocityX,velocityY);
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        // Velocity is stored before the threshold test, so even a sub-threshold fling updates what
        // getVelocity reports.
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        return (Math.abs(velocityY) > minFlingVelocity ||
            Math.abs(velocityX) > minFlingVelocity) &&
            snapFromFling(layoutManager, velocityX, velocityY);
    }

    public void removeScrollerListener() {
        mScrollerListener = null;
    }

    public void setDampingRatioSpringConfig(double springStiffness, double springDampingRatio) {
        mSpringConfig.springStiffness = springStiffness;
        // Converts a damping ratio into a damping value: stiffness 400 and ratio 0.5 give 0.5 * 2
        // * 20 = 20.
        mSpringConfig.springDamping = springDampingRatio * 2.0 * Math.sqrt(springStiffness);
    }

    public void setMinVelocity(int minimumVelocity) {
        mMinimumVelocity = minimumVelocity;
    }

    public void setOnFlingListener(@Nullable RecyclerView.OnFlingListener onFlingListener) {
        mOtherOnFlingListener = onFlingListener;
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        // Set only when a scroll actually moved the content. This keeps an idle state with no
        // movement from triggering another snap.
        boolean mScrolled = false;

        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && mScrolled) {
                mScrolled = false;
                // The flag is cleared before snapping, so the snap's own movement can set it again
                // and produce one more idle check.
                snapToTargetExistingView();
                Logger.log(TAG, "SCROLL_STATE_IDLE");

                if ( mScrollerListener != null) {
                    mScrollerListener.idle();
                }
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            if ((dx != 0) || (dy != 0)) {
                mScrolled = true;
            }
        }
    };

    public void setScrollerListener(ScrollerListener scrollerListener) {
        mScrollerListener = scrollerListener;
        if (mVPInterpolator2 != null) {

            // The bridge reads mScrollerListener when it fires, so removeScrollerListener silences
            // endScroll without touching the interpolator.
            mVPInterpolator2.scrollEndListener = new SpringInterpolator.ScrollEndListener() {
                @Override
                public void endScroll() {
                    if (mScrollerListener != null) {
                        mScrollerListener.endScroll();
                    }
                }
            };
        }
    }

    public void setSnapMaxVelocity(int MaxSnapVelocity) {
        mMaxSnapVelocity = MaxSnapVelocity;
    }

    public void setSnapMinVelocity(int MinSnapVelocity) {
        mMinSnapVelocity = MinSnapVelocity;
    }

    public void setSpringConfig(double springStiffness, double springDamping) {
        mSpringConfig.springStiffness = springStiffness;
        mSpringConfig.springDamping = springDamping;
    }
    /**
     * Replaces the object, so later stiffness and damping setters write into the supplied
     * instance.
     */
    public void setSpringConfig(SpringConfig springConfig) {
        mSpringConfig = springConfig;
    }
    public void setSpringDampingRatio(float SpringDampingRatio)
    {
        mSpringDampingRatio = SpringDampingRatio;
        // Uses mSpringStiffness, not mSpringConfig.springStiffness, so call setSpringStiffness
        // first. With stiffness 250 and ratio 0.5, the damping is 2 * 0.5 * 15.81, about 15.8.
        mSpringConfig.springDamping =  2 * mSpringDampingRatio * Math.sqrt(mSpringStiffness);
    }

    public void setSpringStiffness(float springStiffness)
    {
        mSpringStiffness = springStiffness;
        mSpringConfig.springStiffness = mSpringStiffness;
    }

    public void setViscousfluidDuration(int ViscousfluidDuration)
    {
        // Zero or negative durations are ignored and the previous value is kept.
        if (ViscousfluidDuration > 0) {
            mViscousfluidDuration = ViscousfluidDuration;
        }
    }

    public void snapToTargetExistingView() {
        Logger.log(TAG, "snapToTargetExistingView");
        super.snapToTargetExistingView();
    }
}
