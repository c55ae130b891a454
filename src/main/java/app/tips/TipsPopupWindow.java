/*
 * Shows a tip bubble with an arrow beside an anchor view and animates it away. showPointTo works
 * out drop-down offsets from the arrow gravity, the anchor size and the content size, and may cap
 * the content height to the room on screen. It then calls showAsDropDown, which, like
 * showAtLocation, refuses to run while the window is showing, transitioning or dismissing.
 * dismiss() sets isDismissing and starts a 300 ms animator; its listeners shrink and fade
 * animView, then close the window through dismissNow and clear the flag. The anchor detaching, or
 * message 0 on dismissHandler, also closes the tip.
 */
package app.tips;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

import java.lang.reflect.Method;

public final class TipsPopupWindow extends PopupWindow {
    public final int anchorType;

    /**
     * Scaled and faded by the update listeners. dismiss() pivots it on the arrow tip and returns
     * before animating when it is null.
     */
    public View animView;

    public final Context context;

    /**
     * True only on API 30+ when VDeviceUtils.isFlip() holds and the first display reported has id
     * 1; it picks the smaller elevation in the layout listener.
     */
    public boolean isFlipScreen;

    /**
     * Content area taken from the container; both update listeners set its background's alpha on
     * every frame.
     */
    public RelativeLayout contentLayout;

    /**
     * Its contentView gets the height cap in showPointTo and its popupView fills the accessibility
     * event; if either is null, that work is skipped.
     */
    public TipsHolder holder;

    /**
     * Cached arrow gravity, kept in step with the tip layout by setTipsGravity and read by
     * showPointTo and getGravity. It starts as TOP (48).
     */
    public int arrowGravity;
    public int arrowOffset;
    public int accessibilityMode;

    public final int maxWidth;
    public boolean autoDismiss;

    public VTipsContainer container;
    public final boolean clippingEnabled;
    public VTipsLayout tipsLayout;
    /**
     * 184 dp. Together with 10 dp and the arrow height, it bounds the room above or below the
     * anchor that showPointTo counts.
     */
    public final int verticalMargin;

    /**
     * A fresh listener is registered on each accepted show.
     */
    public TipsWindowAttachListener attachListener;

    /**
     * True from an accepted show until the show animator ends or is cancelled; while it is set,
     * further show calls are ignored. dismiss() also clears it.
     */
    public boolean isTransitioning;

    /**
     * Set once dismiss() accepts a call, and cleared only when the dismiss animator ends or is
     * cancelled; while it is set, show and dismiss calls are ignored.
     */
    public boolean isDismissing;
    /**
     * Added to the anchor in showPointTo; it closes the window without animation when the anchor
     * leaves its window.
     */
    public final View.OnAttachStateChangeListener attachStateListener;
    /**
     * Main-thread handler: message 0 requests an animated dismiss, and dismiss() drops any message
     * 0 still pending.
     */
    public final Handler dismissHandler;
    /** Kind of tip the caller builds: 0 plain, 1 tool tip; handed on to the container. */
    public int tipType = -1;
    /** Largest width of the tip's text, or -1 for none. */
    public int textMaxWidth = -1;
    public boolean followSystemColor = true;
    public boolean followSystemRadius = true;

