/*
 * Shows an alert-style dialog whose title, message, buttons, custom view and list are stored in
 * AlertController and turned into views once, in onCreate. Bottom-gravity windows can also be
 * dragged by the user: touches reach dealTouchEvent from onTouchEvent and from the top cover view.
 * DialogSlideHelper holds the drag state and either flings the window off screen or springs it
 * back to where show() found it. show, dismiss and cancel each ask RefreshRateRequester for a
 * refresh-rate token and post a releaser 650 ms later. show also registers the dialog with a
 * lifecycle listener kept on the owner activity's decor view, and every listener setter wraps its
 * listener in DialogLeakTool.SafeListener.
 */
package com.torviria.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.ViewAttrConstant;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * @description: vigour样式的Dialog，支持自定义视图。
 */
public class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {
    private static final String TAG = "VDialog";
    /**
     * Every setter writes into this object and onCreate reads from it; the view fields that
     * VDialog's getters return are filled in onCreate.
     */
    final AlertController mAlert;
    /**
     * 用于延迟释放刷新率请求的 handler
     */
    private final Handler mHandler = new Handler();
    /**
     * Set by setWindowSlide; when false, dealTouchEvent returns false at once, so the window never
     * moves with the finger.
     */
    private boolean mSupportSlide = true;
    /**
     * Built in the constructor and rebuilt lazily in dealTouchEvent if missing; carries the state
     * shared by successive touch events: down, last and start Y values, origin y and dim amount,
     * velocity tracker, springs and timestamps.
     */
    private DialogSlideHelper mDialogSlideHelper = null;
    /**
     * VDialog's own copy of the cancelable flag, kept in step by setCancelable and read by
     * onTouchEvent.
     */
    protected boolean mCancelable = true;
    /**
     * When false, dismiss() only logs and the window stays open; dismissDialog() still closes it
     * because it calls Dialog.dismiss directly.
     */
    private boolean mDialogDismissible = true;
    /**
     * onTouchEvent cancels on an outside tap only when this flag and mCancelable are both true.
     */
    private boolean mCloseOnTouchOutside = true;
    private boolean mBlurEnable = true;
    private boolean mFullScreenStyle = false;
    private OnDialogBackPressedListener backPressedListener;
    private OnWindowFocusChangedListener mOnWindowFocusChangeListener;
    /**
     * 用于防止 Dialog 的 Listener 导致内存泄漏的工具类
     */
    private final DialogLeakTool leakTool = new DialogLeakTool(this);

