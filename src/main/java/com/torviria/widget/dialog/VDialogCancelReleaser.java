/*
 * Runnable that VDialog.cancel posts 650 ms after acquiring a refresh-rate token, handing that
 * token to RefreshRateRequester.release.
 */
package com.torviria.widget.dialog;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 用于在 {@link VDialog#cancel()} 中取消 Dialog 后释放刷新率策略。
 */
public final class VDialogCancelReleaser implements Runnable {

    public final long token;

    public VDialogCancelReleaser(long token) {
        this.token = token;
    }

    @Override
    public void run() {
        RefreshRateRequester.release(token);
    }
}
