/*
 * Presents an MMKV store through Android's SharedPreferences and Editor interfaces, with one
 * object acting as both the store and its own editor. Puts and removes write into MMKV at once,
 * and most operations then call finishTransaction. Outside a transaction that call syncs and drops
 * the memory cache, and inside one it defers that work. Most methods lock on the instance so that
 * each MMKV call and its follow-up bookkeeping happen together.
 */
package app.storage.prefs;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Deque;
import java.util.Map;
import java.util.Set;

public final class MmkvPreferences implements SharedPreferences, SharedPreferences.Editor {
    /**
     * Holds, per thread, the instances that are inside an open transaction. While this instance is
     * in the calling thread's deque, finishTransaction skips the sync and the cache clearing. It
     * is null for any thread that never set one.
     */
    public static final ThreadLocal<Deque<MmkvPreferences>> transactionStack = new ThreadLocal<>();
    public final MMKV mmkv;

    public MmkvPreferences(String name) {
        this.mmkv = MMKV.mmkvWithID(name, 1);
    }
    /**
     * Drops MMKV's in-memory copy without touching the transaction deque.
     */
    public final void clearCache() {
        synchronized (this) {
            this.mmkv.clearMemoryCache();
        }
    }
    @Override
    public final void apply() {
        synchronized (this) {
            this.mmkv.apply();
            finishTransaction(true);
        }
    }
    public final void importFromPreferences(SharedPreferences sharedPreferences) {
        synchronized (this) {
            this.mmkv.importFromSharedPreferences(sharedPreferences);
            finishTransaction(true);
        }
    }
    /**
     * Stores true under the given key.
     */
    public final void encodeFlag(String str) {
        synchronized (this) {
            this.mmkv.encode(str, true);
            finishTransaction(true);
        }
    }
    @Override
    public final SharedPreferences.Editor clear() {
        synchronized (this) {
            this.mmkv.clear();
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final boolean commit() {
        boolean commit;
        synchronized (this) {
            // The result is MMKV's own commit result.
            commit = this.mmkv.commit();
            finishTransaction(true);
        }
        return commit;
    }
    @Override
    public final boolean contains(String str) {
        // Only a missing key runs finishTransaction(false). A found key leaves the memory cache
        // alone, and no lock is taken.
        boolean containsKey = this.mmkv.containsKey(str);
        if (!containsKey) {
            finishTransaction(false);
        }
        return containsKey;
    }
    /**
     * Outside a transaction, meaning there is no deque for this thread or this instance is not in
     * it, this syncs when flush is true and then clears the memory cache. Inside one it only moves
     * this instance from its last position to the front, so it stays registered and nothing is
     * synced. For example, finishing B with the deque [A, B] leaves [B, A].
     */
    public final void finishTransaction(boolean flush) {
        Deque<MmkvPreferences> deque = transactionStack.get();
        if (deque == null || !deque.removeLastOccurrence(this)) {
            if (flush) {
                this.mmkv.sync();
            }
            this.mmkv.clearMemoryCache();
            return;
        }
        deque.push(this);
    }
    public final void syncToDisk() {
        synchronized (this) {
            this.mmkv.sync();
            finishTransaction(true);
        }
    }
    @Override
    public final SharedPreferences.Editor edit() {
        // Returns itself, so edits are never staged and each put is readable before apply or
        // commit.
        return this;
    }
    public final long getTotalSize() {
        synchronized (this) {
            long totalSize = this.mmkv.totalSize();
            finishTransaction(false);
            return totalSize;
        }
    }
    @Override
    public final Map<String, ?> getAll() {
        synchronized (this) {
            Map<String, ?> all = this.mmkv.getAll();
            finishTransaction(false);
            return all;
        }
    }
    @Override
    public final boolean getBoolean(String str, boolean defaultValue) {
        boolean z;
        synchronized (this) {
            // Reads pass flush false, so outside a transaction the memory cache is cleared after
            // the read without a sync.
            z = this.mmkv.getBoolean(str, defaultValue);
            finishTransaction(false);
        }
        return z;
    }
    @Override
    public final float getFloat(String str, float defaultValue) {
        float f;
        synchronized (this) {
            f = this.mmkv.getFloat(str, defaultValue);
            finishTransaction(false);
        }
        return f;
    }
    @Override
    public final int getInt(String str, int defaultValue) {
        int i;
        synchronized (this) {
            i = this.mmkv.getInt(str, defaultValue);
            finishTransaction(false);
        }
        return i;
    }
    @Override
    public final long getLong(String str, long defaultValue) {
        long j;
        synchronized (this) {
            j = this.mmkv.getLong(str, defaultValue);
            finishTransaction(false);
        }
        return j;
    }
    @Override
    public final String getString(String str, String defaultValue) {
        String string;
        synchronized (this) {
            string = this.mmkv.getString(str, defaultValue);
            finishTransaction(false);
        }
        return string;
    }
    @Override
    public final Set<String> getStringSet(String str, Set<String> defaultValue) {
        Set<String> stringSet;
        synchronized (this) {
            stringSet = this.mmkv.getStringSet(str, defaultValue);
            finishTransaction(false);
        }
        return stringSet;
    }
    @Override
    public final SharedPreferences.Editor putBoolean(String str, boolean value) {
        synchronized (this) {
            // Writes go through immediately. Outside a transaction they are synced before the
            // editor is returned, ahead of any apply or commit.
            this.mmkv.putBoolean(str, value);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final SharedPreferences.Editor putFloat(String str, float value) {
        synchronized (this) {
            this.mmkv.putFloat(str, value);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final SharedPreferences.Editor putInt(String str, int value) {
        synchronized (this) {
            this.mmkv.putInt(str, value);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final SharedPreferences.Editor putLong(String str, long value) {
        synchronized (this) {
            this.mmkv.putLong(str, value);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final SharedPreferences.Editor putString(String str, String value) {
        synchronized (this) {
            this.mmkv.putString(str, value);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final SharedPreferences.Editor putStringSet(String str, Set<String> set) {
        synchronized (this) {
            this.mmkv.putStringSet(str, set);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        synchronized (this) {
            // Listener registration is passed straight to MMKV and does not finish a transaction.
            this.mmkv.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }
    @Override
    public final SharedPreferences.Editor remove(String str) {
        synchronized (this) {
            this.mmkv.remove(str);
            finishTransaction(true);
        }
        return this;
    }
    @Override
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        synchronized (this) {
            this.mmkv.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }
}
