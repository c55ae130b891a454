/*
 * Finishes the feedback activity when its close view is clicked; any exception from finish is
 * caught and logged under the feedback tag instead of propagating.
 */
package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.hear.activity.FeedbackActivity;

import app.util.LogUtil2;

public final class FeedbackCloseListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.activity.finish();
        } catch (Exception ex) {
            LogUtil2.logErrorWithThrowable("FeedbackActivity", "error is ", ex);
        }
    }
}
