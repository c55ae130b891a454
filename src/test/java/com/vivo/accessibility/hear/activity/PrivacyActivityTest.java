/*
 * Builds PrivacyActivity with BaseApplication.appContext set to the test application and checks
 * that its WebView loaded the bundled Chinese policy page. The test then opens that same asset
 * through AssetManager and checks it contains "Privacy policy", so the address points at a real
 * file.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.accessibility.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Privacy policy: the page loads from the file bundled in the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void pageLoadsFromTheBundledFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, since the activity reads it when it starts.
        BaseApplication.appContext = app;
        Intent intent = new Intent().setClassName(app, PrivacyActivity.class.getName());
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy_zh_cn.html", url);
        // Stripping the asset URL prefix leaves the path inside assets that AssetManager.open
        // expects.
        try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
    }
}
