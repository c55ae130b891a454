/*
 * Recolors a fixed range of a spannable while an animator runs. Each frame it wraps the color
 * derived from "alpha" and the view in a new foreground span.
 */
package ui.clickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

public final class SpanColorUpdaterSecond implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable text;
    public final int start;
    public final int end;

    public SpanColorUpdaterSecond(ClickableSpanTextView view, Spannable text, int start, int end) {
        this.view = view;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Reads the frame's "alpha" value and gets the int color from a, together with view.b.
        int pressedColor = ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), view.b);
        ForegroundColorSpan span = new ForegroundColorSpan(pressedColor);
        // The same start and end are used on every frame; they must stay within the text's length.
        text.setSpan(span,
                start,
                end,
                18);
    }
}
