/*
 * Wraps an IWebBackForwardList from the active core behind synchronized methods that tolerate a
 * null list, and turns each history entry into a WebHistoryItem wrapper. With no underlying list
 * it reports size 0, index 0 and null items.
 */
package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebBackForwardList;

import java.io.Serializable;

@Keep
public class WebBackForwardList
implements Serializable, Cloneable {
    private IWebBackForwardList mVivoWebBackForwardList;

    public WebBackForwardList(IWebBackForwardList iWebBackForwardList) {
        this.mVivoWebBackForwardList = iWebBackForwardList;
    }

    public synchronized int getCurrentIndex() {
        if (this.mVivoWebBackForwardList == null) {
            return 0;
        }
        return this.mVivoWebBackForwardList.getCurrentIndex();
    }

    public synchronized WebHistoryItem getCurrentItem() {
        WebHistoryItem webHistoryItem;
        WebHistoryItem webHistoryItem2 = null;
        // An empty list returns null without asking for the item at the current index.
        if (getSize() == 0) return webHistoryItem2;
        webHistoryItem = this.getItemAtIndex(this.getCurrentIndex());
        return webHistoryItem;
    }

    public synchronized WebHistoryItem getItemAtIndex(int n) {
        WebHistoryItem webHistoryItem;
        WebHistoryItem webHistoryItem2 = null;
        if (this.mVivoWebBackForwardList == null) return webHistoryItem2;
        // The underlying getItemAtIndex is called twice, once to test for null and once to build
        // the wrapper, so each call makes a new WebHistoryItem.
        if (this.mVivoWebBackForwardList.getItemAtIndex(n) == null) return webHistoryItem2;
        webHistoryItem2 = webHistoryItem = new WebHistoryItem(this.mVivoWebBackForwardList.getItemAtIndex(n));
        return webHistoryItem;
    }

    public synchronized int getSize() {
        if (this.mVivoWebBackForwardList == null) {
            return 0;
        }
        return this.mVivoWebBackForwardList.getSize();
    }

    public IWebBackForwardList getWebBackForwardList() {
        return this.mVivoWebBackForwardList;
    }

    public synchronized WebBackForwardList clone() throws CloneNotSupportedException {
        // The result of Object.clone is dropped, and the copy is a new wrapper sharing the same
        // underlying list.
        super.clone();
        return new WebBackForwardList(this.mVivoWebBackForwardList);
    }
}
