/*
 * Owns the EditTextBackground for one VEditText and builds its drawable. applyBackground resolves
 * the corner radius, stroke and fill from the state and wraps a VRoundedCornerDrawable in an
 * InsetRoundedDrawable. It then copies the edge-hiding flags and stroke width into the wrapper and
 * installs it as the view's background. applyAnimatedColors is the shared entry point for the two
 * animator listeners: it converts signed weights into stroke and fill colors and pushes them into
 * the installed drawable.
 */
package edittext.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.edittext.R;
import com.torviria.widget.edittext.VEditText;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class EditTextBackgroundController {
    public final Context context;
    public final VEditText editText;
    public final EditTextBackground backgroundInfo;
    public ValueAnimator strokeColorAnimator;
    public final BackgroundState textColorInfo;
    public final BackgroundState hintColorInfo;
    public final BackgroundState highlightColorInfo;
    public final BackgroundState cursorDrawableInfo;

    public static final Interpolator interpolator = VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);

    /**
     * Seeds the background state with defaults: no stroke style, size -1 on both axes, no hidden
     * edges, transparent colors and the MIN_VALUE padding sentinels.
     */
    public EditTextBackgroundController(VEditText editText) {
        this.editText = editText;
        this.context = editText.getContext();
        EditTextBackground editTextBackground = new EditTextBackground(editText.getContext());
        editTextBackground.followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        editTextBackground.strokeStyle = 0;
        editTextBackground.width = -1;
        editTextBackground.height = -1;
        editTextBackground.cornerFlags = 0;
        // android transparent resolves to color 0, which makes canUpdateStroke() false and sends
        // getBackgroundColorList() down its single-color path.
        editTextBackground.lineColorRes = android.R.color.transparent;
        editTextBackground.backgroundColorRes = android.R.color.transparent;
        editTextBackground.solidColorRes = android.R.color.transparent;
        editTextBackground.customPaddingStart = Integer.MIN_VALUE;
        editTextBackground.customPaddingEnd = Integer.MIN_VALUE;
        editTextBackground.useCustomPadding = false;
        this.backgroundInfo = editTextBackground;
        this.textColorInfo = new BackgroundState(editText.getContext());
        this.hintColorInfo = new BackgroundState(editText.getContext());
        this.highlightColorInfo = new BackgroundState(editText.getContext());
        this.cursorDrawableInfo = new BackgroundState(editText.getContext());
    }

    /**
     * s holds the stroke color pair and sa the fill color pair. sp and al are their signed
     * weights, and an array with fewer than two entries skips its half.
     */
    public static void applyAnimatedColors(EditTextBackgroundController owner, boolean colorsOnly, float sp, float al, Integer[] s, Integer[] sa) {
        int i = 2;
        if (VCollectionUtils.size(s) >= i) {
            int primaryColor = s[0].intValue();
            int secondaryColor = s[1].intValue();
            // The sign picks the color and the magnitude is the alpha argument. For example, sp =
            // -0.4 uses s[1] with 0.4, and sp = 1.0 uses s[0] with 1.0.
            ColorStateList colorStateList = ColorStateList.valueOf(sp > 0.0f ? VViewUtils.colorPlusAlpha(primaryColor, sp) : VViewUtils.colorPlusAlpha(secondaryColor, -sp));
            // Storing the override makes the later state reads in getStrokeColorList() return this
            // animated color.
            if (!colorsOnly) {
                EditTextBackground background = owner.backgroundInfo;
                background.strokeColorOverride = colorStateList;
            }
            // updateStroke does nothing unless the state is default and a VRoundedCornerDrawable
            // is installed.
            owner.backgroundInfo.updateStroke(owner.backgroundInfo.getStrokeWidth(), colorStateList);
        }
        if (VCollectionUtils.size(sa) >= i) {
            int primaryColor2 = sa[0].intValue();
            int secondaryColor2 = sa[1].intValue();
            // Same sign rule as the stroke. For example, al = -1.0, as sent at animation end,
            // gives sa[1] with 1.0.
            int alphaColor = al > 0.0f ? VViewUtils.colorPlusAlpha(primaryColor2, al) : VViewUtils.colorPlusAlpha(secondaryColor2, -al);
            if (!colorsOnly) {
                EditTextBackground background = owner.backgroundInfo;
                background.backgroundColorOverride = Integer.valueOf(alphaColor);
            }
            VRoundedCornerDrawable rcd = null;
            DrawableWrapper drawableWrapper = owner.backgroundInfo.getBackgroundDrawable();
            if (drawableWrapper != null) {
                Drawable drawable = drawableWrapper.getDrawable();
                if (drawable instanceof VRoundedCornerDrawable) {
                    VRoundedCornerDrawable drawable2 = (VRoundedCornerDrawable) drawable;
                    rcd = drawable2;
                }
            }
            // The fill is wrapped with createStateColors, so the faded second slot follows the
            // animated color too.
            if (rcd != null) {
                rcd.mutate();
                rcd.setColor(ColorStateHelper.createStateColors(alphaColor));
            }
        }
    }

    /**
     * Builds and installs a fresh background only for a default state; otherwise it leaves the
     * view's background untouched.
     */
    public final void applyBackground() {
        EditTextBackground background = this.backgroundInfo;
        VEditText editText = this.editText;
        // Locks the background state so two builds cannot interleave their writes to
        // backgroundDrawable.
        synchronized (background) {
            if (background.isDefault()) {
                int dimensionPixelSize = background.cornerRadius;
                // A non-positive radius gives square corners. A positive one is replaced by the
                // system fillet level when followSystemFillet is set, and is otherwise kept as is.
                if (dimensionPixelSize <= 0) {
                    dimensionPixelSize = 0;
                } else if (background.followSystemFillet) {
                    int systemFilletRadiusResIdByLevel = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_vedittext_corner_radius_leve0_rom13_5,
                            R.dimen.torviria_vedittext_corner_radius_leve1_rom13_5,
                            R.dimen.torviria_vedittext_corner_radius_leve2_rom13_5,
                            R.dimen.torviria_vedittext_corner_radius_leve3_rom13_5);
                    dimensionPixelSize = VResUtils.getDimensionPixelSize(background.context, systemFilletRadiusResIdByLevel);
                }

                VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
                vRoundedCornerDrawable.setCornerRadius((float) dimensionPixelSize);
                vRoundedCornerDrawable.setSize(background.width, background.height);
                vRoundedCornerDrawable.setStroke(background.getStrokeWidth(), background.getStrokeColorList());
                vRoundedCornerDrawable.setColor(background.getBackgroundColorList());

                // Zero insets: all positioning is done through the padding and strokeRect fields
                // below, via updateBounds and draw().
                InsetRoundedDrawable insetDrawable = new InsetRoundedDrawable(vRoundedCornerDrawable, 0,0,0,0);
                // Sets both bits, so draw() shrinks the width and height by the stroke width for
                // each hidden edge.
                insetDrawable.sizeFlags = 3;
                // These fields must be set before any updateBounds or setAllCornerRadii call,
                // because those methods dereference them without null checks.
                insetDrawable.strokeRect = new InsetRoundedDrawable.StrokeRect();
                insetDrawable.padding = new Rect();
                insetDrawable.cornerRadii = new float[8];
                insetDrawable.clipPath = new Path();
                background.backgroundDrawable = insetDrawable;
                background.backgroundDrawable.sizeFlags = 3;
                background.backgroundDrawable.invalidateSelf();

                {
                    InsetRoundedDrawable backgroundDrawable = background.backgroundDrawable;
                    int backgroundDrawableCornerFlags = background.cornerFlags;
                    // Bit 8 hides the left edge, 4 the top, 2 the right and 1 the bottom; for
                    // example, cornerFlags 5 hides the top and bottom.
                    boolean hideLeft = (backgroundDrawableCornerFlags & 8) != 0;
                    boolean hideTop = (backgroundDrawableCornerFlags & 4) != 0;
                    boolean hideRight = (backgroundDrawableCornerFlags & 2) != 0;
                    boolean hideBottom = (backgroundDrawableCornerFlags & 1) != 0;
                    InsetRoundedDrawable.StrokeRect strokeRect = backgroundDrawable.strokeRect;
                    strokeRect.hideLeft = hideLeft;
                    strokeRect.hideTop = hideTop;
                    strokeRect.hideRight = hideRight;
                    strokeRect.hideBottom = hideBottom;
                }

                // Before setBackground the drawable has no View callback, so this and the later
                // updateBounds calls in this method return early without resizing.
                background.backgroundDrawable.updateBounds();
                background.backgroundDrawable.invalidateSelf();

                // Copies the resolved radius into all eight clip values, so the clip in draw()
                // matches the inner drawable's rounded corners.
                background.backgroundDrawable.setAllCornerRadii(dimensionPixelSize);

                {
                    InsetRoundedDrawable insetRoundedDrawable = background.backgroundDrawable;
                    int strokeWidth = background.getStrokeWidth();
                    insetRoundedDrawable.strokeRect.strokeWidth = strokeWidth;
                    insetRoundedDrawable.updateBounds();
                    insetRoundedDrawable.invalidateSelf();
                }

                // This attaches the drawable to the view as its callback, so the updateBounds run
                // by applyInsets below is the first that can size it to the view.
                editText.setBackground(background.backgroundDrawable);
                // Resetting customized keeps isDefault() true, which applyInsets and the later
                // mutators need to pass their guards.
                BackgroundState.clearRefreshFlags(background);
                background.applyInsets(editText);
                BackgroundState.clearRefreshFlags(background);

            }
        }
    }

}
