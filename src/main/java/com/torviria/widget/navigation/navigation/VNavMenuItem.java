/*
 * Builds one item of a navigation bar: it inflates an icon, two labels and an active-indicator
 * view, then arranges them side by side on tablets and on non-foldable phones in landscape outside
 * multi-window, and stacks them otherwise. setChecked is the hub: the checked flag and the layout
 * setters (shifting, label visibility mode, paddings, title emptiness) store their value and then
 * rerun setChecked(checked), which rebuilds margins, label scales, visibility and indicator
 * scale/alpha from the stored fields. The indicator's size is recomputed from the item width after
 * each size change and on every indicator setter. setBadge configures a badge drawable, partly
 * through reflection, and anchors it to the icon; an icon layout listener keeps its bounds in
 * step. Accessibility reports the item as one column of a single-row collection.
 */
package com.torviria.widget.navigation.navigation;

import mathutils.DebugLog;

import badgeanim.BadgeAnimatorListener;
import badgeanim.BadgeAnimatorUpdateListener;
import badgeanim.BadgeInterpolators;

import badgetext.BadgeThemeContext;

import textdrawable.TextHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.navigation.VNavigationBarItemViewInternal;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.navigation.R;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 导航控件菜单项，不对外开放
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class VNavMenuItem extends FrameLayout implements VNavigationBarItemViewInternal{
    /**
     * State array merged into the drawable state by onCreateDrawableState while the item is
     * clickable and checked, so a background selector can react to state_checked.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Shared stateless strategies for the indicator's vertical scale: the default one returns 1
     * for any fraction, the selected one maps the checked fraction onto 0.4..1.
     * setLabelVisibilityMode chooses between them.
     */
    public static final IndicatorScale DEFAULT_INDICATOR_SCALE = new IndicatorScale();
    public static final SelectedIndicatorScale SELECTED_INDICATOR_SCALE =
            new SelectedIndicatorScale();

    public final Context context;

    public final LinearLayout rootLayout;
    public final TextView smallLabel;
    public final TextView largeLabel;
    public final ImageView iconView;
    public final ViewGroup labelGroup;
    /**
     * Chooses the branch in setChecked: -1 depends on shifting, 0 shows only the checked item's
     * large label, 1 keeps a label on every item, 2 hides both labels; any other value leaves
     * margins and labels as they are.
     */
    public int labelVisibilityMode;

    /**
     * Stays -1 until setItemPosition is called; this class only stores and returns it.
     */
    public int itemPosition = -1;

    /**
     * Holds the drawable exactly as passed to setIcon, used only for the identity check there;
     * tintedIcon is the wrapped, mutated copy that iconView shows and that tint changes go to.
     */
    @Nullable
    public Drawable icon;
    @Nullable
    public Drawable tintedIcon;
    @Nullable
    public ColorStateList iconTintList;

    /**
     * Read by setChecked only when labelVisibilityMode is -1.
     */
    public boolean shifting;

    @Nullable
    public VBadgeDrawable badgeDrawable;
    public CharSequence badgeContentDescription;

    public CharSequence title;

    @Nullable
    public final FrameLayout iconContainer;
    /**
     * itemPaddingTop starts from the getItemDefaultMarginResId dimension and itemPaddingBottom
     * from the inflated label group's bottom padding; setChecked applies them as icon margin and
     * label group padding.
     */
    public int itemPaddingTop;
    public int itemPaddingBottom;
    /**
     * Filled by calculateTextScaleFactors. labelScaleDiff is small minus large text size; the two
     * scales turn one label's size into the other's, so swapping the visible label can look like a
     * single label resizing.
     */
    public float labelScaleDiff;

    @Nullable
    public final View activeIndicator;
    /**
     * Width, height and horizontal margin feed updateActiveIndicatorSize; with
     * activeIndicatorResizeable and mode 2 the height follows the width instead of
     * activeIndicatorHeight.
     */
    public IndicatorScale indicatorScale = DEFAULT_INDICATOR_SCALE;
    public int activeIndicatorWidth = 0;
    public int activeIndicatorHeight = 0;
    public boolean activeIndicatorResizeable = false;
    public int activeIndicatorMarginHorizontal = 0;
    public float smallLabelScale;
    public float largeLabelScale;
    /**
     * Passed to VFontSizeLimitUtils.resetFontsizeIfneeded each time a text appearance is applied
     * to a label.
     */
    public int textFontSizeLimit = 4;

    public VNavMenuItem(@NonNull Context context) {
        super(context);
        this.context = context;

        // The badge colours and sizes are final fields, so they are read here before anything
        // else; setBadge is where they are applied to a badge drawable.
        int badgeColor = ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_color_rom13);
        int badgeTextColor = ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_text_color_rom13);
        badgeBackgroundColor = badgeColor;
        this.badgeTextColor = badgeTextColor;
        badgeRadiusWithText = context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_with_text_rom13_5);
        badgeRadiusWithoutText = context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_without_text_rom13_5);
        badgeTextSize = context.getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_badge_text_size_rom13_5);

        // Inflated with attachToRoot true so the layout's views become children of this item and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.torviria_vbottomnavigation_item_rom13_5, this, true);
        iconContainer = findViewById(R.id.vivo_navigation_bar_item_icon_container);
        rootLayout = findViewById(R.id.vivo_navigation_bar_item_root);
        activeIndicator = findViewById(R.id.vivo_navigation_bar_item_active_indicator_view);
        iconView = findViewById(R.id.vivo_navigation_bar_item_icon_view);
        labelGroup = findViewById(R.id.vivo_navigation_bar_item_labels_group);
        smallLabel = findViewById(R.id.vivo_navigation_bar_item_small_label_view);
        largeLabel = findViewById(R.id.vivo_navigation_bar_item_large_label_view);
        // The large label starts with marquee ellipsizing; in mode 1 the unchecked branch of
        // setChecked switches labels to end ellipsizing and setMarquee switches the checked one
        // back.
        largeLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // The root's top margin is a fixed 14dp on tablets and otherwise a dimension read through
        // the resources ResMapManager returns for this context.
        frameLayoutParams.topMargin = VDeviceUtils.isPad() ? VPixelUtils.dp2Px(14.0f) : ResMapManager.byRomVer(context).getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_margin_top_rom14);
        rootLayout.setLayoutParams(frameLayoutParams);

        VReflectionUtils.setNightMode(activeIndicator, 0);
        VReflectionUtils.setNightMode(iconView, 0);

        setBackgroundResource(getItemBackgroundResId());

        // setItemPaddingTop and setItemPaddingBottom can later replace these starting values, each
        // change rerunning setChecked.
        itemPaddingTop = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
        itemPaddingBottom = labelGroup.getPaddingBottom();
        // Both labels are hidden from accessibility because the item itself carries the title:
        // setTitle sets it as content description and onInitializeAccessibilityNodeInfo builds the
        // node for the whole item.
        ViewCompat.setImportantForAccessibility(
                smallLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(
                largeLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(true);

        // The scale factors have to exist before the first setChecked; they come from the inflated
        // text sizes here and are recomputed by both text appearance setters.
        calculateTextScaleFactors(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (iconView != null) {
            // Each relayout of a visible icon recomputes the badge bounds from the icon's drawing
            // rect, so a badge stays attached when the icon moves or resizes.
            iconView.addOnLayoutChangeListener(
                    new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                                View v,
                                int left,
                                int top,
                                int right,
                                int bottom,
                                int oldLeft,
                                int oldTop,
                                int oldRight,
                                int oldBottom) {
                            if (iconView.getVisibility() == VISIBLE) {
                                updateBadgeBounds();
                            }
                        }
                    });
        }
        // Horizontal on any tablet; on phones only when not foldable, in landscape and not in
        // multi-window mode. Every other case stacks the label under the icon.
        boolean horizontalLayout = VDeviceUtils.isPad() || (!VDeviceUtils.isPad() && !VDeviceUtils.isFold() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(context)));
        setOrientation(horizontalLayout ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (horizontalLayout) {
            LinearLayout.LayoutParams labelGroupParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            // Replaces the left margin setOrientation gave the label group, which comes from a
            // dimension resource, with a fixed 8dp.
            labelGroupParams.leftMargin = VPixelUtils.dp2Px(8.0f);
            labelGroup.setLayoutParams(labelGroupParams);
        }
    }

    /**
     * Sets the orientation of the icon and label layout.
     */
    public void setOrientation(int orientation) {
        // Returns before the views exist, and also when the orientation is unchanged, so a gap set
        // earlier through setIconLabelGap is not overwritten by the default.
        if (rootLayout == null || labelGroup == null) {
            return;
        }
        if (rootLayout.getOrientation() == orientation) {
            return;
        }
        int labelMargin = getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_text_icon_margin_rom13_5);
        rootLayout.setOrientation(orientation);

        // 按方向更新标签组和图标的布局参数
        if (orientation == LinearLayout.VERTICAL) {
            // Vertical: the label group sits under the icon, so the icon-label gap goes into its
            // top margin and its left margin is cleared.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = labelMargin;
            params.leftMargin = 0;
            labelGroup.setLayoutParams(params);

            if (iconContainer != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                iconContainer.setLayoutParams(iconParams);
            }
        } else {
            // Horizontal: the label group sits beside the icon, so the gap moves to its left
            // margin and the group is centred vertically.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            params.topMargin = 0;
            params.leftMargin = labelMargin;
            labelGroup.setLayoutParams(params);

            if (iconContainer != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                iconContainer.setLayoutParams(iconParams);
            }
        }
    }

    /**
     * Uses a 1e-6 tolerance so label scale ratios that equal one up to float rounding count as
     * one; setChecked then skips swapping the two labels.
     */
    public static boolean isNearOne(float x) {
        return Math.abs(x - 1f) < 1e-06;
    }

    public static void setLabelScaleAndVisibility(
            @NonNull TextView label, float scaleX, float scaleY, int visibility) {
        label.setScaleX(scaleX);
        label.setScaleY(scaleY);
        label.setVisibility(visibility);
    }

    /**
     * Returns early when margins and gravity already match, so the repeated setChecked calls do
     * not call setLayoutParams and request a new layout. The view must have LinearLayout params,
     * otherwise the cast throws.
     */
    public static void setViewMargins(@NonNull View view, int margin, int gravity) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params.topMargin == margin && params.bottomMargin == margin && params.gravity == gravity) {
            return;
        }
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    public static void setGroupPaddingBottom(@NonNull ViewGroup view, int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    public void setTextColor(int color) {
    }

    /**
     * Falls back to the icon view itself when the inflated layout has no icon container.
     */
    private View getIconOrContainer() {
        return this.iconContainer == null ? iconView : this.iconContainer;
    }

    /**
     * Counts the VNavMenuItem siblings before this one that are VISIBLE, giving its index among
     * visible items; with siblings [visible, gone, this] the result is 1. The item must be
     * attached, since the parent is cast to ViewGroup and queried.
     */
    private int getItemVisiblePosition() {
        ViewGroup items = (ViewGroup) getParent();
        int index = items.indexOfChild(this);
        int visiblePosition = 0;
        for (int i = 0; i < index; i++) {
            View child = items.getChildAt(i);
            if (child instanceof VNavMenuItem
                    && child.getVisibility() == VISIBLE) {
                visiblePosition++;
            }
        }
        return visiblePosition;
    }

    @NonNull
    @Override
    public final int[] onCreateDrawableState(final int extraSpace) {
        // Asks for one more slot than the caller needs so mergeDrawableStates has room for
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isClickable() && checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // With a visible badge, the announced description becomes the title, a comma and the badge
        // description.
        if (badgeDrawable != null && badgeDrawable.isVisible()) {
            CharSequence itemDescription = title;
            if (!TextUtils.isEmpty(null)) {
                itemDescription = null;
            }
            info.setContentDescription(itemDescription + ", " + badgeContentDescription);
        }
        AccessibilityNodeInfoCompat infoCompat = AccessibilityNodeInfoCompat.wrap(info);
        // Reports the item as row 0, column at its visible index, spanning one cell each, not a
        // heading, selected when isSelected is true.
        infoCompat.setCollectionItemInfo(
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1, getItemVisiblePosition(), 1, false, isSelected()));
        // Only unselected items get an explicit "not selected" state text; a selected item is
        // additionally reported as not clickable.
        if (!isSelected()) {
            infoCompat.setStateDescription(
                    context.getString(R.string.torviria_bottom_navigation_not_selected));
        }
        if (isSelected()) {
            infoCompat.setClickable(false);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Deferred with post so the indicator's layout params change after the current size change
        // is handled instead of during it; the new width w is captured for the runnable.
        post(
                new Runnable() {
                    @Override
                    public void run() {
                        updateActiveIndicatorSize(w);
                    }
                });
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int position) {
        itemPosition = position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // The fraction is only ever 0 or 1 here, so every interpolation below lands on one of its
        // ends.
        float checkedFraction = checked ? 1 : 0;

        // Pivots at the horizontal centre and the baseline so a scaled label stays centred and
        // keeps its baseline where the other label's was.
        smallLabel.setPivotX(smallLabel.getWidth() / 2);
        smallLabel.setPivotY(smallLabel.getBaseline());
        largeLabel.setPivotX(largeLabel.getWidth() / 2);
        largeLabel.setPivotY(largeLabel.getBaseline());

        if (activeIndicator != null) {
            IndicatorScale scale = indicatorScale;
            // Checked gives scaleX 0.6*1+0.4 = 1.0, unchecked 0.4; scaleY comes from
            // indicatorScale, which is 1 by default or the same 1.0/0.4 with
            // SelectedIndicatorScale.
            activeIndicator.setScaleX(0.6f * checkedFraction + 0.4f);
            activeIndicator.setScaleY(scale.getIndicatorScale(checkedFraction, checkedFraction));
            // Tracing the clamp: unchecked starts at alpha 0.8 and, since 0 < 0.8, keeps 0.8;
            // checked starts at 0.0 with end 0.2 and, since 1 > 0.2, ends at 0.2.
            float alpha = checkedFraction == 0.0f ? 0.8f : 0.0f;
            float alphaEnd = checkedFraction == 0.0f ? 1.0f : 0.2f;
            if (!(checkedFraction < alpha)) {
                if (checkedFraction > alphaEnd) {
                    alpha = alphaEnd;
                } else {
                    alpha = DebugLog.interpolate(alphaEnd, alpha, checkedFraction, alpha);
                }
            }
            activeIndicator.setAlpha(alpha);
        }

        int visibilityMode = labelVisibilityMode;
        // iconOrContainer here holds labelGroup; its bottom padding, not the icon's, is what the
        // branches below change.
        ViewGroup iconOrContainer = labelGroup;
        switch (visibilityMode) {
            case -1 -> {
                // Shifting in mode -1 lays out the same way as mode 0: only the checked item shows
                // its large label, an unchecked one centres the icon and drops the bottom padding.
                if (shifting) {
                    if (checked) {
                        setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                        setGroupPaddingBottom(iconOrContainer, itemPaddingBottom);
                        largeLabel.setVisibility(VISIBLE);
                    } else {
                        setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER);
                        setGroupPaddingBottom(iconOrContainer, 0);
                        largeLabel.setVisibility(INVISIBLE);
                    }
                    smallLabel.setVisibility(INVISIBLE);
                } else {
                    // Without shifting both states keep the bottom padding and a visible label;
                    // only which label is shown, and at what scale, changes.
                    setGroupPaddingBottom(iconOrContainer, itemPaddingBottom);
                    if (checked) {
                        // Shifts the icon margin by the size difference; with itemPaddingTop 8 and
                        // labelScaleDiff -2 (small 12px, large 14px) the margin becomes 6.
                        setViewMargins(getIconOrContainer(), (int) (itemPaddingTop + labelScaleDiff), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                        if (!isNearOne(smallLabelScale)) {
                            setLabelScaleAndVisibility(largeLabel, 1.0f, 1.0f, VISIBLE);
                            setLabelScaleAndVisibility(
                                    smallLabel, smallLabelScale, smallLabelScale, INVISIBLE);
                        }
                    } else {
                        setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                        // Unlike the checked branch this compares exactly with 1.0f, so the swap
                        // happens for any ratio not exactly one.
                        if (largeLabelScale != 1.0f) {
                            setLabelScaleAndVisibility(
                                    largeLabel, largeLabelScale, largeLabelScale, INVISIBLE);
                            setLabelScaleAndVisibility(smallLabel, 1.0f, 1.0f, VISIBLE);
                        }
                    }
                }
            }
            // Only the checked item shows a label (the large one); unchecked items centre the icon
            // and remove the group's bottom padding, and the small label is never shown.
            case 0 -> {
                if (checked) {
                    setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    setGroupPaddingBottom(iconOrContainer, itemPaddingBottom);
                    largeLabel.setVisibility(VISIBLE);
                } else {
                    setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER);
                    setGroupPaddingBottom(iconOrContainer, 0);
                    largeLabel.setVisibility(INVISIBLE);
                }
                smallLabel.setVisibility(INVISIBLE);
            }
            // Both labels are GONE and the icon is centred, whatever the checked state.
            case 2 -> {
                setViewMargins(getIconOrContainer(), itemPaddingTop, Gravity.CENTER);
                largeLabel.setVisibility(GONE);
                smallLabel.setVisibility(GONE);
            }
            // A label is always shown: the small one when the two sizes match, otherwise the large
            // one, with the icon centred and no vertical margin.
            case 1 -> {
                if (isNearOne(smallLabelScale)) {
                    smallLabel.setVisibility(VISIBLE);
                } else {
                    largeLabel.setVisibility(VISIBLE);
                }
                setViewMargins(getIconOrContainer(), 0, Gravity.CENTER);
                if (checked) {
                    if (!isNearOne(smallLabelScale)) {
                        setLabelScaleAndVisibility(largeLabel, 1.0f, 1.0f, VISIBLE);
                        setLabelScaleAndVisibility(
                                smallLabel, smallLabelScale, smallLabelScale, INVISIBLE);
                    }
                    // Only the label that is actually shown gets marquee settings, and only if it
                    // is not focused already.
                    if (isNearOne(smallLabelScale)) {
                        if (!smallLabel.isFocused()) {
                            setMarquee(smallLabel);
                        }
                    } else {
                        if (!largeLabel.isFocused()) {
                            setMarquee(largeLabel);
                        }
                    }
                } else {
                    if (!isNearOne(largeLabelScale)) {
                        setLabelScaleAndVisibility(
                                largeLabel, largeLabelScale, largeLabelScale, INVISIBLE);
                        setLabelScaleAndVisibility(smallLabel, 1.0f, 1.0f, VISIBLE);
                    }
                    // Unchecked items drop back to a single line ending in an ellipsis on the
                    // shown label.
                    if (isNearOne(smallLabelScale)) {
                        smallLabel.setEllipsize(TextUtils.TruncateAt.END);
                        smallLabel.setMaxLines(1);
                    } else {
                        largeLabel.setEllipsize(TextUtils.TruncateAt.END);
                        largeLabel.setMaxLines(1);
                    }
                }
                // Hides the whole label group when there is no title text; setTitle reruns
                // setChecked when the title turns empty or non-empty, so this stays in step.
                if (smallLabel.getText() == null || smallLabel.getText().equals("")) {
                    iconOrContainer.setVisibility(View.GONE);
                } else {
                    iconOrContainer.setVisibility(View.VISIBLE);
                }

            }
            default -> {
                // no-op
            }
        }
        // refreshDrawableState makes onCreateDrawableState pick up the new checked flag;
        // setSelected is dispatched to the child labels, and a TextView with marquee ellipsizing
        // scrolls while selected or focused.
        refreshDrawableState();
        setSelected(checked);
    }

    /**
     * Makes the label a single-line marquee that scrolls at most three times and can take focus;
     * any exception from these calls is logged and ignored.
     */
    public void setMarquee(TextView label) {
        VLogUtils.d("vbottomnavigationview_5.0.1.2", "setMarquee view=" + label);
        try {
            label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            label.setMarqueeRepeatLimit(3);
            label.setSingleLine(true);
            label.setFocusable(true);
            label.setFocusableInTouchMode(true);
        } catch (Exception e) {
            VLogUtils.d("vbottomnavigationview_5.0.1.2", "setMarquee error:" + e);
        }
    }

    /**
     * Example: small 12px and large 14px give labelScaleDiff -2, smallLabelScale 14/12 ≈ 1.167 and
     * largeLabelScale 12/14 ≈ 0.857. A zero size gives an infinite or NaN float ratio, not an
     * exception.
     */
    public final void calculateTextScaleFactors(float smallLabelSize, float largeLabelSize) {
        labelScaleDiff = smallLabelSize - largeLabelSize;
        smallLabelScale = largeLabelSize * 1.0f / smallLabelSize;
        largeLabelScale = smallLabelSize * 1.0f / largeLabelSize;
    }

    /**
     * 设置selected状态
     */
    public void setCheckable(boolean checkable) {
        // Only refreshes the drawable state; the argument is not stored.
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        smallLabel.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        iconView.setEnabled(enabled);
        // Enabled items show the system hand pointer; disabled ones clear the pointer icon.
        if (enabled) {
            ViewCompat.setPointerIcon(
                    this, PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    public void setShifting(boolean shifting) {
        // Reruns setChecked with the current checked flag so the layout matches the new mode; an
        // unchanged value does nothing.
        if (this.shifting != shifting) {
            this.shifting = shifting;
            setChecked(checked);
        }
    }

    public void setLabelVisibilityMode(int mode) {
        if (labelVisibilityMode != mode) {
            labelVisibilityMode = mode;
            // The square, fraction-scaled indicator is used only when resizing is allowed and the
            // mode hides labels; the size is updated before setChecked because its height depends
            // on the mode.
            indicatorScale =
                    (activeIndicatorResizeable && mode == 2)
                            ? SELECTED_INDICATOR_SCALE
                            : DEFAULT_INDICATOR_SCALE;
            updateActiveIndicatorSize(getWidth());
            setChecked(checked);
        }
    }

    /**
     * Returns the view that shows the icon.
     */
    public ImageView getIcon() {
        return iconView;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        // Also used as the view id, so the item can be found by its menu item id.
        this.itemId = itemId;
        setId(itemId);
    }

    public void setTitle(@Nullable CharSequence title) {
        // Only a change between empty and non-empty alters the mode-1 layout, so setChecked reruns
        // only then.
        boolean titleVisibilityChanged = TextUtils.isEmpty(title) != TextUtils.isEmpty(this.title);

        this.title = title;

        // Both labels always carry the same text; mode 1 in setChecked reads the small label's
        // text to decide whether to hide the group.
        smallLabel.setText(title);
        largeLabel.setText(title);

        if (TextUtils.isEmpty(null)) {
            setContentDescription(title);
        }
        if (titleVisibilityChanged) {
            setChecked(checked);
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setIcon(int resId) {
        setIcon(getContext().getDrawable(resId));
    }

    public void setIcon(@Nullable Drawable icon) {
        // Compares with the last drawable passed in, not with the wrapped copy, so passing the
        // same instance again does nothing.
        if (icon == this.icon) {
            return;
        }

        this.icon = icon;

        if (icon != null) {
            // Tints and mutate go to a fresh copy from the constant state, so the drawable passed
            // in keeps its own state; a drawable without a constant state is wrapped as is.
            Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = DrawableCompat.wrap(icon).mutate();
            tintedIcon = icon;

            // Applies a tint set before the icon; setIconTintList covers the other order by
            // tinting tintedIcon directly.
            if (iconTintList != null) {
                DrawableCompat.setTintList(icon, iconTintList);
            }
        }
        iconView.setImageDrawable(icon);
    }

    public void setIconTintList(@Nullable ColorStateList tintList) {
        iconTintList = tintList;
        if (tintedIcon != null) {
            DrawableCompat.setTintList(tintedIcon, tintList);
            tintedIcon.invalidateSelf();
        }
    }

    /**
     * Expects iconView to have FrameLayout params; the icon is made square at the given size.
     */
    public void setIconSize(int iconSize) {
        FrameLayout.LayoutParams iconViewLp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        iconViewLp.width = iconSize;
        iconViewLp.height = iconSize;
        iconView.setLayoutParams(iconViewLp);
    }

    /**
     * Styles the small label, clamps its font size to textFontSizeLimit, recomputes both scale
     * factors from the new sizes and sets the text weight, one weight for tablets and another for
     * other devices.
     */
    public void setTextAppearanceInactive(@StyleRes int inactiveTextAppearance) {
        TextViewCompat.setTextAppearance(smallLabel, inactiveTextAppearance);

        if (smallLabel != null && context != null) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(context, smallLabel, textFontSizeLimit);
        }

        calculateTextScaleFactors(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!TextUtils.equals("demestic", "overseas")) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(smallLabel);
            } else {
                VTextWeightUtils.setTextWeight70(smallLabel);
            }
        }
    }

    /**
     * Same steps as setTextAppearanceInactive, applied to the large label.
     */
    public void setTextAppearanceActive(@StyleRes int activeTextAppearance) {
        TextViewCompat.setTextAppearance(largeLabel, activeTextAppearance);

        if (largeLabel != null && context != null) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(context, largeLabel, textFontSizeLimit);
        }

        calculateTextScaleFactors(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!TextUtils.equals("demestic", "overseas")) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(largeLabel);
            } else {
                VTextWeightUtils.setTextWeight70(largeLabel);
            }
        }
    }

    public void setTextColor(@Nullable ColorStateList color) {
        if (color != null) {
            smallLabel.setTextColor(color);
            largeLabel.setTextColor(color);
        }
    }

    public void setItemBackground(int background) {
        // A resource id of 0 clears the background.
        setItemBackground(background == 0 ? null : ContextCompat.getDrawable(getContext(), background));
    }

    public void setItemBackground(@Nullable Drawable background) {
        // Uses a mutated copy from the constant state so changes to this item's background do not
        // reach other views sharing the drawable.
        if (background != null && background.getConstantState() != null) {
            background = background.getConstantState().newDrawable().mutate();
        }
        ViewCompat.setBackground(this, background);
    }

    /**
     * Each padding setter reruns setChecked only when the value actually changes.
     */
    public void setItemPaddingTop(int paddingTop) {
        if (itemPaddingTop != paddingTop) {
            itemPaddingTop = paddingTop;
            setChecked(checked);
        }
    }

    public void setItemPaddingBottom(int paddingBottom) {
        if (itemPaddingBottom != paddingBottom) {
            itemPaddingBottom = paddingBottom;
            setChecked(checked);
        }
    }

    /**
     * Only stored; it takes effect at the next updateActiveIndicatorSize, which the size, width,
     * height and margin setters and setLabelVisibilityMode trigger.
     */
    public void setActiveIndicatorResizeable(boolean resizeable) {
        activeIndicatorResizeable = resizeable;
    }

    public void setActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
        activeIndicatorMarginHorizontal = marginHorizontal;
        updateActiveIndicatorSize(getWidth());
    }

    @Nullable
    public Drawable getActiveIndicatorDrawable() {
        return activeIndicator == null ? null : activeIndicator.getBackground();
    }

    public void setActiveIndicatorDrawable(@Nullable Drawable activeIndicatorDrawable) {
        if (activeIndicator == null) {
            return;
        }
        activeIndicator.setBackgroundDrawable(activeIndicatorDrawable);
    }

    public void setActiveIndicatorWidth(int width) {
        activeIndicatorWidth = width;
        updateActiveIndicatorSize(getWidth());
    }

    public void setActiveIndicatorHeight(int height) {
        activeIndicatorHeight = height;
        updateActiveIndicatorSize(getWidth());
    }

    /**
     * GONE rather than INVISIBLE, so requestLayout lets the parent remeasure without the
     * indicator.
     */
    public void setActiveIndicatorEnabled(boolean enabled) {
        if (activeIndicator != null) {
            activeIndicator.setVisibility(enabled ? VISIBLE : GONE);
            requestLayout();
        }
    }

    public void setBadgeContentDescription(CharSequence charSequence) {
        badgeContentDescription = charSequence;
    }

    @Nullable
    public VBadgeDrawable getBadge() {
        return badgeDrawable;
    }

    /**
     * Read from resources in the constructor; setBadge writes them into each badge it receives.
     */
    public final int badgeBackgroundColor;
    public final int badgeTextColor;
    public final int badgeRadiusWithText;
    public final int badgeRadiusWithoutText;
    public BadgeThemeContext badgeTextAppearance;
    public final float badgeTextSize;

    public void setBadge(@NonNull VBadgeDrawable badge) {
        badgeDrawable = badge;
        if (iconView != null && badge != null) {
            // Clipping is turned off so the badge can draw beyond the icon's and the item's
            // bounds.
            setClipChildren(false);
            setClipToPadding(false);
            VBadgeDrawable badgeDrawable = this.badgeDrawable;
            // Writes badgeRadiusWithoutText into the declared field m by reflection; any failure
            // is logged and setup continues.
            int badgeState = badgeRadiusWithoutText;
            try {
                Field field = VBadgeDrawable.class.getDeclaredField("m");
                field.setAccessible(true);
                field.set(badgeDrawable, badgeState);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            badgeDrawable.invalidateSelf();

            // Created once on the first setBadge and reused for later badges.
            if (badgeTextAppearance == null) {
                badgeTextAppearance = new BadgeThemeContext(getContext(), com.torviria.widget.vbadgedrawable.R.style.TorviRia_VBadgeDrawable_TextApperance_Rom13_5);
            }

            Method method;
            VBadgeDrawable vBadgeDrawable = this.badgeDrawable;
            Object[] objects = new Object[]{this.badgeTextAppearance};
            try {
                // setTextAppearance is reached by reflection with the stored BadgeThemeContext; a
                // failure is logged and the remaining steps still run.
                method = VBadgeDrawable.class.getDeclaredMethod("setTextAppearance", BadgeThemeContext.class);
                method.setAccessible(true);
                method.invoke(vBadgeDrawable, objects);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }


            this.badgeDrawable.setBadgeBackgroundColor(badgeBackgroundColor, false);
            VBadgeDrawable badgeDrawable1 = this.badgeDrawable;
            int badgeState1 = badgeTextColor;
            // The text colour is written only when it differs from the colour currently read from
            // e.a, updating the override state, draw state and e.a before invalidating.
            if (badgeDrawable1.e.a.getColor() != badgeState1) {
                badgeDrawable1.state.overrideState.badgeTextColor = (badgeState1);
                badgeDrawable1.state.drawState.badgeTextColor = (badgeState1);
                badgeDrawable1.e.a.setColor(badgeDrawable1.state.drawState.badgeTextColor);
                badgeDrawable1.invalidateSelf();
            }

            VBadgeDrawable badgeDrawable2 = this.badgeDrawable;
            float badgeState2 = badgeTextSize;
            // Sets badgeTextSize on the TextPaint read from field a of the TextHelper held in the
            // badge's field e; a null paint is skipped.
            try {
                Field field = VBadgeDrawable.class.getDeclaredField("e");
                field.setAccessible(true);
                Object object1 = field.get(badgeDrawable2);
                field = TextHelper.class.getDeclaredField("a");
                field.setAccessible(true);
                TextPaint textPaint = (TextPaint) field.get((TextHelper) object1);
                if (textPaint != null) {
                    textPaint.setTextSize(badgeState2);
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }

            VBadgeDrawable badgeDrawable3 = this.badgeDrawable;
            // This second write to field m replaces the earlier badgeRadiusWithoutText, so m ends
            // up holding badgeRadiusWithText.
            int badgeState3 = badgeRadiusWithText;
            try {
                Field field = VBadgeDrawable.class.getDeclaredField("m");
                field.setAccessible(true);
                field.set(badgeDrawable3, badgeState3);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }

            VBadgeDrawable badgeDrawable4 = this.badgeDrawable;
            // Same reflective path as the text size above, here setting the badge typeface.
            Typeface typeface = VTextWeightUtils.getTextWeight55();
            try {
                Field field = VBadgeDrawable.class.getDeclaredField("e");
                field.setAccessible(true);
                Object object2 = field.get(badgeDrawable4);
                field = TextHelper.class.getDeclaredField("a");
                field.setAccessible(true);
                TextPaint textPaint = (TextPaint) field.get((TextHelper) object2);
                if (textPaint != null) {
                    textPaint.setTypeface(typeface);
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }

            VBadgeDrawable badgeDrawable5 = this.badgeDrawable;
            PathInterpolator pathInterpolator = BadgeInterpolators.pathInterpolator;
            PathInterpolator pathInterpolator1 = BadgeInterpolators.pathInterpolator;
            // The badge takes the icon's drawing rect as bounds and the icon as anchor;
            // updateBadgeBounds repeats these two steps after icon relayouts.
            Rect rect = new Rect();
            iconView.getDrawingRect(rect);
            badgeDrawable5.setBounds(rect);
            badgeDrawable5.attachToAnchor(iconView, null);
            // With an anchor parent the badge becomes its foreground; otherwise it goes into the
            // icon's overlay with scaling enabled and runs the entry animation.
            if (badgeDrawable5.getAnchorParent() != null) {
                badgeDrawable5.getAnchorParent().setForeground(badgeDrawable5);
            } else {
                badgeDrawable5.scaleEnabled = true;
                iconView.getOverlay().add(badgeDrawable5);
                int tagId = R.id.tag_nav_badge_animator;
                // A previous animator stored under the tag is cancelled first, so two animations
                // never drive the same icon.
                Object uncastedAnimator = iconView.getTag(tagId);
                if (uncastedAnimator instanceof ValueAnimator) {
                    ValueAnimator anim = (ValueAnimator) uncastedAnimator;
                    anim.cancel();
                }
                // Animates 0 to 1 over 250 ms with the badge path interpolator; the listeners
                // receive the badge and the icon.
                ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
                iconView.setTag(tagId, anim);
                anim.setInterpolator(pathInterpolator1);
                anim.setDuration(250L);
                anim.addUpdateListener(new BadgeAnimatorUpdateListener(badgeDrawable5, iconView));
                anim.addListener(new BadgeAnimatorListener(badgeDrawable5, iconView));
                anim.start();
            }
        }
    }

    private void updateBadgeBounds() {
        // Does nothing until a badge is set; the icon layout listener calls this only while the
        // icon is visible.
        if (badgeDrawable == null || iconView == null) {
            return;
        }
        VBadgeDrawable badgeDrawable = this.badgeDrawable;
        PathInterpolator pathInterpolator = BadgeInterpolators.pathInterpolator;
        PathInterpolator pathInterpolator1 = BadgeInterpolators.pathInterpolator;
        Rect rect = new Rect();
        iconView.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.attachToAnchor(iconView, null);
    }

    @Deprecated
    public void setLabelTopMargin(int labelTopMargin) {
        setIconLabelGap(labelTopMargin);
    }

    public void setTitleVisiable(int visibility) {
        largeLabel.setVisibility(visibility);
        smallLabel.setVisibility(visibility);
    }

    public void setMenuFix(boolean menuFix) {
    }

    /**
     * The gap goes into the label group's top margin when stacked and its left margin when side by
     * side, clearing the other so switching orientation leaves no stale gap.
     */
    public void setIconLabelGap(int topMargin) {
        ViewGroup iconOrContainer = labelGroup;
        if (iconOrContainer == null) {
            VLogUtils.d("VNavigationBarItemViewInternal", "setIconLabelGap() labelGroup null");
            return;
        }
        LinearLayout.LayoutParams mLayoutParmas = (LinearLayout.LayoutParams) iconOrContainer.getLayoutParams();
        if (rootLayout.getOrientation() == LinearLayout.VERTICAL) {
            mLayoutParmas.topMargin = topMargin;
            mLayoutParmas.leftMargin = 0;
        } else {
            mLayoutParmas.topMargin = 0;
            mLayoutParmas.leftMargin = topMargin;
        }
        iconOrContainer.setLayoutParams(mLayoutParmas);
    }

    /**
     * Both labels get the same maximum width because either may be the one shown.
     */
    public void setMaxWidth(int width) {
        if (smallLabel != null) {
            smallLabel.setMaxWidth(width);
        }
        if (largeLabel != null) {
            largeLabel.setMaxWidth(width);
        }
    }

    /**
     * Moves the whole icon-and-label block down inside this FrameLayout; the constructor sets a
     * default for the same margin.
     */
    public void setIconTopMargin(int iconTopMargin) {
        if (rootLayout != null) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            frameLayoutParams.topMargin = iconTopMargin;
            rootLayout.setLayoutParams(frameLayoutParams);
        } else {
            VLogUtils.d("VNavigationBarItemViewInternal", "setIconTopMargin mRoot null");
        }
    }

    /**
     * Resource ids are read through methods so a subclass can supply others; the constructor reads
     * both.
     */
    @DrawableRes
    public int getItemBackgroundResId() {
        return R.drawable.mtrl_navigation_bar_item_background;
    }

    @DimenRes
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    /**
     * Last value given to setChecked; setters that rerun the layout pass it back in, and
     * onCreateDrawableState reads it.
     */
    public boolean checked;
    public int itemId = 0;

    @Override
    public int getSuggestedMinimumWidth() {
        // Wide enough for the larger of the badge-padded icon and the label group with its
        // horizontal margins; it uses measured widths, so it reflects the last measure pass.
        ViewGroup iconOrContainer = labelGroup;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconOrContainer.getLayoutParams();
        int margin = params.leftMargin + params.rightMargin;
        int labelsGroupWidth = iconOrContainer.getMeasuredWidth() + margin;

        return Math.max(getSuggestedIconWidth(), labelsGroupWidth);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // Stacks the badge-padded icon height, the label group's top margin, its measured height
        // and bottom margin.
        ViewGroup iconOrContainer = labelGroup;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconOrContainer.getLayoutParams();
        int margin = getSuggestedIconHeight() + params.topMargin;
        int labelsGroupHeight = margin + iconOrContainer.getMeasuredHeight() + params.bottomMargin;

        return labelsGroupHeight;
    }

    private int getSuggestedIconWidth() {
        // Example: badge minimum width 20 and horizontalOffsetWithoutText 4 give 16; with zero
        // side margins and a 24px icon the result is 16 + 24 + 16 = 56. A larger margin than the
        // badge overhang wins on that side.
        int badgeWidth =
                badgeDrawable != null
                        ? (this.badgeDrawable.getMinimumWidth()
                        - this.badgeDrawable.state.drawState.horizontalOffsetWithoutText)
                        : 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getIconOrContainer().getLayoutParams();
        badgeWidth = Math.max(badgeWidth, lp.leftMargin) + iconView.getMeasuredWidth() + Math.max(badgeWidth, lp.rightMargin);

        return badgeWidth;
    }

    private int getSuggestedIconHeight() {
        // Half the badge's minimum height pads above and below; the icon's measured width stands
        // in for its height. Example: badge height 16 gives 8, with top margin 10 and a 24px icon:
        // 10 + 24 + 8 = 42.
        int badgeHeight = badgeDrawable != null ? (badgeDrawable.getMinimumHeight() / 2) : 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getIconOrContainer().getLayoutParams();
        badgeHeight = Math.max(badgeHeight, lp.topMargin) + iconView.getMeasuredWidth() + badgeHeight;

        return badgeHeight;
    }

    /**
     * Example: activeIndicatorWidth 64, item width 80 and horizontal margin 12 give min(64, 80 -
     * 24) = 56; the height is 56 too when resizing in mode 2, otherwise activeIndicatorHeight.
     */
    public final void updateActiveIndicatorSize(int width) {
        if (activeIndicator == null) {
            return;
        }
        int desiredIndicatorWidth = Math.min(activeIndicatorWidth, width - (activeIndicatorMarginHorizontal * 2));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activeIndicator.getLayoutParams();
        params.height =
                activeIndicatorResizeable && labelVisibilityMode == 2 ? desiredIndicatorWidth : activeIndicatorHeight;
        params.width = desiredIndicatorWidth;
        activeIndicator.setLayoutParams(params);
    }

    /**
     * Default strategy: the indicator keeps full height whatever the fraction.
     */
    public static class IndicatorScale {
        public float getIndicatorScale(
                @FloatRange(from = 0.0, to = 1.0) float checkedFraction,
                @FloatRange(from = 0.0, to = 1.0) float checkedScale) {
            return 1.0f;
        }
    }

    /**
     * Grows the indicator's height with the checked fraction: 0 gives 0.4, 0.5 gives 0.7, 1 gives
     * 1.0.
     */
    public static final class SelectedIndicatorScale extends IndicatorScale {
        @Override
        public final float getIndicatorScale(
                float checkedFraction,
                float checkedScale) {
            return 0.4f + (checkedFraction * 0.6f);
        }
    }
}
