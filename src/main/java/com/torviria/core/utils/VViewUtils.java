/*
 * Null-safe wrappers around View, TextView, ImageView and Drawable calls, plus layout-parameter
 * and padding edits, colour alpha arithmetic with pressed/selected/focused/disabled colour lists,
 * a walk from a Context to its Activity, and a touch-driven press animation. The only state kept
 * is in view tags: the press animation stores each running animator under a per-direction id, and
 * reads an optional release duration from another tag. setClickAnimByTouchListener must be called
 * first; every later touch then goes through animatePress, where each event cancels the animator
 * of the opposite direction before starting its own.
 */
package com.torviria.core.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.R;

/**
 * Null-safe view helpers of the widget library: each setter does nothing for a null view.
 */
public class VViewUtils {
    private static final String TAG = "VViewUtils";

    /**
     * Rows pair index by index with the colour array built in generateStateListColors.
     * ColorStateList picks the first row that matches, so pressed beats selected, focused and
     * disabled. A view that is both pressed and disabled therefore shows the pressed colour. The
     * empty last row matches any state and supplies the normal colour.
     */
    private static final int[][] STATES = {
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected},
            {android.R.attr.state_focused},
            {-android.R.attr.state_enabled},
            {}};

    // ---- visibility, tags, text ----

    public static void setVisibility(View view, int visibility) {
        // setVisibility is only called when the value actually differs.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setTag(View view, int key, Object tag) {
        if (view != null) {
            view.setTag(key, tag);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTag(View view, int key) {
        // The cast is unchecked, so a tag of another type fails with ClassCastException where the
        // caller assigns the result, not here.
        return view == null ? null : (T) view.getTag(key);
    }

    public static <T extends View> T findViewById(View view, int id) {
        return view == null ? null : view.findViewById(id);
    }

    /** Inflates the ViewStub with id stubId inside parent with layoutRes; returns the inflated view. */
    public static View inflateVS(View parent, int stubId, int layoutRes) {
        View stub = findViewById(parent, stubId);
        // Gives null when the id is absent or names a non-stub view. Once inflated, a ViewStub
        // removes itself from its parent, so a later call with the same stubId normally finds
        // nothing and returns null.
        if (!(stub instanceof ViewStub) || !VResUtils.isAvailableResId(layoutRes)) {
            return null;
        }
        ((ViewStub) stub).setLayoutResource(layoutRes);
        return ((ViewStub) stub).inflate();
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null && colors != null) {
            view.setTextColor(colors);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /** Text size from a dimension resource, in the resource's own unit. */
    public static void setTextSize(TextView view, int dimenResId) {
        if (view == null || !VResUtils.isAvailableResId(dimenResId)) {
            return;
        }
        TypedValue value = VResUtils.getDimensionTypeValue(view.getContext(), dimenResId);
        // Passes the resource's own unit and raw number rather than a pixel size, so a 16sp
        // dimension stays 16 in sp and still follows the user's font scale.
        setTextSize(view, VResUtils.getTypedValueComplexUnit(value), VResUtils.getTypedValueNoMetricsValue(value));
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    /** What TalkBack reads for the view: its content description, else its text. */
    public static CharSequence getTalkbackContentDes(TextView view) {
        if (view == null) {
            return null;
        }
        CharSequence des = view.getContentDescription();
        // An empty content description counts as none, so the text is read instead.
        return des != null && des.length() > 0 ? des : view.getText();
    }

    public static void setContentDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    // ---- state and accessibility ----

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
        }
    }

    public static void setImportantForAccessibility(View view, int mode) {
        if (view != null) {
            view.setImportantForAccessibility(mode);
        }
    }

    public static void setAccessibilityTraversalBefore(View view, int beforeId) {
        if (view != null) {
            view.setAccessibilityTraversalBefore(beforeId);
        }
    }

    public static void setAccessibilityTraversalAfter(View view, int afterId) {
        if (view != null) {
            view.setAccessibilityTraversalAfter(afterId);
        }
    }

    public static void setAccessibilityTraversalBefore(View view, View before) {
        if (view != null && before != null) {
            // If before has no id, getId() is View.NO_ID and that value is what gets set.
            view.setAccessibilityTraversalBefore(before.getId());
        }
    }

    public static void setAccessibilityTraversalAfter(View view, View after) {
        if (view != null && after != null) {
            view.setAccessibilityTraversalAfter(after.getId());
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    // ---- size, padding, margin ----

    public static void setWidthHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // With no layout params, plain ViewGroup.LayoutParams are created. Otherwise
            // setLayoutParams, which requests a layout, runs only when width or height changes.
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else if (lp.width != width || lp.height != height) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            // Keeps the current width. Unlike setWidthHeight, it does nothing when the view has no
            // layout params yet.
            setWidthHeight(view, view.getLayoutParams().width, height);
        }
    }

    public static void setMinimumWidth(View view, int width) {
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public static void setMinimumWidthHeight(View view, int width, int height) {
        setMinimumWidth(view, width);
        setMinimumHeight(view, height);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /** Sets the relative padding; returns whether it changed. */
    public static boolean setPaddingRelative(View view, int start, int top, int end, int bottom) {
        // Compares all four values, so the false result covers both a null view and no change.
        // Callers can use it to skip further work.
        if (view == null || (view.getPaddingStart() == start && view.getPaddingTop() == top
                && view.getPaddingEnd() == end && view.getPaddingBottom() == bottom)) {
            return false;
        }
        view.setPaddingRelative(start, top, end, bottom);
        return true;
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            // Uses the relative getters, so start and end keep their meaning in right-to-left
            // layouts.
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), bottom);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        // Only MarginLayoutParams qualify. For a view whose parent gives plain LayoutParams,
        // getMarginStart returns 0 and the margin setters change nothing.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
        return null;
    }

    public static int getMarginStart(View view) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        return lp == null ? 0 : lp.getMarginStart();
    }

    public static void setMarginStartEnd(View view, int start, int end) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.setMarginStart(start);
            lp.setMarginEnd(end);
            // Setting the same params object back triggers requestLayout; without it the edited
            // margins would only apply at the next layout.
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginEnd(View view, int end) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.setMarginEnd(end);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTopBottom(View view, int top, int bottom) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.topMargin = top;
            lp.bottomMargin = bottom;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTopBottom(View view, int margin) {
        setMarginTopBottom(view, margin, margin);
    }

    public static void setMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.bottomMargin = bottom;
            view.setLayoutParams(lp);
        }
    }

    /** Clips the view to a rounded rectangle of the given radius. */
    public static void setViewRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        // The radius is captured once, but width and height are read from v each time the outline
        // is built, so the corners follow later size changes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // A radius of 0 or less still installs the provider but turns clipping off, which ends any
        // earlier rounded clipping.
        view.setClipToOutline(radius > 0);
    }

    // ---- backgrounds, drawables, alpha ----

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable != null) {
            // alpha 0.5 gives (int) 127.5 = 127, truncated. Values outside 0..1 fall outside
            // 0..255.
            drawable.setAlpha((int) (alpha * 255));
        }
    }

    /** Tints the drawable; returns it. */
    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable != null) {
            drawable.setTintList(tint);
            drawable.setTintMode(mode);
        }
        return drawable;
    }

    public static boolean isAnimatedvectorDrawable(Drawable drawable) {
        // Accepts any Animatable, not only AnimatedVectorDrawable.
        return drawable instanceof Animatable;
    }

    public static boolean isAnimatedVectorDrawableRunning(View view, Drawable drawable, boolean checkAttached) {
        // With checkAttached false the view is not looked at, so it may be null.
        if (checkAttached && (view == null || !view.isAttachedToWindow())) {
            return false;
        }
        return drawable instanceof Animatable && ((Animatable) drawable).isRunning();
    }

    public static void startAnimatedVectorDrawable(View view, Drawable drawable, boolean reset) {
        if (!(drawable instanceof Animatable)) {
            return;
        }
        // Only an AnimatedVectorDrawable is reset to its first frame; any other Animatable starts
        // from its current state.
        if (reset && drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).reset();
        }
        ((Animatable) drawable).start();
    }

    public static void stopAnimatedVectorDrawable(View view, Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    // ---- colours ----

    /** color with its alpha multiplied by alpha (0..1). */
    public static int colorPlusAlpha(int color, float alpha) {
        // Example: 0x80FF0000 with alpha 0.5 gives round(128 × 0.5) = 64, so the result is
        // 0x40FF0000.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** color with its alpha multiplied by alpha/255. */
    public static int colorPlusAlpha(int color, int alpha) {
        // Example: alpha 128 becomes 128/255 ≈ 0.502, so an opaque colour gets round(255 × 0.502)
        // = 128.
        return colorPlusAlpha(color, alpha / 255f);
    }

    /** color with its alpha replaced by alpha (0..1). */
    public static int colorReplaceAlpha(int color, float alpha) {
        // The colour's old alpha is ignored, so 0x80FF0000 with 1f gives 0xFFFF0000.
        return Color.argb(Math.round(255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ColorStateList generateStateListColors(int pressed, int selected, int focused, int disabled, int normal) {
        return new ColorStateList(STATES, new int[]{pressed, selected, focused, disabled, normal});
    }

    /** One colour in every state but disabled, which takes 30% of its alpha. */
    public static ColorStateList generateStateListColorsByColor(int color) {
        // For an opaque colour the disabled alpha is round(255 × 0.3) = round(76.5) = 77.
        return generateStateListColors(color, color, color, colorPlusAlpha(color, 0.3f), color);
    }

    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorResId) {
        return generateStateListColorsByColor(VResUtils.getColor(context, colorResId));
    }

    // ---- activity ----

    public static Activity getActivityFromContext(Context context) {
        // Unwraps base contexts while each is a ContextWrapper. An application context unwraps to
        // a non-wrapper base, so the loop ends and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityValid(Activity activity) {
        // A finishing or destroyed activity counts as invalid, as does null.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---- press animation ----

    /**
     * Gives the view the library's press feedback: pressed it shrinks and fades, released
     * it springs back. The running animators are kept in the view's tags (down/up animator ids of
     * com.torviria.core.R.id) for popups that join the anchor's animation.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickAnimByTouchListener(View view) {
        if (view == null) {
            return;
        }
        // The lambda replaces any earlier touch listener on the view. It returns false so the
        // view's own handling, such as clicks and long presses, still runs.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_MOVE is ignored, so a finger sliding off the view keeps it shrunk
                    // until UP or CANCEL arrives.
                    animatePress(v, true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animatePress(v, false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private static void animatePress(View view, boolean down) {
        // A press looks up the release animator and a release looks up the press animator, so the
        // new animation cuts off the other one mid-way instead of both writing scale and alpha at
        // once.
        Object running = view.getTag(down ? R.id.torviria_vcore_viewtouchlistener_up_animator_rom14
                : R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
        }
        float scale = down ? 0.9f : 1f;
        float alpha = down ? 0.3f : 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The start values are read when the animator is created, not taken from fixed constants.
        // A release at scale 0.95 therefore animates from 0.95 to 1, with no jump.
        final float fromScale = view.getScaleX();
        final float fromAlpha = view.getAlpha();
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Linear blend. For a press from scale 1 to 0.9, f = 0.5 gives 1 + (0.9 − 1) × 0.5 =
            // 0.95, and alpha goes from 1 toward 0.3 in the same way.
            view.setScaleX(fromScale + (scale - fromScale) * f);
            view.setScaleY(fromScale + (scale - fromScale) * f);
            view.setAlpha(fromAlpha + (alpha - fromAlpha) * f);
        });
        Object upDuration = view.getTag(R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14);
        // A press always lasts 200 ms. A release takes the Integer stored in the duration tag, or
        // 250 ms when that tag is missing or of another type, such as a Long.
        animator.setDuration(down ? 200 : (upDuration instanceof Integer ? (Integer) upDuration : 250));
        // The animator is stored under its own direction's id, which is where the next opposite
        // event looks for it to cancel.
        view.setTag(down ? R.id.torviria_vcore_viewtouchlistener_down_animator_rom14
                : R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, animator);
        animator.start();
    }
}
