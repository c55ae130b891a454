/*
 * Forwards each getter to an IWebHistoryItem and tolerates a null one: with no underlying item it
 * returns a null favicon, id 0 and empty strings.
 */
package com.vivo.v5.webkit;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebHistoryItem;

@Keep
public class WebHistoryItem
implements Cloneable {
    private IWebHistoryItem mVivoWebHistoryItem;

    public WebHistoryItem(IWebHistoryItem iWebHistoryItem) {
        this.mVivoWebHistoryItem = iWebHistoryItem;
    }

    public Bitmap getFavicon() {
        Bitmap bitmap = null;
        if (this.mVivoWebHistoryItem == null) return bitmap;
        bitmap = this.mVivoWebHistoryItem.getFavicon();
        return bitmap;
    }

    public int getId() {
        if (this.mVivoWebHistoryItem == null) {
            return 0;
        }
        return this.mVivoWebHistoryItem.getId();
    }

    /**
     * A missing item gives an empty string rather than null; a present item returns whatever the
     * core reports.
     */
    public String getOriginalUrl() {
        if (this.mVivoWebHistoryItem == null) {
            return "";
        }
        return this.mVivoWebHistoryItem.getOriginalUrl();
    }

    public String getTitle() {
        if (this.mVivoWebHistoryItem == null) {
            return "";
        }
        return this.mVivoWebHistoryItem.getTitle();
    }

    public String getUrl() {
        if (this.mVivoWebHistoryItem == null) {
            return "";
        }
        return this.mVivoWebHistoryItem.getUrl();
    }

    public synchronized WebHistoryItem clone() throws CloneNotSupportedException {
        // The copy from Object.clone is discarded, and the new wrapper shares the same underlying
        // item.
        super.clone();
        return new WebHistoryItem(this.mVivoWebHistoryItem);
    }
}
