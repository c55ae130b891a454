/*
 * Each animator update applies a foreground color span to one range of a spannable. The color
 * comes from the "alpha" animated value and the bound text view.
 */
package ui.clickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

public final class SpanColorUpdaterThird implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable text;
    public final int start;
    public final int end;

    public SpanColorUpdaterThird(ClickableSpanTextView view, Spannable text, int start, int end) {
        this.view = view;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The color is recomputed from the current "alpha" value on each frame, so the span
        // follows the animation.
        int color = ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), view.b);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // A new span object is created and attached on every update call.
        text.setSpan(span,
                start,
                end,
                18);
    }
}
