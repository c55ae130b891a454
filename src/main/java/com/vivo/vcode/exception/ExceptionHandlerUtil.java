/*
 * Hands a thread and throwable pair to the application's registered IExceptionHandler, which runs
 * on the TaskExecutor rather than on the calling thread.
 */
package com.vivo.vcode.exception;

import androidx.annotation.Keep;

import com.vivo.vcode.executor.TaskExecutor;
import com.vivo.vcode.impl.registry.HandlerRegistry;
import com.vivo.vcode.interf.exception.IExceptionHandler;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * 异常处理，回调消息到应用
 */
@Keep
public final class ExceptionHandlerUtil {
    public static final String TAG = RuleUtil.genTag(ExceptionHandlerUtil.class);

    public static void handle(final Thread thread, final Throwable throwable) {
        // If either argument is null, nothing is logged or forwarded.
        if (thread != null && throwable != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, StringUtil.concat("ExceptionHandlerUtil handle thread: ", thread, ", throwable: ", throwable));
                    // The handler is looked up when the task runs, not when handle is called.
                    IExceptionHandler handler = HandlerRegistry.getExceptionHandler();
                    if (handler != null) {
                        handler.handle(thread, throwable, false);
                    }
                }
            });
        }
    }

}
