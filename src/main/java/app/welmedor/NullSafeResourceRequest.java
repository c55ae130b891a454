/*
 * Adapts a platform WebResourceRequest to IWebResourceRequest. When the wrapped request is null it
 * returns defaults rather than nulls for most values: false, an empty method string and a fresh
 * empty header map. Only getUrl can still return null. WebViewClientBridge uses it for HTTP error
 * callbacks.
 */
package app.welmedor;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.vivo.v5.interfaces.IWebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public final class NullSafeResourceRequest implements IWebResourceRequest {
    private final WebResourceRequest wrapped;

    public NullSafeResourceRequest(WebResourceRequest request) {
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
        return this.wrapped != null?this.wrapped.getMethod():"";
    }
    @Override
    public final Map<String, String> getRequestHeaders(){
        // A new empty map is built on each call, so changes to it are not kept.
        return this.wrapped != null?this.wrapped.getRequestHeaders():new HashMap<String,String>();
    }
    @Override
    public final Uri getUrl(){
        return this.wrapped != null?this.wrapped.getUrl():null;
    }
}
