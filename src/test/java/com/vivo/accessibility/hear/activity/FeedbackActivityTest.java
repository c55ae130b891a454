package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;

import com.vivo.accessibility.BaseApplication;
import com.vivo.ic.webkit.WebResourceError;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The FAQ screen: its page address, the error layout on a failed load, and retry. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static WebResourceRequest mainFrame(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void loadsTheDayPage() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(activity.faqUrl, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.webView.getVisibility());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightPageErrorLayoutAndRetry() {
        android.content.Context appContext = BaseApplication.appContext;
        BaseApplication.appContext = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.vivo.accessibility";
            }
        };
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowWebView shadow = shadowOf(activity.webView);
        assertEquals(activity.faqNightUrl, shadow.getLastLoadedUrl());
        FeedbackWebViewClient client = (FeedbackWebViewClient) shadow.getWebViewClient();

        client.onReceivedError(activity.webView, new com.vivo.ic.webkit.WebResourceRequest(mainFrame(activity.faqNightUrl)),
                new WebResourceError(-2, "host lookup failed"));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());

        activity.retryButton.performClick();
        assertEquals(1, shadow.getReloadInvocations());
        client.onPageFinished(activity.webView, activity.faqNightUrl);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        BaseApplication.appContext = appContext;
    }
}
