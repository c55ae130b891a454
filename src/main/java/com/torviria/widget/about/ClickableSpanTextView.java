/*
 * A TextView for text with ClickableSpans. It colors each link with a theme or system color and
 * fades a pressed link's color while the finger is down. Touches pass through dispatchTouchEvent,
 * which lets through only those over a line's text, or anywhere in the view when the clickable
 * area is expanded, and sends a single ACTION_CANCEL for the others. onTouchEvent finds the spans
 * under the ACTION_DOWN point and keeps them in clickableSpans for the later UP or CANCEL. It then
 * runs the press and release animators on the first span's range. systemColor is shared by the
 * color lookup, setSpanColor and the animations.
 */
package com.torviria.widget.about;

import logging.DebugLog;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    /**
     * getSystemColor combines this with VThemeIconUtils.getFollowSystemColor(); the system color
     * is requested only when both are true.
     */
    public boolean followSystemColor = true;
    /**
     * Theme main color read at construction. It serves as systemColor until a lookup replaces it,
     * and setViewDefaultColor falls back to it.
     */
    public int defaultColor;
    /**
     * Created lazily on the first press; fades the pressed link's alpha toward 0.3 over 200 ms.
     */
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    /**
     * Both interpolators use the same curve but are separate final instances.
     */
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Replaced on every press, release and setSpanColor call with a span built from systemColor.
     */
    public ColorSpan colorSpan;
    /**
     * Spans found under the last ACTION_DOWN. They are kept across events so UP and CANCEL act on
     * the same link, and so performClick can tell that a link was hit.
     */
    public ClickableSpan[] clickableSpans;
    public int systemColor;
    /**
     * When true, any touch inside the view bounds is passed on, not only touches over a line's
     * text.
     */
    public boolean expandClickableArea = false;
    /**
     * Set once a cancel has been dispatched for touches outside the text, so a run of such events
     * yields one ACTION_CANCEL; cleared whenever a touch is passed on.
     */
    public boolean cancelSent;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinkMovementMethod lets ClickableSpans receive clicks. The transparent highlight hides
        // the default selection tint so only the animated color shows.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        systemColor = defaultColor;
        // Colors every ClickableSpan range with the theme color before any system color lookup
        // happens.
        setSpanColor(systemColor);
    }

    /** @noinspection ClickableViewAccessibility */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The comparisons are strict, so a touch exactly at x or y of 0 counts as outside.
        boolean isInsideBounds = event.getX() > 0 && event.getX() < viewWidth && event.getY() > 0 && event.getY() < viewHeight;

        if (isInsideBounds) {
            // The line's left/right and top/bottom give the box its text actually covers; a short
            // last line, for example, ends well before the view's right edge.
            int line = getLayout().getLineForVertical((int) (event.getY() - getPaddingTop()));
            float lineStartX = getLayout().getLineLeft(line);
            float lineEndX = getLayout().getLineRight(line);
            float lineStartY = getLayout().getLineTop(line);
            float lineEndY = getLayout().getLineBottom(line);
            if (expandClickableArea) {
                cancelSent = false;
                return super.dispatchTouchEvent(event);
            }

            // Layout coordinates exclude padding, so the touch is shifted by the left and top
            // padding before being compared with the line box.
            float adjX = event.getX() - getPaddingLeft();
            float adjY = event.getY() - getPaddingTop();

            if (adjX < lineStartX || adjX > lineEndX || adjY > lineEndY || adjY < lineStartY) {
            } else {
                cancelSent = false;
                return super.dispatchTouchEvent(event);
            }
        }

        // The touch is outside the view or beside the text. Cancelling lets onTouchEvent see
        // ACTION_CANCEL and start the release fade; the event is then reported as unhandled.
        if (!cancelSent) {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            cancelSent = true;
        }

        return false;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reads the system color on each visibility change and recolors every link with it.
        setSpanColor(getSystemColor());
    }

    /** Scales the alpha channel of the color by the given factor. */
    public static int applyAlpha(float a, int color) {
        // Truncates the scaled alpha and keeps the RGB bits. For a=0.3 and an opaque color,
        // 0.3*255=76.5 becomes 76 (0x4C), so 0xFF123456 turns into 0x4C123456.
        return (((int) (a * Color.alpha(color))) << 24) | (0xFFFFFF & color);
    }

    /**
     * Hands VThemeIconUtils a callback whose methods each write systemColor, and returns the field
     * as it stands once setSystemColorOS4 returns.
     */
    public int getSystemColor() {
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorNightModeRom14(int[] systemColorData) {
                boolean blackSystemColor = VThemeIconUtils.isBlackSystemColor(systemColorData);
                int NIGHT_MODE_SYSTEM_COLOR_ROM_14_0 = 3;
                int NIGHT_MODE_SYSTEM_COLOR_ROM_14_5 = 2;
                // Night mode reads index 3 of the color data when isBlackSystemColor is true,
                // otherwise index 2.
                int systemColor = blackSystemColor ? systemColorData[NIGHT_MODE_SYSTEM_COLOR_ROM_14_0] : systemColorData[NIGHT_MODE_SYSTEM_COLOR_ROM_14_5];
                ClickableSpanTextView.this.systemColor = systemColor;
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorData) {
                int DAY_MODE_SYSTEM_COLOR_ROM_14_5 = 2;
                // Day mode reads index 2.
                int systemColor = systemColorData[DAY_MODE_SYSTEM_COLOR_ROM_14_5];
                ClickableSpanTextView.this.systemColor = systemColor;
            }

            @Override
            public void setSystemColorRom13AndLess(float rom) {
                int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
                ClickableSpanTextView.this.systemColor = systemPrimaryColor;
            }

            @Override
            public void setViewDefaultColor() {
                // Falls back to defaultColor, which setDefaultColor can change beforehand.
                ClickableSpanTextView.this.systemColor = ClickableSpanTextView.this.defaultColor;
            }
        });
        return systemColor;
    }

    /**
     * A foreground color span whose color sits in a public mutable field. updateDrawState applies
     * the field after the superclass, so the field, not the constructor value, decides the drawn
     * color.
     */
    public static final class ColorSpan extends ForegroundColorSpan {

        public int color;

        public ColorSpan(int color) {
            super(color);
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // super.onTouchEvent runs first so LinkMovementMethod still handles the event; text that
        // is not Spannable gets no press effect.
        if (!(getText() instanceof Spannable)) {
            return handled;
        }

        Spannable buffer = (Spannable) getText();


        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates: subtract the total padding, then
            // add the scroll offset.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // An offset at or past the end of the text means the touch may lie after the last
            // character. If moving one text size to the left still gives the same offset, the
            // touch is in blank space after the text and no span is picked.
            int isLastBlankSpace = off >= getText().length() ? 1 : 0;
            if (isLastBlankSpace == 1 && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return handled;
            }
            // The zero-width range at the offset returns the spans covering that position; the
            // result replaces the previous press's spans.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            DebugLog.x("OffsetForHorizontal off=", off, "vabout_5.1.0.2");
        }

        // Moves and other actions change nothing; only down, up and cancel drive the animations.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return handled;
        }

        if (clickableSpans == null || clickableSpans.length <= 0) {
            return handled;
        }

        // When spans overlap, only the first one found is animated.
        final ClickableSpan clickspan = clickableSpans[0];
        int spanStart = buffer.getSpanStart(clickspan);
        int spanEnd = buffer.getSpanEnd(clickspan);
        // A span no longer in the buffer reports -1 for its start and end, which this check
        // rejects.
        if (spanStart >= 0 && spanEnd >= 0 && spanEnd >= spanStart) {
            if (action == MotionEvent.ACTION_DOWN) {
                // The press color is systemColor with its alpha scaled to 30%.
                colorSpan = new ColorSpan(applyAlpha(0.3f, systemColor));
                // The first press registers one listener class and later presses another. Each
                // press drops the old listener so only the current span range is updated.
                if (pressAnimator == null) {
                    pressAnimator = new ValueAnimator();
                    pressAnimator.setDuration(200);
                    pressAnimator.setInterpolator(pressInterpolator);
                    pressAnimator.removeAllUpdateListeners();
                    pressAnimator.addUpdateListener(new SpanAlphaAnimListener(this, buffer, spanStart, spanEnd));
                } else {
                    pressAnimator.removeAllUpdateListeners();
                    pressAnimator.addUpdateListener(new SpanColorAnimListener(this, buffer, spanStart, spanEnd));
                }
                float startFloat = 1f;
                float endFloat = 0.3f;
                // If the release fade is still running, the press starts from its current alpha
                // instead of 1, so the color does not jump. For example, if release has reached
                // 0.6, the press fades from 0.6 to 0.3.
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    startFloat = (float) releaseAnimator.getAnimatedValue("alpha");
                    releaseAnimator.cancel();
                }
                pressAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startFloat, endFloat));
                pressAnimator.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Release returns toward full systemColor over 250 ms. It starts from the press
                // fade's current alpha if that fade is still running.
                colorSpan = new ColorSpan(systemColor);
                if (releaseAnimator == null) {
                    releaseAnimator = new ValueAnimator();
                    releaseAnimator.setDuration(250);
                    releaseAnimator.setInterpolator(releaseInterpolator);
                    releaseAnimator.removeAllUpdateListeners();
                    releaseAnimator.addUpdateListener(new SpanRangeAnimListener(this, buffer, spanStart, spanEnd));
                } else {
                    releaseAnimator.removeAllUpdateListeners();
                    releaseAnimator.addUpdateListener(new SpanAnimListener(this, buffer, spanStart, spanEnd));
                }
                float startFloat = 0.3f;
                float endFloat = 1f;
                if (pressAnimator != null && pressAnimator.isRunning()) {
                    startFloat = (float) pressAnimator.getAnimatedValue("alpha");
                    pressAnimator.cancel();
                }
                releaseAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startFloat, endFloat));
                releaseAnimator.start();
            }
            // Consuming the event when a link was hit keeps the rest of the gesture coming to this
            // view.
            if (clickableSpans != null && clickableSpans.length != 0) {
                return true;
            }
            return res;
        }
        return handled;
    }

    @Override
    public final boolean performClick() {
        // A tap on a link is left to the span's own click handling, so the view's click listener
        // does not also fire.
        if (clickableSpans != null && clickableSpans.length != 0) {
            return false;
        }
        return super.performClick();
    }

    public void setSpanColor(int color) {
        systemColor = color;
        colorSpan = new ColorSpan(systemColor);
        // The text must be a SpannableString here, because it is cast without a check.
        SpannableString buffer = (SpannableString) getText();
        int endIndex = buffer.length();
        // Each ClickableSpan gets a new ColorSpan over the same range, and earlier ColorSpans stay
        // in the buffer. INCLUSIVE_INCLUSIVE makes text inserted at either edge take the color
        // too.
        ClickableSpan[] clientJumpSpans = buffer.getSpans(0, endIndex, ClickableSpan.class);
        for (ClickableSpan span : clientJumpSpans) {
            buffer.setSpan(new ColorSpan(systemColor), buffer.getSpanStart(span), buffer.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * Read in dispatchTouchEvent for every touch inside the view.
     */
    public void setExpandClickableArea(boolean expandClickableArea) {
        this.expandClickableArea = expandClickableArea;
    }

}
