package tips;

import android.view.View;

import app.tips.TipsPopupWindow;

/** The tip's text changed size: a showing tip is laid out again to fit it. */
public final class TipsLayoutListener implements View.OnLayoutChangeListener {
    public final TipsPopupWindow tips;

    public TipsLayoutListener(TipsPopupWindow tips) {
        this.tips = tips;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // Only a change in width or height of a showing tip triggers update. A move from top 0,
        // bottom 50 to top 10, bottom 60 keeps the height at 50 and is skipped.
        if (tips.isShowing() && (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft)) {
            tips.update();
        }
    }
}
