package tips;

import android.graphics.drawable.ColorDrawable;

/** Background of a tool tip below API 34, painted in the tip's shadow colour. */
public final class TipsShadowDrawable extends ColorDrawable {
    public TipsShadowDrawable(int shadowColor) {
        // The whole bounds are filled with shadowColor, alpha included.
        super(shadowColor);
    }
}
