/*
 * Lazily created singleton that forwards work to ThreadPool's normal or IO executor, or to the
 * RxJava Android main-thread scheduler. The main-thread variants return a Disposable that cancels
 * the task if it has not run yet.
 */
package com.vivo.accessibility.lib.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ThreadManager {
    @Nullable
    public static volatile ThreadManager instance = null;

    @NonNull
    public static ThreadManager getInstance() {
        if (null == instance) {
            synchronized (ThreadManager.class) {
                if (null == instance) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在普通线程执行
     */
    public void execute(@NonNull @WorkerThread Runnable runnable) {
        // ThreadPool ignores a null runnable rather than throwing.
        ThreadPool.execute(runnable);
    }

    /**
     * 在Io线程执行
     */
    public void executeOnIoThread(@MainThread @NonNull Runnable runnable) {
        ThreadPool.executeIO(runnable);
    }

    /**
     * 在普通线程延时执行
     */
    public void execute(@NonNull @WorkerThread Runnable runnable, long delay, @NonNull TimeUnit unit) {
        // A delay of 0 or less runs the task immediately instead of scheduling it.
        ThreadPool.execute(runnable, delay, unit);
    }

    /**
     * 在Io线程延时执行
     */
    public void executeOnIoThread(@MainThread @NonNull Runnable runnable, long delay, @NonNull TimeUnit unit) {
        ThreadPool.executeIO(runnable, delay, unit);
    }

    /**
     * 在主线程执行
     */
    public Disposable executeOnMainThread(@MainThread @NonNull Runnable runnable) {
        // The main-thread scheduler posts through a Handler even when called on the main thread,
        // so the task runs after the current message.
        return AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /**
     * 在主线程延时执行
     */
    public Disposable executeOnMainThread(@MainThread @NonNull Runnable runnable, long delay, @NonNull TimeUnit unit) {
        return AndroidSchedulers.mainThread().scheduleDirect(runnable, delay, unit);
    }


}
