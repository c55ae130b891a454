/*
 * LinearLayout button bar that decides whether its buttons fit side by side. collectVisibleButtons
 * relies on measured widths and text layouts, so it must run after measurement. It switches the
 * panel to vertical and sets stacked when the buttons do not fit, and it returns the visible
 * buttons in child order. The layout and measure overrides only delegate to LinearLayout.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseDialogButtonPanel extends LinearLayout {
    public static final String TAG = "BaseDialogButtonPanel";
    /**
     * Set once stacking is chosen; nothing here resets it to false.
     */
    protected boolean stacked;

    public BaseDialogButtonPanel(Context context) {
        super(context);
    }

    public BaseDialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDialogButtonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Switches to vertical stacking when the buttons are too wide or a label is ellipsized.
    public final ArrayList collectVisibleButtons() {
        int totalWidth = 0;
        ArrayList buttons = new ArrayList();
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // Only visible RelativeLayout children count as buttons; visibility 0 is View.VISIBLE.
            if (child instanceof RelativeLayout && child.getVisibility() == 0) {
                RelativeLayout button = (RelativeLayout) child;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                // Per-button width as computed here: a width of 300, margins of 10 and 10 and a
                // left padding of 20 add 300+10+10+20+20 = 360, so two such buttons need 720.
                totalWidth = totalWidth + button.getMeasuredWidth() + params.leftMargin + params.rightMargin + button.getPaddingLeft() + button.getPaddingLeft();
                buttons.add(button);

                for (int innerCount = button.getChildCount(), j = 0; j < innerCount; ++j) {
                    child = button.getChildAt(j);
                    if (child != null && child.getVisibility() == 0 && child instanceof TextView) {
                        TextView textView = (TextView) child;
                        if (textView.getText() != null) {
                            int lineCount = textView.getLineCount();
                            // A nonzero ellipsis count on the last line means the label was cut,
                            // which forces stacking even when the total width fits.
                            if (textView.getLayout() != null && textView.getLayout().getEllipsisCount(lineCount - 1) != 0) {
                                // Orientation 1 is LinearLayout.VERTICAL.
                                this.setOrientation(1);
                                this.stacked = true;
                            }
                        }
                    }
                }
            }
        }

        // For example, 720 needed against a measured panel width of 700 stacks the buttons.
        if (totalWidth > this.getMeasuredWidth()) {
            this.setOrientation(1);
            this.stacked = true;
        }

        return buttons;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
