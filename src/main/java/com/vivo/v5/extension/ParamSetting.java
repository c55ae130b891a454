/*
 * Lazily creates a single IParamSetting proxy over the object WebResourceResponseConverter
 * returns, with fetchReal fetching it from the converter again.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class ParamSetting {
    private static IParamSetting instance = null;

    private ParamSetting() {
    }

    /**
     * Synchronized as a whole, so the plain field is read and set only under the class lock, at
     * the cost of locking on every call.
     */
    public static synchronized IParamSetting getInstance() {
        if (instance == null) {
            final IParamSetting paramSetting = WebResourceResponseConverter.getParamSetting();
            instance = (IParamSetting) ObjectCaster.newProxy(IParamSetting.class, new InvokerWrapper(paramSetting) {
                @Override
                public final Object fetchReal() {
                    return WebResourceResponseConverter.getParamSetting();
                }
            });
        }
        return instance;
    }
}
