/*
 * Lazily holds one shared concurrent map, created when Holder is first touched.
 */
package app.throttle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例：持有一个并发映射表
 */
public final class CounterRegistry {

    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final CounterRegistry INSTANCE = new CounterRegistry();
    }
}
