/*
 * Checks, through the content resolver, that the provider's isSupport call answers true on a phone
 * and false on a tablet. It switches the device type system property between calls, so the test
 * also shows that the answer follows the property after a change.
 */
package com.vivo.accessibility.hear.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.vivo.accessibility.BaseApplication;

import hear.ui.CommonWordContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** call("isSupport") tells other apps whether the settings entry applies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseProviderCallTest {

    /**
     * Sets BaseApplication's static context to the Robolectric application before every call. It
     * then calls the provider at BASE_URI with no argument and no extras and returns the result
     * Bundle.
     */
    private static Bundle isSupport() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        return RuntimeEnvironment.getApplication().getContentResolver()
                .call(CommonWordContract.Content.BASE_URI, "isSupport", null, null);
    }

    @Test
    public void isSupportHoldsOnPhoneAndNotOnTablet() {
        // The provider has to be registered under its authority before any call, or the resolver
        // has nothing to route BASE_URI to.
        org.robolectric.Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        // With no override, the first call already reports support.
        assertTrue(isSupport().getBoolean("vivo.settings.support"));
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        // The answer changes to false only because the property now reads tablet. Setting it back
        // to phone on the next line restores true.
        assertFalse(isSupport().getBoolean("vivo.settings.support"));
        ShadowSystemProperties.override("ro.vivo.device.type", "phone");
        assertTrue(isSupport().getBoolean("vivo.settings.support"));
    }
}
