/*
 * Adapts the platform WebBackForwardList to IWebBackForwardList, wrapping each history item in a
 * new HistoryItemAdapter. Every read locks on this wrapper, and a null underlying list reads as
 * empty: size 0, current index 0 and null items.
 */
package com.vivo.v5.system;

import android.webkit.WebBackForwardList;

import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebHistoryItem;

import java.io.Serializable;

import app.welmedor.HistoryItemAdapter;

public final class BackForwardListSystem implements IWebBackForwardList, Serializable, Cloneable {
    /**
     * May be null; every accessor checks it before use.
     */
    private WebBackForwardList webBackForwardList;

    public BackForwardListSystem(WebBackForwardList webBackForwardList) {
        this.webBackForwardList = webBackForwardList;
    }

    private synchronized BackForwardListSystem cloneInternal() throws CloneNotSupportedException {
        // Runs Object's Cloneable check and discards its copy; the clone returned below shares the
        // same underlying list instead of copying it.
        super.clone();
        return new BackForwardListSystem(this.webBackForwardList);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this.cloneInternal();
    }

    @Override
    public final int getCurrentIndex() {
        synchronized(this) {
            return this.webBackForwardList != null?this.webBackForwardList.getCurrentIndex():0;
        }
    }

    @Override
    public final IWebHistoryItem getItemAtIndex(int index) {
        return this.getEntryAt(index);
    }

    @Override
    public final int getSize() {
        synchronized(this) {
            return this.webBackForwardList != null?this.webBackForwardList.getSize():0;
        }
    }

    @Override
    public final IWebHistoryItem getCurrentItem() {
        return this.getCurrentEntry();
    }

    private HistoryItemAdapter getEntryAt(int index) {
        synchronized(this) {
            // Null when the list is null or has no item at the index; otherwise a new adapter is
            // built on each call, so two calls return different objects.
            return this.webBackForwardList != null?(this.webBackForwardList.getItemAtIndex(index) != null?new HistoryItemAdapter(this.webBackForwardList.getItemAtIndex(index)):null):null;
        }
    }

    private HistoryItemAdapter getCurrentEntry() {
        synchronized(this) {
            // An empty list returns null without reading the index; the nested calls re-enter the
            // same lock.
            return this.getSize() != 0?this.getEntryAt(this.getCurrentIndex()):null;
        }
    }
}
