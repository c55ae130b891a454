/*
 * On each animator frame it sets a new foreground color span over a fixed range of the given
 * spannable. The color is worked out from the animator's "alpha" value and the text view.
 */
package ui.clickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

public final class SpanColorUpdaterFourth implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable text;
    public final int start;
    public final int end;

    public SpanColorUpdaterFourth(ClickableSpanTextView view, Spannable text, int start, int end) {
        this.view = view;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must hold a value named "alpha"; it goes to a together with view.b.
        int color = ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), view.b);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // The range is fixed when the listener is built, so the text must still cover start to
        // end.
        text.setSpan(span,
                start,
                end,
                18);
    }
}
