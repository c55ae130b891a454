/*
 * Adds nothing to VBaseButton: each constructor passes its arguments straight up, so dialogs get
 * the same rounded, centred-label button under this type.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The button of dialogs and screens.
 */
public class VButton extends VBaseButton {
    public VButton(Context context) {
        super(context);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
