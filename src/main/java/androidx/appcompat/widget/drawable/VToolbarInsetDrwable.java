package androidx.appcompat.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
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
        // A null padding leaves the inset padding at zero.
        if (padding != null) {
            insetPadding.set(padding);
        }
        this.menuViewMode = menuViewMode;
    }

    /** Colours the pill: its stroke (mode 2) or its fill (mode 3). A null background is left. */
    public static void tintViewModeBg(VToolbarInsetDrwable background, ColorStateList colors) {
        // Also returns when the wrapped drawable is not a GradientDrawable, since only that has a
        // stroke and fill to set.
        if (background == null || !(background.getDrawable() instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable pill = (GradientDrawable) background.getDrawable();
        // Mode 2 tints only the 1.8 dp stroke; every other mode sets the fill.
        if (background.menuViewMode == 2) {
            pill.setStroke(com.torviria.core.utils.VResUtils.dp2Px(1.8f), colors);
        } else {
            pill.setColor(colors);
        }
    }

    public int getMenuViewMode() {
        return menuViewMode;
    }

    public void setInsetPadding(Rect inset) {
        insetPadding.set(inset);
        // Re-applies the current bounds so the change shows without waiting for a bounds change.
        onBoundsChange(getBounds());
    }

    public void setViewGropOriginPadding(Rect padding) {
        originPadding.set(padding);
        onBoundsChange(getBounds());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (getDrawable() != null) {
            // Example: bounds 0,0,100,40 with origin padding 8 on each side put the pill at
            // 8,8,92,32.
            getDrawable().setBounds(bounds.left + originPadding.left, bounds.top + originPadding.top,
                    bounds.right - originPadding.right, bounds.bottom - originPadding.bottom);
        }
    }
}
