/*
 * Colors the clickable spans of its text and animates a span's alpha when it is pressed and
 * released. The constructor installs link movement, clears the highlight and paints every
 * ClickableSpan in the theme main color through setSpanColor. Visibility and configuration changes
 * repaint the spans through getsystemcolor. dispatchTouchEvent first decides whether a touch falls
 * on laid-out text and, when blank-area touches are disabled, swallows the rest. onTouchEvent then
 * picks the span under ACTION_DOWN, keeps it in clickableSpans, and runs a press animator toward
 * 0.3 alpha or a release animator back to 1.0, each starting from where the other one stopped.
 */
package com.torviria.widget.privacycompliance;

import debug.DebugLog;

import app.privacy.dialog.SpanAlphaUpdater;
import app.privacy.dialog.SystemColorAdapter;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    /**
     * Spans found under the last ACTION_DOWN, kept between events so that ACTION_UP and
     * ACTION_CANCEL animate the same span; an empty array means the press missed every span.
     */
    public ClickableSpan[] clickableSpans;
    public int defaultColor;
    /**
     * Passed to the system color lookup in getsystemcolor.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Current span color, painted by setSpanColor and used as the base for the pressed alpha.
     */
    public int spanColor;
    /**
     * Set once a cancel has gone out for a run of touches outside the text, so only one cancel is
     * sent per run; cleared by the next touch that reaches the superclass.
     */
    public boolean cancelSent;
    /**
     * When true, touches outside the text are dispatched like any other touch.
     */
    public boolean canTouchBlankArea = true;
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.00f);
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.00f);

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // A zero highlight color is fully transparent, so link presses show no selection
        // background; the visible press feedback comes from the alpha animators.
        this.setHighlightColor(0);
        defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        spanColor = defaultColor;
        setSpanColor(defaultColor);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int w = getWidth();
        int h = getHeight();

        float x = event.getX();
        float y = event.getY();
        // The bounds are strict, so a touch exactly on an edge, such as x == 0, counts as outside.
        boolean isWithinBounds = x > 0 && x < w && y > 0 && y < h;

        if (isWithinBounds) {
            Layout layout = getLayout();
            // The touch is moved into layout coordinates by subtracting padding and adding scroll,
            // so this test measures lines relative to the text layout.
            float lx = x - getTotalPaddingLeft() + getScrollX();
            float ly = y - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical((int) ly);
            float left = layout.getLineLeft(line);
            float right = layout.getLineRight(line);
            float top = layout.getLineTop(line);
            float bottom = layout.getLineBottom(line);

            // A point beside a line's text, such as to the right of a short last line, is outside
            // even though it lies inside the view.
            if (lx < left || lx > right || ly > bottom || ly < top) {
                isWithinBounds = false;
            }
        }

        // Touches outside the text are swallowed, and a single cancel is sent to the view
        if (!isWithinBounds && !canTouchBlankArea) {
            // Returning false reports the event as unhandled, so it is not consumed.
            boolean cancel = false;
            if (!cancelSent) {
                // The cancel is a copy of the current event, so its coordinates and time match;
                // the original event is not passed on.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelSent = true;
            }
            return cancel;
        }
        cancelSent = false;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getsystemcolor());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSpanColor(getsystemcolor());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so that link movement still handles the click; this method
        // only adds the color animation and may change the return value.
        boolean superResult = super.onTouchEvent(event);
        if (!(getText() instanceof Spannable)) {
            return superResult;
        }
        Spannable text = (Spannable) getText();
        int checkEvent = event.getAction();

        if (checkEvent == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Ignores touches past the end of the text, where the offset equals the text length
            // and stays the same when x moves left by one text size. For a 10-character text
            // touched right of its end, both lookups give 10 and the event is left to the
            // superclass, while a touch on the last character gives a smaller offset and is kept.
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return superResult;
            }

            // A zero-length range returns the spans covering that offset; only the first one found
            // is animated below.
            clickableSpans = text.getSpans(off, off, ClickableSpan.class);
            DebugLog.logWithValue("OffsetForHorizontal off=", off, "ClickableSpanTextView");
        }
        if (checkEvent == MotionEvent.ACTION_UP || checkEvent == MotionEvent.ACTION_DOWN || checkEvent == MotionEvent.ACTION_CANCEL) {
            if (clickableSpans != null && clickableSpans.length > 0) {
                ClickableSpan clickableSpan = clickableSpans[0];
                int spanStart = text.getSpanStart(clickableSpan);
                int spanEnd = text.getSpanEnd(clickableSpan);
                // Bounds below zero mean the span is no longer attached to this text, so there is
                // nothing to animate.
                if (spanStart < 0 || spanEnd < 0 || spanEnd < spanStart) {
                    return superResult;
                }
                if(checkEvent == MotionEvent.ACTION_DOWN){
                    ForegroundColorSpan spanforgroColor = new ForegroundColorSpan(applyAlpha(0.3f, spanColor));
                    // Listeners are replaced on every press so the animator updates the span just
                    // picked rather than a previous one.
                    if (pressAnimator == null) {
                        pressAnimator = new ValueAnimator();
                        pressAnimator.setDuration(200);
                        pressAnimator.setInterpolator(pressInterpolator);
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new SpanAlphaUpdater(this, text, spanStart, spanEnd));
                    } else {
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new SpanAlphaUpdater(this, text, spanStart, spanEnd));
                    }

                    // Starting from the release animator's current alpha while it is still running
                    // avoids a jump when the span is pressed again mid-release.
                    float releaseAlpha = 1.0f;
                    if (releaseAnimator != null && releaseAnimator.isRunning()) {
                        releaseAlpha = (float) releaseAnimator.getAnimatedValue("alpha");
                        releaseAnimator.cancel();
                    }

                    // Animates alpha from that start, normally 1.0, down to 0.3 over 200 ms.
                    PropertyValuesHolder spanforgroAlphaHolder = PropertyValuesHolder.ofFloat("alpha", releaseAlpha, 0.3f);
                    pressAnimator.setValues(spanforgroAlphaHolder);
                    pressAnimator.start();

                }else if(checkEvent == MotionEvent.ACTION_UP || checkEvent == MotionEvent.ACTION_CANCEL){
                    ForegroundColorSpan spanforgroColor = new ForegroundColorSpan(spanColor);
                    if (releaseAnimator == null) {
                        releaseAnimator = new ValueAnimator();
                        releaseAnimator.setDuration(250);
                        releaseAnimator.setInterpolator(releaseInterpolator);
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new SpanAlphaUpdater(this, text, spanStart, spanEnd));
                    } else {
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new SpanAlphaUpdater(this, text, spanStart, spanEnd));
                    }

                    // Mirrors the press path: the release starts from the running press alpha, or
                    // from 0.3 once the press has finished, and rises to 1.0 over 250 ms.
                    float pressAlpha = 0.3f;
                    if (pressAnimator != null && pressAnimator.isRunning()) {
                        pressAlpha = (float) pressAnimator.getAnimatedValue("alpha");
                        pressAnimator.cancel();
                    }

                    PropertyValuesHolder spanforgroAlphaHolder = PropertyValuesHolder.ofFloat("alpha", pressAlpha, 1.0f);
                    releaseAnimator.setValues(spanforgroAlphaHolder);
                    releaseAnimator.start();
                }
            }
        } else {
            return superResult;
        }
        // DOWN, UP and CANCEL are reported as handled whenever a span was found, whatever the
        // superclass returned.
        return clickableSpans != null && clickableSpans.length != 0;
    }

    /**
     * Scales the color's existing alpha rather than replacing it, and keeps the RGB bits. For
     * 0xFF336699 and 0.3, 255 × 0.3 = 76.5 truncates to 76 (0x4C), giving 0x4C336699.
     */
    public static int applyAlpha(float alpha, int color) {
        int alphaRaw = (int) (Color.alpha(color) * alpha);
        return (alphaRaw << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Hands the context and followSystemColor to the theme utility with an adapter wrapping this
     * view, then returns spanColor as it stands after that call.
     */
    public int getsystemcolor() {
        VThemeIconUtils.setSystemColorOS4(this.getContext(), followSystemColor, new SystemColorAdapter(this));
        return spanColor;
    }

    /**
     * Adds a foreground color span and a unit RelativeSizeSpan over the range of each
     * ClickableSpan. The cast requires the text to be a SpannableString, and null or empty text
     * skips the loop.
     */
    public void setSpanColor(int color) {
        this.spanColor = color;
        ForegroundColorSpan spanforgroColor = new ForegroundColorSpan(spanColor);
        SpannableString ss = (SpannableString) this.getText();
        if (!TextUtils.isEmpty(ss)) {
            int spanLength = ss.length();
            ClickableSpan[] clickableSpans = ss.getSpans(0, spanLength, ClickableSpan.class);
            for (ClickableSpan cs : clickableSpans) {
                ss.setSpan(new ForegroundColorSpan(spanColor), ss.getSpanStart(cs), ss.getSpanEnd(cs),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(1.0f),ss.getSpanStart(cs), ss.getSpanEnd(cs),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        this.canTouchBlankArea = canTouchBlankArea;
    }

    /**
     * Only stores the value; the spans keep their color until setSpanColor is called.
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
}
