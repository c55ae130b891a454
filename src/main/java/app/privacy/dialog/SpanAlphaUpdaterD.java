/*
 * Animator update listener that paints the range start to end of a spannable each frame with the
 * color returned by ClickableSpanTextView.a for the alpha value and field b.
 */
package app.privacy.dialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class SpanAlphaUpdaterD implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaUpdaterD(ClickableSpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Reads the property alpha by name; 18 is SPAN_INCLUSIVE_INCLUSIVE, covering text inserted
        // at either edge, and spans accumulate frame by frame.
        spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), textView.b)), start, end, 18);
    }
}
