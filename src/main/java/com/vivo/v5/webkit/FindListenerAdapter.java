/*
 * Bridges the core's IWebView.FindListener callback to a public WebView.FindListener, passing the
 * match count, current match index and done flag through unchanged.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IWebView;

public final class FindListenerAdapter implements IWebView.FindListener {
    public final WebView.FindListener listener;

    public FindListenerAdapter(WebView.FindListener findListener) {
        this.listener = findListener;
    }

    @Override
    public final void onFindResultReceived(int numberOfMatches, int currentMatchIdx, boolean isDoneCounting) {
        // A null listener is accepted at construction; find results are then dropped silently.
        if (this.listener != null) {
            this.listener.onFindResultReceived(numberOfMatches, currentMatchIdx, isDoneCounting);
        }
    }
}
