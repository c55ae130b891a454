/*
 * Supplies one process-wide IGlobalSettings proxy, built on the first getInstance call over the
 * settings object from WebResourceResponseConverter; fetchReal fetches that object again from the
 * converter. Instances of the class itself cannot be made or cloned.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class GlobalSettings {
    private static volatile IGlobalSettings sGlobalSettings = null;

    private GlobalSettings() {
    }

    public static IGlobalSettings getInstance() {
        if (sGlobalSettings == null) {
            synchronized (GlobalSettings.class) {
                if (sGlobalSettings == null) {
                    final IGlobalSettings settings = WebResourceResponseConverter.getGlobalSettings();
                    // Field is volatile, so the proxy is published safely to readers outside the
                    // synchronized block.
                    sGlobalSettings = (IGlobalSettings) ObjectCaster.newProxy(IGlobalSettings.class, new InvokerWrapper(settings) {
                        @Override
                        public final Object fetchReal() {
                            return WebResourceResponseConverter.getGlobalSettings();
                        }
                    });
                }
            }
        }
        return sGlobalSettings;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone throws CloneNotSupportedException here because the class does not implement
        // Cloneable, so callers get that exception from this call before the explicit throw below.
        super.clone();
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }
}
