/*
 * Lets a task decide whether the current thread belongs to the pool named poolName.
 */
package app.threadpool;

import androidx.annotation.Nullable;

public interface PoolTaskFilter {
    boolean matchesPool(@Nullable String poolName);
}
