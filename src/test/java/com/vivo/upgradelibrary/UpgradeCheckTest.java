/*
 * Drives the upgrade library's update query and download against a local test server that is
 * started once for the class. The server's URL reaches the library through a system property
 * before any test runs. Before each test the server's switches and download counter are reset, the
 * helper is initialised, and an installer is registered that collects every finished download.
 * Results arrive on the main looper, so waitFor keeps idling it until the awaited condition holds
 * or ten seconds pass. Tests check the returned state code and update flag, and compare the
 * downloaded bytes with the server's file by SHA-256.
 */
package com.vivo.upgradelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.modulebridge.BridgeHost;
import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.InstallTools;
import com.vivo.upgradelibrary.upmode.PackageInstallTools;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeCheckTest {
    /**
     * Shared by every test; tests set its public fields to choose the reply to the next query or
     * download.
     */
    private static UpgradeServer server;
    /**
     * Filled by the registered installer as downloads reach the install step; JUnit builds a new
     * test instance per test, so each test starts with an empty list.
     */
    private final List<InstallTools> installs = new ArrayList<>();
    /**
     * Version code of the app under test, read per test so a test can offer the same version or
     * one higher.
     */
    private long localVersion;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new UpgradeServer();
        // Set before any query so that the library's requests go to this server.
        System.setProperty(BridgeHost.URL_PROPERTY, server.queryUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        localVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        // Resets the switches a previous test may have turned on, since a failing server or
        // corrupt file would otherwise carry over, and restarts the download count at zero.
        server.failing = false;
        server.corruptApk = false;
        server.downloads.set(0);
        UpgrageModleHelper helper = UpgrageModleHelper.getInstance();
        helper.initialize(app, new Identifier() {
            public String getOaid() { return ""; }
            public String getVaid() { return "vaid"; }
            public String getAaid() { return ""; }
            public boolean getGaidLimited() { return false; }
        });
        // A download that reaches the install step lands in installs; a download refused before
        // that step leaves the list empty.
        helper.registerBackInstaller(new InstallOptimal() {
            public void onApkDownloadEnd(InstallTools tools) { installs.add(tools); }
            public void onInstallEnd() { }
        });
    }

    /**
     * Starts an update query and blocks until the callback stores its info; the one-element array
     * is what lets the lambda write the result.
     */
    private AppUpdateInfo query() {
        AppUpdateInfo[] result = new AppUpdateInfo[1];
        UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(67108864), info -> result[0] = info, null);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Polls for up to 10 s: each round checks the condition, fails with "timed out" once the
     * deadline passes, runs pending main-looper tasks so callbacks posted there are delivered,
     * then sleeps 10 ms.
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
    public void newerVersionIsUpdateAndDownloadIsVerified() throws Exception {
        // One above the installed version, so the query should offer an update in user mode with
        // state 210.
        server.latestVersionCode = (int) localVersion + 1;
        server.latestVersionName = "9.9.9";
        AppUpdateInfo info = query();
        assertEquals(210, info.stat);
        assertTrue(info.needUpdate);
        assertEquals("9.9.9", info.vername);
        assertTrue(info.userMode);

        // Downloads the offered file, waits for the installer callback, then compares the saved
        // file's bytes with the server's file by SHA-256.
        UpgrageModleHelper.getInstance().doDownloadProgress(info, null);
        waitFor(() -> !installs.isEmpty());
        byte[] got = Files.readAllBytes(((PackageInstallTools) installs.get(0)).getApkFile().toPath());
        assertEquals(UpgradeServer.sha256(server.apk), UpgradeServer.sha256(got));
    }

    @Test
    public void sameVersionIsNoUpdate() {
        // An equal version code should give state 200 and no update.
        server.latestVersionCode = (int) localVersion;
        AppUpdateInfo info = query();
        assertEquals(200, info.stat);
        assertFalse(info.needUpdate);
    }

    @Test
    public void serverErrorIsErrorState() {
        // With the server failing, the expected result is state 300 and no update.
        server.failing = true;
        AppUpdateInfo info = query();
        assertEquals(300, info.stat);
        assertFalse(info.needUpdate);
    }

    @Test
    public void fileWithWrongHashIsRefused() {
        server.latestVersionCode = (int) localVersion + 1;
        AppUpdateInfo info = query();
        // Corruption is switched on only after the query, so the offered info is valid and only
        // the served file's contents disagree with it.
        server.corruptApk = true;
        UpgrageModleHelper.getInstance().doDownloadProgress(info, null);
        // Waits until the server has served the one download, then waits 1.5 s more so a late
        // install callback would have time to arrive before the assertions.
        waitFor(() -> server.downloads.get() == 1);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(installs.isEmpty());
        // The refused file must not be left behind in the upgrade folder under the app's files
        // directory.
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "upgrade").listFiles().length > 0);
    }
}
