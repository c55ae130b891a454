/*
 * Checks that one synchronous HTTP DNS lookup, made with MonitorEventCollector installed as the
 * service's collector, puts exactly one SingleEvent in the tracker's static list. The event must
 * carry the queried host inside its "monitor" parameter. The server address is handed to the
 * service through a system property, and the @After method clears the property and the collector
 * and stops the server, so later tests start fresh.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.vivo.httpdns.HttpDnsService;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import monitor.MonitorController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpDnsServer;

/** An HTTP DNS lookup reported through the app's collector reaches the tracker as one event. */
@RunWith(RobolectricTestRunner.class)
public class MonitorEventCollectorTest {
    private HttpDnsServer server;

    @After
    public void stop() {
        // The property, the collector and the server are all process-wide, so each is undone after
        // the test, even a failed one.
        System.clearProperty(HttpDnsService.SERVER_PROPERTY);
        HttpDnsService.setCollector(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void lookupEventReachesTheTracker() throws Exception {
        server = new HttpDnsServer();
        System.setProperty(HttpDnsService.SERVER_PROPERTY, server.address());
        // The controller is created before the tracker list is cleared, so anything recorded while
        // creating it does not count toward the single event.
        MonitorController.getInstance();
        Tracker.singleEvents.clear();
        SystemClock.sleep(61_000); // an earlier test's cached answer (ttl 60 s) runs out
        HttpDnsService.init(RuntimeEnvironment.getApplication());
        // The collector is set after init and before the lookup, so only the lookup's event can be
        // reported.
        HttpDnsService.setCollector(new MonitorEventCollector());

        HttpDnsService.getIpsByHostSync("127.0.0.1");
        // Exactly one event: a second report for the same lookup would fail here.
        assertEquals(1, Tracker.singleEvents.size());
        SingleEvent event = Tracker.singleEvents.get(0);
        assertEquals("YOUR_MODULE_ID|10001", event.eventId);
        assertTrue(event.params.get("monitor").contains("\"host\":\"127.0.0.1\""));
        // Reads the same singleton created above.
        assertTrue(MonitorController.getInstance().initialized.get());
    }
}
