/*
 * Runs the app-upgrade preference end to end against an UpgradeServer. A system property points
 * the upgrade library's query URL at that server, the server announces a version code one above
 * the installed one, and the active network is marked as having internet. A tap must set the
 * preference's new-version flag. After that, the announced APK must be downloaded exactly once and
 * one new PackageInstaller session must appear. The work finishes on other threads and on the main
 * looper, so each step is awaited with waitFor.
 */
package com.vivo.accessibility.hear.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.modulebridge.BridgeHost;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.UpgradeServer;
import upgrade.BackInstaller;
import upgrade.UpgradeListener;

/**
 * The settings row "app upgrade": a tap asks the upgrade server, marks a newer version, and the
 * verified download goes to the platform's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradePreferenceTest {
    private UpgradeServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls done until it returns true, for at most 10 seconds. Each round fails if the deadline
     * has passed, runs pending main-looper work so posted callbacks can run, and then sleeps 10 ms
     * to let background threads progress. An interrupt is turned into an AssertionError.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    public void tapWithNewerVersionMarksItAndHandsTheApkToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new UpgradeServer();
        // Points the upgrade library's query at this server's URL.
        System.setProperty(BridgeHost.URL_PROPERTY, server.queryUrl());
        // The long version code is cast to int and raised by one. For example, an installed code
        // of 1 makes the server announce 2, which is newer.
        server.latestVersionCode = (int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode() + 1;
        server.latestVersionName = "9.9.9";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The active network is given the internet capability before the tap, so the check runs on
        // a network that reports internet access.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // As the app's onCreate does (again here: an earlier test may have set its own installer).
        UpgrageModleHelper.getInstance().initialize(app, new UpgradeListener());
        UpgrageModleHelper.getInstance().registerBackInstaller(new BackInstaller());
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        // The current session count is recorded first, so the final wait looks for exactly one
        // more session no matter what earlier tests left behind.
        int sessions = installer.getAllSessions().size();

        AppUpgradePreference preference = new AppUpgradePreference(app, Robolectric.buildAttributeSet().build());
        assertFalse(preference.getHasNewVersion());
        // onPreferenceClick returns true, which consumes the click. The flag is not yet set when
        // it returns, hence the wait.
        assertTrue(preference.onPreferenceClick(preference));
        waitFor(preference::getHasNewVersion);
        // The query handler fetches the announced APK at once; once verified, the app's back
        // installer hands it to the platform's installer.
        waitFor(() -> installer.getAllSessions().size() == sessions + 1);
        // The server counts APK requests. A count of one means this tap fetched the file once.
        assertEquals(1, server.downloads.get());
    }
}
