package hear.ui;

import asr.HearImproveState;

/**
 * Callback of the improve-listening upload: holds the state being sent, which
 * ImproveUploadListener stores as sp_server_improve_state once the upload succeeds.
 */
public final class ImproveUploadTask implements HearImproveState.ImproveCallback {
    public final Boolean context;

    public ImproveUploadTask(boolean state) {
        this.context = state;
    }
}
