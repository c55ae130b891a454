package app.hear.listener;

import app.model.CompletionCallback;
import app.util.LogUtil2;

/**
 * Completion callback that only logs data mark update success and failure.
 */
public final class DataMarkUpdateLogger implements CompletionCallback {
    @Override
    public final void onUpdated() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataMarkUpdated");
    }

    @Override
    public final void onUpdateFailed() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataMarkUpdateFail");
    }
}
