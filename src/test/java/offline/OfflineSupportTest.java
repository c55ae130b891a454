package offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Offline recognition support as the main screen asks for it: OfflineManager reads the AI service
 * package's meta-data aiservice.asr.version; 2 or more is supported, 1 or a missing service is not.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSupportTest {
    @Test
    public void supportFollowsTheAiServiceAsrVersion() {
        OfflineManager.getInstance();
        // No AI service package is installed yet, so offline recognition counts as unsupported.
        assertFalse(OfflineManager.isOfflineSupported());

        installAiService(1);
        assertFalse(OfflineManager.isOfflineSupported());

        // Installing under the same package name replaces the version 1 package, and support is
        // read again on each call.
        installAiService(2);
        assertTrue(OfflineManager.isOfflineSupported());
    }

    private static void installAiService(int asrVersion) {
        PackageInfo info = new PackageInfo();
        // OfflineManager looks the AI service up by this package name, so it must match exactly.
        info.packageName = "com.vivo.aiservice";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        // Robolectric's package manager hands back this ApplicationInfo, meta-data included, when
        // the package is looked up.
        info.applicationInfo.metaData.putInt("aiservice.asr.version", asrVersion);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
