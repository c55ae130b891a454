package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Rounded panel of the dialog (its background and its button bar). Blur of the window behind is a
 * feature of the maker's system; here setBlurEnable only records the wish.
 */
public class VCustomRoundRectLayout extends LinearLayout {
    /** Blur set up by the caller, night mode of the blur, and blur applied on the next layout. */
    public boolean t;
    public boolean u;
    public boolean v;
    private int mMaxFilletLevel;
    private boolean mHasInputView;
    private boolean mFullScreenStyle;
    private boolean mBlurEnable;
    private OnFilletChangeListener mOnFilletChangeListener;

    /**
     * Told the new level on every setMaxFilletLevel call.
     */
    public interface OnFilletChangeListener {
        void onFilletChanged(int level);
    }

    public VCustomRoundRectLayout(Context context) {
        super(context);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener runs even when the level is unchanged, so the scroll insets are set again each
     * time.
     */
    public void setMaxFilletLevel(int level) {
        mMaxFilletLevel = level;
        if (mOnFilletChangeListener != null) {
            mOnFilletChangeListener.onFilletChanged(level);
        }
    }

    public void setHasInputView(boolean hasInputView) {
        mHasInputView = hasInputView;
    }

    public void setFullScreenStyle(boolean fullScreen) {
        mFullScreenStyle = fullScreen;
    }

    public void setBlurEnable(boolean enable) {
        mBlurEnable = enable;
    }

    public boolean isBlurEnable() {
        return mBlurEnable;
    }

    /**
     * One listener only: a new one replaces the last, and null removes it.
     */
    public void setOnFilletChangeListener(OnFilletChangeListener listener) {
        mOnFilletChangeListener = listener;
    }
}
