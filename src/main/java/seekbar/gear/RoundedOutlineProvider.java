package seekbar.gear;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the view's bounds with corners of the given radius, used to clip a view round.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read on every call, so the outline follows resizes once it is recomputed.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
