/*
 * Draws a fading vertical bar and thumb at a view's right edge and lets the thumb be dragged to
 * scroll the view. awakenScrollBars sets fadeStartTime, which currentAlpha turns into an opacity
 * each frame and resets to 0 once the fade is over. Scroll range, extent and offset come from the
 * view by reflection through compute. The dragging flag is shared by handleTouchEvent and
 * drawScrollBars, which keeps the thumb fully opaque during a drag.
 */
package webview.scrollbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vivo.v5.compat.IWebViewProxy;

import java.lang.reflect.Method;

/**
 * Free-scroll scroll bar of a web view: draws the bar and thumb of its ScrollbarDrawables at the
 * right edge while awake, fades them out afterwards, and lets the thumb be dragged to scroll.
 * The web views make their compute*Scroll* methods public; they are read by reflection, as the
 * helper only knows the view as a View.
 */
public final class WelmeDorHelper {

    public static final int FADE_DURATION = 250;

    public final View view;
    public final IWebViewProxy proxy;
    public ScrollbarDrawables scrollbarDrawables;
    /** Uptime at which the bars start to fade; 0 while asleep. */
    public long fadeStartTime;
    public boolean dragging;
    public float dragStartY;
    public int dragStartScrollY;

    public WelmeDorHelper(View view, IWebViewProxy proxy) {
        this.view = view;
        this.proxy = proxy;
    }

    public static WelmeDorHelper create(View view, IWebViewProxy proxy) {
        return new WelmeDorHelper(view, proxy);
    }

    /** Wakes the bars for startDelay milliseconds; returns whether they are drawn. */
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // Without drawables or with zero flags the bars stay asleep and fadeStartTime is left
        // untouched.
        if (scrollbarDrawables == null || scrollbarDrawables.getFlags() == 0) {
            return false;
        }
        // Negative delays count as 0. With delay 300 at uptime 1000, the bars are opaque until
        // 1300 and fully faded by 1550.
        fadeStartTime = SystemClock.uptimeMillis() + Math.max(startDelay, 0);
        if (invalidate) {
            view.postInvalidateOnAnimation();
        }
        // One redraw after delay plus fade length, when currentAlpha has reached 0, clears the
        // bars even if nothing else invalidates the view.
        view.postInvalidateDelayed(Math.max(startDelay, 0) + FADE_DURATION);
        return true;
    }

    public void drawScrollBars(Canvas canvas) {
        int alpha = currentAlpha();
        if (alpha == 0 && !dragging) {
            return;
        }
        int range = compute("computeVerticalScrollRange");
        int extent = compute("computeVerticalScrollExtent");
        // Content that fits needs no bar, and this check also keeps thumbOffset from dividing by
        // zero.
        if (range <= extent) {
            return;
        }
        // Scroll position is added because drawable bounds are in content coordinates, which
        // places the bar at the visible right edge.
        int left = view.getScrollX() + view.getWidth();
        int top = view.getScrollY();
        Drawable bar = scrollbarDrawables.getBar();
        if (bar != null) {
            int width = Math.max(bar.getIntrinsicWidth(), bar.getBounds().width());
            bar.setBounds(left - width, top, left, top + view.getHeight());
            bar.setAlpha(alpha);
            bar.draw(canvas);
        }
        Drawable thumb = scrollbarDrawables.getThumb();
        if (thumb != null) {
            int width = thumb.getBounds().width();
            int height = thumb.getBounds().height();
            int thumbTop = top + thumbOffset(range, extent, height);
            thumb.setBounds(left - width, thumbTop, left, thumbTop + height);
            thumb.setAlpha(dragging ? 255 : alpha);
            thumb.draw(canvas);
        }
        // Another frame is requested only while partly faded, so the fade animates and stops once
        // it reaches 0.
        if (alpha > 0 && alpha < 255) {
            view.postInvalidateOnAnimation();
        }
    }

    /** Returns true when the event belongs to a thumb drag, which the web view must not see. */
    public boolean handleTouchEvent(MotionEvent event) {
        Drawable thumb = scrollbarDrawables != null ? scrollbarDrawables.getThumb() : null;
        if (thumb == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a visible thumb, with touch points shifted by the scroll
                // to match the thumb's content-coordinate bounds.
                if (currentAlpha() > 0 && thumb.getBounds().contains(
                        (int) event.getX() + view.getScrollX(), (int) event.getY() + view.getScrollY())) {
                    dragging = true;
                    dragStartY = event.getY();
                    dragStartScrollY = view.getScrollY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int range = compute("computeVerticalScrollRange");
                    int extent = compute("computeVerticalScrollExtent");
                    int track = view.getHeight() - thumb.getBounds().height();
                    if (track > 0 && range > extent) {
                        // Finger travel is scaled from track to scrollable span. With range 3000,
                        // extent 1000 and track 500, a 50-pixel move scrolls 200.
                        int scrollY = dragStartScrollY
                                + (int) ((event.getY() - dragStartY) * (range - extent) / track);
                        view.scrollTo(view.getScrollX(), Math.max(0, Math.min(scrollY, range - extent)));
                    }
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // On release the bars are woken again, so they stay for the default delay and
                    // then fade.
                    awakenScrollBars(ViewConfiguration.getScrollDefaultDelay(), true);
                    return true;
                }
                break;
            default:
                break;
        }
        // While a drag is on, DOWN and MOVE are consumed; otherwise false leaves the event to the
        // web view.
        return dragging;
    }

    public int thumbOffset(int range, int extent, int thumbHeight) {
        int offset = compute("computeVerticalScrollOffset");
        int track = view.getHeight() - thumbHeight;
        // Offset is capped at the span and scaled in long arithmetic. Track 500, offset 1000 and
        // span 2000 give 250.
        return (int) ((long) Math.max(track, 0) * Math.min(offset, range - extent) / (range - extent));
    }

    public int currentAlpha() {
        if (fadeStartTime == 0) {
            return 0;
        }
        long now = SystemClock.uptimeMillis();
        if (now < fadeStartTime) {
            return 255;
        }
        long faded = now - fadeStartTime;
        if (faded >= FADE_DURATION) {
            fadeStartTime = 0;
            return 0;
        }
        // The fade is linear: 100 ms into the 250 ms fade gives 255*150/250 = 153.
        return (int) (255 * (FADE_DURATION - faded) / FADE_DURATION);
    }

    public int compute(String name) {
        try {
            // A missing method, a failing call, or a null or non-Integer result all land in the
            // catch and yield 0.
            Method method = view.getClass().getMethod(name);
            return (Integer) method.invoke(view);
        } catch (Exception e) {
            return 0;
        }
    }
}
