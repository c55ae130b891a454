/*
 * Adapts the core's IExtensionClient.CustomViewCallback to the public
 * ExtensionClient.CustomViewCallback and forwards the hidden notice; a null delegate turns
 * onCustomViewHidden into a no-op.
 */
package com.vivo.v5.extension;

import com.vivo.v5.interfaces.IExtensionClient;

public final class CustomViewCallbackWrapper implements ExtensionClient.CustomViewCallback {
    public final IExtensionClient.CustomViewCallback delegate;

    public CustomViewCallbackWrapper(IExtensionClient.CustomViewCallback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onCustomViewHidden() {
        IExtensionClient.CustomViewCallback custCb = this.delegate;
        if (custCb != null) {
            custCb.onCustomViewHidden();
        }
    }
}
