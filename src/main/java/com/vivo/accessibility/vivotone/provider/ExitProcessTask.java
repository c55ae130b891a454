/*
 * Terminates the whole process: it logs under the provider's tag, then calls System.exit with
 * status 0 taken from GlobalTimbreContentProvider.DEFAULT_VALUE.
 */
package com.vivo.accessibility.vivotone.provider;

import app.util.LogUtil2;

public final class ExitProcessTask implements Runnable {

    @Override
    public final void run() {
        LogUtil2.logInfo(GlobalTimbreContentProvider.TAG, "exitProcess");
        System.exit(GlobalTimbreContentProvider.DEFAULT_VALUE);
    }
}
