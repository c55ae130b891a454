// Stand-in for the cloud language-detection endpoint (outside party): answers POST /lasr/lang
// with {"err_code":0,"value":<language>} as LasrServiceImpl parses it. It recognises no speech:
// the language is the one the request names, or the one set in answer. Listens on 127.0.0.1 only;
// tests point the SDK at base() through its server-url setting.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LanguageServer {
    /** When set, the language answered instead of the requested one. */
    public volatile String answer;
    /** The body of the last request. */
    public volatile String lastRequest;
    private final HttpServer server;

    public LanguageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lasr/lang", this::lang);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void lang(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        lastRequest = body.toString("UTF-8");
        String value = answer;
        if (value == null) {
            try {
                value = new JSONObject(lastRequest).optString("lang");
            } catch (Exception e) {
                value = "";
            }
        }
        byte[] out = ("{\"err_code\":0,\"value\":" + JSONObject.quote(value) + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
