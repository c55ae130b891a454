/*
 * A RelativeLayout that caps its measured width and height. Before measuring, onMeasure shrinks
 * any incoming size above the cap. The width cap also fits within the screen when the parent is a
 * VTalraLinView, and the setters request a new layout so a changed cap takes effect.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class VTalraLinMaxWidthLayout extends RelativeLayout {
    // A value of zero or less means no width cap, because onMeasure only applies positive limits.
    public int maximumWidth;
    // Applied as given, with no screen fitting; zero or less disables the height cap.
    public int maximumHeight;

    public VTalraLinMaxWidthLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // When the parent is a VTalraLinView with margin params, the cap also fits within the screen
    // width. Example: 1080 px screen, margins 24+24, paddings 16+16, maximumWidth 2000 gives 1000.
    private int getRealMaximumWidth() {
        ViewParent parent = getParent();
        if (!(parent instanceof VTalraLinView)) {
            return this.maximumWidth;
        }
        VTalraLinView vTalraLinView = (VTalraLinView) parent;
        ViewGroup.LayoutParams layoutParams = vTalraLinView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return this.maximumWidth;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        int marginStart = marginLayoutParams.getMarginStart();
        int marginEnd = marginLayoutParams.getMarginEnd();
        int paddingStart = vTalraLinView.getPaddingStart();
        int paddingEnd = vTalraLinView.getPaddingEnd();
        // Screen width minus the menu view's margins and paddings, capped by the configured maximum
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        return Math.min(screenWidth - (marginStart + marginEnd) - (paddingStart + paddingEnd), this.maximumWidth);
    }

    public int getMaximumHeight() {
        return this.maximumHeight;
    }

    public int getMaximumWidth() {
        return this.maximumWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If margins and paddings exceed the screen width, the result is zero or negative and the
        // width is left uncapped.
        int realMaximumWidth = getRealMaximumWidth();
        if (realMaximumWidth > 0 && View.MeasureSpec.getSize(widthMeasureSpec) > realMaximumWidth) {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. With a cap of
            // 1000, AT_MOST 1200 becomes AT_MOST 1000, while EXACTLY 1200 or UNSPECIFIED 1200 both
            // become EXACTLY 1000.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(realMaximumWidth, Integer.MIN_VALUE);
            } else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(realMaximumWidth, 1073741824);
            }
        }
        int maximumHeight = getMaximumHeight();
        // Same rule as the width: a spec is only ever shrunk, never grown, so sizes already within
        // the cap pass through unchanged.
        if (maximumHeight > 0 && View.MeasureSpec.getSize(heightMeasureSpec) > maximumHeight) {
            if (View.MeasureSpec.getMode(heightMeasureSpec) == Integer.MIN_VALUE) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maximumHeight, Integer.MIN_VALUE);
            } else {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maximumHeight, 1073741824);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaximumHeight(int maximumHeight) {
        this.maximumHeight = maximumHeight;
        // The stored value is only read during measuring, so requestLayout is needed for the new
        // cap to apply.
        requestLayout();
    }

    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
        requestLayout();
    }

    public VTalraLinMaxWidthLayout(Context context) {
        super(context);
    }

    public VTalraLinMaxWidthLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
