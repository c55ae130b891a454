/*
 * Exposes a single IWebVideoService proxy over the service object that
 * WebResourceResponseConverter supplies, fetched again through fetchReal, together with a set of
 * integer state codes.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebVideoService;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class WebVideoService {

    private WebVideoService() {
    }

    /**
     * Lazily built process-wide proxy over the core video service; the field is volatile, so
     * readers outside the lock see a fully built proxy.
     */
    public static IWebVideoService getInstance() {
        if (sWebVideoService == null) {
            synchronized (WebVideoService.class) {
                if (sWebVideoService == null) {
                    // Read once as the wrapper's initial target; the proxy is created whether or
                    // not this is null.
                    final IWebVideoService service = WebResourceResponseConverter.getWebVideoService();
                    sWebVideoService = (IWebVideoService) ObjectCaster.newProxy(IWebVideoService.class, new InvokerWrapper(service) {
                        @Override
                        public final Object fetchReal() {
                            return WebResourceResponseConverter.getWebVideoService();
                        }
                    });
                }
            }
        }
        return sWebVideoService;
    }

    private static volatile IWebVideoService sWebVideoService = null;
    /**
     * Codes 1000 to 1006 run in the order create, start, restart, resume, pause, stop, destroy,
     * although they are declared out of numeric order; for example STATE_PAUSE is 1004, between
     * STATE_RESUME and STATE_STOP.
     */
    public static final int STATE_CREATE = 1000;
    public static final int STATE_DESTROY = 1006;
    public static final int STATE_PAUSE = 1004;
    public static final int STATE_RESTART = 1002;
    public static final int STATE_RESUME = 1003;
    public static final int STATE_START = 1001;
    public static final int STATE_STOP = 1005;
}
