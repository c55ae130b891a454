/*
 * Frame listener for an alpha animation: each update applies a ForegroundColorSpan to the range
 * start to end, colored by ClickableSpanTextView.a given the animated alpha and field b.
 */
package app.privacy.dialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class SpanAlphaUpdaterC implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaUpdaterC(ClickableSpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must expose a float property named alpha; 18 equals
        // SPAN_INCLUSIVE_INCLUSIVE, and each call stacks one more span on the same range.
        spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"),
                textView.b)), start, end, 18);
    }
}
