package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;

/**
 * ImageView that applies its tint list only to vector drawables and clears the tint for any other drawable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VListPopupWindowImageView extends ImageView {

    public ColorStateList imageTintList;

    public VListPopupWindowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The tint is only adjusted once a tint list has been set through
        // setImageTintListTorviRia; until then the drawable keeps whatever tint the view already
        // had.
        if (imageTintList != null) {
            if (!(drawable instanceof VectorDrawable)) {
                // Non-vector drawables, such as bitmaps, lose their tint here so the stored list
                // never recolours them.
                setImageTintList(null);
            } else {
                setImageTintList(this.imageTintList);
            }
        }
        super.setImageDrawable(drawable);
    }

    public void setImageTintListTorviRia(ColorStateList tintList) {
        this.imageTintList = tintList;
        // The current drawable is re-checked at once, so a new tint list takes effect without
        // waiting for the next setImageDrawable call.
        Drawable drawable = getDrawable();
        if (imageTintList != null) {
            if (!(drawable instanceof VectorDrawable)) {
                setImageTintList(null);
            } else {
                setImageTintList(this.imageTintList);
            }
        }
    }

}
