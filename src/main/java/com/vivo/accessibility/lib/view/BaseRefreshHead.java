/*
 * Abstract ConstraintLayout base for refresh header views. Its three constructors chain down to
 * the three-argument one: the one-argument form passes a null attribute set, and the two-argument
 * form passes a default style attribute of 0.
 */
package com.vivo.accessibility.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseRefreshHead extends ConstraintLayout {
    public BaseRefreshHead(@NonNull Context context) {
        this(context, null);
    }

    public BaseRefreshHead(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseRefreshHead(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
