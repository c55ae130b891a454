package app.hear.listener;

import app.model.CompletionCallback;
import app.util.LogUtil2;

/**
 * Completion callback that only logs data mark update start and failure.
 */
public final class DataMarkUpdateLogger implements CompletionCallback {
    @Override
    public final void onStart() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataMarkUpdated");
    }

    @Override
    public final void onFinish() {
        LogUtil2.logInfo("VoiceMsgActivity", "onDataMarkUpdateFail");
    }
}
