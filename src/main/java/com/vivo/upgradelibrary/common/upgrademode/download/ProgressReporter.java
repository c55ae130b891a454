/*
 * Gives the task's registry the fraction of the file already on disk; continueDownload posts it
 * before resuming.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import java.io.File;

public final class ProgressReporter implements Runnable {
    public final BaseDownloadTask task;

    public ProgressReporter(DownloadTask t) {
        task = t;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseDownloadTask t = task;
        DownloadRegistry registry = t.registry;
        if (registry != null) {
            File tempFile = t.tempFile;
            // Uses float division, so 250 of 1000 bytes gives 0.25. A missing temp file gives 0.
            registry.prepareDownload(tempFile == null ? 0.0f : ((float) tempFile.length()) / ((float) task.totalSize));
        }
    }
}
