package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a list dialog, with the paddings it takes when the dialog has no title or no buttons.
 */
public class RecycleListView extends ListView {
    final int mPaddingTopNoTitle;
    final int mPaddingBottomNoButtons;

    public RecycleListView(Context context) {
        this(context, null);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimensionPixelOffset truncates to whole pixels. Both values are read once, at
        // construction.
        mPaddingTopNoTitle = context.getResources().getDimensionPixelOffset(
                R.dimen.torviria_dialog_message_padding_top_no_title);
        mPaddingBottomNoButtons = context.getResources().getDimensionPixelOffset(
                R.dimen.torviria_dialog_message_padding_bottom_no_title);
    }
}
