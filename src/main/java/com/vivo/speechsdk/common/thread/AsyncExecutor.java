package com.vivo.speechsdk.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's shared background executor for init, destroy and other one-off tasks.
 */
public class AsyncExecutor implements Executor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private final ThreadPoolExecutor executor = ExecutorFactory.newExecutor();

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
