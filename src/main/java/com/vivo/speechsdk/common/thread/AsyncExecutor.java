package com.vivo.speechsdk.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's shared background executor for init, destroy and other one-off tasks. One thread runs
 * them in order, so an engine's init has finished before an action queued after it runs.
 */
public class AsyncExecutor implements Executor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private final ThreadPoolExecutor executor = ExecutorFactory.newExecutor();

    private AsyncExecutor() {
        // Core is lowered before maximum because maximum may not go below core, so the other order
        // throws. One thread keeps tasks in submit order.
        executor.setCorePoolSize(1);
        executor.setMaximumPoolSize(1);
    }

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
