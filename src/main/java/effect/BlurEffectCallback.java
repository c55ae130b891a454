package effect;

import blur.BlurCallback;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;

/** Result of the layout's default-material blur: alpha on success, children follow the result. */
public final class BlurEffectCallback implements BlurCallback {
    public final VBlurLinearLayout layout;

    public BlurEffectCallback(VBlurLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean blurApplied) {
        if (blurApplied) {
            // The material alpha is set only when the blur took effect.
            VBlurUtils.setMaterialAlpha(layout, layout.blurAlpha);
        }
        // Children follow the result in both cases, so they can change back when the blur fails.
        layout.applyToChildren(layout, blurApplied);
    }
}
