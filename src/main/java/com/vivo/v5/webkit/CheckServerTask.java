/*
 * Runnable that calls V5Sdk.syncServerConfig, so V5Loader can post a delayed server sync.
 */
package com.vivo.v5.webkit;

import app.v5core.V5Sdk;

public final class CheckServerTask
implements Runnable {
    @Override
    public final void run() {
        V5Sdk.syncServerConfig();
    }
}
