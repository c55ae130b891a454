/*
 * Runs the tail of a failed download as a Runnable. It notifies state 60, drops the task from
 * DownloadManager, reports the failure, then tells the task's registry.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.StateNotifier;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FailureReporter implements Runnable {
    public final BaseDownloadTask task;
    public final DownloadState state;

    public FailureReporter(BaseDownloadTask downloadTask, DownloadState downloadState) {
        task = downloadTask;
        state = downloadState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadState state2 = state;
        if (state2 != null) {
            // Code 22 skips the notification; a null state still sends it.
            if (state2.code != 22) {
                AtomicBoolean flag = InstallStateRegistry.registered;
                StateNotifier.instance.notifyDownloadState(60, task.taskId);
            }
        } else {
            AtomicBoolean flag = InstallStateRegistry.registered;
            StateNotifier.instance.notifyDownloadState(60, task.taskId);
        }
        DownloadManager manager = DownloadManagerHolder.instance;
        String taskId = task.taskId;
        // Takes the same monitor that DownloadManager's synchronized methods use, because the
        // ArrayMap they share is not thread-safe.
        synchronized (manager) {
            Map map = manager.tasks;
            if (map != null && map.size() > 0) {
                manager.tasks.remove(taskId);
            }
        }
        BaseDownloadTask t = task;
        DownloadState s = state;
        // A null state is reported with an empty code and message, as the null branch above
        // allows for one.
        ModuleBridge.instance.getReporter().reportUpgradeResult(t.taskId, t.updateInfo, false, s != null ? String.valueOf(s.code) : "", s != null ? s.msg : "", "");
        DownloadRegistry registry = task.registry;
        if (registry != null) {
            // The state may be null here and is passed on unchanged.
            registry.onDownloadFailed(state);
        }
    }
}
