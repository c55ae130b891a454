/*
 * Base for scrollbar drawable sources: subclasses supply the bar and thumb, and getFlags packs
 * their presence into a cached bit mask.
 */
package webview.scrollbar;

import android.graphics.drawable.Drawable;

public abstract class ScrollbarDrawables {

    public int cachedFlags;

    public final int getFlags() {
        // -1 marks the cache empty and must be set by subclasses; with both drawables present the
        // mask is 3.
        if (cachedFlags != -1) {
            return cachedFlags;
        }
        // bit 0: bar present, bit 1: thumb present
        int flags = 0;
        if (getBar() != null) {
            flags |= 1;
        }
        if (getThumb() != null) {
            flags |= 1 << 1;
        }
        return cachedFlags = flags;
    }

    public abstract Drawable getBar();

    public abstract Drawable getThumb();
}
