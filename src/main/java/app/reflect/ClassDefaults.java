/*
 * Supplies a default value per class: fixed fallbacks for numeric, boolean and String types, and,
 * on request, a cached proxy with no target for any interface. Entries live in one concurrent map
 * shared by all callers, so a proxy created once is returned to later callers asking for the same
 * interface.
 */
package app.reflect;

import app.proxy.ObjectCaster;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassDefaults {

    public static final ConcurrentHashMap<Class, Object> defaults = new ConcurrentHashMap<>();

    // Register default values for primitive types and String
    // -1 for numeric types, false for Boolean, empty string for String
    static {
        defaults.put(int.class, Integer.valueOf(-1));
        defaults.put(Integer.class, Integer.valueOf(-1));
        defaults.put(float.class, Float.valueOf(-1.0f));
        defaults.put(Float.class, Float.valueOf(-1.0f));
        defaults.put(long.class, Long.valueOf(-1L));
        defaults.put(Long.class, Long.valueOf(-1L));
        defaults.put(double.class, Double.valueOf(-1.0));
        defaults.put(Double.class, Double.valueOf(-1.0));
        defaults.put(boolean.class, Boolean.FALSE);
        defaults.put(Boolean.class, Boolean.FALSE);
        defaults.put(String.class, "");
    }

    /**
     * Returns null for a null type, for a non-interface type with no registered default, or for an
     * unregistered interface when createIfMissing is false; two threads racing on a new interface
     * may each create a proxy, and the last put stays in the map.
     */
    public static <T> T getOrCreate(Class<T> type, boolean createIfMissing) {
        if (type == null) {
            return null;
        }
        T value = (T) defaults.get(type);
        if (value != null) {
            return value;
        }
        if (createIfMissing && type.isInterface()) {
            T proxy = (T) ObjectCaster.createProxy(null, type);
            if (proxy != null) {
                defaults.put(type, proxy);
            }
            return proxy;
        }
        return value;
    }
}
