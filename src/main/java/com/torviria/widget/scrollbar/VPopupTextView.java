/*
 * Builds the single-line text popup shown beside the fast scroller and restyles it from theme
 * colors each time its visibility changes. The styleType fixed at construction picks the path.
 * Type 1 sets the text color, and type 2 tints a background drawable. Any other value leaves the
 * look unchanged.
 */
package com.torviria.widget.scrollbar;

import app.scrollbar.PopupColorListener;
import app.scrollbar.PopupTextColorListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;

public class VPopupTextView extends TextView {
    public final Context context;
    public Drawable backgroundDrawable;//背景色设置
    public int tintColor;//背景色采用
    public final int styleType;

    public VPopupTextView(ContextBridge context, int styleType) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size));
        VTextWeightUtils.setTextWeight70(this);
        VReflectionUtils.setNightMode(this, 0);
        this.context = context;
        this.styleType = styleType;
    }


    public final void applyTheme() {
        if (styleType == 1) {
            // The color is looked up by theme key and falls back to the resource color when the
            // key yields none.
            setTextColor(VThemeIconUtils.getThemeColor(context, "torviria.scrollbar.popupview.text_color", context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5)));
            VThemeIconUtils.setSystemColorOS4(context, true, new PopupTextColorListener(this));
        } else if (styleType == 2) {
            VThemeIconUtils.setSystemColorOS4(context, true, new PopupColorListener(this));
            // A fresh drawable is wrapped on each call and tinted with whatever tintColor holds at
            // this moment.
            backgroundDrawable = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0));
            DrawableCompat.setTintList(backgroundDrawable, ColorStateList.valueOf(tintColor));
            this.setBackground(backgroundDrawable);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Because of this call, theme colors are reapplied whenever the popup is shown or hidden.
        applyTheme();
    }
}
