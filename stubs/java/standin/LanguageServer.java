// Stand-in for the cloud language-detection endpoint (outside party): answers POST /lasr/lang
// with {"err_code":0,"value":<description>} as LasrServiceImpl parses it, the description being
// what the recognition stand-in (AsrServer, pocketsphinx) can recognise: the languages of the
// acoustic models installed under /usr/share/pocketsphinx/model, named in the language the request
// gives ("lang", such as en_US). Listens on 127.0.0.1 only; tests point the SDK at base() through
// its server-url setting.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.StringJoiner;

public final class LanguageServer {
    private static final String MODELS = "/usr/share/pocketsphinx/model";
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
        String lang;
        try {
            lang = new JSONObject(lastRequest).optString("lang");
        } catch (Exception e) {
            lang = "";
        }
        Locale asked = Locale.forLanguageTag(lang.replace('_', '-'));
        StringJoiner value = new StringJoiner(", ");
        File[] models = new File(MODELS).listFiles(File::isDirectory);
        for (File model : models == null ? new File[0] : models) {
            value.add(Locale.forLanguageTag(model.getName()).getDisplayName(asked));
        }
        byte[] out = ("{\"err_code\":0,\"value\":" + JSONObject.quote(value.toString()) + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
