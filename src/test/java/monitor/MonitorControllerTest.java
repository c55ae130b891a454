/*
 * Checks that reports are held back until privacy consent is stored. Without the consent
 * preference, report leaves the tracker's event list empty. After the preference is set, the next
 * report records one event carrying its id and duration parameter, plus a version_type of "1".
 */
package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.SharedPrefsHelper;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorControllerTest {

    @Test
    public void eventsWaitForPrivacyConsent() {
        // The tracker's event list is static, so it is cleared before the first report.
        Tracker.singleEvents.clear();
        MonitorController.getInstance().report("A678|10002", Collections.singletonMap("duration", "60000"), false);
        assertTrue(Tracker.singleEvents.isEmpty());

        SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
        MonitorController.getInstance().report("A678|10002", Collections.singletonMap("duration", "60000"), true);
        assertEquals(1, Tracker.singleEvents.size());
        SingleEvent event = Tracker.singleEvents.get(0);
        assertEquals("A678|10002", event.eventId);
        assertEquals("60000", event.params.get("duration"));
        assertEquals("1", event.params.get("version_type"));
    }
}
