/*
 * Hands out one lazily built proxy for ICommonExtension that wraps the object
 * WebResourceResponseConverter returns and fetches it again from there through fetchReal.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class CommonExtension {
    private static ICommonExtension instance;

    private CommonExtension() {
    }

    /**
     * The whole method is synchronized, so each call takes the class lock, and the plain field
     * needs no volatile because it is only read under that lock.
     */
    public static synchronized ICommonExtension getInstance() {
        if (instance == null) {
            final ICommonExtension commonExt = WebResourceResponseConverter.getCommonExtension();
            instance = (ICommonExtension) ObjectCaster.newProxy(ICommonExtension.class, new InvokerWrapper(commonExt) {
                @Override
                public final Object fetchReal() {
                    return WebResourceResponseConverter.getCommonExtension();
                }
            });
        }
        return instance;
    }
}
