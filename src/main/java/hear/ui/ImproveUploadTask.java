package hear.ui;

import asr.HearImproveState;

/**
 * The improve-listening state one upload sends; ImproveUploadListener stores it once the upload
 * succeeds.
 */
public final class ImproveUploadTask implements HearImproveState.ImproveCallback {
    public final Object context;

    public ImproveUploadTask(boolean state) {
        this.context = state;
    }
}
