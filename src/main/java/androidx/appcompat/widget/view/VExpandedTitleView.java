/*
 * Draws a large copy of a VToolbar's title that shrinks and slides into the toolbar's own title
 * slot as the toolbar collapses. The constructor builds the inner TextView and then subscribes to
 * the toolbar's title callbacks and layout changes. Each title callback copies the text and style
 * of whichever toolbar title is showing, then hides those originals. Each toolbar relayout
 * repositions this view between its expanded spot and the toolbar title's bounds, using the
 * toolbar's collapsing percent. refreshExpandedCollasped scales the text and, in edit mode, fades
 * it; expandedTitlePin animates a scrolled child to fully expanded or fully collapsed.
 */
package androidx.appcompat.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolBarTitleCallBack;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VDescendantOffsetUtils;
import com.torviria.widget.toolbar.VToolbar;

@SuppressLint("RestrictedApi")
public class VExpandedTitleView extends FrameLayout implements VToolBarTitleCallBack, View.OnLayoutChangeListener {
    private static final String TAG = "VExpandedTitleView";
    /**
     * When true the text size is set directly on each refresh; while false the text keeps the
     * expanded size and is scaled from a top pivot instead.
     */
    private static boolean isUseTextSize = false;
    /**
     * When true the toolbar's own title views are left visible, so both titles are drawn.
     */
    private static boolean DEBUG_DRAW = false;
    /**
     * Linear, so a snap animation moves at a constant rate.
     */
    private static final TimeInterpolator DECELERATE_INTERPOLATOR =
            new LinearInterpolator();

    private TextView mExpandedCollaspedTitle;
    private VToolbar mVToolbar;
    /**
     * Found lazily by id in onLayoutChange and cached; its start margin plus content inset give
     * the expanded left edge.
     */
    private VToolbarInternal mVToolbarInternal;
    /**
     * Sizes in px from the style; the collapsing size is later replaced by the showing toolbar
     * title's own text size.
     */
    private float vtoolbarExpandedTextSize;
    private float vtoolbarCollapsingTextSize;
    /**
     * Expanded height in px; its excess over the toolbar's measured height is the distance the
     * title travels.
     */
    private int vtoolbarExpandedHeight;
    /**
     * One animator reused by every snap; a running one is cancelled before it is restarted.
     */
    private ValueAnimator offsetAnimator;
    /**
     * Toolbar new and old bounds, used only in the debug log.
     */
    private final Rect toolbarRectTempOld = new Rect();
    private final Rect toolbarRectTempNew = new Rect();
    /**
     * Bounds of the showing toolbar title in toolbar coordinates, which serve as the collapsed
     * target.
     */
    private final Rect vtoolbarTitleViewRect = new Rect();
    /**
     * Target bounds computed for this view on each toolbar layout change.
     */
    private final Rect toolbarExpandTitleViewRectTemp = new Rect();

    /**
     * In edit mode the text alpha runs from 1 at fadeStartFraction to 0 at fadeEndFraction and
     * back to 1 at fraction 1. fadeEndFraction is also where the edit-mode layout jumps between
     * expanded and collapsed.
     */
    private float fadeStartFraction = 0.f;//当过度到第一个分界点的时候
    private float fadeEndFraction = 0.5f;//当过度到第二个分界点的时候

    /**
     * initAttr must run before the callback is registered, so the TextView exists before any
     * callback reaches refreshTitleByVToolbar.
     */
    public VExpandedTitleView(VToolbar vToolbar) {
        super(vToolbar.getContext());
        this.mVToolbar = vToolbar;
        initAttr();
        this.mVToolbar.addTitleCallBack(this, true);

        initListener();
    }

    /**
     * Remaining vertical gap at a collapse fraction, or 0 for a null view. Example: expanded
     * height 200 and toolbar height 120 give a delta of 80; at fraction 0.25 this returns 80 *
     * 0.75 = 60.
     */
    public static float getMergeMarginBottom(VExpandedTitleView view, float fraction) {
        if (view == null) {
            return 0f;
        }
        return view.getExpandedTitleHeightDelt() * (1f - fraction);
    }

