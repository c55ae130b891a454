/*
 * Detects soft-keyboard show, hide and height changes for VoiceMsgActivity through an invisible
 * popup: transparent, zero width and full height, shown against a VoiceRecordView once that view
 * runs a posted task. Each onGlobalLayout call debounces layoutCheckTask. That task measures the
 * keyboard with the hidden InputMethodManager height method or, failing that, by how far the
 * visible frame's bottom dropped below the largest bottom seen. keyboardShown and keyboardHeight
 * hold the last reported state, and comparing each new measurement with them decides whether the
 * activity hears of a show, a hide or a resize.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

import java.lang.reflect.Method;

public final class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final Context context;
    public Handler handler;
    public final KeyboardListener listener;
    public KeyboardSettingsObserver settingsObserver;
    public final ContentResolver resolver;
    public final Rect visibleFrame = new Rect();
    /**
     * Largest frame bottom seen so far, never lowered; it is the baseline for the shrink estimate.
     */
    public int maxBottom = 0;
    public boolean keyboardShown = false;
    public int keyboardHeight = 0;
    public float navigationBarHeight = 0.0f;
    /**
     * Bounds for a frame-based estimate, set by updateNavigationBarHeight; an estimate must fall
     * strictly between them.
     */
    public int maxKeyboardHeight = 0;
    public int minKeyboardHeight = 0;
    /**
     * Looked up once by reflection and then reused; if the lookup throws it stays null and is
     * tried again on the next check.
     */
    public Method imeHeightMethod = null;
    public InputMethodManager inputMethodManager = null;
    public boolean keyboardWindowResized = false;
    public final Runnable layoutCheckTask = new Runnable() {
        @Override
        public final void run() {
            boolean shown = false;
            KeyboardHeightPopup.this.contentView.getWindowVisibleDisplayFrame(KeyboardHeightPopup.this.visibleFrame);
            if (KeyboardHeightPopup.this.visibleFrame.bottom > KeyboardHeightPopup.this.maxBottom) {
                KeyboardHeightPopup.this.maxBottom = KeyboardHeightPopup.this.visibleFrame.bottom;
            }
            int height = 0;
            // Any failure here leaves height at 0, which selects the frame-shrink estimate.
            try {
                if (KeyboardHeightPopup.this.inputMethodManager == null) {
                    KeyboardHeightPopup.this.inputMethodManager = (InputMethodManager) KeyboardHeightPopup.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (KeyboardHeightPopup.this.imeHeightMethod == null) {
                    Method declaredMethod = KeyboardHeightPopup.this.inputMethodManager.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
                    declaredMethod.setAccessible(true);
                    KeyboardHeightPopup.this.imeHeightMethod = declaredMethod;
                    KeyboardHeightPopup.this.imeHeightMethod.setAccessible(true);
                }
                if (KeyboardHeightPopup.this.imeHeightMethod != null) {
                    height = ((Integer) KeyboardHeightPopup.this.imeHeightMethod.invoke(KeyboardHeightPopup.this.inputMethodManager, new Object[0])).intValue();
                }
            } catch (Exception unused) {
                LogUtil2.logError("KeyboardHelper", "getInputMethodWindowVisibleHeight  error, ignore!!! ");
            }
            boolean heightFromIme = height > 0;
            // Without a reported IME height, estimate it from how much the visible frame shrank
            if (height == 0) {
                // Example: a maxBottom of 2400 and a current bottom of 1500 give an estimate of
                // 900.
                height = KeyboardHeightPopup.this.maxBottom - KeyboardHeightPopup.this.visibleFrame.bottom;
            }
            LogUtil2.logInfo("KeyboardHelper", "keyboard height " + height);
            // A strongly negative estimate means the frame grew past the remembered bottom, and it
            // is recorded as a resized window.
            KeyboardHeightPopup.this.keyboardWindowResized = height < -120;
            Display defaultDisplay = ((WindowManager) KeyboardHeightPopup.this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int usableHeight = (int) (point.y - KeyboardHeightPopup.this.navigationBarHeight);
            // IME-reported heights are always accepted; estimates must fit the bounds: with 2400
            // usable pixels the bounds are 600 and 1500, so 900 passes and 300 does not.
            boolean plausibleHeight = heightFromIme || (height > KeyboardHeightPopup.this.minKeyboardHeight && height < KeyboardHeightPopup.this.maxKeyboardHeight);
            // An estimate reaching the whole usable height still counts as shown but with height
            // 0, e.g. 2400 or more when 2400 pixels are usable.
            if (!heightFromIme && height >= usableHeight) {
                shown = true;
                height = 0;
            } else {
                shown = plausibleHeight;
            }
            // Four outcomes: newly shown goes to the outer else branch, shown to hidden to the
            // first inner branch, shown with a new height to the second, and no change does
            // nothing.
            if (KeyboardHeightPopup.this.keyboardShown || !shown) {
                if (KeyboardHeightPopup.this.keyboardShown && !shown) {
                    KeyboardHeightPopup.this.keyboardShown = false;
                    KeyboardListener keyboardListener = KeyboardHeightPopup.this.listener;
                    int previousHeight = KeyboardHeightPopup.this.keyboardHeight;
                    // The cast always succeeds because the constructor accepts only a
                    // VoiceMsgActivity.KeyboardCallback for this final field.
                    VoiceMsgActivity activity = ((VoiceMsgActivity.KeyboardCallback) keyboardListener).activity;
                    LogUtil2.logDebug("VoiceMsgActivity", "on keyboard dismiss " + !activity.lastPortrait);
                    // The layout is reworked only in portrait or on large screens; in every other
                    // case only the common-word panel is hidden.
                    if (activity.lastPortrait || sysinfo.DeviceUtils.isLargeScreen()) {
                        VoiceMsgEditView editView = activity.editView;
                        // skipKeyboardChange is a one-shot flag: when set, it is consumed instead
                        // of collapsing the editor.
                        if (!editView.skipKeyboardChange) {
                            editView.collapse();
                            // With no panel showing, the activity leaves keyboard mode; with a
                            // panel it is told that a keyboard of the old height went away.
                            if (!activity.getPanelShown()) {
                                activity.exitKeyboardMode(previousHeight);
                            } else {
                                activity.onKeyboardChanged(previousHeight, false);
                            }
                            activity.updateListPadding();
                        } else {
                            editView.skipKeyboardChange = false;
                        }
                        activity.onKeyboardHidden();
                    }
                    activity.showCommonWordPanel(false);
                    KeyboardHeightPopup.this.keyboardHeight = 0;
                } else if (KeyboardHeightPopup.this.keyboardShown && KeyboardHeightPopup.this.keyboardHeight != height) {
                    KeyboardListener keyboardListener = KeyboardHeightPopup.this.listener;
                    int previousHeight = KeyboardHeightPopup.this.keyboardHeight;
                    VoiceMsgActivity activity = ((VoiceMsgActivity.KeyboardCallback) keyboardListener).activity;
                    if (activity.lastPortrait || sysinfo.DeviceUtils.isLargeScreen()) {
                        // Animates from the old height to the new one when the keyboard changes
                        // size while it stays shown.
                        activity.editView.setCommonWordHeight(height);
                        activity.animateTranslation(previousHeight, height, true);
                    }
                    KeyboardHeightPopup.this.keyboardHeight = height;
                }
            } else {
                KeyboardHeightPopup.this.keyboardShown = true;
                KeyboardHeightPopup.this.keyboardHeight = height;
                VoiceMsgActivity activity = ((VoiceMsgActivity.KeyboardCallback) KeyboardHeightPopup.this.listener).activity;
                LogUtil2.logDebug("VoiceMsgActivity", "on keyboard show " + !activity.lastPortrait);
                if (!activity.lastPortrait && !sysinfo.DeviceUtils.isLargeScreen()) {
                    activity.showCommonWordPanel(false);
                    activity.editView.setCommonWordHeight(0);
                } else {
                    activity.showCommonWordPanel(false);
                    VoiceMsgEditView editView = activity.editView;
                    int barHeight = sysinfo.DeviceUtils.getNavigationBarHeight(BaseApplication.appContext);
                    // Subtracts the navigation bar only when the keyboard is taller: 900 with a
                    // 120 bar gives 780, while 100 stays 100.
                    editView.setCommonWordHeight(height > barHeight ? height - barHeight : height);
                    // Keyboard mode is entered only when the common-word list is hidden and no
                    // skip is pending; otherwise the pending skip is cleared.
                    if (!activity.editView.commonWordRecycler.isShown() && !activity.editView.skipKeyboardChange) {
                        activity.onKeyboardChanged(height, true);
                        activity.hidePanels();
                        activity.updateInputState(false);
                        activity.editView.setVisibility(View.VISIBLE);
                        activity.keyboardMode = true;
                    } else {
                        activity.editView.skipKeyboardChange = false;
                    }
                }
            }
        }
    };

    /**
     * Empty marker type; the check task reaches the activity through the concrete callback class.
     */
    public interface KeyboardListener {
    }

    public KeyboardHeightPopup(Context context, VoiceRecordView voiceRecordView, @NonNull VoiceMsgActivity.KeyboardCallback keyboardListener) {
        this.context = context;
        sysinfo.DeviceUtils.dpToPx(context, 300.0f);
        this.listener = keyboardListener;
        this.contentView = new View(context);
        // Checks run on the looper of the thread that built the popup.
        this.handler = new Handler(Looper.myLooper());
        this.resolver = BaseApplication.appContext.getContentResolver();
        updateNavigationBarHeight();
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(this.contentView);
        // Width 0 with height -1 (match parent) keeps the popup invisible while it spans the
        // window height.
        setWidth(0);
        setHeight(-1);
        setSoftInputMode(16);
        setInputMethodMode(1);
        // Showing is posted to the anchor view so it runs once the view is attached; the task
        // skips activities that are finishing or destroyed.
        voiceRecordView.post(new ShowPopupTask(this, context, voiceRecordView));
    }

    public final void updateNavigationBarHeight() {
        int dimensionPixelSize;
        // The navigation bar height counts only when the secure setting navigation_gesture_on is
        // 0, which is also the default, and the dimen resource exists; otherwise it is 0.
        if (this.resolver != null && Settings.Secure.getInt(this.resolver, "navigation_gesture_on", 0) == 0) {
            Resources resources = BaseApplication.appContext.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
        } else {
            dimensionPixelSize = 0;
        }
        this.navigationBarHeight = dimensionPixelSize;
        Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        int i2 = (int) (point.y - this.navigationBarHeight);
        // Bounds as shifts of the usable height: min is one quarter, max is one half plus one
        // eighth; 2400 gives 600 and 1500.
        int i3 = i2 >> 2;
        this.minKeyboardHeight = i3;
        this.maxKeyboardHeight = (i2 >> 1) + (i2 >> 3);
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the pending task first makes a burst of layout passes collapse into one check;
        // the delay is 70 ms while the keyboard is shown and 100 ms otherwise.
        this.handler.removeCallbacks(this.layoutCheckTask);
        this.handler.postDelayed(this.layoutCheckTask, this.keyboardShown ? 70L : 100L);
    }
}
