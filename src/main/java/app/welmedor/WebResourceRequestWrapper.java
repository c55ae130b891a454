/*
 * Adapts a platform WebResourceRequest to IWebResourceRequest. Unlike NullSafeResourceRequest, a
 * null wrapped request yields null for the method, headers and URL, and false for the flags.
 * WebViewClientBridge uses it for shouldInterceptRequest, whose listener must therefore handle
 * those nulls.
 */
package app.welmedor;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.vivo.v5.interfaces.IWebResourceRequest;

import java.util.Map;

public final class WebResourceRequestWrapper implements IWebResourceRequest {
    private final WebResourceRequest wrapped;
    public WebResourceRequestWrapper(WebResourceRequest request) {
        this.wrapped = request;
    }

    @Override
    public final boolean hasGesture(){
        return this.wrapped != null?this.wrapped.hasGesture():false;
    }
    @Override
    public final boolean isForMainFrame(){
        return this.wrapped != null?this.wrapped.isForMainFrame():false;
    }
    @Override
    public final String getMethod(){
        return this.wrapped != null?this.wrapped.getMethod():null;
    }
    @Override
    public final Map<String, String> getRequestHeaders(){
        return this.wrapped != null?this.wrapped.getRequestHeaders():null;
    }
    @Override
    public final Uri getUrl(){
        return this.wrapped != null?this.wrapped.getUrl():null;
    }
}