    private void initAttr() {
        this.setId(R.id.torviria_vtoolbar_expandedcollasp_container_rom14_0);
        mExpandedCollaspedTitle = new TextView(getContext());
        mExpandedCollaspedTitle.setId(R.id.torviria_vtoolbar_expandedcollasp_title_rom14_0);

        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.addView(mExpandedCollaspedTitle, layoutParams);

        // Values come from the vtoolbarExpandedCollapsingTitleStyle theme attribute, falling back
        // to the default style; missing values become 0.
        TypedArray a =
                mContext.obtainStyledAttributes(null, R.styleable.VExpandedTitleView, R.attr.vtoolbarExpandedCollapsingTitleStyle, R.style.VToolbar_TextAppearance_HeadLine_ExpandedCollpasing);

        vtoolbarExpandedTextSize = a.getDimension(R.styleable.VExpandedTitleView_vtoolbarExpandedTextSize, 0);
        // This pixel-size read replaces the float read above, so the kept expanded size is a whole
        // number of pixels.
        vtoolbarExpandedTextSize = a.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarExpandedTextSize, 0);
        vtoolbarCollapsingTextSize = a.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarCollapsingTextSize, 0);
        vtoolbarExpandedHeight = a.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarExpandedHeight, 0);

        a.recycle();

        // Starts at the expanded size and one ellipsized line until refreshTitleByVToolbar copies
        // the toolbar title's max lines.
        mExpandedCollaspedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vtoolbarExpandedTextSize);
        mExpandedCollaspedTitle.setFocusable(true);
        mExpandedCollaspedTitle.setMaxLines(1);
        mExpandedCollaspedTitle.setEllipsize(TextUtils.TruncateAt.END);
        mExpandedCollaspedTitle.setGravity(Gravity.START);

    }

    private void initListener() {
        // Listens on the toolbar rather than on this view, so every toolbar relayout moves the
        // title.
        mVToolbar.addOnLayoutChangeListener(this);
    }

    /**
     * Copies text, typeface, colors, font padding, max lines and text size from the showing
     * toolbar title. A null title view or empty text sets this container to GONE and returns
     * before anything is copied.
     */
    private void refreshTitleByVToolbar() {
        if (mVToolbar == null) {
            return;
        }
        TextView showTitleView = null;
        // Edit mode shows the center title, otherwise the regular title. onLayoutChange makes the
        // same choice, so text and position come from one view.
        if (mVToolbar.isEditMode()) {
            showTitleView = mVToolbar.getCenterTitleView();
        } else {
            showTitleView = mVToolbar.getTitleTextView();
        }
        if (showTitleView == null) {
            VViewUtils.setVisibility(this, View.GONE);
            return;
        }
        CharSequence title = showTitleView.getText();
        if (VStringUtils.isEmpty("" + title)) {
            VViewUtils.setVisibility(this, View.GONE);
            return;
        } else {
            VViewUtils.setVisibility(this, View.VISIBLE);
        }
        mExpandedCollaspedTitle.setText(title);
        mExpandedCollaspedTitle.setTypeface(showTitleView.getTypeface());
        // The collapsed end of the scaling uses the toolbar title's real text size, so at fraction
        // 1 the copy matches it.
        vtoolbarCollapsingTextSize = showTitleView.getTextSize();
        mExpandedCollaspedTitle.setTextColor(showTitleView.getTextColors());
        mExpandedCollaspedTitle.setIncludeFontPadding(showTitleView.getIncludeFontPadding());
        mExpandedCollaspedTitle.setMaxLines(showTitleView.getMaxLines());

        refreshExpandedCollasped();

        // INVISIBLE rather than GONE keeps the toolbar titles laid out, so onLayoutChange can
        // still read their bounds as the collapsed target.
        if (!DEBUG_DRAW) {
            VViewUtils.setVisibility(this.mVToolbar.getTitleTextView(), View.INVISIBLE);
            VViewUtils.setVisibility(this.mVToolbar.getCenterTitleView(), View.INVISIBLE);
        }
    }

    @Override
    public void callSetEditMode(boolean isEditMode) {
        // Switching edit mode changes both the copied title and the buttons that surround it in
        // the accessibility order.
        refreshTitleByVToolbar();
        refreshExpandedTalkback();
    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence title) {
        refreshTitleByVToolbar();

    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList colors) {
        refreshTitleByVToolbar();
    }

    @Override
    public void callbackUpdateTitle(CharSequence title) {
        refreshTitleByVToolbar();
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList colors) {
        refreshTitleByVToolbar();

    }

    /**
     * Finishes a partial collapse by scrolling the child. Past 0.5 it scrolls forward by the
     * remaining delta * (1 - percent); at 0.5 or below it scrolls back by delta * percent. The
     * extra 1.5 before truncation adds at least one pixel.
     */
    public void expandedTitlePin(View child, int expandedTitleHeight) {
        if (child == null) {
            return;
        }

        // Acts only when the passed expandedTitleHeight is 0.
        if (expandedTitleHeight != 0) {
            return;
        }
        float percent = mVToolbar.getToolbalCollapsingPercent();
        // Nothing to snap when already fully expanded or collapsed, or when the percent is
        // negative.
        if (percent == 1 || percent == 0 || percent < 0) {
            return;
        }
        int offsetDelta = 0;

        if (percent > 0.5f) {
            offsetDelta = (int) (getExpandedTitleHeightDelt() * (1f - percent) + 1.5f);
        } else {
            offsetDelta = -(int) (getExpandedTitleHeightDelt() * (percent) + 1.5f);
        }

        // Duration is 150 ms scaled by 1 + offset / expanded height, capped at 600. Example: delta
        // 80, expanded height 200 and percent 0.7 give offset (int)(24 + 1.5) = 25 and (int)(1.125
        // * 150) = 168 ms; percent 0.3 gives -25 and 131 ms.
        int duration = (Math.min((int) (((offsetDelta * 1.0f / vtoolbarExpandedHeight) + 1) * 150), 600));

        animateOffsetWithDuration(child, offsetDelta, duration);
    }

    /**
     * Animates an int from 0 to offset and scrolls the child by the difference on each frame, so
     * the total scroll equals offset whatever the frame timing.
     */
    private void animateOffsetWithDuration(final View child, final int offset, int duration) {
        if (offset == 0) {
            return;
        }

        if (offsetAnimator == null) {
            offsetAnimator = new ValueAnimator();
            offsetAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        } else if (offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
        // Listeners are replaced on each run because the update listener captures this call's
        // child and offset.
        offsetAnimator.removeAllUpdateListeners();
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The value already applied to the child; it starts at 0, like the animator.
            private int lastAnimatedValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                StringBuffer sb = new StringBuffer();
                int animatedValue = VStringUtils.safeUnboxInteger(animator.getAnimatedValue(), 0);
                try {
                    sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                    sb.append("offset  = " + offset + ";");
                    sb.append("duration  = " + animator.getDuration() + ";");
                    sb.append("animatedValue  = " + animatedValue + ";");
                    sb.append("lastAnimatedValue  = " + lastAnimatedValue + ";");

                    // Once the full offset has been applied, any further frame cancels the
                    // animation.
                    if (lastAnimatedValue == offset) {
                        animator.cancel();
                        return;
                    }
                    final int rollDistance = animatedValue - lastAnimatedValue;
                    sb.append("==>scrollBy  = " + rollDistance + ";");
                    // Frames that add no distance are skipped without moving lastAnimatedValue.
                    if (rollDistance == 0) {
                        return;
                    }
                    lastAnimatedValue = animatedValue;
                    child.scrollBy(0, rollDistance);
                } finally {
                    // The finally block logs the collected trace even on the early returns above.
                    VLogUtils.d(TAG, "11112969: onAnimationUpdate: sb = " + sb);
                }
            }
        });

        offsetAnimator.removeAllListeners();
        // End and cancel both drop the listeners, so the idle animator no longer holds the
        // anonymous listener that captures the child.
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                offsetAnimator.removeAllUpdateListeners();
                offsetAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                offsetAnimator.removeAllUpdateListeners();
                offsetAnimator.removeAllListeners();
            }
        });
        offsetAnimator.setDuration(duration);
        offsetAnimator.setValues(
                PropertyValuesHolder.ofInt("", 0, offset));
        offsetAnimator.start();
    }

    public float getExpandedTitleHeightDelt() {
        // Clamped to 0 when the toolbar is already at least as tall as the expanded height.
        return Math.max(0, vtoolbarExpandedHeight - mVToolbar.getVToolbarMeasureHeightUI());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs on every toolbar relayout and lays this view out directly with layout(). The view
        // keeps its current height and moves its top from its current top toward the title's top
        // as the collapse fraction grows.
        toolbarRectTempNew.set(left, top, right, bottom);
        toolbarRectTempOld.set(oldLeft, oldTop, oldRight, oldBottom);

        TextView showTitleView = null;
        if (mVToolbar.isEditMode()) {
            showTitleView = mVToolbar.getCenterTitleView();
        } else {
            showTitleView = mVToolbar.getTitleTextView();
        }

        if (showTitleView == null) {
            return;
        }

        if (mVToolbarInternal == null) {
            // Looked up once and cached; without it there is no left edge for the expanded state,
            // so layout is skipped.
            mVToolbarInternal = VViewUtils.findViewById(mVToolbar, R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
        }
        if (mVToolbarInternal == null) {
            //失败了
            return;
        }

        float percentRadioCurrent = mVToolbar.getToolbalCollapsingPercent();
        float fractionValue = 0.f;
        // Edit mode jumps between fraction 0 and 1 at fadeEndFraction, with the jump covered by
        // the alpha fade. Otherwise the position follows the percent, with negatives clamped to 0.
        if (mVToolbar.isEditMode()) {
            if (!(percentRadioCurrent < fadeEndFraction)) {
                fractionValue = 1.f;
            } else {
                fractionValue = 0.f;
            }
        } else {
            fractionValue = Math.max(0.f, percentRadioCurrent);
        }

        VDescendantOffsetUtils.getDescendantRect(mVToolbar, showTitleView, vtoolbarTitleViewRect);

        // The expanded top is this view's own current top; the expanded start edge is the toolbar
        // internal's start margin plus its content inset.
        int centerY = getTop();
        int leftMargin = VViewUtils.getMarginStart(mVToolbarInternal) + mVToolbarInternal.getContentInsetStart();

        toolbarExpandTitleViewRectTemp.top = (int) VDescendantOffsetUtils.lerp(centerY, vtoolbarTitleViewRect.top, fractionValue);
        toolbarExpandTitleViewRectTemp.bottom = toolbarExpandTitleViewRectTemp.top + this.getHeight();

        // In RTL the right edge moves from toolbar width minus leftMargin toward the title's right
        // edge. The left edge stays at leftMargin until fully collapsed, then takes the title's
        // left edge.
        if (isLayoutRtl()) {
            toolbarExpandTitleViewRectTemp.left = fractionValue == 1.f ? vtoolbarTitleViewRect.left : leftMargin;
            toolbarExpandTitleViewRectTemp.right = Math.round(VDescendantOffsetUtils.lerp(this.mVToolbar.getWidth() - leftMargin, vtoolbarTitleViewRect.right, fractionValue));
        } else {
            // In LTR the left edge slides toward the title's left edge. The width spans to the
            // toolbar end until fully collapsed, then equals the title's width.
            toolbarExpandTitleViewRectTemp.left = Math.round(VDescendantOffsetUtils.lerp(leftMargin, vtoolbarTitleViewRect.left, fractionValue));
            toolbarExpandTitleViewRectTemp.right = toolbarExpandTitleViewRectTemp.left + (fractionValue == 1.f ? showTitleView.getWidth() : this.mVToolbar.getWidth() - leftMargin);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("isEditMode  = " + mVToolbar.isEditMode() + ";");
        sb.append("fraction  = " + fractionValue + ";");
        sb.append("fadeEndFraction  = " + fadeEndFraction + ";");
        sb.append("isLayoutRtl  = " + isLayoutRtl() + ";");
        sb.append("toolbarRectTempOld  = " + toolbarRectTempOld + ";");
        sb.append("toolbarRectTempNew  = " + toolbarRectTempNew + ";");
        sb.append("vtoolbarTitleViewRect  = " + vtoolbarTitleViewRect + ";");
        sb.append("toolbarExpandTitleViewRectTemp  = " + toolbarExpandTitleViewRectTemp + ";");
        sb.append("pre-width-height  = " + this.getWidth() + "-" + this.getHeight() + ";");

        // 直接按计算好的区域对自身进行布局
        this.layout(toolbarExpandTitleViewRectTemp.left, toolbarExpandTitleViewRectTemp.top, toolbarExpandTitleViewRectTemp.right, toolbarExpandTitleViewRectTemp.bottom);
        // The size just used by layout() is also passed to setWidthHeight for this view and the
        // text; when fully collapsed the width is exactly the toolbar title's width.
        int w = fractionValue == 1.f ? showTitleView.getWidth() : toolbarExpandTitleViewRectTemp.width();
        int h = toolbarExpandTitleViewRectTemp.height();
        VViewUtils.setWidthHeight(this, w, h);
        VViewUtils.setWidthHeight(mExpandedCollaspedTitle, w, h);

        // In RTL the scale pivot is the text's width, which may have just changed, so scale and
        // pivot are reapplied.
        if (isLayoutRtl()) {
            refreshExpandedCollasped();
        }

        sb.append("aft-widht-height  = " + this.getWidth() + "-" + this.getHeight() + ";");
        VLogUtils.e(TAG, "11112969: onLayoutChange: sb = " + sb);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reorders accessibility traversal only when this view itself becomes visible, not when an
        // ancestor does.
        if (visibility == VISIBLE && changedView == this) {
            refreshExpandedTalkback();
        }
    }

    /**
     * Alpha falls across [fadeStartFraction, fadeEndFraction] and rises across [fadeEndFraction,
     * 1], reaching 0 exactly at fadeEndFraction.
     */
    private float calculateFadeModeTextAlpha(float fraction) {
        if (fraction <= fadeEndFraction) {
            return VDescendantOffsetUtils.lerp(1f, 0f, fadeStartFraction, fadeEndFraction, fraction);
        }
        return VDescendantOffsetUtils.lerp(0f, 1f, fadeEndFraction, 1f, fraction);
    }

    /**
     * Applies the collapse fraction to the text. In edit mode it sets the fade alpha and snaps the
     * size fraction to 0 or 1; otherwise the size follows the fraction, clamped at 0.
     */
    public void refreshExpandedCollasped() {
        StringBuffer sb = new StringBuffer();
        float fraction = mVToolbar.getToolbalCollapsingPercent();
        float textAlpha = calculateFadeModeTextAlpha(fraction);

        sb.append("fraction  = " + fraction + ";");
        sb.append("startFraction  = " + fadeStartFraction + ";");
        sb.append("endFraction  = " + fadeEndFraction + ";");
        sb.append("textAlpha  = " + textAlpha + ";");

        float fractionTemp = 0;
        if (mVToolbar.isEditMode()) {
            //在编辑模式下使用淡入淡出
            VViewUtils.setViewAlpha(mExpandedCollaspedTitle, textAlpha);
            if (!(fraction < fadeEndFraction)) {
                fractionTemp = 1;
            } else {
                fractionTemp = 0;
            }
        } else {
            //非编辑模式下，下拉可以出现过度到大的效果
            fractionTemp = Math.max(0.f, fraction);
        }

        float currentTextSize = VDescendantOffsetUtils.lerp(vtoolbarExpandedTextSize, vtoolbarCollapsingTextSize, fractionTemp);
        // The scale runs from 1 when expanded to the size ratio when collapsed; for example, 30 px
        // collapsed over 60 px expanded gives 0.5.
        float scale = VDescendantOffsetUtils.lerp(1, (vtoolbarCollapsingTextSize / vtoolbarExpandedTextSize), fractionTemp);

        sb.append("vtoolbarExpandedTextSize  = " + vtoolbarExpandedTextSize + ";");
        sb.append("vtoolbarCollapsingTextSize  = " + vtoolbarCollapsingTextSize + ";");
        sb.append("textSize  = " + currentTextSize + ";");
        sb.append("scale  = " + scale + ";");
        VLogUtils.e(TAG, "11112969: refreshExpandedCollasped: sb = " + sb);

        if (isUseTextSize) {
            mExpandedCollaspedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        } else {
            //这里使用缩放而不是动态设置文本大小
            mExpandedCollaspedTitle.setPivotY(0);
            // The pivot is the top start corner (the right edge in RTL), so the shrinking text
            // stays anchored where the line begins.
            mExpandedCollaspedTitle.setPivotX(isLayoutRtl() ? mExpandedCollaspedTitle.getWidth() : 0);
            // Fully collapsed uses the real collapsing size at scale 1 instead of a scaled-down
            // expanded size.
            if (fractionTemp == 1) {
                mExpandedCollaspedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vtoolbarCollapsingTextSize);
                mExpandedCollaspedTitle.setScaleX(1);
                mExpandedCollaspedTitle.setScaleY(1);
            } else {
                mExpandedCollaspedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vtoolbarExpandedTextSize);
                mExpandedCollaspedTitle.setScaleX(scale);
                mExpandedCollaspedTitle.setScaleY(scale);
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void refreshExpandedTalkback() {
        if (mVToolbar.isEditMode()) {
            VViewUtils.setImportantForAccessibility(VViewUtils.findViewById(mVToolbar, R.id.torviria_vtoolbar_veditlayout_container_rom14_0), View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            VViewUtils.setAccessibilityTraversalBefore(mVToolbar.getLeftButton(), this);
            VViewUtils.setAccessibilityTraversalAfter(this, mVToolbar.getLeftButton());
            VViewUtils.setAccessibilityTraversalBefore(this, mVToolbar.getRightButton());
            VViewUtils.setAccessibilityTraversalAfter(mVToolbar.getRightButton(), this);
        } else {
            VViewUtils.setImportantForAccessibility(VViewUtils.findViewById(mVToolbar, R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0), View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            VViewUtils.setAccessibilityTraversalBefore(mVToolbar.getNavButtonView(), this);
            VViewUtils.setAccessibilityTraversalAfter(this, mVToolbar.getNavButtonView());
            VViewUtils.setAccessibilityTraversalBefore(this, mVToolbar.getMenuLayout());
            VViewUtils.setAccessibilityTraversalAfter(mVToolbar.getMenuLayout(), this);
        }
    }

}
