/*
 * Checks that HttpDnsService resolves a host through an HttpDnsServer only after init. With no
 * context it returns null. After init, and with a collector set, it returns the same addresses as
 * the server's own lookup and reports a success event to the collector.
 */
package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.HttpDnsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsServiceTest {
    private HttpDnsServer server;

    /**
     * Clears the server property and stops the server if one was started, so later tests do not
     * see this server's address.
     */
    @After
    public void stop() {
        System.clearProperty(HttpDnsService.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void answersTheServersAddressesOnlyAfterInit() throws Exception {
        server = new HttpDnsServer();
        System.setProperty(HttpDnsService.SERVER_PROPERTY, server.address());
        // A null context is the uninitialised state the first lookup must run in.
        HttpDnsService.context = null;
        // Robolectric's SystemClock is simulated, so this call only moves the clock forward by 61
        // seconds and does not wait in real time.
        SystemClock.sleep(61_000); // an earlier test's cached answer (ttl 60 s) runs out
        // before init (no consent yet) there is no answer, and callers use the system resolver
        assertNull(HttpDnsService.getIpsByHostSync("localhost"));

        List<String> events = new ArrayList<>();
        HttpDnsService.init(RuntimeEnvironment.getApplication());
        // The collector is set after init but before the lookup, so the first recorded event comes
        // from that lookup.
        HttpDnsService.setCollector(new BaseCollector() {
            public void init(Context context) { }
            public void onEvent(String event) { events.add(event); }
        });
        String[] ips = HttpDnsService.getIpsByHostSync("localhost");
        // The answer must equal the server's own lookup for the host, element by element and in
        // the same order.
        assertArrayEquals(HttpDnsServer.lookup("localhost"), ips);
        // The event arrives as a JSON string, and only its success field is checked.
        assertTrue(events.get(0).contains("\"success\":true"));
    }
}
