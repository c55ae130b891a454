/*
 * VectorDrawable that sets the canvas night mode to the constant nightMode before every draw. Any
 * exception or missing method from the VReflectionUtils call is swallowed, so the drawable is
 * still drawn.
 */
package seekbar.gear;

import com.torviria.core.utils.VReflectionUtils;
import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;

public final class TickVectorDrawable extends VectorDrawable {
    public static final int nightMode;

    static {
        nightMode = 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        try {
            VReflectionUtils.setCanvasNightMode(canvas, nightMode);
        } catch (NoSuchMethodError | Exception e) {
        }
        super.draw(canvas);
    }
}
