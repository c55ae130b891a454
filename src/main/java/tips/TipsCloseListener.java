/*
 * Dismisses the tip popup given at construction on any click, whichever view reported that click.
 */
package tips;

import android.view.View;

import app.tips.TipsPopupWindow;

/** The tip's close button: dismisses the tip. */
public final class TipsCloseListener implements View.OnClickListener {
    public final TipsPopupWindow tips;

    public TipsCloseListener(TipsPopupWindow tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        tips.dismiss();
    }
}
