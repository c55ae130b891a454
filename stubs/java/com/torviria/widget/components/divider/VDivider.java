// Stand-in for the UI library's divider view com.torviria.widget.components.divider.VDivider (no
// Maven registry serves it): a plain view, as the layouts and callers only place and show it.
package com.torviria.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VDivider extends View {
    public VDivider(Context context) {
        super(context);
    }

    public VDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
