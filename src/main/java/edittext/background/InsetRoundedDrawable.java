/*
 * Wraps a drawable so that selected edges can be pushed just past the host view by the stroke
 * width, hiding the stroke on those sides. The content is also clipped to a rounded rectangle.
 * updateBounds derives the bounds from the view's size, the padding and the hidden edges in
 * strokeRect. draw() then shrinks the area back by the stroke width, using gravity to keep it
 * against the visible edges, and clips to cornerRadii. padding, strokeRect and cornerRadii must be
 * set before either method runs; EditTextBackgroundController.applyBackground sets them.
 */
package edittext.background;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class InsetRoundedDrawable extends InsetDrawable {//自定义的一种Drawable，它允许开发者为其内部的drawable添加一些内边距。

    /**
     * Bit 1 lets hidden left/right edges shrink the drawn width and bit 2 lets hidden top/bottom
     * edges shrink the height.
     */
    public int sizeFlags;
    public StrokeRect strokeRect;
    public Rect padding;
    public float[] cornerRadii;
    public Path clipPath;

    public InsetRoundedDrawable(@Nullable Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Sizes from the view's width and height at the origin, not its position in the parent.
     * Without a View callback it changes nothing.
     */
    public final void updateBounds() {
        View view;
        Rect rect = null;
        if (getCallback() instanceof View) {
            view = (View) getCallback();
            int width = view.getRight() - view.getLeft();
            int height = view.getBottom() - view.getTop();
            rect = new Rect(0, 0, width, height);
        }
        if (rect == null) return;

        rect.left += this.padding.left;
        rect.top += this.padding.top;
        rect.right -= this.padding.right;
        rect.bottom -= this.padding.bottom;

        // A hidden edge moves outward. For example, a 100-pixel-wide view with stroke width 2 and
        // hideLeft gives left = -2, right = 100.
        rect.left += (this.strokeRect.hideLeft ? -this.strokeRect.strokeWidth : 0);
        rect.top += (this.strokeRect.hideTop ? -this.strokeRect.strokeWidth : 0);
        rect.right -= (this.strokeRect.hideRight ? -this.strokeRect.strokeWidth : 0);
        rect.bottom -= (this.strokeRect.hideBottom ? -this.strokeRect.strokeWidth : 0);

        setBounds(rect);
        invalidateSelf();
    }

    /**
     * Path.addRoundRect reads eight values as x/y pairs for the four corners, so cornerRadii must
     * have length 8.
     */
    public final void setAllCornerRadii(float radius) {
        this.cornerRadii[0] = radius;
        this.cornerRadii[1] = radius;
        this.cornerRadii[2] = radius;
        this.cornerRadii[3] = radius;
        this.cornerRadii[4] = radius;
        this.cornerRadii[5] = radius;
        this.cornerRadii[6] = radius;
        this.cornerRadii[7] = radius;

        updateBounds();
        invalidateSelf();
    }

    @Override
    public final int getIntrinsicHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    @Override
    public final int getLayoutDirection() {
        // Resolves the direction from the default locale rather than from the host view; draw()
        // passes this to Gravity.apply.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT and -3 is PixelFormat.TRANSLUCENT.
        Drawable contentDrawable = getDrawable();
        if (contentDrawable.getOpacity() == -2) return -2;

        Rect emptyRect = new Rect(0, 0, 0, 0);
        if (this.strokeRect.equals(emptyRect)) {
            return contentDrawable.getOpacity();
        } else {
            return -3;
        }
    }

    @Override
    public final void onBoundsChange(@NonNull Rect bounds) {
        // Drawable.setBounds calls onBoundsChange only when the bounds differ, so the nested
        // setBounds in updateBounds re-enters here at most until the computed rect stops changing.
        updateBounds();
        if (getDrawable() != null) {
            Drawable contentDrawable = getDrawable();
            contentDrawable.setBounds(bounds);
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        if (this.clipPath == null) {
            this.clipPath = new Path();
        }

        Drawable contentDrawable = getDrawable();
        Rect rect = new Rect();
        Rect rect2 = getBounds();
        int width = rect2.width();
        int height = rect2.height();
        // 7 is Gravity.FILL_HORIZONTAL, kept when neither side is hidden.
        int gravity2 = 7;
        // Undoes the outward shift from updateBounds. Continuing the example above, bounds 102
        // wide with hideLeft become width 100.
        if ((this.sizeFlags & 1) != 0) {
            width += this.strokeRect.hideLeft ? -this.strokeRect.strokeWidth : 0;
            width += this.strokeRect.hideRight ? -this.strokeRect.strokeWidth : 0;
        }
        if ((this.sizeFlags & 2) != 0) {
            height += this.strokeRect.hideTop ? -this.strokeRect.strokeWidth : 0;
            height += this.strokeRect.hideBottom ? -this.strokeRect.strokeWidth : 0;
        }
        if (this.strokeRect.hideLeft || this.strokeRect.hideRight) {
            // Pins the area to the visible side: a hidden left gives RIGHT (5), a hidden right
            // gives LEFT (3), and both give CENTER_HORIZONTAL (1). In the example, RIGHT places
            // the 100-pixel area at 0..100, exactly over the view.
            gravity2 = (this.strokeRect.hideLeft && this.strokeRect.hideRight) ? 1 : this.strokeRect.hideLeft ? 5 : this.strokeRect.hideRight ? 3 : 1;
        }
        int gravity3 = gravity2;
        if (this.strokeRect.hideTop || this.strokeRect.hideBottom) {
            // Vertical counterpart: a hidden top gives BOTTOM (80), a hidden bottom gives TOP
            // (48), both give CENTER_VERTICAL (16), and neither gives FILL_VERTICAL (112).
            gravity3 |= (this.strokeRect.hideTop && this.strokeRect.hideBottom) ? 16 : this.strokeRect.hideTop ? 80 : this.strokeRect.hideBottom ? 48 : 16;
        }
        else {
            gravity3 |= 112;
        }
        Gravity.apply(gravity3, width, height, rect2, rect, getLayoutDirection());
        // An empty or inverted area, for example a stroke wider than the view, skips drawing
        // entirely.
        if (rect.width() <= 0 || rect.height() <= 0) return;
        canvas.save();
        RectF rect3 = new RectF(rect);
        this.clipPath.reset();
        // Clips the content to the shifted area with the rounded corners, so the parts that extend
        // past the view are not painted.
        this.clipPath.addRoundRect(rect3, this.cornerRadii, Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        contentDrawable.draw(canvas);
        canvas.restore();
    }

    public static final class StrokeRect {
        public int strokeWidth;
        public boolean hideLeft;
        public boolean hideTop;
        public boolean hideRight;
        public boolean hideBottom;

        @NonNull
        @Override
        public final String toString() {
            // The left/top/right/bottom values mirror the outward offsets that updateBounds
            // applies for each hidden edge.
            return "StrokeRect{strokeWidth=" + this.strokeWidth + ", hideLeft=" + this.hideLeft + ", hideTop=" + this.hideTop + ", hideRight=" + this.hideRight + ", hideBottom=" + this.hideBottom + ",\n left=" + (this.hideLeft ? -this.strokeWidth : 0) + ", top=" + (this.hideTop ? -this.strokeWidth : 0) + ", right=" + (this.hideRight ? -this.strokeWidth : 0) + ", bottom=" + (this.hideBottom ? -this.strokeWidth : 0) + '}';
        }
    }
}
