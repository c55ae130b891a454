/*
 * Runs a command's doInBackground on the shared thread pool and lets results be posted back
 * through a Handler on the main looper.
 */
package com.vivo.upgradelibrary.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class ContentProviderAppStoreCommand<T> {
    /**
     * Static and bound to the main looper, so every posted result task runs on the UI thread,
     * whichever thread calls postResult.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final String TAG = "ContentProviderAppStoreCommand";

    /**
     * 实际的处理逻辑，在线程池中运行
     *
     * @return 布尔值，执行成功或失败 不要在方法中更新ui
     */
    public abstract Boolean doInBackground();

    /**
     * 如果需要处理返回结果，可继承此方法
     * <p>
     * 在主线程中回调
     */
    public void onResult(T object) {
    }

    /**
     * 执行方法
     */
    public final void execute() {
        ThreadPool.getExecutor().execute(new ExecuteTask(this));
    }

    public static void postResult(final ContentProviderAppStoreCommand contentProviderAppStoreCommand,
                                  final Object result) {
        mainHandler.post(new PostResultTask(contentProviderAppStoreCommand, result));
    }
}
