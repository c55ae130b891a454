/*
 * Draws a scroll indicator and a drag handle for a scrolling view by placing three views in its
 * overlay and laying them out by hand. The ScrollHost supplies offsets and ranges, and its scroll
 * listener and touch handler feed onScroll and handleTouchEvent. The handle's position is the
 * scroll offset scaled from the scroll range onto the free height inside the paddings. A drag maps
 * back the other way and asks the host to scroll. Every show restarts a single pending auto-hide,
 * which is held back while a drag lasts.
 */
package app.scrollbar;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.widget.scrollbar.R;

/**
 * Scroll bar drawn in the host's overlay: a thin bar (trackView) that follows the scroll position
 * and a handle (thumbView) that can be dragged to scroll fast. Built by ScrollbarBuilder; the
 * scroll views call it under the names FastScrollBar and FastScrollHelper.
 */
public final class FastScroller {

    /** What the scroller asks of the scrolling view it serves. */
    public interface ScrollHost {
        CharSequence getPopupText();

        int getItemCount();

        int getVerticalOffset();

        int getVisibleExtent();

        int getVerticalRange();

        int getHorizontalOffset();

        int getHorizontalExtent();

        int getHorizontalRange();

        void scrollToPosition(int position);

        void addTouchHandler(TouchEventHandler handler);

        void addScrollListener(ScrollUpdateRunnable runnable);

        ViewGroupOverlay getOverlay();
    }

    /** Shows and hides the bar (fade) and the handle (slide). */
    public interface AnimationHelper {
        void fadeIn(View railView);

        void fadeOut(View railView);

        void slideIn(View thumbView);

        void slideOut(View thumbView);
    }

    /**
     * In milliseconds, as passed to postDelayed.
     */
    public static final int AUTO_HIDE_DELAY = 1500;

    public final View host;
    public final ScrollHost scrollHost;
    public final AnimationHelper animationHelper;
    public final View trackView;
    public final View thumbView;
    public final TextView popupView;
    /**
     * The one runnable that postAutoHide posts. Removing it before each post keeps at most one
     * pending.
     */
    public final Runnable hideRunnable = new AnimationRunnable(this);
    /**
     * The smallest touch area the handle gets; isInTouchTarget grows smaller views up to it.
     */
    public final int minTouchTargetSize;
    public final int touchSlop;
    public final int thumbLength;
    /**
     * When set, replaces the host's own padding; see getPadding.
     */
    public Rect padding;
    public Rect insets;
    public int topOffset;
    public int bottomOffset;
    /**
     * Nonzero only while updateOverScroll runs.
     */
    public int overScroll;
    public int lastScrollDy;
    /**
     * The popup stays hidden while the handle offset is below this value.
     */
    public int popupViewAnimationDelta;
    public boolean textPopupViewEnabled;
    public boolean showTrack;
    public boolean scrollBarEnabled;
    public boolean fastScrollEnabled;
    public boolean dragging;
    /**
     * The finger's Y at ACTION_DOWN. A move places the handle at dragStartOffset plus the finger's
     * travel from here.
     */
    public float downY;
    public int dragStartOffset;

    public FastScroller(ViewGroup container, ScrollHost scrollHost, Rect padding, LayerDrawable trackDrawable,
            Drawable thumbDrawable, Consumer<TextView> popupStyler, AnimationHelper animationHelper) {
        this.host = container;
        this.scrollHost = scrollHost;
        this.padding = padding;
        this.animationHelper = animationHelper;
        minTouchTargetSize = container.getResources().getDimensionPixelSize(R.dimen.vfastscroll_min_touch_target_size);
        touchSlop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
        int length = thumbDrawable != null ? thumbDrawable.getIntrinsicHeight() : -1;
        // A drawable without an intrinsic height reports -1, so the dimension resource is used
        // instead.
        thumbLength = length > 0 ? length
                : container.getResources().getDimensionPixelSize(R.dimen.vfastscroll_thumbview_activated_length);
        trackView = new View(container.getContext());
        trackView.setBackground(trackDrawable);
        // The bar and popup start transparent.
        trackView.setAlpha(0f);
        thumbView = new View(container.getContext());
        // the handle starts shown, as the animator's state says, until the first auto hide
        thumbView.setBackground(thumbDrawable);
        popupView = new TextView(container.getContext());
        popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (popupStyler != null) {
            popupStyler.accept(popupView);
        }
        popupView.setAlpha(0f);
        // Without a host, nothing is added to the overlay, no touch or scroll hooks exist, and
        // updateThumbPosition returns at once.
        if (scrollHost != null) {
            ViewGroupOverlay overlay = scrollHost.getOverlay();
            overlay.add(trackView);
            overlay.add(thumbView);
            overlay.add(popupView);
            scrollHost.addTouchHandler(new TouchEventHandler(this));
            scrollHost.addScrollListener(new ScrollUpdateRunnable(this));
        }
        // Schedules the first hide even though nothing has been shown yet.
        postAutoHide();
    }

