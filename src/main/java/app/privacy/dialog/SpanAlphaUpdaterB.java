/*
 * Animator update listener that, on each frame, sets a ForegroundColorSpan over start to end whose
 * color is what ClickableSpanTextView.a returns for the animated alpha and the view's field b.
 */
package app.privacy.dialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class SpanAlphaUpdaterB implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaUpdaterB(ClickableSpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE (0x12), so text added at either edge also
        // takes the color; every frame adds a new span rather than replacing the last.
        spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.a((Float) animation.getAnimatedValue("alpha"), textView.b)), start, end, 18);
    }
}
