/*
 * Fades one character range of a ClickableSpanTextView's text: on every animator frame it turns
 * the animator's "alpha" value and the view's systemColor into a color with applyAlpha, and
 * applies that color over start..end of the given Spannable.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

public final class SpanAlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaAnimListener(ClickableSpanTextView textView,
                                 Spannable spannable,
                                 int start,
                                 int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The view's colorSpan is built on the first frame and only recolored afterwards, so one
        // span object is reused; the animator must carry a float property named "alpha" for the
        // cast to work.
        if (textView.colorSpan == null) {
            int color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
            textView.colorSpan = new ClickableSpanTextView.ColorSpan(color);
        } else {
            textView.colorSpan.color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
        }
        spannable.setSpan(textView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
