/*
 * Turns a map of parameters into a GET URL on the config endpoint; the v5.config.url system
 * property can replace the default endpoint.
 */
package app.v5core;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlBuilder {

    /**
     * Default -1; V5Sdk.getCoreClassLoader builds its loader only when this equals 0.
     */
    public static int sdkState = -1;

    /** The setting (system property) that points the engine's config query at another server. */
    public static final String CONFIG_URL_PROPERTY = "v5.config.url";

    public static String buildQueryUrl(HashMap<String, Object> properties) {
        StringBuilder url = new StringBuilder(System.getProperty(CONFIG_URL_PROPERTY, "https://kernel.example/v1/get.do"));

        StringBuilder builder = new StringBuilder();

        try {

            for (Map.Entry<String, Object> en : properties.entrySet()) {

                String ek = en.getKey().trim();
                // Each value is URL-encoded from its String.valueOf form, and map iteration order
                // decides the parameter order.
                String ev = URLEncoder.encode(String.valueOf(en.getValue()));

                builder.append("&")
                        .append(ek)
                        .append("=")
                        .append(ev);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第一个参数前用?连接
        url.append(builder.toString().replaceFirst("&", "?"));
        return url.toString();
    }
}
