/*
 * A TextView that becomes a single-line scrolling marquee on ROM 4.5 and later, and behaves as a
 * plain TextView otherwise.
 */
package com.vivo.vivotitleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在rom 4.5及以上版本启用跑马灯效果的TextView
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        // Every constructor chains to this one, so the marquee setup runs whichever constructor is
        // used.
        super(context, attrs, defStyleAttr, defStyleRes);
        //rom 4.5及以上版本才设置跑马灯
        if (FtBuildUtil.isROM4_5()) {
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setFocusable(true);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView only runs a marquee for a focused or selected view, so reporting focus here
        // keeps the text scrolling even when the view lacks real focus.
        if (FtBuildUtil.isROM4_5()){
            return true;
        }
        return super.isFocused();
    }
}
