/*
 * Draws a rounded rectangle in three passes over its bounds. It fills and strokes the outer
 * outline, then fills a second outline shrunk by inset on every side.
 */
package app.tips;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;

public final class RoundCornerDrawable extends Drawable {
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public int fillColor;

    public int strokeColor;

    public float cornerRadius;

    /**
     * Pixels trimmed from each side for the inner outline; bounds 0,0,100,40 with inset 2 give
     * 2,2,98,38.
     */
    public int inset;

    public Paint fillPaint;
    public Paint strokePaint;

    @Override
    public final void draw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Rect bounds = getBounds();

        RectF rectF = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);

        RectF insetRect = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);

        Path g2conerPath = G2CornerUtil.getG2RoundConerPath(bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius);
        Path g2conerPath2 = G2CornerUtil.getG2RoundConerPath(bounds.left + inset, bounds.top + inset,
                bounds.right - inset, bounds.bottom - inset, cornerRadius);

        Paint paint = fillPaint;
        canvas.drawPath(g2conerPath, paint);
        // The order matters: the inner fill is drawn last and covers whatever the stroke put
        // inside the shrunk outline.
        canvas.drawPath(g2conerPath, strokePaint);
        canvas.drawPath(g2conerPath2, paint);
    }

    @Override
    public final int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }
}
