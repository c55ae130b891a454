/*
 * Detects the soft keyboard with a zero-width, full-height popup that resizes with the input
 * method. It compares the popup's visible frame bottom against the largest bottom seen so far.
 * Layout passes are debounced by 100 ms on handler before layoutCheckRunnable computes the gap,
 * classifies it with thresholds derived from screen height and reports to the listener. The
 * constructor posts the popup's display, register attaches the layout listener and a settings
 * observer that recomputes thresholds, and unRegister and destroy detach them.
 */
package com.vivo.accessibility.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;

/**
 * 键盘监听辅助类
 *
 * 方法概述:
 *   构造方法-注册监听对象
 *   register() 注册全局布局监听器
 *   unRegister() 反注册全局布局监听器
 *   getKeyBoardHeight() 键盘高度
 *   keyBoardIsShown() 键盘是否展示
 *
 * 监听概述:
 *   定义的高度阈值(lowerThreshold,upperThreshold)
 *   onShow(int height)       键盘显示->显示高度
 *   onDismiss(int height)    键盘消失->消失高度
 *   onHeightChange(int old,int current)
 *                            键盘高度改变-> 高度变化前后值 ,例:横屏->竖屏,初始展示横屏键盘收起->竖屏->横屏
 *
 *   方法抽离要点:
 *   通过全局布局监听状态进行布局计算
 *
 */
public class KeyboardHelper extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    //键盘状态监听器
    public KeyBoardStateListener stateListener;

    //比例高度,全面屏虚拟导航也会存在"键盘"
    public int upperThreshold;
    /**
     * Both thresholds are in pixels and are recomputed by computeThresholds whenever the
     * navigation gesture setting changes.
     */
    public int lowerThreshold;

    //根视图
    public View contentView;
    public Context context;
    /**
     * Reused by every layout check; resetHeight zeroes its bottom.
     */
    public final Rect visibleFrame = new Rect();
    //最大底部坐标
    public int maxVisibleBottom = 0;
    //键盘展示标志位
    public boolean keyboardShown = false;
    //键盘显示高度
    public int keyboardHeight = 0;
    /**
     * Subtracted from the real screen height in both the thresholds and the full-screen check.
     */
    public float navigationBarHeight = 0;
    public ContentObserver settingsObserver;
    public ContentResolver contentResolver;
    public Handler handler;
    public void destroy() {
        // Call unRegister first: once handler is null, a later onGlobalLayout would throw
        // NullPointerException.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public KeyboardHelper(Context context, final View anchor, @NonNull KeyBoardStateListener stateListener) {
        this.context = context;
        this.stateListener = stateListener;
        this.contentView = new View(context);
        // Construct on a thread that has a Looper, such as the main thread; layout checks and
        // settings callbacks run on it.
        this.handler = new Handler(Looper.myLooper());
        this.contentResolver = BaseApplication.getAppContext().getContentResolver();
        computeThresholds();
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(contentView);
        // Zero width keeps the popup invisible. The MATCH_PARENT height and ADJUST_RESIZE let its
        // window shrink when the keyboard opens, which is what the frame check measures.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        //首先动态加入一个popupWindow，然后再去监听
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits until the anchor is attached, since showAsDropDown needs the
                // anchor's window token.
                KeyboardHelper.this.showAsDropDown(anchor, 0, 0, 0);
            }
        });
    }

    public int getKeyBoardHeight() {
        return keyboardHeight;
    }

    public boolean keyBoardIsShown() {
        return keyboardShown;
    }

    @Override
    public void onGlobalLayout() {
        //延迟布局计算
        handler.removeCallbacks(layoutCheckRunnable);
        // Restarting the 100 ms delay folds a burst of layout passes into one check.
        handler.postDelayed(layoutCheckRunnable, 100);
    }

    /************************** register *******************************/
    public void register() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (settingsObserver == null) {
            settingsObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    computeThresholds();
                }
            };
            // true also reports changes under descendant URIs. The callback runs on handler's
            // thread.
            this.contentResolver.registerContentObserver(Settings.Secure.getUriFor("navigation_gesture_on"), true, settingsObserver);
        }
    }

    public void resetHeight() {
        // The next check then takes the current bottom as the new maximum, so the gap starts from
        // zero.
        maxVisibleBottom = 0;
        visibleFrame.bottom = 0;
    }

    public void unRegister() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (settingsObserver != null) {
            contentResolver.unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    private void computeThresholds(){
        navigationBarHeight = ScreenUtils.isNotVirtualGesture(contentResolver) ?
                DensityUtils.getNavigationBarHeight(true) :
                DensityUtils.getNavigationBarHeight(false);
        int screenRealHeight = (int)(DensityUtils.getRealScreenHeight(context) - navigationBarHeight);
        //下限为屏幕高度的1/4
        lowerThreshold = screenRealHeight >> 2;
        //上限为屏幕高度的1/2再加下限的一半
        upperThreshold = screenRealHeight >> 1;
        // Example: a usable height of 2000px gives lower 500 and upper 1000 + 250 = 1250; only a
        // gap strictly between them counts as a keyboard.
        upperThreshold = upperThreshold + (lowerThreshold >> 1);
    }

    /************************** monitor runnable *******************************/
    private final Runnable layoutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            //必须要调用此方法才能重新获取最新的可视区域高度信息
        	contentView.getWindowVisibleDisplayFrame(visibleFrame);
            //获取最大底部显示区域
            if(visibleFrame.bottom > maxVisibleBottom) {
                maxVisibleBottom = visibleFrame.bottom;
            }
            //底部差距
            int gap = maxVisibleBottom - visibleFrame.bottom;
            //满足一下条件之一即代表键盘已显示
            int screenHeight = (int) ((DensityUtils.getRealScreenHeight(KeyboardHelper.this.context) - navigationBarHeight));
            boolean condition1 = gap > lowerThreshold && gap < upperThreshold;
            // A gap covering the whole usable height counts as shown, with height 0.
            if (gap >= screenHeight) {
                condition1 = true;
                gap = 0;
            }
            // onShow fires once on entry and onDismiss on exit with the last height. While shown,
            // a changed gap fires onHeightChange. While hidden, nothing is sent.
            if (!keyboardShown && (condition1)) {
                keyboardShown = true;
                keyboardHeight = gap;
                stateListener.onShow(gap);
            } else if (keyboardShown && !condition1) {
                keyboardShown = false;
                stateListener.onDismiss(keyboardHeight);
                keyboardHeight = 0;
            } else if (keyboardShown && keyboardHeight != gap) {
                stateListener.onHeightChange(keyboardHeight, gap);
                keyboardHeight = gap;
            }
        }
    };

    /************************** listener *******************************/
    public interface KeyBoardStateListener {
        /**
         * Every callback runs on handler's thread from layoutCheckRunnable.
         */
        void onShow(int keyboardHeight);

        void onDismiss(int keyboardHeight);

        void onHeightChange(int oldKeyboardHeight, int newKeyboardHeight);
    }

}
