/*
 * Null- and bounds-tolerant helpers over lists, arrays and collections: each read answers null, a
 * caller's default or 0 where plain access would throw, a null collection counts as empty, and the
 * mutators skip a null target or source.
 */
package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;

/** Null- and bounds-safe collection helpers. */
public class VCollectionUtils {
    public static <T> T getItem(List<T> list, int index) {
        // An index of -1 or one past the end gives null, the same as a null list, so a null result
        // cannot tell a missing slot from a stored null.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getItem(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    public static int getItem(int[] array, int index, int def) {
        return array == null || index < 0 || index >= array.length ? def : array[index];
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> void addAll(Collection<T> to, Collection<? extends T> from) {
        if (to != null && from != null) {
            to.addAll(from);
        }
    }

    public static <T> void clearAndAddAll(Collection<T> to, Collection<? extends T> from) {
        // The target is cleared even when from is null, which leaves it empty.
        if (to != null) {
            to.clear();
            addAll(to, from);
        }
    }

    public static <T> T[] toArray(List<T> list, T[] array) {
        // A null list hands back the given array unchanged.
        return list == null ? array : list.toArray(array);
    }
}
