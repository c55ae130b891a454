package com.torviria.widget.dialog;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import java.lang.ref.WeakReference;

/**
 * State of the slide-to-dismiss gesture of a bottom dialog; VDialog.dealTouchEvent drives it. A
 * window released short of the dismiss distance springs back to its origin, frame by frame.
 */
public class DialogSlideHelper {
    /**
     * The helper keeps the window, dialog and context for its whole life. Only CallbackHolder
     * holds the helper weakly.
     */
    final VDialog mDialog;
    final Window mWindow;
    final Context mContext;
    final SpringSystem mSpringSystem = SpringSystem.create();
    final int[] mLocation = new int[2];

    WindowManager.LayoutParams mWindowAttributes;
    int mOriginWindowY;
    float mOriginDimAmount;
    Choreographer mChoreographer;
    CallbackHolder mCallbackHolder;
    int mMaxWindowHeight;
    boolean mTracking;
    VelocityTracker mVelocityTracker;
    float mDownRawY;
    float mLastRawY;
    boolean mSliding;
    boolean mSlidingUp;
    int mStartWindowY;
    boolean mCanSlideUp;
    boolean mCancelOnSlideDown = true;
    boolean cancelOnTouchOutside = true;
    boolean cancelable = true;
    int mVelocity;
    long mAnimStartTime;
    long mShowTime;
    boolean mAttached;
    Spring mSpring;

    /** Moves the window with the spring-back until the spring rests. */
    final Choreographer.FrameCallback mFrameCallback = frameTimeNanos -> {
        // Reads the holder once, so the null check and the call use the same object. With no
        // holder the frame does nothing and the spring-back stops.
        CallbackHolder holder = mCallbackHolder;
        if (holder != null) {
            holder.doFrame(frameTimeNanos);
        }
    };

    public DialogSlideHelper(VDialog dialog, Window window, Context context) {
        mDialog = dialog;
        mWindow = window;
        mContext = context;
    }

    /** No part of the dialog is kept out of the slide gesture. */
    boolean isTouchExcluded(Context context, MotionEvent event) {
        return false;
    }

    /**
     * Runs once per frame of the spring-back. Without a spring or window, or once detached, it
     * returns without posting again, which ends the loop.
     */
    void onSpringFrame() {
        if (mSpring == null || mWindow == null || !mAttached) {
            return;
        }
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        // The cast drops the fraction, so a spring value of 12.8 puts the window at y 12.
        attributes.y = (int) mSpring.getCurrentValue();
        mWindow.setAttributes(attributes);
        // Posts again only while the spring still moves, so the loop stops by itself at rest.
        if (!mSpring.isAtRest()) {
            mChoreographer.postFrameCallback(mFrameCallback);
        }
    }

    /** Holds the helper weakly, so a pending frame does not keep the dialog alive. */
    static final class CallbackHolder implements Choreographer.FrameCallback {
        WeakReference<DialogSlideHelper> mHelperRef;

        @Override
        public void doFrame(long frameTimeNanos) {
            DialogSlideHelper helper = mHelperRef != null ? mHelperRef.get() : null;
            if (helper != null) {
                helper.onSpringFrame();
            }
        }
    }
}
