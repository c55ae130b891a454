package com.vivo.accessibility.hear.activity;

import android.widget.PopupWindow;

/** When the tips of one guide step close, shows the next step (past the last one it closes the guide). */
public final class GuideDismissListener implements PopupWindow.OnDismissListener {
    public final VoiceMsgActivity activity;

    public GuideDismissListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.isFinishing()) {
            return;
        }
        activity.guideStep++;
        VoiceMsgActivity.showGuideStep(activity);
    }
}
