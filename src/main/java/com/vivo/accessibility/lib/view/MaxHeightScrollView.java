/*
 * Keeps a scroll view's measured height within a dimension resource that is read once at
 * construction, while leaving width measurement to ScrollView.
 */
package com.vivo.accessibility.lib.view;

import app.util.LogUtil2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.vivo.accessibility.R;

/**
 * 此类控件限制了scrollview的最大显示高度
 */
public class MaxHeightScrollView extends ScrollView {
    public final int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.common_default_scroll_view_max_height);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Whatever height spec the parent sent is replaced with AT_MOST maxHeight. The view
            // then sizes to its content but stops at the cap, even when the parent offers more
            // space or asks for an exact height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("MaxHeightScrollView", "error is", e);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
