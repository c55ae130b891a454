/*
 * Adapts an IWebIconDatabase.IconListener to the platform WebIconDatabase.IconListener, forwarding
 * each received icon and its page URL unchanged.
 */
package com.vivo.v5.system;

import android.graphics.Bitmap;
import android.webkit.WebIconDatabase;

import com.vivo.v5.interfaces.IWebIconDatabase;

public final class IconListenerWrapper implements WebIconDatabase.IconListener {
    public final IWebIconDatabase.IconListener listener;

    public IconListenerWrapper(IWebIconDatabase.IconListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceivedIcon(String url, Bitmap icon) {
        // A null listener throws NullPointerException here.
        this.listener.onReceivedIcon(url, icon);
    }
}
