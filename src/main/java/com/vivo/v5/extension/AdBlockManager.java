/*
 * Gives the process one shared IAdBlockManager: a dynamic proxy, built on first request, over the
 * manager that WebResourceResponseConverter supplies. The proxy's InvokerWrapper holds the manager
 * fetched at build time and can fetch it again through fetchReal.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class AdBlockManager {
    private static volatile IAdBlockManager sAdBlockManager = null;

    private AdBlockManager() {
    }

    public static IAdBlockManager getInstance() {
        if (sAdBlockManager == null) {
            synchronized (AdBlockManager.class) {
                if (sAdBlockManager == null) {
                    // Fetched once here and handed to the wrapper; there is no null check, so the
                    // proxy is built whatever the converter returns.
                    final IAdBlockManager manager = WebResourceResponseConverter.getAdBlockManager();
                    // Double-checked locking on a volatile field: readers outside the lock see a
                    // fully built proxy.
                    sAdBlockManager = (IAdBlockManager) ObjectCaster.newProxy(IAdBlockManager.class, new InvokerWrapper(manager) {
                        @Override
                        public final Object fetchReal() {
                            return WebResourceResponseConverter.getAdBlockManager();
                        }
                    });
                }
            }
        }
        return sAdBlockManager;
    }
}
