/*
 * Holds one static SparseArray mapping int keys to strings, shared across the process.
 */
package app.util;

import android.util.SparseArray;

public final class SparseStringCache {
  public static final SparseArray<String> processNames = new SparseArray<>();
}
