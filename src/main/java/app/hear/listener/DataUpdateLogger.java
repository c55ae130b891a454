package app.hear.listener;

import app.model.CompletionCallback;
import app.util.LogUtil2;

/**
 * Completion callback that only logs data update success and failure.
 */
public final class DataUpdateLogger implements CompletionCallback {
    @Override
    public final void onUpdated() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataUpdated");
    }

    @Override
    public final void onUpdateFailed() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataUpdateFail");
    }
}
