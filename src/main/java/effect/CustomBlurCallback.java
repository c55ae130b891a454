package effect;

import blur.BlurCallback;

import com.torviria.core.blur.VBlurLinearLayout;

/** Result of the layout's custom-material blur: its children follow the result. */
public final class CustomBlurCallback implements BlurCallback {
    public final VBlurLinearLayout layout;

    public CustomBlurCallback(VBlurLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean blurApplied) {
        // Unlike the default material, no alpha is set here; the children follow either result.
        layout.applyToChildren(layout, blurApplied);
    }
}
