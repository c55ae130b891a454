package com.vivo.speechsdk.base.thread;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Handler that logs a warning and drops the task, with no exception and no retry.
 */
public class ThreadPoolWrapper$2 implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        LogUtil.w("ThreadPoolWrapper", "Thread rejected, too many thread!");
    }
}
