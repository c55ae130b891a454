package adapters;

import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;

import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.webkit.DownloadListener;

import java.util.Map;

/**
 * The web engine's side of a platform object: kind 4 holds an HttpAuthHandler, 5 a JsResult, 6
 * the app's DownloadListener. (app.shape.HttpAuthHandlerAdapter merges these roles with the
 * identifier ones and stays out of the build with them.)
 */
public class HttpAuthHandlerAdapter implements IHttpAuthHandler, IJsResult, IDownloadListener {
    public Object target;
    public int kind;

    public HttpAuthHandlerAdapter(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void cancel() {
        if (target == null) {
            return;
        }
        if (kind == 4) {
            ((HttpAuthHandler) target).cancel();
        } else {
            ((JsResult) target).cancel();
        }
    }

    @Override
    public final void confirm() {
        if (target != null) {
            ((JsResult) target).confirm();
        }
    }

    @Override
    public final boolean getResult() {
        return false;
    }

    /** Only the first five arguments are passed on. */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                      long contentLength, String sourceUrl, String cookie, String fileName,
                                      Map<String, String> headers) {
        if (target != null) {
            ((DownloadListener) target).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }

    @Override
    public final void proceed(String username, String password) {
        if (target != null) {
            ((HttpAuthHandler) target).proceed(username, password);
        }
    }

    @Override
    public final boolean suppressDialog() {
        return false;
    }

    @Override
    public final boolean useHttpAuthUsernamePassword() {
        return target != null && ((HttpAuthHandler) target).useHttpAuthUsernamePassword();
    }
}
