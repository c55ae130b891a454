/*
 * Click handler that closes the activity it was built with.
 */
package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity;

import app.util.LogUtil2;

public final class FinishOnClickListener implements View.OnClickListener {
    private final BaseVigourCompactActivity activity;

    public FinishOnClickListener(BaseVigourCompactActivity baseVigourCompactActivity) {
        this.activity = baseVigourCompactActivity;
    }

    @Override
    public final void onClick(View view) {
        // finish() runs inside a try block, so any Exception it throws is logged under the
        // activity's tag and does not reach the code that dispatched the click.
        try {
            this.activity.finish();
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("BaseVigourCompactActivity", "error is ", e);
        }
    }
}
