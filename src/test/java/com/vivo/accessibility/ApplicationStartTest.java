/*
 * Checks what application startup does in the main process and in two secondary processes. The
 * first test reads the application Robolectric already created. It checks that startup set the
 * static instance, installed the crash handler as the default uncaught-exception handler,
 * registered the tone-change receiver, initialised the upgrade helper and bound the tone service.
 * The second test creates further AccessibilityApplication objects under other process names and
 * checks that each gets its own kind of process delegate while none of the main-process effects
 * happen again. The @Before and @After methods save and restore the default handler and empty the
 * shared processNames cache, since both are process-wide statics that would otherwise carry into
 * the next test.
 */
package com.vivo.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.util.CrashHandler;
import app.util.SparseStringCache;

import com.vivo.accessibility.vivotone.JoviGlobalTimbreChangedReceiver;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import timbre.TimbreUtil;
import upgrade.BackInstaller;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    private static final String TONE_CHANGED = "com.vivo.action.GLOBAL_TIMBRE_CHANGED";
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void keepHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        synchronized (SparseStringCache.processNames) {
            SparseStringCache.processNames.clear();
        }
    }

    @Test
    public void mainProcessStartsThroughItsOwnCode() throws Exception {
        AccessibilityApplication app = (AccessibilityApplication) RuntimeEnvironment.getApplication();
        // A null processDelegate marks the main-process path; the secondary-process test expects a
        // non-null one.
        assertNull(app.processDelegate);
        assertSame(app, BaseApplication.instance);
        assertSame(CrashHandler.SingletonHolder.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TONE_CHANGED)).stream()
                .anyMatch(r -> r instanceof JoviGlobalTimbreChangedReceiver));
        assertTrue(UpgrageModleHelper.getInstance().isInited());
        assertTrue(UpgrageModleHelper.getInstance().backInstaller instanceof BackInstaller);
        // the tone service is bound on a pool thread
        assertNotNull(TimbreUtil.serverHelper);
        // The service is bound on another thread, so the loop polls every 20 ms for up to 5
        // seconds and the assertion after it turns a timeout into a failure.
        long deadline = System.currentTimeMillis() + 5000;
        while (!shadowOf(app).getBoundServiceConnections().contains(TimbreUtil.serverHelper.getConnection())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(TimbreUtil.serverHelper.getConnection()));
    }

    @Test
    public void secondaryProcessSkipsMainWork() {
        AccessibilityApplication main = (AccessibilityApplication) RuntimeEnvironment.getApplication();
        // A do-nothing handler is installed before the secondary starts, so finding it still in
        // place at the end proves neither start replaced the default handler.
        Thread.UncaughtExceptionHandler marker = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(marker);
        int receivers = shadowOf(main).getReceiversForIntent(new Intent(TONE_CHANGED)).size();

        // Emptied before each new process name is set, so the onCreate that follows does not work
        // from a name stored by an earlier start.
        synchronized (SparseStringCache.processNames) {
            SparseStringCache.processNames.clear();
        }
        ShadowApplication.setProcessName("com.vivo.accessibility:AccessibilityTimbreProvider");
        AccessibilityApplication provider = new AccessibilityApplication();
        // The base context is attached before onCreate, matching the framework's order; borrowing
        // the main application's base context gives the new object a working context.
        provider.attachBaseContext(main.getBaseContext());
        provider.onCreate();
        // The test expects type 2 for this process name and type 1 for the other name set below,
        // so each process is told apart by its delegate's type.
        assertEquals(2, provider.processDelegate.type);

        synchronized (SparseStringCache.processNames) {
            SparseStringCache.processNames.clear();
        }
        ShadowApplication.setProcessName("com.vivo.hear:remote");
        AccessibilityApplication other = new AccessibilityApplication();
        other.attachBaseContext(main.getBaseContext());
        other.onCreate();
        assertEquals(1, other.processDelegate.type);

        assertSame(marker, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(receivers, shadowOf(main).getReceiversForIntent(new Intent(TONE_CHANGED)).size());
    }
}
