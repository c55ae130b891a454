// Stand-in for the HTTP DNS server (outside party): GET /d?host=NAME answers
// {"host":NAME,"ips":[...],"ttl":60} with the addresses the system resolver gives, or an empty
// list. Listens on 127.0.0.1 only; tests point HttpDnsService at it with the system property
// httpdns.server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class HttpDnsServer {
    private final HttpServer server;

    public HttpDnsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/d", this::resolve);
        server.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The addresses this server answers for host. */
    public static String[] lookup(String host) {
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            String[] ips = new String[all.length];
            for (int i = 0; i < all.length; i++) {
                ips[i] = all[i].getHostAddress();
            }
            return ips;
        } catch (IOException e) {
            return new String[0];
        }
    }

    private void resolve(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String host = query != null && query.startsWith("host=")
                ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
        StringBuilder ips = new StringBuilder();
        for (String ip : lookup(host)) {
            ips.append(ips.length() == 0 ? "" : ",").append('"').append(ip).append('"');
        }
        byte[] body = ("{\"host\":\"" + host + "\",\"ips\":[" + ips + "],\"ttl\":60}").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
