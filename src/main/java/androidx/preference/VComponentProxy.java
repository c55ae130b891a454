/*
 * Builds the SelectorDrawable used as a background, passing the context, the radius value and the
 * flag straight to its constructor.
 */
package androidx.preference;

import android.content.Context;

import ui.clickdrawable.SelectorDrawable;

public class VComponentProxy {
    public static SelectorDrawable createBackgroundDrawable(Context context, int radiusDp, boolean statusBroken) {
        return new SelectorDrawable( context, radiusDp, statusBroken);
    }
}
