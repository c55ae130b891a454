/*
 * Exposes an engine-side IWebChromeClient.FileChooserParams as the public
 * WebChromeClient.FileChooserParams handed to onShowFileChooser. Each getter forwards to the
 * wrapped params. When nothing is wrapped, the object getters return null, getMode returns 0 and
 * isCaptureEnabled returns false. Callers must therefore handle a null intent, null accept types
 * and a null title.
 */
package com.vivo.v5.webkit;

import android.content.Intent;

import com.vivo.v5.interfaces.IWebChromeClient;

public final class FileChooserParamsWrapper extends WebChromeClient.FileChooserParams {

    public final IWebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(IWebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    @Override
    public final Intent createIntent() {
        return params != null ? params.createIntent() : null;
    }

    @Override
    public final String[] getAcceptTypes() {
        return params != null ? params.getAcceptTypes() : null;
    }

    @Override
    public final String getFilenameHint() {
        return params != null ? params.getFilenameHint() : null;
    }

    @Override
    public final int getMode() {
        return params != null ? params.getMode() : 0;
    }

    @Override
    public final CharSequence getTitle() {
        return params != null ? params.getTitle() : null;
    }

    @Override
    public final boolean isCaptureEnabled() {
        return params != null ? params.isCaptureEnabled() : false;
    }
}
