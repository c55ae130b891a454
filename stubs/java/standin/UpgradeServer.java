// Stand-in for the upgrade server (outside party): answers the upgrade query in the format
// NormalRequestApp parses and serves the announced APK. Listens on 127.0.0.1 only; tests start it
// and point the library at it with the system property upgrade.query.url.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpgradeServer {
    public volatile int latestVersionCode = 2;
    public volatile String latestVersionName = "2.0.0";
    /** Answer every query with HTTP 500. */
    public volatile boolean failing;
    /** Serve bytes that differ from the announced hash. */
    public volatile boolean corruptApk;
    public final byte[] apk;
    public final java.util.concurrent.atomic.AtomicInteger downloads = new java.util.concurrent.atomic.AtomicInteger();
    private final HttpServer server;

    public UpgradeServer() throws IOException {
        apk = buildApk();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/query", this::query);
        server.createContext("/apk", this::download);
        server.start();
    }

    public String queryUrl() {
        return base() + "/query";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void query(HttpExchange ex) throws IOException {
        if (failing) {
            send(ex, 500, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long clientVersion = Long.parseLong(param(ex.getRequestURI(), "versionCode", "0"));
        String body;
        if (latestVersionCode > clientVersion) {
            body = "{\"retcode\":0,\"message\":\"\",\"data\":{\"pkgName\":\"" + param(ex.getRequestURI(), "pkgName", "")
                    + "\",\"versionCode\":" + latestVersionCode + ",\"versionName\":\"" + latestVersionName
                    + "\",\"downloadUrl\":\"" + base() + "/apk\",\"apkSize\":" + apk.length
                    + ",\"apkSha256\":\"" + sha256(apk) + "\",\"level\":1,\"notifyContent\":\"new version\"}}";
        } else {
            body = "{\"retcode\":0,\"message\":\"\"}";
        }
        send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange ex) throws IOException {
        downloads.incrementAndGet();
        byte[] bytes = apk.clone();
        if (corruptApk) {
            bytes[bytes.length / 2] ^= 0x5a;
        }
        send(ex, 200, bytes);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(URI uri, String key, String def) {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return def;
    }

    public static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] buildApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[4096]);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
