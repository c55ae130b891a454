/*
 * Adapts an engine-side IWebStorage.QuotaUpdater to the public WebStorage.QuotaUpdater for
 * database quota callbacks. updateQuota forwards without a null check, so the wrapped updater must
 * be non-null.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IWebStorage;

public final class DatabaseQuotaUpdaterWrapper implements WebStorage.QuotaUpdater {

    public final IWebStorage.QuotaUpdater updater;

    public DatabaseQuotaUpdaterWrapper(IWebStorage.QuotaUpdater data) {
        updater = data;
    }

    @Override
    public final void updateQuota(long newQuota) {
        updater.updateQuota(newQuota);
    }
}
