/*
 * Wraps a Runnable so AggregationPool can tell whether the current thread belongs to a named pool.
 * Running the wrapper runs the wrapped task, and does nothing when that task is null.
 */
package app.threadpool;

import android.text.TextUtils;

public final class FilteredRunnable implements PoolTaskFilter, Runnable {
    public final Runnable task;

    public FilteredRunnable(Runnable runnable) {
        super();
        this.task = runnable;
    }

    @Override
    public final boolean matchesPool(String poolName) {
        boolean matches = false;

        // A null or empty pool name never matches.
        if (!TextUtils.isEmpty(poolName)) {
            String threadName = null;
            // threadName is null at this point, so the current thread's name is always used.
            if (TextUtils.isEmpty(threadName)) {
                threadName = Thread.currentThread().getName();
            }
            // For example, thread "upload-thread-2" matches pool "upload". The startsWith test
            // also covers the case where the names are equal.
            if (TextUtils.equals(threadName, poolName) || threadName.startsWith(poolName)) {
                matches = true;
            }
        }

        return matches;
    }

    public final void runTask() {
        if (task != null) task.run();
    }

    @Override
    public void run() {
        runTask();
    }

}
