/*
 * A Robolectric test of VoiceMsgActionHandler built with type 2. While the active network reports
 * no capabilities, apply(0) returns the activity's network error tip. Once the SDK status holder's
 * status is set to 1, the same call returns an empty string instead.
 */
package app.hear.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.sdk.SdkStatusHolder;

/** The check before recognition starts: the network tip stops it, except while the speech SDK is starting. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgActionHandlerTest {
    @Test
    public void networkTipUnlessTheSpeechSdkIsStarting() {
        // The static holders are cleared first so that state left by earlier tests cannot change
        // either outcome.
        sysinfo.DeviceUtils.context = null;
        SdkStatusHolder.instance = null;
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Empty capabilities on the active network set up the no-network case the first assertion
        // expects.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class).get();
        VoiceMsgActionHandler check = new VoiceMsgActionHandler(activity, 2);
        assertEquals(activity.getNetErrorTip(), check.apply(0));

        SdkStatusHolder.getInstance().status.setStatus(1);
        assertEquals("", check.apply(0));
    }
}