    public VDialog(@NonNull Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    public VDialog(@NonNull Context context, @StyleRes int themeResId) {
        // Dialog wraps the adjusted context in the resolved theme, so getContext() below returns
        // that themed wrapper and not the caller's context.
        super(ResMapManager.byDeviceType(context).fitConfig(true),
                resolveDialogTheme(context, themeResId));
        VLogUtils.d(TAG, "version info = vdialog_5.1.0.5");
        VLogUtils.d(TAG, "context = " + context.toString());
        // A static flag shared by every dialog in the process; constructing any VDialog clears it.
        DialogUtils.sStateFlag = false;
        // Built after super so that getWindow() already returns this dialog's window.
        mAlert = new AlertController(getContext(), this, getWindow());

        // 添加滑动关闭功能
        if (mDialogSlideHelper == null) {
            mDialogSlideHelper = new DialogSlideHelper(this, getWindow(), getContext());
        }
        DialogSlideHelper slideHelper = mDialogSlideHelper;
        // Records the window's initial y and dim amount as the place a released drag returns to;
        // show() records them again just before the window appears, so later changes to the
        // attributes are picked up.
        WindowManager.LayoutParams attributes = slideHelper.mWindow.getAttributes();
        slideHelper.mWindowAttributes = attributes;
        slideHelper.mOriginWindowY = attributes.y;
        slideHelper.mOriginDimAmount = attributes.dimAmount;
        if (slideHelper.mChoreographer == null) {
            slideHelper.mChoreographer = Choreographer.getInstance();
        }
        // The holder reaches the helper only through a weak reference, so a pending frame callback
        // does not keep the helper alive.
        DialogSlideHelper.CallbackHolder callbackHolder = new DialogSlideHelper.CallbackHolder();
        callbackHolder.mHelperRef = new WeakReference<>(slideHelper);
        slideHelper.mCallbackHolder = callbackHolder;
    }

    public VDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // The overridden setCancelable and setOnCancelListener below run here, so the helper gets
        // the cancelable value and the listener is wrapped.
        this(context, R.style.Vigour_VDialog_Alert);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public static int resolveDialogTheme(@NonNull Context context, @StyleRes int resid) {
        // The top byte of a resource id is its package id; any id whose top byte is at least 1 is
        // used as given. For example, 0x7F0E0123 >>> 24 is 0x7F and is returned unchanged. 0 gives
        // 0, and the theme's alertDialogTheme attribute is used instead; if that attribute is
        // missing, resourceId keeps its default of 0.
        if ((0xFF000000 & resid) >>> 24 >= 0x01) {
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * Moves the window with the finger and returns whether a drag was in progress when this event
     * arrived; onTouchEvent consumes the event on true, and the top cover view's listener returns
     * the same value. It runs only when mSupportSlide is set and the API level is above 30;
     * otherwise it returns false. Every call, even one that never tracks, still ends at the tail
     * that reports and clears mSliding.
     */
    private boolean dealTouchEvent(MotionEvent event) {
        if (mSupportSlide) {
            if (Build.VERSION.SDK_INT > 30) {
                if (mDialogSlideHelper == null) {
                    Window window = getWindow();
                    Context curContext = getContext();
                    mDialogSlideHelper = new DialogSlideHelper(this, window, curContext);
                }
                DialogSlideHelper helper = mDialogSlideHelper;
                Context helperContext = helper.mContext;
                // Each ACTION_DOWN recomputes the tallest decor that may still be dragged upward:
                // the display height minus 50 dp. If dp2Px(50) gives 150 on a 2400 px display, the
                // limit is 2250.
                if (event.getAction() == MotionEvent.ACTION_DOWN && helperContext != null) {
                    WindowManager windowManager = (WindowManager) helperContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    helper.mMaxWindowHeight = metrics.heightPixels - VPixelUtils.dp2Px(50.0F);
                }
                if (helper.mChoreographer == null) {
                    helper.mChoreographer = Choreographer.getInstance();
                }
                Window helperWindow = helper.mWindow;
                // Tracking can start only on ACTION_DOWN, and only when the window has bottom
                // gravity, the helper does not exclude the touch and the IME is not visible.
                // Missing root insets count as the IME being hidden.
                if (helperContext != null && helperWindow != null && event.getAction() == MotionEvent.ACTION_DOWN
                        && !helper.isTouchExcluded(helperContext, event)
                        && helperWindow.getAttributes().gravity == Gravity.BOTTOM
                        && (helperWindow.getDecorView().getRootWindowInsets() == null
                        || !helperWindow.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime()))) {
                    String config = helperContext.getResources().getConfiguration().toString();
                    // Multi-window is detected by searching the text of Configuration.toString():
                    // "multi-window" on API 33 and above, and either split-screen marker below
                    // that.
                    boolean inMultiWindow = Build.VERSION.SDK_INT >= 33 ? config.contains("multi-window")
                            : config.contains("split-screen-primary") || config.contains("split-screen-secondary");
                    int gestureOn;
                    try {
                        // Read with a default of 1, and a failed read also counts as 1.
                        gestureOn = Settings.Secure.getInt(helperContext.getContentResolver(), "navigation_gesture_on", 1);
                    } catch (Exception e) {
                        VLogUtils.e("VDialog/VDialogSlideHelper", "error = " + e.toString());
                        gestureOn = 1;
                    }
                    // Tracking starts outside multi-window or on a large screen. In multi-window
                    // it starts only when the gesture setting is not 0 and the merged ROM version
                    // is below 15. For example, a phone in multi-window with gesture 1 tracks on
                    // ROM 14 but not on ROM 15.
                    if (!inMultiWindow || DialogUtils.isLargeScreen(helperContext)
                            || gestureOn != 0 && !(VRomVersionUtils.getMergedRomVersion(helperContext) >= 15.0F)) {
                        helper.mTracking = true;
                    }
                }
                slide:
                {
                    if (helper.mTracking) {
                        int action = event.getAction();
                        // ACTION_DOWN takes the else branch at the bottom, which records the start
                        // of the drag. UP and CANCEL run the release code. MOVE updates the
                        // window, and any other action skips to the tail.
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action == MotionEvent.ACTION_MOVE) {
                                    VelocityTracker moveTracker = helper.mVelocityTracker;
                                    if (moveTracker != null) {
                                        moveTracker.addMovement(event);
                                        // Velocity is in pixels per second, capped at 1500 in
                                        // either direction; the release code reads it later.
                                        helper.mVelocityTracker.computeCurrentVelocity(1000, 1500.0F);
                                    }
                                    float totalDelta = event.getRawY() - helper.mDownRawY;
                                    // totalDelta is negative when the finger has moved up. Upward
                                    // movement stops as soon as the decor is already taller than
                                    // mMaxWindowHeight, so a tall dialog cannot be pulled higher.
                                    if (totalDelta < 0.0F && helper.mMaxWindowHeight > 0
                                            && helperWindow.getDecorView().getHeight() > helper.mMaxWindowHeight) {
                                        break slide;
                                    }
                                    float stepDelta = event.getRawY() - helper.mLastRawY;
                                    helper.mSliding = true;
                                    if (totalDelta < -10.0F) {
                                        helper.mSlidingUp = true;
                                    }
                                    WindowManager.LayoutParams attributes = helperWindow.getAttributes();
                                    float offset = helperWindow.getAttributes().y - helper.mStartWindowY;
                                    float damped;
                                    // At the drag's start position the window follows 30% of the
                                    // finger's step. The share shrinks linearly as the offset from
                                    // the start grows and reaches 0 at 350 px. For example, a 20
                                    // px step at a 175 px offset gives 0.3 × (1 − 0.5) × 20 = 3.
                                    if (offset == 0.0F) {
                                        damped = 0.3F * stepDelta;
                                    } else {
                                        float absOffset = Math.abs(offset);
                                        float maxOffset = 350;
                                        damped = absOffset < maxOffset
                                                ? 0.3F * ((1.0F - Math.abs(offset) / maxOffset) * stepDelta) : 0.0F;
                                    }
                                    // The cast truncates before the sign flips, so steps that damp
                                    // to less than 1 px move nothing. A downward finger step gives
                                    // a negative moveBy; with bottom gravity, a lower y places the
                                    // window lower.
                                    int moveBy = (int) damped * -1;
                                    int newY = attributes.y + moveBy;
                                    int startY = helper.mStartWindowY;
                                    // Positions above the start are always applied. At or below
                                    // the start, the window stays pinned until mCanSlideUp is set.
                                    // After that, three cases apply: without cancel-on-slide-down
                                    // on ROM 14 or later it takes the damped value; during an
                                    // upward slide it follows the raw step; otherwise y tracks the
                                    // finger's total travel one to one.
                                    if (newY > startY) {
                                        attributes.y = newY;
                                    } else if (helper.mCanSlideUp) {
                                        if (!helper.mCancelOnSlideDown
                                                && VRomVersionUtils.getMergedRomVersion(helperContext) >= 14.0F) {
                                            attributes.y = newY;
                                        } else if (helper.mSlidingUp) {
                                            attributes.y = (int) (attributes.y - stepDelta);
                                        } else {
                                            attributes.y = (int) (helper.mStartWindowY - totalDelta);
                                        }
                                        helper.mLastRawY = event.getRawY();
                                        // Lets the window be placed partly outside the screen
                                        // while it follows the finger down.
                                        helperWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                                    } else {
                                        attributes.y = startY;
                                    }
                                    helperWindow.setAttributes(attributes);
                                    // mLastRawY advances only after a nonzero move whose step is
                                    // below −3.5 or above 0. Small steps therefore add up in
                                    // stepDelta until they produce a pixel: a 2 px step damps to
                                    // 0.6 and truncates to 0, so the next step is measured from
                                    // the same last Y.
                                    if (moveBy != 0 && (stepDelta < -3.5F || stepDelta > 0.0F)) {
                                        helper.mLastRawY = event.getRawY();
                                    }
                                    break slide;
                                }
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    break slide;
                                }
                            }
                            // 抬起或取消：滑出关闭或回弹到原位置
                            helper.mDownRawY = 0.0F;
                            int windowY = helperWindow.getAttributes().y;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d("VDialog/VDialogSlideHelper", "onBackDownAnimator windowFrom: " + windowY
                                        + " windowTo:" + helper.mOriginWindowY);
                            }
                            int originY = helper.mOriginWindowY;
                            // A release at the origin animates nothing. A release more than 200 px
                            // below the origin (windowY − originY < −200) flings the window out,
                            // but only if the touch is not excluded and cancel on slide-down,
                            // cancel on touch outside and cancelable are all on. Any other
                            // displacement springs back.
                            if (windowY != originY) {
                                if (windowY - originY < -200 && !helper.isTouchExcluded(helperContext, event)
                                        && helper.mCancelOnSlideDown && helper.cancelOnTouchOutside && helper.cancelable) {
                                    helper.mVelocity = 0;
                                    VelocityTracker velocityTracker = helper.mVelocityTracker;
                                    if (velocityTracker != null) {
                                        helper.mVelocity = (int) Math.abs(velocityTracker.getYVelocity());
                                    }
                                    int velocity = helper.mVelocity;
                                    // Speeds of 150 px/s or less count as 0, so with the tracker's
                                    // cap the velocity is either 0 or between 151 and 1500.
                                    if (velocity <= 150) {
                                        velocity = 0;
                                    }
                                    helper.mVelocity = velocity;
                                    // Stiffness and damping fall slightly as speed rises. For
                                    // example, 1500 px/s gives 300 − 0.1 × 50 = 295 and 0.95 − 0.1
                                    // × 0.15 = 0.935, while 0 gives 300 and 0.95.
                                    float stiffness = 300.0F - Math.abs(velocity) * 1.0F / 15000.0F * 50.0F;
                                    float dampingRatio = 0.95F - Math.abs(helper.mVelocity) * 1.0F / 15000.0F * 0.15F;
                                    if (stiffness < 160.0F && dampingRatio < 0.5) {
                                        stiffness = 163.0F;
                                        dampingRatio = 0.54F;
                                    }
                                    float dimAmount = helperWindow.getAttributes().dimAmount;
                                    // With bottom gravity, y = −(decor height + 400) leaves even
                                    // the window's top edge 400 px below the screen; an 800 px
                                    // decor targets −1200.
                                    int targetY = (helperWindow.getDecorView().getHeight() + 400) * -1;
                                    float finalPosition = targetY;
                                    // The spring runs from the window's y to the target with the
                                    // stiffness and damping worked out above; its checks (damping
                                    // not negative, stiffness positive, main thread) are those of
                                    // the animation library.
                                    SpringAnimation springAnimation = new SpringAnimation(new FloatValueHolder(windowY));
                                    SpringForce springForce = new SpringForce(finalPosition);
                                    springForce.setDampingRatio(dampingRatio);
                                    springForce.setStiffness(stiffness);
                                    springAnimation.setSpring(springForce);
                                    springAnimation.setStartVelocity(helper.mVelocity);
                                    // The update listener gets the dim amount and both ends of the
                                    // travel captured at release; the end listener gets only the
                                    // helper.
                                    springAnimation.addUpdateListener(new SlideUpdateListener(helper, dimAmount, windowY, targetY));
                                    springAnimation.addEndListener(new SlideEndListener(helper));
                                    springAnimation.start();
                                    helper.mAnimStartTime = System.currentTimeMillis();
                                } else {
                                    float from = windowY;
                                    float to = helper.mOriginWindowY;
                                    Spring backSpring = helper.mSpring;
                                    // A new spring-back starts only when no earlier spring is
                                    // still moving. ACTION_DOWN stops a running spring with
                                    // setAtRest, so a normal release always starts one here, with
                                    // tension 300 and friction 120 from the current y to the
                                    // origin.
                                    if (backSpring == null || backSpring.isAtRest()) {
                                        (helper.mSpring = helper.mSpringSystem.createSpring()).setSpringConfig(new SpringConfig(300.0, 120.0));
                                        helper.mSpring.setCurrentValue(from);
                                        helper.mSpring.setEndValue(to);
                                        helper.mSpring.setVelocity(0.0);
                                        helper.mAnimStartTime = System.currentTimeMillis();
                                        helper.mChoreographer.postFrameCallback(helper.mFrameCallback);
                                    }
                                }
                            }
                            // Every UP or CANCEL ends tracking and recycles the tracker; the next
                            // ACTION_DOWN obtains a fresh one.
                            helper.mTracking = false;
                            VelocityTracker tracker = helper.mVelocityTracker;
                            if (tracker != null) {
                                tracker.recycle();
                            }
                        } else {
                            // Records where the finger and the window start, and stops any
                            // spring-back still running so the drag continues from the window's
                            // current position. mCanSlideUp is set only once 600 ms have passed
                            // since show(), and nothing in this method clears it again.
                            helper.mDownRawY = event.getRawY();
                            helper.mStartWindowY = helperWindow.getAttributes().y;
                            helper.mLastRawY = event.getRawY();
                            helper.mSlidingUp = false;
                            Spring downSpring = helper.mSpring;
                            if (downSpring != null && !downSpring.isAtRest()) {
                                helper.mSpring.setAtRest();
                            }
                            helper.mVelocityTracker = VelocityTracker.obtain();
                            if (System.currentTimeMillis() - helper.mShowTime > 600L) {
                                helper.mCanSlideUp = true;
                            }
                        }
                    }
                }
                // Returns the sliding flag as it stood before the reset, so the UP or CANCEL that
                // ends a drag is still reported as consumed.
                DialogSlideHelper slideHelper = mDialogSlideHelper;
                boolean sliding = slideHelper.mSliding;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    slideHelper.mSliding = false;
                }
                return sliding;
            }
        }
        return false;
    }

    @Override
    public void cancel() {
        // Asks for the exit-animation refresh-rate policy; a token of −1 means nothing was
        // granted, so no release is scheduled. super.cancel() ends in dismiss(), which makes its
        // own request when the dialog is dismissible.
        long acquire = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0,
                0, 600, android.os.Process.myPid(), 0, 0, 0);
        VLogUtils.d(TAG, "RefreshRateRequester result =" + acquire);
        if (acquire != -1L) {
            mHandler.postDelayed(new VDialogCancelReleaser(acquire), 650L);
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // When not dismissible, nothing is requested and the window stays; the log line below runs
        // in both cases.
        if (mDialogDismissible) {
            long acquire = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0,
                    0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            VLogUtils.d(TAG, "RefreshRateRequester result =" + acquire);
            if (acquire != -1L) {
                mHandler.postDelayed(new VDialogExitReleaser(acquire), 650L);
            }
            super.dismiss();
        }
        VLogUtils.d(TAG, "dismiss dialog = " + hashCode());
    }

    public void dismissDialog() {
        // Calls Dialog.dismiss directly, skipping the activity check, the dismissible flag and the
        // refresh-rate request.
        super.dismiss();
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The title to display in the dialog.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Stored for onCreate; once onCreate has found the title view, the text is updated at
        // once.
        super.setTitle(title);
        mAlert.mTitle = title;
        if (mAlert.mTitleView != null) {
            mAlert.mTitleView.setText(title);
        }
    }

    /**
     * Set the view to display in the dialog.
     */
    public void setView(View view) {
        // Clears any layout id and spacing, so onCreate adds this view with the custom frame's
        // existing padding.
        mAlert.mView = view;
        mAlert.mViewLayoutResId = 0;
        mAlert.mViewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mAlert.mView = view;
        mAlert.mViewLayoutResId = 0;
        // These pixel spacings become the custom frame's padding in onCreate, which also switches
        // off the padding active mode of the frame's view attributes.
        mAlert.mViewSpacingSpecified = true;
        mAlert.mViewSpacingLeft = viewSpacingLeft;
        mAlert.mViewSpacingTop = viewSpacingTop;
        mAlert.mViewSpacingRight = viewSpacingRight;
        mAlert.mViewSpacingBottom = viewSpacingBottom;
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        // All three overloads store text, listener or message, and icon in mAlert; onCreate hides
        // any button that has empty text and no icon.
        mAlert.setButton(whichButton, text, null, msg, null);
    }

    /**
     * Sets a click listener to be invoked when the button in the dialog is clicked.
     *
     * @param whichButton Which button, can be one of
     *                    {@link DialogInterface#BUTTON_POSITIVE},
     *                    {@link DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in positive button.
     * @param listener    The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, null);
    }

    public void setButton(int whichButton, CharSequence text, Drawable icon, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, icon);
    }

    public View getBackgroundView() {
        // Filled in onCreate when parentPanel is a VCustomRoundRectLayout; onTouchEvent measures
        // outside taps against it.
        return mAlert.mBackgroundLayout;
    }

    public VCustomScrollView getTopScrollView() {
        return mAlert.mTopScrollView;
    }

    public VCustomScrollView getBottomScrollView() {
        return mAlert.mBottomScrollView;
    }

    /**
     * Gets one of the buttons used in the dialog.
     * <p>
     * If a button does not exist in the dialog, null will be returned.
     *
     * @param whichButton The identifier of the button that should be returned.
     *                    For example, this can be
     *                    {@link DialogInterface#BUTTON_POSITIVE}.
     * @return The button from the dialog, or null if a button does not exist.
     * @see DialogInterface
     */
    public VButton getButton(int whichButton) {
        switch (whichButton) {
            case BUTTON_POSITIVE:
                return mAlert.mButtonPositive;
            case BUTTON_NEGATIVE:
                return mAlert.mButtonNegative;
            case BUTTON_NEUTRAL:
                return mAlert.mButtonNeutral;
            default:
                return null;
        }
    }

    public ImageButton getImageButton() {
        return null;
    }

    /**
     * Gets the ListView of this dialog.
     *
     * @return The ListView of this dialog.
     */
    public ListView getListView() {
        return mAlert.mListView;
    }

    public @Nullable TextView getTitleView() {
        return mAlert.mTitleView;
    }

    public @Nullable TextView getSubTitleView() {
        return mAlert.mSubTitleView;
    }

    public @Nullable TextView getMessageView() {
        return mAlert.mMessageView;
    }

    public @Nullable ImageView getTitleIconView() {
        return mAlert.mIconView;
    }

    public OnWindowFocusChangedListener getOnWindowFocusChangeListener() {
        return null;
    }

    @Deprecated
    public boolean getTitleScrollable() {
        return true;
    }

    public boolean hasInputView() {
        // Set in onCreate from DialogUtils.hasInputView on the custom view; false when the dialog
        // has no custom view.
        return mAlert.mHasInputView;
    }

    public boolean isLoadingDialog() {
        // Looks only at a view passed to setView; a layout given by resource id is inflated into a
        // local in onCreate and never stored in mView.
        View customView = mAlert.mView;
        return customView != null && customView.findViewById(R.id.content_loading_layout_progressbar) != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the helper's attached flag in step with the window.
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.mAttached = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.mAttached = false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert.mDialog.setContentView(mAlert.mAlertDialogLayout);

        // 开启触摸浏览时为窗口设置默认标题，供无障碍服务读取
        AccessibilityManager am = (AccessibilityManager) mAlert.mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
            getWindow().setTitle(mAlert.mContext.getString(VGlobalThemeUtils.getGlobalIdentifier(mAlert.mContext, "popup_window_default_title", "string", "android")));
        }

        // 获取背景容器
        View parentPanel = getWindow().findViewById(R.id.parentPanel);
        if (parentPanel instanceof VCustomRoundRectLayout) {
            mAlert.mBackgroundLayout = (VCustomRoundRectLayout) parentPanel;
            mAlert.mBackgroundLayout.setMaxFilletLevel(mAlert.mMaxFilletLevel);
            mAlert.mButtonBarPanel = parentPanel.findViewById(R.id.buttonbarPanel);
        }

        // 设置自定义的布局
        View topPanel = parentPanel.findViewById(R.id.topPanel);
        View contentPanel = parentPanel.findViewById(R.id.contentPanel);
        View buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
        ViewGroup parent = parentPanel.findViewById(R.id.customPanel);

        final ContextBridge ctx = mAlert.mContext;
        View customView = mAlert.mView;
        // A view from setView takes precedence. A layout id is inflated with customPanel only to
        // get layout params (attachToRoot false) and is then added to the custom frame.
        if (customView == null) {
            if (mAlert.mViewLayoutResId != 0) {
                customView = LayoutInflater.from(ctx).inflate(mAlert.mViewLayoutResId, parent, false);
            }
        }
        boolean hasCustomView = customView != null;
        mAlert.mHasInputView = hasCustomView && DialogUtils.hasInputView(customView);
        mAlert.mBackgroundLayout.setHasInputView(mAlert.mHasInputView);
        // Only dialogs whose custom view contains an input field keep the window's default
        // input-method behaviour; every other dialog gets FLAG_ALT_FOCUSABLE_IM.
        if (!mAlert.mHasInputView) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout custom = getWindow().findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mAlert.mViewSpacingSpecified) {
                custom.setPadding(mAlert.mViewSpacingLeft, mAlert.mViewSpacingTop, mAlert.mViewSpacingRight, mAlert.mViewSpacingBottom);
                ParserUtil.getOrCreateViewAttr(custom).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
            }
            // With a list as well, customPanel's weight drops to 0, so it no longer takes a share
            // of the extra height in its LinearLayout parent.
            if (mAlert.mListView != null) {
                ((LinearLayout.LayoutParams) parent.getLayoutParams()).weight = 0;
            }
        } else {
            // This visibility is what later makes mHasCustomPanel false.
            parent.setVisibility(View.GONE);
        }

        // Resolve the correct panels.
        View scrollIndicatorUp =
                parent.findViewById(R.id.topPanel);
        View scrollIndicatorDown =
                parent.findViewById(R.id.contentPanel);
        View buttonIndicatorDown =
                parent.findViewById(R.id.buttonPanel);

        ViewGroup customTopPanel = AlertController.resolvePanel(scrollIndicatorUp, topPanel);
        ViewGroup customContentPanel = AlertController.resolvePanel(scrollIndicatorDown, contentPanel);
        ViewGroup customButtonPanel = AlertController.resolvePanel(buttonIndicatorDown, buttonPanel);

        TextView messageView = customContentPanel.findViewById(android.R.id.message);
        mAlert.mMessageView = messageView;
        if (messageView != null) {
            // Without a message, the message view is removed. A list then replaces every child of
            // contentPanel; with no list the content panel is hidden, and mHasContentPanel later
            // reads false.
            if (mAlert.mMessage != null) {
                messageView.setText(mAlert.mMessage);
            } else {
                messageView.setVisibility(View.GONE);
                customContentPanel.removeView(mAlert.mMessageView);

                if (mAlert.mListView != null) {
                    ViewGroup scrollParent = getWindow().findViewById(R.id.contentPanel);
                    scrollParent.removeAllViews();
                    scrollParent.addView(mAlert.mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    customContentPanel.setVisibility(View.GONE);
                }
            }
        }

        // All three buttons follow the same steps: look up the platform button id, attach
        // mButtonHandler, optionally apply night mode, and then either hide the button or show it
        // with its text. An icon is given square bounds of mButtonIconSize, for example 0, 0, 48,
        // 48. btn1 to btn3 record which buttons are visible.
        VButton positiveButton = mAlert.mButtonPositive = customButtonPanel.findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(mAlert.mButtonHandler);
        if (DialogUtils.sApplyNightMode) {
            VReflectionUtils.setNightMode(positiveButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        boolean btn1 = false;
        if (TextUtils.isEmpty(mAlert.mButtonPositiveText) && mAlert.mButtonPositiveIcon == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(mAlert.mButtonPositiveText);
            if (mAlert.mButtonPositiveIcon != null) {
                mAlert.mButtonPositiveIcon.setBounds(0, 0, mAlert.mButtonIconSize, mAlert.mButtonIconSize);
                positiveButton.setIcon(mAlert.mButtonPositiveIcon);
            }
            positiveButton.setVisibility(View.VISIBLE);
            btn1 = true;
        }
        VButton negativeButton = mAlert.mButtonNegative = customButtonPanel.findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(mAlert.mButtonHandler);
        if (DialogUtils.sApplyNightMode) {
            VReflectionUtils.setNightMode(negativeButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        boolean btn2 = false;
        if (TextUtils.isEmpty(mAlert.mButtonNegativeText) && mAlert.mButtonNegativeIcon == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(mAlert.mButtonNegativeText);
            if (mAlert.mButtonNegativeIcon != null) {
                mAlert.mButtonNegativeIcon.setBounds(0, 0, mAlert.mButtonIconSize, mAlert.mButtonIconSize);
                negativeButton.setIcon(mAlert.mButtonNegativeIcon);
            }
            negativeButton.setVisibility(View.VISIBLE);
            btn2 = true;
        }
        VButton neutralButton = mAlert.mButtonNeutral = customButtonPanel.findViewById(android.R.id.button3);
        neutralButton.setOnClickListener(mAlert.mButtonHandler);
        if (DialogUtils.sApplyNightMode) {
            VReflectionUtils.setNightMode(neutralButton, VRomVersionUtils.getCurrentRomVersion() > 13.5f ? 11 : 1);
        }
        boolean btn3 = false;
        if (TextUtils.isEmpty(mAlert.mButtonNeutralText) && mAlert.mButtonNeutralIcon == null) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(mAlert.mButtonNeutralText);
            if (mAlert.mButtonNeutralIcon != null) {
                mAlert.mButtonNeutralIcon.setBounds(0, 0, mAlert.mButtonIconSize, mAlert.mButtonIconSize);
                neutralButton.setIcon(mAlert.mButtonNeutralIcon);
            }
            neutralButton.setVisibility(View.VISIBLE);
            btn3 = true;
        }

        // Only on car displays with all three buttons visible: buttons whose draw type is not 2
        // get a 40 dp minimum height, and all three get the dialog button text size in pixels.
        if (positiveButton.getVisibility() == View.VISIBLE && neutralButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            if (DialogUtils.isCarDisplay(ctx)) {
                if (positiveButton.getDrawType() != 2) {
                    positiveButton.setMinHeight(VPixelUtils.dp2Px(40));
                }
                if (neutralButton.getDrawType() != 2) {
                    neutralButton.setMinHeight(VPixelUtils.dp2Px(40));
                }
                if (negativeButton.getDrawType() != 2) {
                    negativeButton.setMinHeight(VPixelUtils.dp2Px(40));
                }

                positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_dialog_button_text_size));
                negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_dialog_button_text_size));
                neutralButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_dialog_button_text_size));
            }
        }
        // 只有一个按钮时居中显示
        if (btn1 && !btn2 && !btn3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.weight = 0.5f;
            positiveButton.setLayoutParams(params);
        }

        if (btn2 && !btn1 && !btn3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.weight = 0.5f;
            negativeButton.setLayoutParams(params);
        }
        if (btn3 && !btn1 && !btn2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.weight = 0.5f;
            neutralButton.setLayoutParams(params);
        }

        // With no button visible the whole bar is hidden, so mHasButtonPanel later reads false.
        if (!btn1 && !btn2 && !btn3) {
            customButtonPanel.setVisibility(View.GONE);
        }

        // A custom title replaces every child of the top panel, and the title, subtitle and icon
        // views are not looked up in this branch.
        if (mAlert.mCustomTitleView != null) {
            customTopPanel.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customTopPanel.addView(mAlert.mCustomTitleView, 0, params);
        } else {
            mAlert.mTitleView = getWindow().findViewById(R.id.alertTitle);
            mAlert.mIconView = getWindow().findViewById(android.R.id.icon);
            mAlert.mSubTitleView = getWindow().findViewById(R.id.description_title);
            boolean hasTitle = !TextUtils.isEmpty(mAlert.mTitle);
            boolean hasMessage = !TextUtils.isEmpty(mAlert.mSubTitle);
            // The standard header shows only when mShowTitle is set and there is a title or an
            // icon; a subtitle alone does not show it, and the whole top panel is hidden instead.
            if ((hasTitle || (mAlert.mIconId != 0 || mAlert.mIcon != null)) && mAlert.mShowTitle) {
                if (hasTitle) {
                    mAlert.mTitleView.setText(mAlert.mTitle);
                    VTextWeightUtils.setTextWeight75(mAlert.mTitleView);
                } else {
                    mAlert.mTitleView.setVisibility(View.GONE);
                }

                if (hasMessage) {
                    mAlert.mSubTitleView.setText(mAlert.mSubTitle);
                    mAlert.mSubTitleView.setVisibility(View.VISIBLE);
                } else {
                    mAlert.mSubTitleView.setVisibility(View.GONE);
                }

                // Without an icon, the title takes the hidden icon view's padding, and its padding
                // active mode is switched off first. A resource id wins over a drawable when both
                // are set.
                if (mAlert.mIconId == 0 && mAlert.mIcon == null) {
                    ParserUtil.getOrCreateViewAttr(mAlert.mTitleView).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
                    mAlert.mTitleView.setPadding(mAlert.mIconView.getPaddingLeft(), mAlert.mIconView.getPaddingTop(), mAlert.mIconView.getPaddingRight(), mAlert.mIconView.getPaddingBottom());
                    if (hasMessage) {
                        VTextWeightUtils.setTextWeight55(mAlert.mSubTitleView);
                    }
                    mAlert.mIconView.setVisibility(View.GONE);
                } else {
                    if (mAlert.mIconId != 0) {
                        mAlert.mIconView.setImageResource(mAlert.mIconId);
                    } else {
                        mAlert.mIconView.setImageDrawable(mAlert.mIcon);
                    }
                    mAlert.mIconView.setVisibility(View.VISIBLE);
                }
            } else {
                customTopPanel.setVisibility(View.GONE);
            }
        }

        // Applies only when a global theme supplies the button text colour (id not 0). If no
        // button uses draw type 2, all three take that colour. Otherwise each type-2 button takes
        // it as text and stroke colour and the others get the default text colour. A type-2
        // positive button whose text already has the delete colour gets the default colour
        // instead.
        if (DialogUtils.isGlobalThemeApplied(ctx)) {
            int drawType_text_id = VGlobalThemeUtils.getGlobalIdentifier(ctx, "dialog_btn_text_normal_light", "color", "vivo");
            int drawType_text = drawType_text_id != 0 ? ctx.getResources().getColor(drawType_text_id) : 0;
            if (drawType_text_id != 0) {
                if (positiveButton.getDrawType() != 2 && neutralButton.getDrawType() != 2 && negativeButton.getDrawType() != 2) {
                    positiveButton.setTextColor(drawType_text);
                    neutralButton.setTextColor(drawType_text);
                    negativeButton.setTextColor(drawType_text);
                } else {
                    if (positiveButton.getDrawType() == 2 && (positiveButton.getCurrentTextColor() != ctx.getResources().getColor(R.color.torviria_dialog_btn_del))) {
                        positiveButton.setTextColor(drawType_text);
                        positiveButton.setStrokeColor(drawType_text);
                    } else {
                        positiveButton.setTextColor(ctx.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    }
                    if (neutralButton.getDrawType() == 2) {
                        neutralButton.setTextColor(drawType_text);
                        neutralButton.setStrokeColor(drawType_text);
                    } else {
                        neutralButton.setTextColor(ctx.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    }
                    if (negativeButton.getDrawType() == 2) {
                        negativeButton.setTextColor(drawType_text);
                        negativeButton.setStrokeColor(drawType_text);
                    } else {
                        negativeButton.setTextColor(ctx.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
                    }
                }
            }
        }

        // These four flags record which panels survived and decide the spacing fixes below;
        // mHasTopPanel also allows for a null top panel.
        mAlert.mHasCustomPanel = parent.getVisibility() != View.GONE;
        mAlert.mHasContentPanel = customContentPanel.getVisibility() != View.GONE;
        mAlert.mHasTopPanel = customTopPanel != null && customTopPanel.getVisibility() != View.GONE;
        mAlert.mHasButtonPanel = customButtonPanel.getVisibility() != View.GONE;

        // Title and buttons with no body: the top panel's bottom padding comes from the style
        // attribute for the with-icon or no-icon case, with the library dimens as fallback.
        if (mAlert.mHasTopPanel && mAlert.mHasButtonPanel && !mAlert.mHasContentPanel && !mAlert.mHasCustomPanel) {
            TypedArray a = ctx.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
            int dialogTitleBottomMarginResId = R.dimen.torviria_dialog_title_bottom_margin_no_content;
            if (mAlert.mIcon != null || mAlert.mIconId != 0) {
                dialogTitleBottomMarginResId = a.getResourceId(R.styleable.VDialog_dialogTitleBottomMarginNoContentWithIcon, R.dimen.torviria_dialog_title_bottom_margin_no_content_with_icon);
            } else {
                dialogTitleBottomMarginResId = a.getResourceId(R.styleable.VDialog_dialogTitleBottomMarginNoContent, R.dimen.torviria_dialog_title_bottom_margin_no_content);
            }
            a.recycle();
            ParserUtil.setViewPadding(customTopPanel, 0, 0, 0, dialogTitleBottomMarginResId);
        } else if (!mAlert.mHasTopPanel && mAlert.mHasContentPanel) {
            if (mAlert.mMessageView != null) {
                TypedArray a = ctx.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
                int dialogMessageTopPaddingNoTitleResId = a.getResourceId(R.styleable.VDialog_dialogMessageTopPaddingNoTitle, R.dimen.torviria_dialog_message_padding_top_no_title);
                int dialogMessageBottomPaddingNoTitleResId = a.getResourceId(R.styleable.VDialog_dialogMessageBottomPaddingNoTitle, R.dimen.torviria_dialog_message_padding_bottom_no_title);
                a.recycle();
                mAlert.mMessageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ParserUtil.setViewPadding(mAlert.mMessageView, 0, dialogMessageTopPaddingNoTitleResId, 0, dialogMessageBottomPaddingNoTitleResId);
            }
        } else if (!mAlert.mHasTopPanel && mAlert.mHasCustomPanel) {
            View scrollLL = parent.findViewById(R.id.scroll_ll);
            if (scrollLL instanceof LinearLayout) {
                if (((LinearLayout) scrollLL).getChildCount() == 1) {
                    View messageTextView = scrollLL.findViewById(R.id.message_custom);
                    if (messageTextView == null) {
                        messageTextView = scrollLL.findViewById(R.id.message1);
                    }
                    if (messageTextView == null) {
                        messageTextView = scrollLL.findViewById(R.id.message2);
                    }
                    if (messageTextView instanceof TextView) {
                        TypedArray a = ctx.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
                        int dialogMessageTopPaddingNoTitleResId = a.getResourceId(R.styleable.VDialog_dialogMessageTopPaddingNoTitle, R.dimen.torviria_dialog_message_vigour_padding_top_no_title);
                        int dialogMessageBottomPaddingNoTitleResId = a.getResourceId(R.styleable.VDialog_dialogMessageBottomPaddingNoTitle, R.dimen.torviria_dialog_message_padding_bottom_no_title);
                        a.recycle();
                        ((TextView) messageTextView).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        ParserUtil.setViewPadding(messageTextView, 0, dialogMessageTopPaddingNoTitleResId, 0, dialogMessageBottomPaddingNoTitleResId);
                    }
                }
            }
            View scrollView = getWindow().findViewById(R.id.torviria_dialog_top_scroll_view);
            ParserUtil.setViewPadding(scrollView, 0, R.dimen.torviria_dialog_no_dp, 0, 0);
        }
        // A header that shows only an icon (title and subtitle both hidden) above a body or custom
        // view gets its bottom padding reset.
        if (mAlert.mHasTopPanel && customTopPanel != null && mAlert.mTitleView != null && mAlert.mTitleView.getVisibility() == View.GONE && mAlert.mSubTitleView != null && mAlert.mSubTitleView.getVisibility() == View.GONE && (mAlert.mIconId != 0 || mAlert.mIcon != null)) {
            if (mAlert.mHasCustomPanel || mAlert.mHasContentPanel) {
                ParserUtil.setViewPadding(customTopPanel, 0, 0, 0, R.dimen.torviria_dialog_no_dp);
            }
        }
        mAlert.mTopScrollView = getWindow().findViewById(R.id.torviria_dialog_top_scroll_view);
        mAlert.mTopCoverView = getWindow().findViewById(R.id.torviria_dialog_top_cover_view);
        mAlert.mBottomScrollView = getWindow().findViewById(R.id.torviria_dialog_bottom_scroll_view);
        mAlert.mDivider = getWindow().findViewById(R.id.torviria_dialog_divider);
        mAlert.mScrollContentStub = getWindow().findViewById(R.id.scroll_content_stub);
        ParserUtil.getOrCreateViewAttr(mAlert.mDivider).setMarginActiveMode(ViewAttrConstant.createActiveMode(false));
        // Insets come from the fillet level. The top scroll view always gets the inset at its top,
        // and at its bottom only when there is no button bar; the bottom scroll view gets it at
        // its bottom. An inset of 12 gives the top view (12, 12) without buttons and (12, 0) with
        // them.
        int topInsetsInset = DialogUtils.getFilletInset(mAlert.mMaxFilletLevel, ctx);
        mAlert.mBackgroundLayout.addOnLayoutChangeListener(new AlertLayoutChangeListener(mAlert));
        mAlert.mBackgroundLayout.setOnFilletChangeListener(new FilletChangeListener(mAlert));
        if (mAlert.mTopScrollView != null) {
            int top = topInsetsInset;
            int bottom = mAlert.mHasButtonPanel ? 0 : topInsetsInset;
            if (mAlert.mTopScrollView.mInsetHelper != null) {
                mAlert.mTopScrollView.mInsetHelper.setInsets(top, bottom);
            }
            mAlert.mTopScrollView.setOnScrollableChangeListener(new TopScrollableChangeListener(mAlert));
        }
        if (mAlert.mBottomScrollView != null) {
            int top = 0;
            int bottom = topInsetsInset;
            if (mAlert.mBottomScrollView.mInsetHelper != null) {
                mAlert.mBottomScrollView.mInsetHelper.setInsets(top, bottom);
            }
            mAlert.mBottomScrollView.setOnScrollableChangeListener(new BottomScrollableChangeListener(mAlert));
        }
        // When the title, the button bar or both are missing, the list's own no-title and
        // no-buttons paddings fill in the missing side; with both present its padding is left
        // untouched.
        if (mAlert.mListView instanceof RecycleListView) {
            RecycleListView view = mAlert.mListView;
            boolean hasTitle = mAlert.mHasTopPanel;
            boolean hasBottomButton = mAlert.mHasButtonPanel;
            if (!(hasBottomButton && hasTitle)) {
                int top = hasTitle ? 0 : view.mPaddingTopNoTitle;
                int bottom = hasBottomButton ? 0 : view.mPaddingBottomNoButtons;
                ParserUtil.setViewPadding(view, 0, top, 0, bottom);
            }
        }

        ListView listView = mAlert.mListView;
        if (listView != null && mAlert.mAdapter != null) {
            listView.setAdapter(mAlert.mAdapter);
            int checkedItem = mAlert.mCheckedItem;
            // −1 or less means no checked item; otherwise that row is checked and scrolled into
            // view.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }

        mAlert.mBackgroundLayout.setFullScreenStyle(mFullScreenStyle);
        mAlert.mButtonBarPanel.setFullScreenStyle(mFullScreenStyle);

        // 含输入框时使用输入法弹出动画，居中的加载框使用加载动画
        if (mAlert.mHasInputView && !VDeviceUtils.isPad() && !DialogUtils.isCarDisplay(getContext()) && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        } else if (mAlert.mView != null && mAlert.mView.findViewById(R.id.content_loading_layout_progressbar) != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null && lp.gravity == Gravity.CENTER) {
                getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
            }
        }
        if (mAlert.mTopCoverView != null) {
            // Touches on the top cover view are consumed only while a drag is in progress.
            mAlert.mTopCoverView.setOnTouchListener((v, event) -> dealTouchEvent(event));
        }
    }

    public void onScrollableChanged(boolean topScrollable, boolean bottomScrollable) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies mBlurEnable to the background layout on every start, so setBlurEnable takes
        // effect at the next start.
        blurDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Deprecated
    public void onTitleScrollableChanged(boolean scrollable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag takes priority. Otherwise a tap cancels the dialog only when it is cancelable,
        // showing, set to cancel on outside touch, and at least 550 ms past show(). Taps inside
        // the background view, widened by the window touch slop on every side, return false. For
        // example, a view at x 40 and 600 wide with a slop of 16 ignores x from 24 to 656.
        if (dealTouchEvent(event)) {
            return true;
        }
        if (mCancelable && isShowing() && mCloseOnTouchOutside) {
            DialogSlideHelper helper = mDialogSlideHelper;
            Context context = getContext();
            View backgroundView = getBackgroundView();
            if (System.currentTimeMillis() - helper.mShowTime >= 550L) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                int[] location = helper.mLocation;
                backgroundView.getLocationInWindow(location);
                int left = location[0];
                if (x >= left - scaledWindowTouchSlop && y >= location[1] - scaledWindowTouchSlop
                        && x <= backgroundView.getWidth() + left + scaledWindowTouchSlop) {
                    int top = location[1];
                    if (y <= backgroundView.getHeight() + top + scaledWindowTouchSlop) {
                        return false;
                    }
                }
                cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * @param enable 设置dialog是否允许高斯模糊
     */
    public void setBlurEnable(boolean enable) {
        mBlurEnable = enable;
    }

    private void blurDialog() {
        final VCustomRoundRectLayout viewById = mAlert.mBackgroundLayout;
        if (null != viewById) {
            viewById.setBlurEnable(mBlurEnable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 设置Dialog全屏存在
     */
    public void setFullScreenStyle(boolean fullScreen) {
        this.mFullScreenStyle = fullScreen;
    }

    public void setOnDialogBackPressedListener(OnDialogBackPressedListener listener) {
    }

    public void setOnWindowFocusChangeListener(OnWindowFocusChangedListener listener) {
    }

    public void setCancelOnSlideDown(boolean cancelOnSlideDown) {
        // The helper's copy is part of the fling test at release, and on ROM 14 or later it also
        // changes how y follows the finger below the start position.
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.mCancelOnSlideDown = cancelOnSlideDown;
        }
    }

    /**
     * @see Dialog#setCanceledOnTouchOutside(boolean)
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCloseOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
        if (mDialogSlideHelper != null) {
            // Dialog's own method may enable cancelling by itself; calling setCancelable keeps
            // mCancelable and the helper's copy in agreement with it.
            if(cancel && !mCancelable){
                setCancelable(true);
            }
            mDialogSlideHelper.cancelOnTouchOutside = cancel;
        }
    }

    @Deprecated
    public void setAutoTitleScrollable() {
    }

    @Deprecated
    public void setTitleScrollable(boolean scrollable) {
    }

    public void setMessage(CharSequence messageStr) {
        // A message set after onCreate shows only if one existed when onCreate ran; otherwise the
        // view was already removed from its panel.
        mAlert.mMessage = messageStr;
        if (mAlert.mMessageView != null) {
            mAlert.mMessageView.setText(messageStr);
        }
    }

    @Override
    public void setCancelable(boolean cancel) {
        mCancelable = cancel;
        super.setCancelable(cancel);
        // The helper's copy is one of the conditions for the slide-down fling.
        if (mDialogSlideHelper != null)
            mDialogSlideHelper.cancelable = cancel;
    }

    public void setCustomTitle(View customTitleView) {
        // Read only in onCreate, where it replaces the whole top panel.
        mAlert.mCustomTitleView = customTitleView;
    }

    public void setDialogDismissible(boolean dismissible) {
        this.mDialogDismissible = dismissible;
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        // Clears the resource id so onCreate uses this drawable; once the icon view exists, it is
        // shown or hidden at once.
        mAlert.mIcon = icon;
        mAlert.mIconId = 0;
        ImageView iconView = mAlert.mIconView;
        if (iconView != null) {
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                mAlert.mIconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        // If the attribute does not resolve, resourceId keeps its default of 0.
        getContext().getTheme().resolveAttribute(attrId, out, true);
        mAlert.setIcon(out.resourceId);
    }

    public void setMaxFilletLevel(int level) {
        // Read in onCreate for the background layout and the scroll insets, so it must be set
        // beforehand.
        mAlert.mMaxFilletLevel = level;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // A non-null listener is wrapped in DialogLeakTool.SafeListener before Dialog stores it,
        // and null clears it; the dismiss and show setters below do the same.
        super.setOnCancelListener(listener != null ? new DialogLeakTool.SafeListener(listener) : null);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener != null ? new DialogLeakTool.SafeListener(listener) : null);
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        super.setOnShowListener(listener != null ? new DialogLeakTool.SafeListener(listener) : null);
    }

    public void setWindowSlide(boolean supportSlide) {
        this.mSupportSlide = supportSlide;
    }

    @Override
    public void show() {
        // Captures the origin y and dim amount again, so attribute changes made after construction
        // become the place a drag returns to. mShowTime starts the 550 ms outside-tap gate and the
        // 600 ms slide-up gate.
        DialogSlideHelper slideHelper = mDialogSlideHelper;
        if (slideHelper != null) {
            Window window = slideHelper.mWindow;
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                slideHelper.mWindowAttributes = attributes;
                slideHelper.mOriginWindowY = attributes.y;
                slideHelper.mOriginDimAmount = attributes.dimAmount;
            }
            slideHelper.mShowTime = System.currentTimeMillis();
        }
        long acquire = RefreshRateRequester.acquire("Animation", "VDialogEnter for SystemAnimation", -1, 0, 500, 0, 0,
                0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
        VLogUtils.d(TAG, "RefreshRateRequester result =" + acquire);
        // A token of −1 means nothing was granted, so no release is posted.
        if (acquire != -1L) {
            mHandler.postDelayed(new VDialogEnterReleaser(acquire), 650L);
        }
        super.show();
        // 将 Dialog 注册到所属 Activity 的生命周期监听中
        DialogLeakTool tool = this.leakTool;
        Dialog dialog = tool.mDialog;
        Activity ownerActivity = dialog.getOwnerActivity();
        // The owner activity comes from getOwnerActivity, otherwise from the context itself, and
        // otherwise from DialogLeakTool.findActivity with the context wrapper and an empty set.
        if (ownerActivity == null) {
            Context context = dialog.getContext();
            if (context instanceof Activity) {
                ownerActivity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                ownerActivity = DialogLeakTool.findActivity((ContextWrapper) context, new HashSet<>());
            } else {
                ownerActivity = null;
            }
        }
        if (ownerActivity != null) {
            if (!ownerActivity.isFinishing() && !ownerActivity.isDestroyed()) {
                // One listener per activity is stored as a tag on its decor view and registered
                // once; each later dialog adds its weak reference to the same list. A finishing or
                // destroyed activity gets no registration, and the tool is released instead.
                Object tag = ownerActivity.getWindow().getDecorView().getTag(R.id.torviria_dialog_lifecycle_listener);
                DialogLeakTool.LifecycleListener lifecycleListener;
                if (!(tag instanceof DialogLeakTool.LifecycleListener)) {
                    lifecycleListener = new DialogLeakTool.LifecycleListener();
                    ownerActivity.getWindow().getDecorView().setTag(R.id.torviria_dialog_lifecycle_listener, lifecycleListener);
                    ownerActivity.registerActivityLifecycleCallbacks(lifecycleListener);
                } else {
                    lifecycleListener = (DialogLeakTool.LifecycleListener) tag;
                }
                lifecycleListener.mDialogRefs.add(tool.mDialogRef);
            } else {
                tool.release();
            }
        }
        VLogUtils.d(TAG,
                "show dialog = " + hashCode() + ", windowAttributes = " + getWindow().getAttributes().toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public interface OnDialogBackPressedListener {
    }

    public interface OnWindowFocusChangedListener {
    }

    /**
     * Holds AlertParams built with a context wrapped in the resolved theme, while themeResId keeps
     * the caller's value exactly as given, including 0.
     */
    public static final class Builder {

        public final AlertController.AlertParams alertParams;
        public final int themeResId;

        /**
         * Creates a builder for an alert dialog that uses an explicit theme
         * resource.
         *
         * @param context the parent context
         * @param themeResId the resource ID of the theme against which to inflate
         *                   this dialog, or {@code 0} to use the parent
         *                   {@code context}'s default alert dialog theme
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            alertParams = new AlertController.AlertParams(new ContextThemeWrapper(
                    context, VDialog.resolveDialogTheme(context, themeResId)));
            this.themeResId = themeResId;
        }
    }
}
