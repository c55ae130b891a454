/*
 * Runnable that VDialog.show posts 650 ms after its enter request, returning the granted token
 * through RefreshRateRequester.release.
 */
package com.torviria.widget.dialog;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 用于在 {@link VDialog#show()} 中显示 Dialog 后释放刷新率策略。
 */
public final class VDialogEnterReleaser implements Runnable {

    public final long token;

    public VDialogEnterReleaser(long token) {
        this.token = token;
    }

    @Override
    public void run() {
        RefreshRateRequester.release(token);
    }
}
