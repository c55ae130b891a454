/*
 * On each frame of a ValueAnimator, recolors the range start..end of a Spannable with a color that
 * applyAlpha derives from the animated "alpha" value and the ClickableSpanTextView's systemColor.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

public final class SpanColorAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorAnimListener(ClickableSpanTextView textView,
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
        // colorSpan lives on the text view, not on this listener, so listeners for the same view
        // write into one span; it is created lazily while still null.
        if (textView.colorSpan == null) {
            int color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
            textView.colorSpan = new ClickableSpanTextView.ColorSpan(color);
        } else {
            textView.colorSpan.color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
        }
        spannable.setSpan(textView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

}