    public void setScrollBarEnabled(boolean enabled) {
        scrollBarEnabled = enabled;
        setScrollBarShow(enabled);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        setFastScrollShow(enabled);
    }

    /** Shows or hides the thin bar now; a shown bar hides itself after AUTO_HIDE_DELAY. */
    public void setScrollBarShow(boolean show) {
        // Showing needs both the request and the enabled flag. For example, show true with the bar
        // disabled fades it out.
        showTrack = show && scrollBarEnabled;
        if (showTrack) {
            updateThumbPosition();
            animationHelper.fadeIn(trackView);
            postAutoHide();
        } else {
            animationHelper.fadeOut(trackView);
        }
    }

    /** Shows or hides the drag handle now; a shown handle hides itself after AUTO_HIDE_DELAY. */
    public void setFastScrollShow(boolean show) {
        // Same rule as the bar: both the request and fastScrollEnabled are needed, otherwise the
        // handle slides out.
        if (show && fastScrollEnabled) {
            updateThumbPosition();
            animationHelper.slideIn(thumbView);
            postAutoHide();
        } else {
            animationHelper.slideOut(thumbView);
        }
    }

    /** The host scrolled: move the bar and handle and show them until the next auto hide. */
    public void onScroll() {
        // The position is updated even when the content fits; showing needs something to scroll.
        updateThumbPosition();
        if (!canScroll()) {
            return;
        }
        if (scrollBarEnabled) {
            showTrack = true;
            animationHelper.fadeIn(trackView);
        }
        if (fastScrollEnabled) {
            animationHelper.slideIn(thumbView);
        }
        postAutoHide();
    }

    /** Moves the bar and handle by an overscroll distance (positive: down). */
    public void updateOverScroll(int overScroll) {
        this.overScroll = overScroll;
        updateThumbPosition();
        // Reset at once, so the next layout from a scroll ignores the overscroll.
        this.overScroll = 0;
    }

    /** Lays the bar, handle and popup out at the host's scroll position. */
    public void updateThumbPosition() {
        if (scrollHost == null) {
            return;
        }
        Rect pad = getPadding();
        boolean rtl = host.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Example: a host 1000 px tall with no paddings or offsets and a 100 px handle leaves a
        // range of 900. A scroll range of 5000 - 1000 = 4000 at offset 2000 gives 900*2000/4000 =
        // 450, so top is 450.
        int offset = getThumbOffset() + overScroll;
        int top = pad.top + topOffset + offset;
        // Each view takes its drawable's intrinsic width; a missing or size-less drawable gives
        // width 0.
        int trackWidth = Math.max(trackView.getBackground() != null ? trackView.getBackground().getIntrinsicWidth() : 0, 0);
        int thumbWidth = Math.max(thumbView.getBackground() != null ? thumbView.getBackground().getIntrinsicWidth() : 0, 0);
        // In right-to-left layouts the bar goes at the left padding; otherwise it sits against the
        // right padding.
        int trackLeft = rtl ? pad.left : host.getWidth() - pad.right - trackWidth;
        int thumbLeft = rtl ? pad.left : host.getWidth() - pad.right - thumbWidth;
        // The bar is as long as the handle and shares its top, so it moves with the scroll
        // position instead of spanning the height.
        layoutView(trackView, trackLeft, top, trackLeft + trackWidth, top + thumbLength);
        layoutView(thumbView, thumbLeft, top, thumbLeft + thumbWidth, top + thumbLength);
        CharSequence text = textPopupViewEnabled && dragging ? scrollHost.getPopupText() : null;
        // The popup shows only while dragging, with text popups enabled and non-empty text. It
        // also stays hidden while the offset is below popupViewAnimationDelta.
        if (TextUtils.isEmpty(text) || offset < popupViewAnimationDelta) {
            popupView.setAlpha(0f);
            return;
        }
        popupView.setText(text);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        // Placed on the content side of the handle: to its left in left-to-right layouts, to its
        // right in right-to-left ones.
        int left = rtl ? thumbLeft + thumbWidth : thumbLeft - width;
        // Centred on the handle. For example, a 40 px popup beside a 100 px handle starts
        // (100-40)/2 = 30 px below the handle's top.
        int popupTop = top + (thumbLength - height) / 2;
        layoutView(popupView, left, popupTop, left + width, popupTop + height);
        popupView.setAlpha(1f);
    }