    public TipsPopupWindow(Context context) {
        this.container = null;
        this.clippingEnabled = true;
        this.tipsLayout = null;
        this.arrowGravity = Gravity.TOP;
        this.contentLayout = null;
        this.attachListener = null;
        this.isTransitioning = false;
        this.isDismissing = false;
        this.accessibilityMode = -1;
        this.anchorType = -1;
        this.autoDismiss = true;
        this.isFlipScreen = false;
        // On each layout change of the view it is added to, sets that view's elevation and shadow
        // light source through View methods looked up by reflection. Any failure, for example a
        // missing method, falls back to an elevation from a dimension resource and a dark
        // spot-shadow color, and logs the error.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Tune the shadow light source through hidden View methods; fall back to a plain elevation
                try {
                    Class<?> clsViewMethod = Class.forName("android.view.View");

                    Class<?>[] clsArr = new Class<?>[4];
                    Class<Float> cls = float.class;
                    clsArr[0] = cls;
                    clsArr[1] = cls;
                    clsArr[2] = cls;
                    clsArr[3] = cls;
                    Method setLightSourceGeometry = clsViewMethod.getMethod("setLightSourceGeometry", clsArr);
                    Method setLightSourceAlpha = clsViewMethod.getMethod("setLightSourceAlpha", cls, cls);

                    // setElevation takes pixels: 150 on the flip screen and 208 elsewhere.
                    float elevation = isFlipScreen ? 150.0f : 208.0f;
                    view.setElevation(elevation);

                    setLightSourceGeometry.setAccessible(true);
                    setLightSourceGeometry.invoke(view, 0.0f, 0.0f, 10000.0f, 2650.0f);
                    setLightSourceAlpha.setAccessible(true);
                    setLightSourceAlpha.invoke(view, Float.valueOf(0.0f), Float.valueOf(0.13f));
                    view.invalidate();
                } catch (Exception e) {
                    view.setElevation(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                    view.setOutlineSpotShadowColor(Color.parseColor("#64000000"));
                    VLogUtils.e("VTipsPopupWindow", "setLightSourceGeometry: ", e);
                }
            }
        };
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                // Removing itself first means a later reattach and detach of the same anchor won't
                // call dismissNow again; dismissNow closes at once, with no animation.
                view.removeOnAttachStateChangeListener(this);
                dismissNow();
            }
        };
        dismissHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 0) {
                    dismiss();
                }
            }
        };
        VLogUtils.d("vtipspopupwindow_5.0.0.9", "new instance");
        this.context = context;

        // Flip detection needs API 30 or newer; below that the flag stays false, and any exception
        // in the lookup, such as an empty display array, also leaves it false.
        boolean flipScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

        if (flipScreen) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                flipScreen = VDeviceUtils.isFlip() && displayManager.getDisplays(null)[0].getDisplayId() == 1;
            }
            catch (Exception ex) {
                flipScreen = false;
            }
        }

        this.isFlipScreen = flipScreen;
        VTipsContainer vTipsContainer = new VTipsContainer(context);
        this.container = vTipsContainer;
        // tipsLayout and contentLayout are the container's own views, so the getters and listeners
        // act on what the window shows.
        this.tipsLayout = vTipsContainer.getVTips();
        this.contentLayout = this.container.getVTipsContent();
        this.tipsLayout.updateBackground();

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(false);
        setContentView(this.container);
        // Style 0 turns off PopupWindow's own window animation, leaving dismiss() to animate the
        // views.
        setAnimationStyle(0);

        // edgeMargin is static, so each new instance overwrites it with 28 dp in its own context's
        // density.
        edgeMargin = dpToPx(context, 28.0f);
        verticalMargin = dpToPx(context, 184.0f);

        this.maxWidth = dpToPx(context, VDeviceUtils.isPad() ? 438.0f : 312);
    }

    /**
     * Both static helpers go straight to dismissNow; DismissAnimatorListener calls one on end and
     * the other on cancel.
     */
    public static void dismissAfterCancel(TipsPopupWindow popup) {
        popup.dismissNow();
    }

    public static void dismissAfterEnd(TipsPopupWindow popup) {
        popup.dismissNow();
    }

    /**
     * Rounds half up: density 2.75 and 10 dp give 27.5 + 0.5, truncated to 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Layout direction 1 is View.LAYOUT_DIRECTION_RTL; a null context counts as left-to-right.
     */
    public static boolean isLayoutRtl(Context context) {
        boolean isRtl = false;
        if (context == null) {
            return false;
        }
        if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            isRtl = true;
        }
        return isRtl;
    }

    /**
     * Closes the window at once, skipping the guards and animation in dismiss(); it leaves
     * isDismissing untouched.
     */
    public final void dismissNow() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // A closed window, or one already dismissing, makes this a no-op, so a second call doesn't
        // start a second animator.
        if (!isShowing() || this.isDismissing) {
            return;
        }
        VTipsLayout vTipsLayout = this.tipsLayout;
        if (vTipsLayout != null) {
            this.isDismissing = true;
            // Drops a queued message 0 so the handler won't request another dismiss.
            this.dismissHandler.removeMessages(0);
            Context context = this.context;
            // Animations are switched off system-wide: dismiss at once
            if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0f) {
                super.dismiss();
                return;
            }
            if (this.animView == null) {
                return;
            }
            PointF arrowTopPoint = vTipsLayout.getArrowTopPoint();
            // Pivoting on the arrow tip makes the bubble shrink toward its arrow.
            this.animView.setPivotX(arrowTopPoint.x);
            this.animView.setPivotY(arrowTopPoint.y);
            float[] values = new float[2];
            values[0] = 1.0f;
            values[1] = 0.0f;
            // Runs from 1 to 0, so the update listener sees the fraction falling: scale goes from
            // 1.0 to 0.8 and alpha to 0 over 300 ms.
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(values);
            valueAnimatorOfFloat.setDuration(300L);
            valueAnimatorOfFloat.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            valueAnimatorOfFloat.setRepeatCount(0);
            valueAnimatorOfFloat.addUpdateListener(new DismissUpdateListener(this));
            valueAnimatorOfFloat.addListener(new DismissAnimatorListener(this));
            // Clears the show flag before starting, so an unfinished show can't keep blocking
            // later show calls.
            this.isTransitioning = false;
            valueAnimatorOfFloat.start();
        }
    }

    /** The arrow's depth beside the content. */
    public final int getArrowSize() {
        return getArrowHeight();
    }

    /** The tip's own view: the arrow and the content. */
    public final View getTipsView() {
        return this.tipsLayout;
    }

    /**
     * Returns the cached gravity, so it reflects the last setTipsGravity call, or TOP before any
     * call.
     */
    public final int getGravity() {
        return this.arrowGravity;
    }

    public final int getArrowHeight() {
        VTipsLayout vTipsLayout = this.tipsLayout;
        if (vTipsLayout != null) {
            return vTipsLayout.getArrowHeight();
        }
        return 0;
    }

    public final int getArrowWidth() {
        VTipsLayout vTipsLayout = this.tipsLayout;
        if (vTipsLayout != null) {
            return vTipsLayout.getArrowWidth();
        }
        return 0;
    }

    /**
     * Returns a new Size copy, or null when there is no tip layout; showPointTo uses the result
     * without a null check, so it needs a layout.
     */
    public final Size getContentSize() {
        VTipsLayout vTipsLayout = this.tipsLayout;
        if (vTipsLayout != null) {
            Size contentSize = vTipsLayout.getContentSize();
            int height = contentSize.getHeight();
            int width = contentSize.getWidth();
            return new Size(width, height);
        }
        return null;
    }

    /**
     * Turns relative START/END gravities into absolute LEFT/RIGHT ones by layout direction, then
     * stores them here and in the tip layout. For example, START|TOP (8388659) becomes TOP|LEFT
     * (51) left to right and TOP|RIGHT (53) right to left. The relative cases assume a non-null
     * tip layout.
     */
    public final void setTipsGravity(int gravity) {
        Context context = this.context;
        VTipsLayout vTipsLayout = this.tipsLayout;
        switch (gravity) {
            case 8388659:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 53;
                    vTipsLayout.setArrowGravity(53);
                } else {
                    this.arrowGravity = 51;
                    vTipsLayout.setArrowGravity(51);
                }
                break;
            case 8388661:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 51;
                    vTipsLayout.setArrowGravity(51);
                } else {
                    this.arrowGravity = 53;
                    vTipsLayout.setArrowGravity(53);
                }
                break;
            case 8388691:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 85;
                    vTipsLayout.setArrowGravity(85);
                } else {
                    this.arrowGravity = 83;
                    vTipsLayout.setArrowGravity(83);
                }
                break;
            case 8388693:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 83;
                    vTipsLayout.setArrowGravity(83);
                } else {
                    this.arrowGravity = 85;
                    vTipsLayout.setArrowGravity(85);
                }
                break;
            // Plain START (8388611) and END (8388613) map to LEFT (3) or RIGHT (5).
            case 8388611:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 5;
                    vTipsLayout.setArrowGravity(5);
                } else {
                    this.arrowGravity = 3;
                    vTipsLayout.setArrowGravity(3);
                }
                break;
            case 8388613:
                if (isLayoutRtl(context)) {
                    this.arrowGravity = 3;
                    vTipsLayout.setArrowGravity(3);
                } else {
                    this.arrowGravity = 5;
                    vTipsLayout.setArrowGravity(5);
                }
                break;
            // Any other value is stored unchanged; only this branch checks for a null tip layout.
            default:
                this.arrowGravity = gravity;
                if (vTipsLayout != null) {
                    vTipsLayout.setArrowGravity(gravity);
                    break;
                }
                break;
        }
    }

    public final void setArrowOffset(int offset) {
        this.arrowOffset = offset;
        VTipsLayout vTipsLayout = this.tipsLayout;
        if (vTipsLayout != null) {
            vTipsLayout.setArrowOffset(offset);
        }
    }

    /**
     * Shared by all instances: the constructor sets it to 28 dp, and showPointTo uses it to place
     * corner-arrow tips relative to the anchor's centre.
     */
    public static int edgeMargin = 0;

    /**
     * showAsDropDown places the window's top-left at the anchor's bottom-left plus the offsets, so
     * argb and yb move the bubble to the side the arrow gravity names. Gravities outside the eight
     * handled values leave both offsets at 0. The anchor must already be measured.
     */
    public final void showPointTo(View view, int xO, int yO, boolean centered) {
        if (view == null) {
            VLogUtils.d("VTipsPopupWindow", "showPointTo-anchor is null");
            return;
        }
        // Registered on every call, so the anchor detaching closes the window.
        view.addOnAttachStateChangeListener(this.attachStateListener);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Size contentSize = getContentSize();
        int argbx = this.arrowGravity;
        int argb = 0;
        int yb = 0;
        switch (argbx) {
            case 3:
                // Arrow on the left: the bubble sits right of the anchor and is centred on it
                // vertically by shifting up half of the content height plus the anchor height.
                yb = -(contentSize.getHeight() + measuredHeight) / 2;
                argb = measuredWidth;
                break;
            case 5:
                int width = contentSize.getWidth();
                // Arrow on the right: the bubble shifts left by the content width plus the arrow
                // depth.
                argb = (getArrowHeight() + width) * (-1);
                yb = -(contentSize.getHeight() + measuredHeight) / 2;
                break;
            case 48:
                // Top arrow: the bubble hangs below the anchor, centred on it; content 300 wide
                // and an anchor 100 wide give -100.
                argb = (contentSize.getWidth() - measuredWidth) * (-1) / 2;
                yb = 0;
                break;
            case 51:
                // Corner arrow: the bubble's left edge sits edgeMargin left of the anchor's
                // centre; an anchor 100 wide and edgeMargin 77 give -27.
                argb = measuredWidth / 2 - edgeMargin;
                yb = 0;
                break;
            case 53:
                // Mirror case: the bubble's right edge ends edgeMargin right of the anchor's
                // centre.
                argb = (contentSize.getWidth() - measuredWidth / 2 - edgeMargin) * (-1);
                yb = 0;
                break;
            case 80:
                // Only a bottom arrow honours centered; otherwise the bubble aligns with the
                // anchor's left edge.
                if (centered) {
                    argb = (contentSize.getWidth() - measuredWidth) * (-1) / 2;
                } else {
                    argb = 0;
                }
                // Lifts the bubble above the anchor by the anchor height, the content height and
                // the arrow depth.
                yb = ((-measuredHeight) - contentSize.getHeight()) - getArrowHeight();
                break;
            case 83:
                argb = measuredWidth / 2 - edgeMargin;
                yb = ((-measuredHeight) - contentSize.getHeight()) - getArrowHeight();
                break;
            case 85:
                argb = (contentSize.getWidth() - measuredWidth / 2 - edgeMargin) * (-1);
                yb = ((-measuredHeight) - contentSize.getHeight()) - getArrowHeight();
                break;
        }
        if (isLayoutRtl(this.context)) {
            // Right-to-left layouts shift the bubble left by the anchor's width.
            argb -= measuredWidth;
        }
        // Limit the content height to the room left above or below the anchor
        if (this.holder != null && this.holder.contentView != null) {
            final int[] anchor = new int[2];
            final int[] anchorY = new int[2];
            final int[] measuredwidthHeight = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
            view.getLocationOnScreen(anchor);
            Rect rect = new Rect();
            view.getRootView().getWindowVisibleDisplayFrame(rect);
            int[] iArrRoot = new int[2];
            View rootView = view.getRootView();
            rootView.getLocationOnScreen(iArrRoot);
            anchorY[0] = anchor[0] - iArrRoot[0];
            anchorY[1] = anchor[1] - iArrRoot[1];
            // The root offset cancels out, leaving the anchor's bottom in screen coordinates.
            int anchorBottom = anchorY[1] + measuredwidthHeight[1] + (anchor[1] - anchorY[1]);
            // Room below the anchor, capped at the arrow depth plus 10 dp plus verticalMargin,
            // minus the caller's y offset. With density 1, an arrow 10 deep and 150 px free below,
            // this is min(204, 150) = 150.
            final int min = Math.min(getArrowHeight() + (dpToPx(this.context, 10.0f) + this.verticalMargin), rect.bottom - anchorBottom) - yO;
            final int height = dpToPx(this.context, 10.0f) + this.verticalMargin;
            // Room above the anchor, capped the same way, plus the y offset.
            final int min2 = Math.min(getArrowHeight() + height, anchorBottom - measuredwidthHeight[1] - rect.top) + yO;
            ViewGroup.LayoutParams layoutParams = this.holder.contentView.getLayoutParams();
            // -2 is WRAP_CONTENT, which undoes a cap left by an earlier call.
            layoutParams.height = -2;
            this.holder.contentView.setLayoutParams(layoutParams);
            final int argby = this.arrowGravity;
            switch (argby) {
                // Side arrows may use the room above, the anchor and the room below together.
                // Content taller than that total minus 20 dp is cut to the total minus 52 dp and
                // the arrow depth.
                case 3: case 5: {
                    int pxNow = dpToPx(this.context, 52.0f);
                    int arrowHeight = pxNow + getArrowHeight();
                    int valX = min2 + min + measuredwidthHeight[1];
                    final Size contentSize2 = getContentSize();
                    if (contentSize2.getHeight() > valX - dpToPx(this.context, 20.0f)) {
                        layoutParams.height = valX - arrowHeight;
                        this.holder.contentView.setLayoutParams(layoutParams);
                    }
                }
                break;
                // Bubble below the anchor: with 150 px free, 10 dp = 10 px and a 10 px arrow,
                // content taller than 140 is capped at 150 - (42 + 10) = 98.
                case 48: case 51: case 53: {
                    int pxNow = dpToPx(this.context, 42.0f);
                    int arrowHeight = pxNow + getArrowHeight();
                    int valX = min;
                    final Size contentSize2 = getContentSize();
                    int valY = dpToPx(this.context, 10.0f);
                    int valZ = valX - valY;
                    int valA = contentSize2.getHeight() > valZ ? 1 : 0;
                    if (valA != 0) {
                        layoutParams.height = valX - arrowHeight;
                        this.holder.contentView.setLayoutParams(layoutParams);
                    }
                }
                break;
                // Bubble above the anchor: the same test uses the room above, and yb is then
                // recomputed from getContentSize so the lift matches the capped height.
                case 80: case 83: case 85: {
                    int pxNow = dpToPx(this.context, 42.0f);
                    int arrowHeight = pxNow + getArrowHeight();
                    int valX = min2;
                    final Size contentSize2 = getContentSize();
                    int valY = dpToPx(this.context, 10.0f);
                    int valZ = valX - valY;
                    int valA = contentSize2.getHeight() > valZ ? 1 : 0;
                    if (valA != 0) {
                        layoutParams.height = valX - arrowHeight;
                        this.holder.contentView.setLayoutParams(layoutParams);
                        yb = ((-measuredHeight) - getContentSize().getHeight()) - getArrowHeight();
                    }
                }
                break;
            }
        }
        // The caller's offsets are added last; yO has also already shifted the room figures.
        int width38 = argb + xO;
        showAsDropDown(view, width38, yb + yO);
    }

    /**
     * Announces the tip only when accessibilityMode is 1, a popupView exists and touch exploration
     * is on. Event type 64 is TYPE_NOTIFICATION_STATE_CHANGED; it is sent under Toast's class name
     * and filled from popupView. ShowAnimatorListener calls this when a show finishes.
     */
    public final void sendAccessibilityEvent() {
        Context context;
        AccessibilityManager accessibilityManager;
        if (this.accessibilityMode != 1 || this.holder == null || this.holder.popupView == null || (accessibilityManager = (AccessibilityManager) (context = this.context).getSystemService(Context.ACCESSIBILITY_SERVICE)) == null || !accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
            return;
        }
        AccessibilityEvent accessibilityEventObtain = AccessibilityEvent.obtain(64);
        accessibilityEventObtain.setClassName(Toast.class.getName());
        accessibilityEventObtain.setPackageName(context.getPackageName());
        this.holder.popupView.dispatchPopulateAccessibilityEvent(accessibilityEventObtain);
        accessibilityManager.sendAccessibilityEvent(accessibilityEventObtain);
    }

    @Override
    public final void showAtLocation(View view, int gravity, final int x, final int y) {
        // Refused while the window is showing, mid-show or mid-dismiss, or when there is no tip
        // layout.
        if (isShowing() || this.isTransitioning || this.isDismissing || this.tipsLayout == null) {
            return;
        }
        this.isTransitioning = true;
        // The attach listener is registered before the window is added, so its callback for this
        // show isn't missed.
        this.attachListener = new TipsWindowAttachListener(this);
        this.container.getViewTreeObserver().addOnWindowAttachListener(this.attachListener);
        super.showAtLocation(view, gravity, x, y);
    }

    public final View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Same guard and order as showAtLocation; the three-argument showAsDropDown that showPointTo
     * calls also ends up here.
     */
    @Override
    public final void showAsDropDown(View view, int xoff, int yoff, int gravity) {
        if (isShowing() || this.isTransitioning || this.isDismissing || this.tipsLayout == null) {
            return;
        }
        this.isTransitioning = true;
        this.attachListener = new TipsWindowAttachListener(this);
        this.container.getViewTreeObserver().addOnWindowAttachListener(this.attachListener);
        super.showAsDropDown(view, xoff, yoff, gravity);
    }
}
