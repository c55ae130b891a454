package androidx.appcompat.widget.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Background of a toolbar menu item shown as a pill (stroke or filled, by mode): drawn around the
 * item's text, that is inside the view's original padding, while the view's padding grows by the
 * inset so the text stays within it.
 */
public class VToolbarInsetDrwable extends DrawableWrapper {
    private final Rect insetPadding = new Rect();
    private final Rect originPadding = new Rect();
    private final int menuViewMode;

    public VToolbarInsetDrwable(Drawable drawable, Rect padding, int menuViewMode) {
        super(drawable);
        if (padding != null) {
            insetPadding.set(padding);
        }
        this.menuViewMode = menuViewMode;
    }

    public int getMenuViewMode() {
        return menuViewMode;
    }

    public void setInsetPadding(Rect inset) {
        insetPadding.set(inset);
        onBoundsChange(getBounds());
    }

    public void setViewGropOriginPadding(Rect padding) {
        originPadding.set(padding);
        onBoundsChange(getBounds());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (getDrawable() != null) {
            getDrawable().setBounds(bounds.left + originPadding.left, bounds.top + originPadding.top,
                    bounds.right - originPadding.right, bounds.bottom - originPadding.bottom);
        }
    }
}
