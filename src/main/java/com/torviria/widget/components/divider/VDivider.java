package com.torviria.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A thin line between list rows: a view filled with the divider colour unless a background is given. */
public class VDivider extends View {
    public VDivider(Context context) {
        this(context, null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML is kept; only a view without one gets the default colour.
        if (getBackground() == null) {
            setBackgroundColor(0x1F000000);
        }
    }
}