    /** Drags the handle; returns true while the touch belongs to the scroller. */
    public boolean handleTouchEvent(MotionEvent event) {
        // Touches pass through when fast scroll is off or nothing can scroll.
        if (!fastScrollEnabled || !canScroll()) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a visible handle, inside its enlarged touch area.
                if (thumbView.getAlpha() > 0f && isInTouchTarget(thumbView, event.getX(), y)) {
                    downY = y;
                    dragStartOffset = getThumbOffset();
                    dragging = true;
                    // Stops the parents from taking the gesture, and keeps the handle up for the
                    // whole drag.
                    host.getParent().requestDisallowInterceptTouchEvent(true);
                    host.removeCallbacks(hideRunnable);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // For example, a handle at 450 when pressed and a finger moved 30 px down
                    // gives 480, which scrollToThumbOffset clamps.
                    scrollToThumbOffset(dragStartOffset + (int) (y - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    popupView.setAlpha(0f);
                    postAutoHide();
                    // The release is consumed even though dragging is now false.
                    return true;
                }
                break;
            default:
                break;
        }
        // True through a drag, so moves are consumed; false when the down event missed the handle.
        return dragging;
    }

    public void scrollToThumbOffset(int thumbOffset) {
        int thumbRange = getThumbOffsetRange();
        // Clamped to 0..range. A negative range, from a host shorter than its paddings plus the
        // handle, clamps to 0.
        thumbOffset = Math.max(0, Math.min(thumbOffset, thumbRange));
        if (scrollHost instanceof ListViewScrollHelper) {
            // the list helper maps the handle's top position to a row
            scrollHost.scrollToPosition(getPadding().top + topOffset + thumbOffset);
        } else if (thumbRange > 0) {
            // the other helpers scroll by a pixel delta
            int target = (int) ((long) getScrollOffsetRange() * thumbOffset / thumbRange);
            // Continuing the example: a range of 4000 with the handle at 480 of 900 gives a target
            // of 2133. At offset 2000 the host is told to scroll by 133. The long product avoids
            // int overflow.
            scrollHost.scrollToPosition(target - scrollHost.getVerticalOffset());
        }
        // Lays out again from whatever offset the host now reports.
        updateThumbPosition();
    }

    public boolean canScroll() {
        // The content must be longer than the visible extent.
        return scrollHost != null && getScrollOffsetRange() > 0;
    }

    public int getScrollOffsetRange() {
        return scrollHost.getVerticalRange() - scrollHost.getVisibleExtent();
    }

    public int getThumbOffsetRange() {
        Rect pad = getPadding();
        // The distance the handle's top can travel. It is negative when paddings, offsets and
        // handle exceed the host's height.
        return host.getHeight() - pad.top - pad.bottom - topOffset - bottomOffset - thumbLength;
    }

    public int getThumbOffset() {
        int scrollRange = getScrollOffsetRange();
        // Nothing to scroll keeps the handle at the top and avoids a division by zero.
        if (scrollRange <= 0) {
            return 0;
        }
        // The long product keeps values such as 900 * 3,000,000 from overflowing an int.
        return (int) ((long) getThumbOffsetRange() * scrollHost.getVerticalOffset() / scrollRange);
    }

    public Rect getPadding() {
        // A new Rect on each call, so callers may change it freely.
        Rect result = new Rect();
        if (padding != null) {
            result.set(padding);
        } else {
            result.set(host.getPaddingLeft(), host.getPaddingTop(), host.getPaddingRight(), host.getPaddingBottom());
        }
        // Insets add to whichever padding was chosen.
        if (insets != null) {
            result.left += insets.left;
            result.top += insets.top;
            result.right += insets.right;
            result.bottom += insets.bottom;
        }
        return result;
    }

    public void postAutoHide() {
        host.removeCallbacks(hideRunnable);
        // No hide is posted during a drag; the drag's end posts it again.
        if (!dragging) {
            host.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public boolean isInTouchTarget(View view, float x, float y) {
        int scrollX = host.getScrollX();
        int scrollY = host.getScrollY();
        // Example: a 48 px minimum and an 8 px wide handle give 20 px extra on each side; views
        // larger than the minimum get 0.
        int extraX = Math.max(0, (minTouchTargetSize - view.getWidth()) / 2);
        int extraY = Math.max(0, (minTouchTargetSize - view.getHeight()) / 2);
        // Touch coordinates are shifted by the host's scroll, matching how layoutView places the
        // views.
        return x + scrollX >= view.getLeft() - extraX && x + scrollX < view.getRight() + extraX
                && y + scrollY >= view.getTop() - extraY && y + scrollY < view.getBottom() + extraY;
    }

    /** Overlay children are drawn in the host's scrolled coordinates. */
    public void layoutView(View view, int left, int top, int right, int bottom) {
        int scrollX = host.getScrollX();
        int scrollY = host.getScrollY();
        view.layout(scrollX + left, scrollY + top, scrollX + right, scrollY + bottom);
    }
}
