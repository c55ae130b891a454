/*
 * Holds the settings for a rounded, stroked edit text background and resolves them into concrete
 * stroke widths, color lists and corner radii. It also adjusts an already built
 * InsetRoundedDrawable in place. Every mutator first checks isDefault(), so nothing changes unless
 * the state is uncustomized and its resId is the library's default background. The drawable itself
 * is created by EditTextBackgroundController.applyBackground, which stores it in
 * backgroundDrawable; the methods here only update it afterwards.
 */
package edittext.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.edittext.R;
import com.torviria.widget.edittext.VEditText;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class EditTextBackground extends BackgroundState {
    public boolean followSystemFillet;
    public int strokeStyle;
    public int width;
    public int height;
    public int cornerFlags;
    public @ColorRes int lineColorRes;
    public @ColorRes int backgroundColorRes;
    public @ColorRes int solidColorRes;
    public int customPaddingStart;
    public int customPaddingEnd;
    public boolean useCustomPadding;
    public ColorStateList strokeColorOverride;
    public @ColorInt Integer backgroundColorOverride;

    public int defaultStrokeWidth;
    public @ColorInt Integer strokeWidthOverride;

    public int insetVertical;
    public int insetBottom;
    public int cornerRadius;

    public InsetRoundedDrawable backgroundDrawable;

    public EditTextBackground(Context context) {
        super(context);
    }

    @Override
    public final boolean isDefault() {
        // Narrower than the base check: any resId other than this one default drawable, including
        // the initial -1, counts as non-default.
        return !customized && resId == R.drawable.torviria_vedittext_default_background_rom13_5;
    }

    public final void updateCornerRadius(VEditText editText) {
        if (editText == null || !followSystemFillet || !isDefault()) return;
        DrawableWrapper backgroundDrawable = getBackgroundDrawable();
        if (backgroundDrawable == null) return;
        if (!(backgroundDrawable.getDrawable() instanceof VRoundedCornerDrawable)) return;
        if (cornerRadius <= 0) return;

        // Given the guards above, cornerRadius is positive and followSystemFillet is true, so the
        // radius always comes from the system fillet level, which selects one of four dimension
        // resources.
        int dimensionPixelSize = (cornerRadius > 0) ? (followSystemFillet ? VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_vedittext_corner_radius_leve0_rom13_5, R.dimen.torviria_vedittext_corner_radius_leve1_rom13_5, R.dimen.torviria_vedittext_corner_radius_leve2_rom13_5,R.dimen.torviria_vedittext_corner_radius_leve3_rom13_5)) : cornerRadius) : 0;
        setCornerRadius(dimensionPixelSize, editText);
    }

    public final InsetRoundedDrawable getBackgroundDrawable() {
        // Returns null for a non-default state, so callers that null-check this result silently
        // skip their work in that case.
        return isDefault() ? backgroundDrawable : null;
    }

    public final ColorStateList getBackgroundColorList() {
        // Priority order: an override color wins, then the error style, then a single color when
        // no focused fill is set, and otherwise a normal/focused pair.
        if (backgroundColorOverride != null) {
            return ColorStateHelper.createStateColors(backgroundColorOverride);
        }
        int normalBgColor = VResUtils.getColor(context, backgroundColorRes);
        int focusedBgColor = VResUtils.getColor(context, solidColorRes);
        // strokeStyle 2 uses a red fill, picked by ROM version, but only when the normal
        // background color resolves to a nonzero value. A transparent background resolves to 0 and
        // keeps its normal path.
        if (normalBgColor != 0 && strokeStyle == 2) {
            return ColorStateHelper.createStateColors(VResUtils.getColor(context, VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getMergedRomVersion(context)) ? R.color.torviria_vedittext_bg_solid_red_rom13_5 : R.color.torviria_vedittext_bg_solid_red_rom15_0));
        } else if (focusedBgColor == 0) {
            return ColorStateHelper.createStateColors(normalBgColor);
        } else {
            // The focused fill color goes into the second slot, the one that createStateColors
            // otherwise fills with a faded color.
            return VViewUtils.generateStateListColors(normalBgColor, focusedBgColor, normalBgColor, normalBgColor, normalBgColor);
        }
    }

    public final ColorStateList getStrokeColorList() {
        // An animated color stored by applyAnimatedColors takes precedence, so a rebuild keeps the
        // current animation color.
        if (strokeColorOverride != null) {
            return strokeColorOverride;
        }
        if (canUpdateStroke()) {
            if ((strokeStyle == 2)) {
                return ColorStateHelper.createStateColors(VResUtils.getColor(context, R.color.torviria_vedittext_line_color_red_rom13_5));
            } else {
                return ColorStateHelper.createStateColors(VResUtils.getColor(context, lineColorRes));
            }
        } else {
            return ColorStateHelper.createStateColors(VResUtils.getColor(context, lineColorRes));
        }
    }

    public final int getStrokeWidth() {
        if (strokeWidthOverride != null) {
            return strokeWidthOverride;
        }
        return defaultStrokeWidth;
    }

    /**
     * Stroke changes are refused when the line is already the red resource, or when the line color
     * resolves to 0. The controller's default android transparent resolves to 0, so a fresh state
     * returns false until lineColorRes is changed.
     */
    public final boolean canUpdateStroke() {
        return (lineColorRes == R.color.torviria_vedittext_line_color_red_rom13_5) ? false : ((VResUtils.getColor(context, lineColorRes) == 0) ? false : isDefault());
    }

    public final void setCornerRadius(int cornerRadius, VEditText editText) {
        if (editText == null || !followSystemFillet) return;
        if (!isDefault()) return;
        InsetRoundedDrawable backgroundDrawable = getBackgroundDrawable();
        if (backgroundDrawable == null) return;

        if (backgroundDrawable.getDrawable() instanceof VRoundedCornerDrawable) {
            VRoundedCornerDrawable backgroundDrawable2 = (VRoundedCornerDrawable) backgroundDrawable.getDrawable();
            // mutate() comes before each change so the new radius does not leak into other
            // drawables that share the same constant state.
            backgroundDrawable2.mutate();
            backgroundDrawable2.setCornerRadius((float) cornerRadius);

            backgroundDrawable.mutate();
            // Keeps the clip radii in the wrapper in step with the inner drawable's radius, since
            // draw() clips with cornerRadii.
            backgroundDrawable.setAllCornerRadii(cornerRadius);
            VViewUtils.setViewRadius(editText, cornerRadius);
        }
    }

    public final void updateStroke(int strokeWidth, ColorStateList colorList) {
        VRoundedCornerDrawable backgroundDrawable2 = null;
        DrawableWrapper backgroundDrawable1 = getBackgroundDrawable();
        if (backgroundDrawable1 != null) {
            Drawable backgroundDrawable = backgroundDrawable1.getDrawable();
            if (backgroundDrawable instanceof VRoundedCornerDrawable) {
                backgroundDrawable2 = (VRoundedCornerDrawable) backgroundDrawable;
            }
        }
        InsetRoundedDrawable insetDrawable = getBackgroundDrawable();
        if (backgroundDrawable2 != null && insetDrawable != null) {
            backgroundDrawable2.mutate();
            // Besides setting the stroke, the new width is recorded in strokeRect so updateBounds
            // moves hidden edges outward by the current width.
            backgroundDrawable2.setStroke(strokeWidth, colorList);
            insetDrawable.strokeRect.strokeWidth = strokeWidth;
            insetDrawable.updateBounds();
            insetDrawable.invalidateSelf();
        }
    }

    /**
     * Only horizontal padding can be custom. Vertical padding is always insetVertical at the top
     * and insetBottom at the bottom.
     */
    public final void applyInsets(VEditText editText) {
        if (backgroundDrawable == null || !isDefault()) return;
        int[] paddingList = { 0, 0 }; // start, end
        if (backgroundDrawable != null && isDefault() && useCustomPadding) {
            // Integer.MIN_VALUE is the "not set" sentinel used by the controller: that side keeps
            // the view's current padding instead of a custom value.
            paddingList[0] = (customPaddingStart == Integer.MIN_VALUE) ? editText.getPaddingStart() : customPaddingStart;
            paddingList[1] = (customPaddingEnd == Integer.MIN_VALUE) ? editText.getPaddingEnd() : customPaddingEnd;
        }
        InsetRoundedDrawable insetRoundedDrawable = backgroundDrawable;
        // Start and end values go into left and right as given, whatever the layout direction.
        // When useCustomPadding is false, both are 0.
        Rect rect = new Rect(paddingList[0], insetVertical, paddingList[1], insetBottom);
        insetRoundedDrawable.padding.set(rect);
        insetRoundedDrawable.updateBounds();
    }
}
