/*
 * Stands in for a request known only by its URL string, as in the older shouldInterceptRequest
 * overload. Every other value is a fixed default: no gesture, not the main frame, an empty method
 * and an empty header map.
 */
package app.welmedor;

import android.net.Uri;

import com.vivo.v5.interfaces.IWebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public final class UrlOnlyResourceRequest implements IWebResourceRequest {
    private final String url;

    public UrlOnlyResourceRequest(String url) {
        this.url = url;
    }

    @Override
    public final boolean hasGesture(){
        return false;
    }
    @Override
    public final boolean isForMainFrame(){
        return false;
    }
    @Override
    public final String getMethod(){
        return "";
    }
    @Override
    public final Map<String, String> getRequestHeaders(){
        return new HashMap<String, String>();
    }
    @Override
    public final Uri getUrl(){
        // A null url becomes an empty Uri, so getUrl never returns null. Each call parses the
        // string again.
        if(this.url == null){
            return Uri.parse("");
        } else {
            return Uri.parse(this.url);
        }
    }
}
