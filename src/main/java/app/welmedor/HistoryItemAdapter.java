/*
 * Wraps one system WebView history entry so code written against the web engine's history
 * interface can read its URLs, title and favicon. Each getter reads the wrapped entry on every
 * call.
 */
package app.welmedor;

import android.graphics.Bitmap;
import android.webkit.WebHistoryItem;

import com.vivo.v5.interfaces.IWebHistoryItem;

/** A platform history entry as the web engine's interface. */
public final class HistoryItemAdapter implements IWebHistoryItem {
    public final WebHistoryItem item;

    public HistoryItemAdapter(WebHistoryItem item) {
        this.item = item;
    }

    @Override
    public String getUrl() {
        return item.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return item.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return item.getFavicon();
    }

    /**
     * Every wrapped entry reports the same id, 0, so ids cannot tell entries apart.
     */
    @Override
    public int getId() {
        return 0;
    }
}
