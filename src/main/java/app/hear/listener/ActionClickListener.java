/*
 * Click listener that takes the voice message screen out of multi-select mode whenever its view is
 * clicked, by handing the click to the activity.
 */
package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final VoiceMsgActivity activity;

    public ActionClickListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitMultiSelect();
    }
}
