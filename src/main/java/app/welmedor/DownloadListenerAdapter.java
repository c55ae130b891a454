/*
 * Forwards the system WebView's download start to the web engine's download listener. It passes on
 * the five platform arguments and null for the four extra ones.
 */
package app.welmedor;

import android.webkit.DownloadListener;

import com.vivo.v5.interfaces.IDownloadListener;

/** Hands the platform's download start to the web engine's listener. */
public final class DownloadListenerAdapter implements DownloadListener {
    public IDownloadListener listener;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // With no listener set, the download start is ignored.
        if (listener != null) {
            listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength, null, null, null,
                    null);
        }
    }
}
