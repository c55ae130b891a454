/*
 * Drives a color animation for the text range start..end of a Spannable shown in a
 * ClickableSpanTextView, recoloring the view's shared colorSpan from the animator's "alpha" value
 * and systemColor on each update.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

public final class SpanAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAnimListener(ClickableSpanTextView textView,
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
        if (textView.colorSpan == null) {
            int color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
            textView.colorSpan = new ClickableSpanTextView.ColorSpan(color);
        } else {
            textView.colorSpan.color = ClickableSpanTextView.applyAlpha((Float) animation.getAnimatedValue("alpha"), textView.systemColor);
        }
        // Setting an already attached span again only moves it to start..end, so repeated frames
        // keep a single span; INCLUSIVE_INCLUSIVE lets it grow over text typed at either edge.
        spannable.setSpan(textView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

}
