/*
 * Receives theme color callbacks and sets the press color on a SelectorDrawable. Each path ends in
 * one setPressColor call. Day and night modes take a fixed slot of the supplied palette. The
 * default path samples a themed bitmap when a global theme applies and falls back to a color
 * resource if that fails. Otherwise it uses the drawable's own click color.
 */
package ui.clickdrawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.R;

public final class SystemColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final SelectorDrawable controller;
    public final Context context;

    public SystemColorApplier(SelectorDrawable controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        // Takes palette slot 12 as a single-color state list, so every state gets the same color.
        ColorStateList colorStateList = ColorStateList.valueOf(colors[12]);
        this.controller.setPressColor(colorStateList);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        // Night mode reads slot 6 of the palette instead.
        ColorStateList colorStateList = ColorStateList.valueOf(colors[6]);
        this.controller.setPressColor(colorStateList);
    }

    @Override
    public final void setViewDefaultColor() {
        // Only the global-theme branch looks up theme resources; without it the drawable's own
        // clickColor is used.
        boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        SelectorDrawable selector = this.controller;
        if (applyGlobalTheme) {
            // The resource picked by isOs4 is used only in the catch branch, as the fallback id
            // for the color list lookup.
            int i = 0;
            if (selector.isOs4) {
                i = R.color.torviria_vclickdrawable_background_rom13_5;
            } else {
                i = R.color.torviria_vclickdrawable_background_rom15_0;
            }

            try {
                // The bitmap is decoded once and kept on the controller, so later calls reuse it.
                if (this.controller.bitmap == null) {
                    this.controller.bitmap = BitmapFactory.decodeResource(this.controller.context.getResources(), VGlobalThemeUtils.getGlobalIdentifier(this.controller.context, R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo"));
                }

                // The press color becomes one color sampled at the bitmap's central pixel, via
                // SelectorDrawable's helper.
                this.controller.setPressColor(ColorStateList.valueOf(SelectorDrawable.getCentralPixelColor(this.controller, this.controller.bitmap)));
            } catch (Exception e) {
                // Any exception from the decode or the pixel read ends here: it is logged, and the
                // color-list resource is used instead.
                VLogUtils.e("vclickdrawable_5.0.1.1", "vigour_preference_unround_light not found:", e);
                this.controller.setPressColor(VResUtils.getColorStateList(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, i, true, "vigour_color_list_selector_background")));
            }
        } else {
            // This is the same clickColor the pre-14 callback uses.
            selector.setPressColor(this.controller.clickColor);
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(float set_color) {
        // The float argument is ignored; the press color always falls back to the controller's
        // clickColor.
        this.controller.setPressColor(this.controller.clickColor);
    }
}
