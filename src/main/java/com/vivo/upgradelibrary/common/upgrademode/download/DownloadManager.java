/*
 * Tracks active download tasks by task id and lets callers resume, cancel or query them. Every
 * method here reads the shared ArrayMap while holding this object's monitor, because ArrayMap is
 * not thread-safe. FailureReporter locks the same instance before it removes a finished task, so
 * those removals never overlap with these calls.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.util.ArrayMap;

import com.vivo.upgradelibrary.common.log.Logger;

import java.util.Map;

public final class DownloadManager {
    /**
     * Maps each task id to its BaseDownloadTask. When the map is empty, every method below does
     * nothing or returns false.
     */
    public final Map tasks = new ArrayMap();

    /**
     * Resumes only a DownloadTask whose retrying flag is set and that is not paused. While its
     * networkWaiting flag is up, the task resumes only when force is true. A ProgressReporter is
     * posted to the task's handler before the task is handed back to the executor.
     */
    public final synchronized void continueDownload(String taskId, boolean force) {
        Map map = tasks;
        if (map != null && map.size() > 0) {
            BaseDownloadTask task = (BaseDownloadTask) tasks.get(taskId);
            if (task instanceof DownloadTask) {
                DownloadTask downloadTask = (DownloadTask) task;
                if (downloadTask.retrying.get()) {
                    if (downloadTask.paused.get()) {
                        return;
                    }
                    if (downloadTask.networkWaiting.get() && !force) {
                        return;
                    }
                    Logger.d("DownloadManager", "execute continue download task!");
                    task.handler.post(new ProgressReporter((DownloadTask) task));
                    AppLogger.executor.submit(task);
                    return;
                }
            }
            // Reached for an unknown id, for a task that is not a DownloadTask, or for one that is
            // not retrying.
            Logger.d("DownloadManager", "download task is not waiting to retry");
        }
    }

    /**
     * Returns false for an unknown id or for a task that is not a DownloadTask.
     */
    public final boolean isPaused(String taskId) {
        synchronized (this) {
            Map map = tasks;
            boolean paused = false;
            if (map == null ? false : map.size() > 0) {
                BaseDownloadTask task = (BaseDownloadTask) tasks.get(taskId);
                if (task != null) {
                    if (task instanceof DownloadTask) {
                        paused = ((DownloadTask) task).paused.get();
                    }
                }
            }
            return paused;
        }
    }

    /**
     * Unknown ids are ignored. The task calls its own cancel(true) but stays in the map.
     */
    public final synchronized void cancelDownload(String taskId) {
        Map map = tasks;
        if (map != null && map.size() > 0) {
            BaseDownloadTask task = (BaseDownloadTask) tasks.get(taskId);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public final synchronized boolean hasTasks() {
        Map map = tasks;
        if (map != null && map.size() > 0) {
            return true;
        }
        return false;
    }
}
