package app.welmedor;

import android.webkit.WebView;

import com.vivo.v5.interfaces.IWebView;

/** Hands the platform's find results to the web engine's listener. */
public final class FindListenerAdapter implements WebView.FindListener {
    public IWebView.FindListener listener;

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Without a listener the find result is dropped. The values pass through unchanged.
        if (listener != null) {
            listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        }
    }
}
