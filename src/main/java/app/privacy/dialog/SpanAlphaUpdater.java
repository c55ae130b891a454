/*
 * Animator update listener that recolors the characters from start to end of a spannable on each
 * frame, fading the text view's spanColor by the animator's current alpha value.
 */
package app.privacy.dialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class SpanAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaUpdater(ClickableSpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    /**
     * The value is read by the property name alpha, so the animator must be built with a float
     * property of that name. SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the
     * range take the color too.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Each frame adds a new span over the range instead of replacing the previous one.
        spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.spanColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
