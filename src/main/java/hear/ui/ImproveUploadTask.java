package hear.ui;

import asr.HearImproveState;

/** An improve-listening upload request: the state that is saved once the upload succeeds. */
public final class ImproveUploadTask implements HearImproveState.ImproveCallback {
    public final Boolean context;

    public ImproveUploadTask(boolean state) {
        // The boolean is boxed here, so context is never null.
        this.context = state;
    }
}
