package com.torviria.core.utils;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public class VCollectionUtils {
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> T[] toArray(Collection<T> collection, T[] array) {
        return collection == null ? array : collection.toArray(array);
    }
}
