package app.hear.listener;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

import app.util.LogUtil2;
import io.reactivex.functions.Consumer;

/**
 * Error end of the main screen's background jobs: logs the failure with the job's number; a
 * history refresh also ends the pull-to-refresh gesture.
 */
public final class ErrorLogConsumer implements Consumer<Throwable> {
    public final int code;
    public final VSmartRefreshLayout refreshLayout;

    public ErrorLogConsumer(int code) {
        // No refresh layout: the failure is only logged.
        this(code, null);
    }

    public ErrorLogConsumer(int code, VSmartRefreshLayout refreshLayout) {
        this.code = code;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "job " + code + " failed", throwable);
        // Ends the refresh so the pull gesture does not stay open after a failed history load.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
