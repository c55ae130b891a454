/*
 * Updates the shared colorSpan of a ClickableSpanTextView on each animator frame, using applyAlpha
 * on the animated "alpha" value and systemColor, then re-attaches it across start..end of the
 * Spannable.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

public final class SpanRangeAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanRangeAnimListener(ClickableSpanTextView textView,
                                 Spannable spannable,
                                 int start,
                                 int end1) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (textView.colorSpan == null) {
            int color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
            textView.colorSpan = new ClickableSpanTextView.ColorSpan(color);
        } else {
            textView.colorSpan.color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
        }
        // Re-attaching the same object moves the existing span rather than stacking a new one;
        // both ends are inclusive, so text inserted at the boundaries is covered too.
        spannable.setSpan(textView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

}
