package commonutil;

/** Build-time settings of the app (hosts and such), read from system properties. */
public class ConfigUtil {
    public static String getString(String key, String defaultValue) {
        // Reads JVM system properties, not Android ones. An unset key gives defaultValue.
        return System.getProperty(key, defaultValue);
    }
}
