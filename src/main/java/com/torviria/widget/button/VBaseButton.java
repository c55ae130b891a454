/*
 * Builds a clickable, focusable frame that holds one centred TextView label over a rounded
 * GradientDrawable background. The constructor copies android:text from the layout attributes into
 * the label, sets a 12dp corner radius and installs the drawable as the background. setDrawType
 * and setStrokeColor store their value and rerun updateBackground, which restyles that same
 * drawable instance in place. Because of this, the view's background changes without being set
 * again.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Button of the widget library: a rounded background around a centred label, drawn filled or, in
 * draw type 2, as an outline in the stroke colour.
 */
public class VBaseButton extends FrameLayout {
    public static final int DRAW_TYPE_STROKE = 2;
    private final TextView mButtonTextView;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mDrawType;
    private int mStrokeColor = Color.TRANSPARENT;
    private boolean mFollowColor;

    public VBaseButton(Context context) {
        this(context, null);
    }

    public VBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mButtonTextView = new TextView(context);
        mButtonTextView.setGravity(Gravity.CENTER);
        // Lets the label take on the frame's pressed and focused states, so a state-dependent text
        // colour reacts when the button as a whole is touched.
        mButtonTextView.setDuplicateParentStateEnabled(true);
        addView(mButtonTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Reads only android:text; with no attrs or no text attribute, getText returns null and
        // the label starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mButtonTextView.setText(a.getText(0));
        a.recycle();
        // Converts 12dp to pixels, so at density 3 the corner radius is 36px.
        mBackground.setCornerRadius(context.getResources().getDisplayMetrics().density * 12);
        setBackground(mBackground);
        setClickable(true);
        setFocusable(true);
        updateBackground();
    }

    public TextView getButtonTextView() {
        return mButtonTextView;
    }

    public void setText(CharSequence text) {
        mButtonTextView.setText(text);
    }

    public CharSequence getText() {
        return mButtonTextView.getText();
    }

    public void setTextColor(int color) {
        mButtonTextView.setTextColor(color);
    }

    public int getCurrentTextColor() {
        return mButtonTextView.getCurrentTextColor();
    }

    /** The icon shown before the label, at the bounds it was given. */
    public void setIcon(Drawable icon) {
        mButtonTextView.setCompoundDrawablesRelative(icon, null, null, null);
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }

    public int getDrawType() {
        return mDrawType;
    }

    public void setDrawType(int drawType) {
        mDrawType = drawType;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        updateBackground();
    }

    /** Whether the button follows the system colour (kept for the caller; the colours are its own). */
    public void setFollowColor(boolean followColor) {
        mFollowColor = followColor;
    }

    private void updateBackground() {
        // In the stroke draw type the width is 1.5dp truncated to whole pixels, so 4.5 becomes 4px
        // at density 3; any other type gets width 0. With the default transparent stroke colour,
        // even the stroke type shows nothing until setStrokeColor is called.
        int strokeWidth = mDrawType == DRAW_TYPE_STROKE ? (int) (getResources().getDisplayMetrics().density * 1.5f) : 0;
        mBackground.setStroke(strokeWidth, mStrokeColor);
        mBackground.setColor(Color.TRANSPARENT);
    }
}
