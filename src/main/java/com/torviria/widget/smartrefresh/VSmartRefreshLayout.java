package com.torviria.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.common.LayoutProvider;
import widget.refresh.OnRefreshListener;
import widget.refresh.RefreshStateListener;

/**
 * Pull-to-refresh container: its content is dragged down from the top; let go past the trigger
 * distance, it holds there and calls its refresh listener until {@link #finishRefresh()} finishes the refresh.
 */
public class VSmartRefreshLayout extends FrameLayout implements LayoutProvider {
    /** Classics style of the header and footer. */
    public int classicsStyle;
    /** Header and footer, when a child is one. */
    public RefreshComponent header;
    public RefreshComponent footer;
    /** Refresh listener. */
    public OnRefreshListener refreshListener;
    /**
     * Told of every change of state, with the old and new values.
     */
    public RefreshStateListener stateListener;
    /** Header inset start: where the header begins, below a toolbar laid over the content. */
    public int headerInsetStart;
    /** Moves the content (the spinner). */
    public final RefreshKernel kernel = new RefreshKernel();
    public RefreshState state = RefreshState.None;
    public int spinner;
    public final int triggerDistance;
    public final int touchSlop;
    public float downY;
    public boolean dragging;

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels, e.g. 180 at density 3.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A header or footer that can take a classics style. */
    public interface RefreshComponent {
        void setClassicsStyle(int style);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshComponent) {
                // The first component child in order becomes the header and the second the footer.
                // Any further ones are ignored.
                if (header == null) {
                    header = (RefreshComponent) child;
                } else if (footer == null) {
                    footer = (RefreshComponent) child;
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * The first child that is not a header or footer, or null if there is none.
     */
    public final View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RefreshComponent)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public final void setState(RefreshState newState) {
        RefreshState oldState = state;
        // The listener runs only on a real change.
        if (oldState != newState) {
            state = newState;
            if (stateListener != null) {
                stateListener.onStateChanged(this, oldState, newState);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no new pull can start; events get the default handling.
        if (state == RefreshState.Refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each gesture starts undecided.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // Only a pull down on content already scrolled to its top starts the gesture.
                if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture comes
        // to onTouchEvent, which clears dragging on UP or CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == RefreshState.Refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN reaches here only when no child took it.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half its speed.
                kernel.moveSpinner(Math.max(0, (int) ((event.getY() - downY) / 2)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a lift past the trigger refreshes; CANCEL always springs back.
                if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Holds at the trigger distance, not where the finger let go. Moving with
                    // dragging false leaves the state ReleaseToRefresh until the next line.
                    kernel.moveSpinner(triggerDistance, false);
                    setState(RefreshState.Refreshing);
                    if (refreshListener != null) {
                        // Called after the state is Refreshing, so a finishRefresh from inside
                        // onRefresh resets it to None.
                        refreshListener.onRefresh(this);
                    }
                } else {
                    kernel.moveSpinner(0, false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Finishes the refresh: the content goes back to the top. */
    public void finishRefresh() {
        // Sets the state to None, whether or not a refresh was running.
        kernel.moveSpinner(0, false);
    }

    public final class RefreshKernel {
        /** Moves the content to spinner pixels below its rest; dragging tells whether a finger holds it. */
        public void moveSpinner(int offset, boolean dragging) {
            // spinner is updated before any state listener runs, so listeners read the new offset.
            spinner = offset;
            View content = content();
            if (content != null) {
                content.setTranslationY(offset);
            }
            if (dragging) {
                // While a finger holds it, the state follows the offset. Without a finger, only a
                // return to 0 changes the state.
                setState(offset >= triggerDistance ? RefreshState.ReleaseToRefresh
                        : offset > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
            } else if (offset == 0) {
                setState(RefreshState.None);
            }
        }
    }
}
