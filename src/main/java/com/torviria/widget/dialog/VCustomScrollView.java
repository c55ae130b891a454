package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll area of the dialog; reports whether its content can scroll, and keeps its content clear
 * of the rounded corners by top and bottom insets.
 */
public class VCustomScrollView extends ScrollView {
    /**
     * The helper pads this scroll view itself, so the insets apply to the content, not to a child.
     */
    public final InsetHelper mInsetHelper = new InsetHelper();
    private OnScrollableChangeListener mOnScrollableChangeListener;
    private boolean mScrollable;

    public interface OnScrollableChangeListener {
        void onScrollableChanged(boolean scrollable);
    }

    /** Paddings that keep the content inside the rounded corners. */
    public final class InsetHelper {
        public void setInsets(int top, int bottom) {
            // Left and right paddings stay as they are; only top and bottom are replaced.
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        }
    }

    public VCustomScrollView(Context context) {
        super(context);
    }

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollableChangeListener(OnScrollableChangeListener listener) {
        mOnScrollableChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Checked after layout, so the content's size is current.
        super.onLayout(changed, l, t, r, b);
        // Scrolling either way counts, so content scrolled to its end is still scrollable.
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        // The listener runs only on a change. mScrollable starts false, so content that never
        // scrolls never reports.
        if (scrollable != mScrollable) {
            mScrollable = scrollable;
            if (mOnScrollableChangeListener != null) {
                mOnScrollableChangeListener.onScrollableChanged(scrollable);
            }
        }
    }
}
