/*
 * Robolectric tests that build FeedbackActivity and check its page view through the system
 * WebView's shadow. They check which FAQ address was loaded for the day and night themes, and how
 * the error layout and the page view trade visibility. Failed and finished loads are faked by
 * calling the view's registered WebViewClient directly, so no page is fetched. The night test
 * swaps BaseApplication.appContext and puts the saved one back at its end.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.v5core.UrlBuilder;
import app.welmedor.WelmeDorWebView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.v5.webkit.V5Loader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The FAQ screen: its page address, the error layout on a failed load, and retry; the page view
 * is the engine's WebView, which without the engine's core app runs on the system WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The engine's config query goes to this machine, where nothing listens on port 1. */
    @Before
    public void pointConfigQueryHere() {
        // Runs before every test, so each activity built below reads this address. A system
        // property is JVM-wide and stays set after the test.
        System.setProperty(UrlBuilder.CONFIG_URL_PROPERTY, "http://127.0.0.1:1/v1/get.do");
    }

    private static WebView systemView(FeedbackActivity activity) {
        // The cast lets shadowOf return a ShadowWebView. It holds because useV5() is false here,
        // as loadsTheDayPage asserts.
        return (WebView) activity.webView.getWebView();
    }

    @Test
    public void loadsTheDayPage() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertFalse(V5Loader.useV5());
        assertTrue(systemView(activity) instanceof WelmeDorWebView);
        // getLastLoadedUrl is the argument of the last loadUrl call, so the day theme must have
        // loaded faqUrl.
        assertEquals(activity.faqUrl, shadowOf(systemView(activity)).getLastLoadedUrl());
        // After setup the wrapper is still hidden; it becomes visible only once a load is reported
        // finished, as the night test shows.
        assertEquals(View.GONE, activity.webView.getVisibility());
    }

    @Test
    public void offlineErrorViewShowsItsImageAndButtons() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The client is called as a failed load would call it; the code and description are passed
        // as given.
        shadowOf(systemView(activity)).getWebViewClient().onReceivedError(systemView(activity), -2, "offline", activity.faqUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.errorImageView.getDrawable());
        assertEquals("Retry", activity.retryButton.getText().toString());
        assertEquals("Set network", activity.setNetworkButton.getText().toString());
        // Each view must have a non-zero size, not merely be visible, so a collapsed error view
        // fails here.
        for (View view : new View[]{activity.errorImageView, activity.retryButton, activity.setNetworkButton}) {
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        }
        activity.setNetworkButton.performClick();
        // getNextStartedActivity returns the intent the button started, which must carry the
        // wireless settings action.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightPageErrorLayoutAndRetry() {
        android.content.Context appContext = BaseApplication.appContext;
        // While this wrapper is appContext, getPackageName reports this name whatever the test
        // application's own package is.
        BaseApplication.appContext = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.vivo.accessibility";
            }
        };
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowWebView shadow = shadowOf(systemView(activity));
        assertEquals(activity.faqNightUrl, shadow.getLastLoadedUrl());
        // The system view's client is the engine's bridge, which hands on to FeedbackWebViewClient.
        WebViewClient client = shadow.getWebViewClient();

        client.onReceivedError(systemView(activity), -2, "host lookup failed", activity.faqNightUrl);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());

        activity.retryButton.performClick();
        // Retry must reload the same view exactly once rather than load a new address.
        assertEquals(1, shadow.getReloadInvocations());
        // Reporting the reloaded page finished swaps the views back: page visible, error layout
        // gone.
        client.onPageFinished(systemView(activity), activity.faqNightUrl);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        BaseApplication.appContext = appContext;
    }
}
