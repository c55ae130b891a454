/*
 * Runnable posted by VDialog.dismiss 650 ms after its exit request; running it releases the stored
 * refresh-rate token.
 */
package com.torviria.widget.dialog;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 用于在 {@link VDialog#dismiss()} 中关闭 Dialog 后释放刷新率策略。
 */
public final class VDialogExitReleaser implements Runnable {

    public final long token;

    public VDialogExitReleaser(long token) {
        this.token = token;
    }

    @Override
    public void run() {
        RefreshRateRequester.release(token);
    }
}
