/*
 * Resolves host names through an HTTP resolver server named by a system property, caching each
 * host's addresses until the ttl the server gives runs out, and reporting each network lookup to
 * an optional collector. init must run first, since lookups return null while context is unset,
 * and setCollector hands the stored context to the collector's init, so calling it before init
 * gives the collector null. The cache is guarded by its own monitor while the request runs outside
 * it, so two threads missing the same host can both query it, and the later put wins.
 */
package com.vivo.httpdns;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Entry of the HTTP DNS service: initialised by the application after privacy consent. */
public final class HttpDnsService {
    /** System property naming the resolver server, host:port. */
    public static final String SERVER_PROPERTY = "httpdns.server";
    private static final String TAG = "HttpDnsService";

    public static volatile Context context;
    public static volatile BaseCollector collector;
    /**
     * Maps each host to its addresses and an expiry in elapsedRealtime milliseconds; an expired
     * entry stays until a later successful lookup replaces it.
     */
    private static final Map<String, Entry> cache = new HashMap<>();

    public static synchronized void init(Context context) {
        HttpDnsService.context = context.getApplicationContext();
    }

    public static synchronized void setCollector(BaseCollector collector) {
        HttpDnsService.collector = collector;
        if (collector != null) {
            collector.init(context);
        }
    }

    /**
     * The addresses the resolver server gives for host, cached for the ttl it names. Null before
     * init, without a configured server, or when the lookup fails: callers then use the system
     * resolver.
     */
    public static String[] getIpsByHostSync(String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return null;
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        synchronized (cache) {
            Entry entry = cache.get(host);
            // elapsedRealtime does not jump when the wall clock is changed, so a clock change
            // cannot stretch or cut short an entry's life.
            if (entry != null && entry.expiresAt > SystemClock.elapsedRealtime()) {
                // A copy is returned so that a caller writing into the array cannot change the
                // cached one.
                return entry.ips.clone();
            }
        }
        // The cost sent to the collector covers only network lookups, failed ones included, and
        // never cache hits.
        long start = SystemClock.elapsedRealtime();
        String[] ips = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + server + "/d?host="
                    + URLEncoder.encode(host, "UTF-8")).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The whole body is read and parsed as UTF-8 JSON, expected to hold an "ips" array
                // and an optional "ttl" in seconds.
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                JSONArray array = json.optJSONArray("ips");
                // A missing or empty array leaves ips null: nothing is cached and the lookup is
                // reported as failed.
                if (array != null && array.length() > 0) {
                    ips = new String[array.length()];
                    for (int i = 0; i < ips.length; i++) {
                        ips[i] = array.getString(i);
                    }
                    synchronized (cache) {
                        // ttl is in seconds: with the default of 60 the entry expires 60000 ms
                        // from now, and a ttl of 300 gives 300000 ms.
                        cache.put(host, new Entry(ips, SystemClock.elapsedRealtime() + json.optLong("ttl", 60) * 1000L));
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Timeouts (5 s to connect, 5 s per read), HTTP errors and bad JSON all end here,
            // leaving ips null so the caller falls back.
            Log.w(TAG, "lookup of " + host + " failed: " + e);
        }
        report(host, ips, SystemClock.elapsedRealtime() - start);
        return ips == null ? null : ips.clone();
    }

    private static void report(String host, String[] ips, long costMs) {
        // The volatile field is read once, so a concurrent setCollector(null) cannot clear it
        // between the check and the call.
        BaseCollector c = collector;
        if (c == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("host", host);
            event.put("success", ips != null);
            event.put("cost", costMs);
            c.onEvent(event.toString());
        } catch (Exception e) {
            // A collector that throws only gets logged; it never fails the lookup that reported to
            // it.
            Log.w(TAG, "report failed: " + e);
        }
    }

    private static final class Entry {
        final String[] ips;
        final long expiresAt;

        Entry(String[] ips, long expiresAt) {
            this.ips = ips;
            this.expiresAt = expiresAt;
        }
    }
}
