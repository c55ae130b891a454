/*
 * Forwards platform icon callbacks to an IWebIconDatabase.IconListener just as IconListenerWrapper
 * does; WebIconDatabaseSystem passes this type to its reflective bulk request.
 */
package com.vivo.v5.system;

import android.graphics.Bitmap;
import android.webkit.WebIconDatabase;

import com.vivo.v5.interfaces.IWebIconDatabase;

public final class ReflectiveIconListener implements WebIconDatabase.IconListener {
    public final IWebIconDatabase.IconListener listener;

    public ReflectiveIconListener(IWebIconDatabase.IconListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceivedIcon(String url, Bitmap icon) {
        this.listener.onReceivedIcon(url, icon);
    }
}
