/*
 * Recolors a range of a spannable text on each animator frame, taking the color from the animated
 * "alpha" value combined with the view.
 */
package ui.clickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

public final class SpanColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable text;
    public final int start;
    public final int end;

    public SpanColorUpdater(ClickableSpanTextView view, Spannable text, int start, int end) {
        this.view = view;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Passes the animated "alpha" and view.b to a and uses the int it returns as the span
        // color.
        ForegroundColorSpan span = new ForegroundColorSpan(ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), view.b));
        // A new span is set over start to end on each frame.
        this.text.setSpan(span, this.start, this.end, 18);
    }
}
