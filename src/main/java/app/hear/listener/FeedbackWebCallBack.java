/*
 * Drives the feedback page's visibility from web-view load events. A load error sets the
 * activity's retry flag, swaps the web view for the error layout and starts the error animation,
 * while a finished load shows the page only if that flag is not set. The other callbacks do
 * nothing, and the three boolean hooks all return false.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.FeedbackActivity;

public final class FeedbackWebCallBack implements com.vivo.ic.multiwebview.WebCallBack {
    public final FeedbackActivity activity;

    public FeedbackWebCallBack(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGoBack() {
    }

    @Override
    public final void onProgressChanged(int i) {
    }

    @Override
    public final void onBackToLastEmptyPage() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(com.vivo.ic.webkit.WebView webView, String url) {
        return false;
    }

    @Override
    public final boolean onVideoStart(String videoUrl) {
        return false;
    }

    @Override
    public final boolean shouldHandleUrl(String url) {
        return false;
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onReceivedTitle(String title) {
    }

    @Override
    public final void onPageFinished(String url) {
        final FeedbackActivity c = this.activity;
        // After a load error the page stays hidden even if loading later finishes, until
        // retryFlag is cleared elsewhere.
        if (!c.retryFlag) {
            c.webView.setVisibility(android.view.View.VISIBLE);
            c.errorLayout.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public final void onReceiverdError(String url) {
        Boolean bool = Boolean.TRUE;
        final FeedbackActivity c = this.activity;
        // Set before the visibility swap so that a later onPageFinished keeps the error layout on
        // screen.
        c.retryFlag = bool;
        c.errorLayout.setVisibility(android.view.View.VISIBLE);
        c.webView.setVisibility(android.view.View.GONE);
        // Only an Animatable2 drawable, such as an animated vector, is started; a static image is
        // shown as it is.
        android.graphics.drawable.Drawable drawable = c.errorImageView.getDrawable();
        if (drawable instanceof android.graphics.drawable.Animatable2) {
            android.graphics.drawable.Animatable2 animatable = (android.graphics.drawable.Animatable2) drawable;
            animatable.start();
        }
    }
}
