package app.hear.listener;

import app.model.CompletionCallback;
import app.util.LogUtil2;

/**
 * Completion callback that only logs ASR data update success and failure under the activity's log
 * tag.
 */
public final class AsrUpdateLogger implements CompletionCallback {
    @Override
    public final void onUpdated() {
        LogUtil2.logInfo("VoiceMsgActivity", "======onAsrDataUpdated===");
    }

    @Override
    public final void onUpdateFailed() {
        LogUtil2.logInfo("VoiceMsgActivity", "======onAsrDataUpdateFail===:");
    }
}
