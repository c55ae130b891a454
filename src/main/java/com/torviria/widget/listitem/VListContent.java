/*
 * Implements a list row that lays out an optional icon, a title with an optional badge and
 * subtitle beneath it, a summary text, and an end widget such as an arrow, a custom text widget or
 * a switch. The constructor reads dimensions and XML attributes, and the child views are created
 * on demand by the ensure methods. onMeasure measures the visible children, then splits the width
 * left over after the icon, margins and widget between the left text column and the summary, caps
 * each with setMaxWidth, and picks the vertical padding and minimum height. onLayout places the
 * edge views first and then places summary, title, subtitle and badge relative to the bounds those
 * edge views just got, so the order of its blocks matters. The selectable flag, selectorDrawable
 * and the corner-radius fields are shared by the selector, configuration and fillet methods.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import ui.clickdrawable.SelectorDrawable;
import ui.clickdrawable.SystemColorApplier;

public class VListContent extends VListBase {
    /**
     * Sizes in pixels, resolved once in the constructor; where the constructor has a pad variant
     * it picks it when sIsPad is set. onMeasure uses them to choose the vertical padding and the
     * minimum row height.
     */
    public final int multilineVerticalPadding;
    public final int singlelinePadding;
    public final int multilineMinHeight;
    public final int singlelineMinHeight;
    public final int singlelineWithIconMinHeight;
    // 标题与副标题同时显示时，标题的底部内边距
    public int titleSubtitlePadding = 0;
    /**
     * Starts true and is replaced only when the showItemSelector attribute is present or
     * setSelectable is called; applySelectorBackground and showSelectorWithColor clear the
     * background when it is false.
     */
    public boolean selectable = true;

    public VListContent(Context context) {
        this(context, null);
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes a default style resource of 0 to the base class. It resolves the dimension fields
     * first and then applies each XML attribute only if the attribute is actually set, so a
     * missing attribute leaves the base-class default untouched.
     */
    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.multilineVerticalPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
        this.singlelinePadding = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
        this.singlelineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
        this.singlelineWithIconMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
        this.multilineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
        titleSubtitlePadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        // The TypedArray must be recycled at the end of this constructor; every attribute read
        // below happens before that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
        if (ta.hasValue(R.styleable.VListContent_icon)) {
            int iconId = ta.getResourceId(R.styleable.VListContent_icon, 0);
            setIcon(VResUtils.getDrawable(contextBridge, iconId));
        }
        if (ta.hasValue(R.styleable.VListContent_icon_size)) {
            // The size is read as a plain integer, not as a dimension, and setIconSize treats it
            // as dp; zero or negative values, including the -1 fallback, are ignored.
            int iconSize = ta.getInt(R.styleable.VListContent_icon_size, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }
        if (ta.hasValue(R.styleable.VListContent_title)) {
            CharSequence title = ta.getText(R.styleable.VListContent_title);
            setTitle(title);
        }
        if (ta.hasValue(R.styleable.VListContent_subtitle)) {
            CharSequence subtitle = ta.getText(R.styleable.VListContent_subtitle);
            setSubtitle(subtitle);
        }
        // Always applied, so without the attribute the badge is explicitly hidden; the badge view
        // itself is created only when showBadge is true.
        boolean isShowBadge = ta.getBoolean(R.styleable.VListContent_showBadge, false);
        setBadgeVisible(isShowBadge);
        if (ta.hasValue(R.styleable.VListContent_summary)) {
            CharSequence summary = ta.getText(R.styleable.VListContent_summary);
            setSummary(summary);
        }
        if (ta.hasValue(R.styleable.VListContent_contentWidgetType)) {
            // Defaults to 1 when unreadable. Type 4 needs a layout from widgetLayout, which is
            // inflated with no parent; if widgetLayout is missing, nothing is set for type 4.
            // Every other type goes through setWidgetType.
            int contentWidgetType = ta.getInt(R.styleable.VListContent_contentWidgetType, 1);
            if (contentWidgetType == 4) {
                if (ta.hasValue(R.styleable.VListContent_widgetLayout)) {
                    int widgetLayoutResId = ta.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                    View widgetView = LayoutInflater.from(contextBridge).inflate(widgetLayoutResId, null);
                    if (widgetView != null) {
                        setWidgetTypeAndView(contentWidgetType, widgetView);
                    }
                }
            } else {
                setWidgetType(contentWidgetType);
            }
        }
        if (ta.hasValue(R.styleable.VListContent_showItemSelector)) {
            // When the attribute is present it overrides the default of true; only a true value
            // installs the selector background here.
            selectable = ta.getBoolean(R.styleable.VListContent_showItemSelector, false);
            if (selectable) {
                applySelectorBackground();
            }
        }
        if (ta.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            // -1 is the "no color" value that showSelectorWithColor checks for, so an opaque white
            // color, whose int value is also -1, takes the default-drawable path.
            int color = ta.getColor(R.styleable.VListContent_showItemSelectorColor, -1);
            showSelectorWithColor(color);
        }
        if (ta.hasValue(R.styleable.VListContent_vlistitem_card_style)) {
            // Card style 0 is left alone; any other value is forwarded. updateCornerRadius later
            // reads style 1 as all four corners, 2 as the top corners and 3 as the bottom corners.
            int cardStyle = ta.getInt(R.styleable.VListContent_vlistitem_card_style, 0);
            if (cardStyle != 0) {
                setCardStyle(cardStyle);
            }
        }
        ta.recycle();
    }

    /**
     * Created lazily by initSelectorDrawable or showSelectorWithColor and installed as the view
     * background. The two resource fields below hold the color ids last given to
     * initSelectorDrawable, and onConfigurationChanged re-resolves the press color only when both
     * are nonzero.
     */
    public SelectorDrawable selectorDrawable;
    public int selectorColorRes = 0;
    public int selectorSecondaryColorRes = 0;

    /**
     * Rebuilds the selector through initSelectorDrawable with -1 in both color slots, keeping the
     * current cardStyle and passing the current selectable flag into the drawable.
     */
    @Override
    public final void refreshSelector() {
        initSelectorDrawable(-1, -1, selectable);
    }

    /**
     * With selectable set, installs the default selector through the -1 path of
     * showSelectorWithColor; otherwise removes the background completely.
     */
    @Override
    public final void applySelectorBackground() {
        if (selectable) {
            showSelectorWithColor(-1);
        } else {
            setBackground(null);
        }
    }

    /**
     * Creates the badge only once and adds it hidden at a square badgeSize, because onLayout reads
     * its width and height from these layout params. If the parent row is already disabled, the
     * new child is disabled too.
     */
    @Override
    public final void ensureBadgeView() {
        if (badgeView == null) {
            badgeView = new ImageView(contextBridge);
            badgeView.setId(R.id.badge);
            badgeView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(badgeView, false);
            }
            // The background is cast to GradientDrawable so it can be recolored. If the cast or
            // the lookup throws, the error is logged and the same drawable is used untinted, so a
            // badge view exists in either case.
            try {
                GradientDrawable bg = (GradientDrawable) VResUtils.getDrawable(contextBridge, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                int badgeColorId = VResUtils.getColor(contextBridge, R.color.torviria_vlistitem_badge_color_rom13_0);
                bg.setColor(badgeColorId);
                badgeView.setImageDrawable(bg);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_5.0.1.1", "addBadgeView error:", e);
                Drawable bg = VResUtils.getDrawable(contextBridge, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                badgeView.setImageDrawable(bg);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(badgeSize, badgeSize);
            addView(badgeView, lp);
        }
    }

    /**
     * Adds the icon hidden with default layout params; setIconSize later replaces its width and
     * height, and setIcon makes it visible.
     */
    @Override
    public final void ensureIconView() {
        if (iconView == null) {
            iconView = new ImageView(contextBridge);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(iconView, false);
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(iconView, lp);
        }
    }

    /**
     * Creates the subtitle once at 11sp, start-aligned like the title. Its color id is resolved
     * through the global theme lookup and kept in subtitleColorResId before it is turned into a
     * color.
     */
    @Override
    public final void ensureSubtitleView() {
        if (subtitleView == null) {
            subtitleView = new ClickableSpanTextView(contextBridge);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(subtitleView, false);
            }
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            subtitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vlistitem_subtitle_color_rom13_0, isApplyGlobalTheme, "vigour_text_color_secondary_light", "color", "vivo");
            int subtitleColorId = VResUtils.getColor(contextBridge, subtitleColorResId);
            subtitleView.setTextColor(subtitleColorId);
            VTextWeightUtils.setTextWeight55(subtitleView);
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(subtitleView, lp);
        }
    }

    /**
     * Creates the summary once, end-aligned because onLayout places it against the end widgets. It
     * uses 12sp on pad and 13sp otherwise, each with its own theme-resolved color.
     */
    @Override
    public final void ensureSummaryView() {
        if (summaryView == null) {
            summaryView = new ClickableSpanTextView(contextBridge);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(summaryView, false);
            }
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sIsPad ? 12f : 13f));
            int summaryColorId = -1;
            if (sIsPad) {
                summaryColorId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vlistitem_summary_color_pad_rom13_0, isApplyGlobalTheme, "preference_summary_text_color", "color", "vivo");
            } else {
                summaryColorId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vlistitem_summary_color_rom13_0, isApplyGlobalTheme, "preference_summary_text_color", "color", "vivo");
            }
            int colorId = VResUtils.getColor(contextBridge, summaryColorId);
            summaryView.setTextColor(colorId);
            VTextWeightUtils.setTextWeight55(summaryView);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(summaryView, lp);
        }
    }

    @Override
    public View getSwitchView() {
        return switchView;
    }

    /**
     * The baseline radius from resources. updateCornerRadius changes the card corner flags only
     * while lastCornerRadius still equals this value.
     */
    public float defaultCornerRadius;

    /**
     * Resets both radius fields to the resource default, then creates the title and arrow if they
     * don't exist yet. Unlike the other children, the title must exist before onMeasure runs,
     * because onMeasure calls this.titleView without a null check.
     */
    @Override
    public final void initChildViews() {
        defaultCornerRadius = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_card_style_corner);
        cornerRadius = defaultCornerRadius;
        lastCornerRadius = defaultCornerRadius;
        if (titleView == null) {
            titleView = new ClickableSpanTextView(contextBridge);
            // The title takes the platform id android.R.id.title when native ids are enabled, and
            // the library id otherwise.
            if (isNativeIdEnabled(contextBridge)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }
            titleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(titleView, false);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sIsPad ? 15f : 16f));
            // The rom14 title color is used on pad or when sUseFLayoutMeasure is set; the result
            // then goes through the global theme lookup, which may replace it.
            int titleColorResId = (sIsPad || sUseFLayoutMeasure) ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0;
            int vlistitem_content_title_color_rom13_0 = titleColorResId;
            this.titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, vlistitem_content_title_color_rom13_0, isApplyGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            int titleColorId = VResUtils.getColor(contextBridge, this.titleColorResId);
            titleView.setTextColor(titleColorId);
            VTextWeightUtils.setTextWeight60(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(titleView, lp);
        }
        if (arrowView == null) {
            arrowView = new ImageView(contextBridge);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setChildEnabled(arrowView, false);
            }
            int arrowDrawableId = -1;
            int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0;
            // The rom14 arrow drawable goes with sUseFLayoutMeasure, and the rom13 drawable is
            // used otherwise.
            arrowDrawableId = sUseFLayoutMeasure ? torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            // Only when no global theme is applied and sUseFLayoutMeasure is set is the arrow
            // tinted here with SRC_IN, so the drawable's shape takes the arrow color. Otherwise
            // the drawable id goes through the global lookup, with its apply flag forced to true,
            // and is set untinted.
            if (!isApplyGlobalTheme && sUseFLayoutMeasure) {
                int arrowColor = R.color.torviria_vlistitem_arrow_color_rom13_0;
                this.arrowDrawableResId = arrowDrawableId;
                this.arrowColorResId = arrowColor;
                Drawable arrowIconDrawable = VResUtils.getDrawable(contextBridge, arrowDrawableId);
                arrowColor = VResUtils.getColor(contextBridge, arrowColor);
                arrowIconDrawable = VViewUtils.tintDrawableColor(arrowIconDrawable, ColorStateList.valueOf(arrowColor), PorterDuff.Mode.SRC_IN);
                arrowView.setImageDrawable(arrowIconDrawable);
            } else {
                arrowDrawableId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, arrowDrawableId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                this.arrowDrawableResId = arrowDrawableId;
                arrowView.setImageResource(arrowDrawableId);
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(arrowView, lp);
        }
    }

    /**
     * The body is empty, so calls leave this row unchanged.
     */
    @Override
    public void setTextWidgetStr(String str) {
    }

    /**
     * The body is empty, so the color is not applied to anything in this row.
     */
    @Override
    public void setTextWidgetColor(ColorStateList widgetColor) {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            ensureSubtitleView();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            subtitleView.setText(subtitle);
            updateTitleLayout();
        }
    }

    /**
     * Does its work only while needRefreshColor is set, and clears the flag first. It re-resolves
     * the selector press color from the stored resource ids, passes the drawable to the
     * system-color applier, and resolves the divider paint color again when the divider is shown.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (needRefreshColor) {
            needRefreshColor = false;
            if (selectorDrawable != null) {
                int pressColor = selectorColorRes;
                int backgroundColor = selectorSecondaryColorRes;
                if (pressColor != 0 && backgroundColor != 0) {
                    ColorStateList selectorColorStateList = ColorStateList.valueOf(VResUtils.getColor(contextBridge, pressColor));
                    int selectorSecondaryColor = VResUtils.getColor(contextBridge, backgroundColor);
                    selectorDrawable.setPressColor(selectorColorStateList);
                }
                SelectorDrawable drawable = selectorDrawable;
                SystemColorApplier systemColorApplier = new SystemColorApplier(drawable, contextBridge);
                VThemeIconUtils.setSystemColorOS4(contextBridge, drawable.followSystemColor, systemColorApplier);
            }
            if (showDivider) {
                int dividerColorId = VResUtils.getColor(contextBridge, dividerColorResId);
                dividerPaint.setColor(dividerColorId);
            }
        }
    }

    /**
     * Calls ensureIconView first so there is always an existing icon to remove. The replacement
     * keeps its own id, or gets android.R.id.icon if it has none. It is forced visible and added
     * with fresh default params, so a size set earlier through setIconSize doesn't carry over.
     */
    @Override
    public void setCustomIconView(ImageView imageView) {
        ensureIconView();
        if (iconView != null) {
            removeView(iconView);
            iconView = imageView;
            int iconId = imageView.getId() == View.NO_ID ? android.R.id.icon : imageView.getId();
            imageView.setId(iconId);
            iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(iconView, lp);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // VListContent暂时不支持loading
    }

    /**
     * Limits the title to one line before applying the truncation mode; a null titleView is
     * skipped.
     */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt at) {
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(at);
        }
    }

    /**
     * Stores the two color resource ids for later use by onConfigurationChanged, then resolves
     * both colors. On first use it creates the drawable and makes the row clickable; after that it
     * only updates the corner mode for the current cardStyle. The colors are applied only when no
     * global theme is in effect and at least one of them resolves to nonzero. Finally the
     * selectable flag is copied into the drawable and the drawable becomes the background.
     */
    public final void initSelectorDrawable(int selectorColor, int selectorSecondaryColor, boolean enabled) {
        selectorColorRes = selectorColor;
        selectorSecondaryColorRes = selectorSecondaryColor;
        int pressColor = VResUtils.getColor(contextBridge, selectorColor);
        int backgroundColor = VResUtils.getColor(contextBridge, selectorSecondaryColorRes);
        if (selectorDrawable == null) {
            setClickable(true);
            selectorDrawable = new SelectorDrawable(contextBridge, cardStyle, enabled);
        } else {
            selectorDrawable.setCornerMode(cardStyle);
            selectorDrawable.updateDrawables();
        }
        if (!isApplyGlobalTheme) {
            if (pressColor != 0 || backgroundColor != 0) {
                selectorDrawable.setPressColor(ColorStateList.valueOf(pressColor));
                selectorDrawable.backgroundColor = ColorStateList.valueOf(backgroundColor);
                selectorDrawable.updateDrawables();
            }
        }
        selectorDrawable.selectable = enabled;
        setBackground(selectorDrawable);
    }

    /**
     * With selectable set, makes the row clickable. A first call creates the drawable, with the
     * default color for -1 or the given color otherwise. Later calls only change the press color,
     * and only when no global theme is applied and a real color is given. With selectable false,
     * the background is removed.
     */
    public final void showSelectorWithColor(int color) {
        if (selectable) {
            setClickable(true);
            if (selectorDrawable == null) {
                selectorDrawable = color == -1 ?
                        new SelectorDrawable(contextBridge) : new SelectorDrawable(contextBridge, color);
            } else if (!isApplyGlobalTheme && color != -1) {
                selectorDrawable.setPressColor(ColorStateList.valueOf(color));
            }
            setBackground(selectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.1.1", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * Does nothing unless followSystemFillet is set. It maps the system fillet level to a radius:
     * 0 to dp2Px(4f), 2 to 17dp, 3 to 24dp, and level 1 or any unknown level to 12dp.
     */
    public final void updateCornerRadius() {
        if (!followSystemFillet) {
            return;
        }
        int curFillet = VThemeIconUtils.getSystemFilletLevel();
        //0-非圆角4dp, 2-中度圆角17dp, 3-重度圆角24dp, 1-极圆角
        int newFilletDimensionPixelSize;
        switch (curFillet) {
            case 0:
                newFilletDimensionPixelSize = VPixelUtils.dp2Px(4f);
                break;
            case 2:
                newFilletDimensionPixelSize = VPixelUtils.dp2Px(17f);
                break;
            case 3:
                newFilletDimensionPixelSize = VPixelUtils.dp2Px(24f);
                break;
            default:
            case 1:
                newFilletDimensionPixelSize = VPixelUtils.dp2Px(12f);
                break;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.0.1.1", "newRadius:" + newFilletDimensionPixelSize + " mCurrentRadius:" + cornerRadius + " mCardStyle:" + cardStyle);
        }
        // Compares the new int radius with the float field. The corner flags are recomputed only
        // when the radius changed, the row has a card style, and lastCornerRadius is still the
        // resource default.
        if ((newFilletDimensionPixelSize != cornerRadius)) {
            cornerRadius = newFilletDimensionPixelSize;
            if (cardStyle != 0 && lastCornerRadius == defaultCornerRadius) {
                // For example, card style 2 rounds only the top two corners, 3 only the bottom
                // two, and 1 all four; any other nonzero style leaves all four flags false.
                boolean isTopLeftRound = cardStyle == 2 || cardStyle == 1;
                boolean isTopRightRound = cardStyle == 2 || cardStyle == 1;
                boolean isBottomLeftRound = cardStyle == 3 || cardStyle == 1;
                boolean isBottomRightRound = cardStyle == 3 || cardStyle == 1;
                cornerRadius = newFilletDimensionPixelSize;
                this.isTopLeftRound = isTopLeftRound;
                this.isTopRightRound = isTopRightRound;
                this.isBottomLeftRound = isBottomLeftRound;
                this.isBottomRightRound = isBottomRightRound;
                // Setting the current background again makes it pick up the new radius and corner
                // flags; without a background nothing is redrawn here.
                Drawable drawable = getBackground();
                if (drawable != null) {
                    setBackground(drawable);
                }
            }
        }
    }

    /**
     * Reads the system fillet level again each time the row becomes VISIBLE, so a change made
     * while the row was hidden takes effect when it is next shown.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            updateCornerRadius();
        }
    }

    /**
     * Lays out the edge views first (icon at start; arrow, text widget and switch at end) and only
     * then summary, title, subtitle and badge, because those later blocks read getLeft and
     * getRight from views placed earlier in this pass. The code mirrors every horizontal position
     * when isLayoutRtl is true.
     */
    @Override
    public final void onLayout(boolean changed, int left, int t, int right, int bottom) {
        View iconView = this.iconView;
        View titleView = this.titleView;
        View badgeView = this.badgeView;
        View subtitleView = this.subtitleView;
        View summaryView = this.summaryView;
        View arrowView = this.arrowView;
        View textWidgetView = customWidgetView;
        View switchView = this.switchView;
        // In LTR the icon's left edge is paddingStart plus marginStart. In RTL the same offset is
        // measured from the right edge of the row.
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int R = getWidth() - getPaddingStart() - marginStart;
                int L = R - iconView.getMeasuredWidth();
                layoutChildView(iconView, L, R, getMeasuredHeight());
            } else {
                int L = getPaddingStart() + marginStart;
                int R = L + iconView.getMeasuredWidth();
                layoutChildView(iconView, L, R, getMeasuredHeight());
            }
        }
        // In RTL the end side is on the left, so the arrow starts at paddingEnd plus marginEnd.
        // The text widget and switch below use the same end slot; the switch uses switchMarginEnd
        // instead of marginEnd.
        if (arrowView != null && arrowView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int L = getPaddingEnd() + marginEnd;
                int R = L + arrowView.getMeasuredWidth();
                layoutChildView(arrowView, L, R, getMeasuredHeight());
            } else {
                int R = getWidth() - getPaddingEnd() - marginEnd;
                int L = R - arrowView.getMeasuredWidth();
                layoutChildView(arrowView, L, R, getMeasuredHeight());
            }
        }
        if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int L = getPaddingEnd() + marginEnd;
                int R = L + textWidgetView.getMeasuredWidth();
                layoutChildView(textWidgetView, L, R, getMeasuredHeight());
            } else {
                int R = getWidth() - getPaddingEnd() - marginEnd;
                int L = R - textWidgetView.getMeasuredWidth();
                layoutChildView(textWidgetView, L, R, getMeasuredHeight());
            }
        }
        if (switchView != null && switchView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int L = getPaddingEnd() + switchMarginEnd;
                int R = L + switchView.getMeasuredWidth();
                layoutChildView(switchView, L, R, getMeasuredHeight());
            } else {
                int R = getWidth() - getPaddingEnd() - switchMarginEnd;
                int L = R - switchView.getMeasuredWidth();
                layoutChildView(switchView, L, R, getMeasuredHeight());
            }
        }
        // The summary ends at the first visible view among arrow, text widget and switch, in that
        // order, separated from it by summaryMarginEnd. With none of them visible, it ends at the
        // padding edge minus marginEnd.
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                //左边为阿拉伯
                int L = getPaddingEnd();
                int summaryMarginEnd = this.marginEnd;
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    L = arrowView.getRight();
                    summaryMarginEnd = this.summaryMarginEnd;
                } else if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
                    L = textWidgetView.getRight();
                    summaryMarginEnd = this.summaryMarginEnd;
                } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                    L = switchView.getRight();
                    summaryMarginEnd = this.summaryMarginEnd;
                }
                L += summaryMarginEnd;
                int R = L + summaryView.getMeasuredWidth();
                layoutChildView(summaryView, L, R, getMeasuredHeight());
            } else {
                // In LTR, for example: arrow left at 1000, summaryMarginEnd 8 and summary width
                // 200 give R = 992 and L = 792.
                int R = getWidth() - getPaddingEnd();
                int summaryMarginEnd = this.marginEnd;
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    R = arrowView.getLeft();
                    summaryMarginEnd = this.summaryMarginEnd;
                } else if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
                    R = textWidgetView.getLeft();
                    summaryMarginEnd = this.summaryMarginEnd;
                } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                    R = switchView.getLeft();
                    summaryMarginEnd = this.summaryMarginEnd;
                }
                R -= summaryMarginEnd;
                int L = R - summaryView.getMeasuredWidth();
                layoutChildView(summaryView, L, R, getMeasuredHeight());
            }
        }
        // The title follows the icon plus iconTitleMargin, or sits marginStart in from the padding
        // edge when no icon is shown. Its vertical position is overwritten in the subtitle block
        // when a subtitle is visible.
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int R = getWidth() - getPaddingStart();
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    R = iconView.getLeft() - iconTitleMargin;
                } else {
                    R -= marginStart;
                }
                int L = R - titleView.getMeasuredWidth();
                layoutChildView(titleView, L, R, getMeasuredHeight());
            } else {
                int L = getPaddingStart();
                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    L = iconView.getRight() + iconTitleMargin;
                } else {
                    L += marginStart;
                }
                int R = L + titleView.getMeasuredWidth();
                layoutChildView(titleView, L, R, getMeasuredHeight());
            }
        }
        // When both title and subtitle are shown, the title is laid out again so the pair is
        // centered as one block, and the subtitle starts right at the title's bottom. For example,
        // height 200, title 60, subtitle 40 and card paddings of 10 and 10 give top = (100 - 20) /
        // 2 + 10 = 50, so the title runs from 50 to 110 and the subtitle from 110 to 150.
        if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int L = getPaddingEnd() + marginEnd;
                int R;
                int top;
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    R = titleView.getRight();
                    int titleHeight = titleView.getMeasuredHeight();
                    int subtitleHeight = subtitleView.getMeasuredHeight();
                    top = getMeasuredHeight() - titleHeight - subtitleHeight;
                    // 标题与副标题整体在上下卡片内边距之间垂直居中
                    top = (top - cardPaddingStart - cardPaddingEnd) / 2 + cardPaddingStart;
                    titleView.layout(titleView.getLeft(), top, R, top + titleView.getMeasuredHeight());
                    top = titleView.getBottom();
                } else {
                    R = getWidth() - getPaddingStart();
                    if (iconView != null && iconView.getVisibility() != View.GONE) {
                        R = iconView.getLeft() - iconTitleMargin;
                    } else {
                        R -= marginStart;
                    }
                    int subtitleHeight = subtitleView.getMeasuredHeight();
                    top = getMeasuredHeight() - subtitleHeight;
                    top = (top - cardPaddingStart - cardPaddingEnd) / 2 + cardPaddingStart;
                }
                // The subtitle's left edge is pushed right past every visible end view plus
                // middleMargin, then kept no smaller than paddingEnd plus marginEnd. This way the
                // subtitle never overlaps the summary or the end widgets.
                int subtitleL = R - subtitleView.getMeasuredWidth();
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    int w = arrowView.getRight() + middleMargin;
                    if (subtitleL < w) {
                        subtitleL = w;
                    }
                }
                if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
                    int w = textWidgetView.getRight() + middleMargin;
                    if (subtitleL < w) {
                        subtitleL = w;
                    }
                }
                if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                    int w = summaryView.getRight() + middleMargin;
                    if (subtitleL < w) {
                        subtitleL = w;
                    }
                }
                if (switchView != null && switchView.getVisibility() != View.GONE) {
                    int w = switchView.getRight() + middleMargin;
                    if (subtitleL < w) {
                        subtitleL = w;
                    }
                }
                if (subtitleL < L) {
                    subtitleL = L;
                }
                subtitleView.layout(subtitleL, top, R, top + subtitleView.getMeasuredHeight());
            } else {
                // In LTR, endBound is the gap reserved at the right edge, and the subtitle's right
                // edge is clamped against each visible end view minus middleMargin and then
                // against width minus endBound.
                int endBound = getPaddingEnd() + marginEnd;
                int L;
                int R;
                int top;
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    L = titleView.getLeft();
                    int titleHeight = titleView.getMeasuredHeight();
                    int subtitleHeight = subtitleView.getMeasuredHeight();
                    top = getMeasuredHeight() - titleHeight - subtitleHeight;
                    top = (top - cardPaddingStart - cardPaddingEnd) / 2 + cardPaddingStart;
                    titleView.layout(L, top, titleView.getRight(), top + titleView.getMeasuredHeight());
                    top = titleView.getBottom();
                } else {
                    L = getPaddingStart();
                    if (iconView != null && iconView.getVisibility() != View.GONE) {
                        L = iconView.getRight() + iconTitleMargin;
                    } else {
                        L += marginStart;
                    }
                    int subtitleHeight = subtitleView.getMeasuredHeight();
                    top = getMeasuredHeight() - subtitleHeight;
                    top = (top - cardPaddingStart - cardPaddingEnd) / 2 + cardPaddingStart;
                }
                R = L + subtitleView.getMeasuredWidth();
                if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                    int w = arrowView.getLeft() - middleMargin;
                    if (R > w) {
                        R = w;
                    }
                }
                if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
                    int w = textWidgetView.getLeft() - middleMargin;
                    if (R > w) {
                        R = w;
                    }
                }
                if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                    int w = summaryView.getLeft() - middleMargin;
                    if (R > w) {
                        R = w;
                    }
                }
                if (switchView != null && switchView.getVisibility() != View.GONE) {
                    int w = switchView.getLeft() - middleMargin;
                    if (R > w) {
                        R = w;
                    }
                }
                if (R > (getWidth() - endBound)) {
                    R = getWidth() - endBound;
                }
                subtitleView.layout(L, top, R, top + subtitleView.getMeasuredHeight());
            }
        }
        // The badge is placed only next to a visible title, titleBadgeMargin past its end and
        // vertically centered on it. With a hidden title, the badge keeps whatever bounds it had
        // before.
        if (badgeView != null && badgeView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    int R = titleView.getLeft() - titleBadgeMargin;
                    int L = R - layoutParams.width;
                    int top = titleView.getTop();
                    // 与标题垂直居中
                    top = (titleView.getMeasuredHeight() - layoutParams.height) / 2 + top;
                    badgeView.layout(L, top, L + layoutParams.width, top + layoutParams.height);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    int L = titleView.getRight() + titleBadgeMargin;
                    int R = L + layoutParams.width;
                    int top = titleView.getTop();
                    top = (titleView.getMeasuredHeight() - layoutParams.height) / 2 + top;
                    badgeView.layout(L, top, R, top + layoutParams.height);
                }
            }
        }
        // With a card background, the divider is inset to the text column: it ends at the title
        // (or subtitle) right edge in RTL and starts at its left edge in LTR. Otherwise it spans
        // the full width. In card mode with neither text visible, the inset end keeps its earlier
        // value.
        if (isLayoutRtl()) {
            dividerStartX = 0;
            if (showCardBackground) {
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    dividerEndX = titleView.getRight();
                } else if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
                    dividerEndX = subtitleView.getRight();
                }
            } else {
                dividerEndX = getMeasuredWidth();
            }
        } else {
            dividerEndX = getMeasuredWidth();
            if (showCardBackground) {
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    dividerStartX = titleView.getLeft();
                } else if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
                    dividerStartX = subtitleView.getLeft();
                }
            } else {
                dividerStartX = 0;
            }
        }
        // The divider line sits dividerLineHeight above the bottom of the measured row.
        dividerEndY = dividerStartY = getMeasuredHeight() - dividerLineHeight;
        // Padding clipping is turned off while the theme divider is shown, so the divider can draw
        // across the row's padding.
        if (showDivider && themeDividerView != null) {
            setClipToPadding(false);
            themeDividerView.setVisibility(View.VISIBLE);
            themeDividerView.layout((int) dividerStartX, getMeasuredHeight() - themeDividerView.getMeasuredHeight(),
                    (int) dividerEndX, getMeasuredHeight());
        } else {
            if (themeDividerView != null) {
                setClipToPadding(true);
                themeDividerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Calls super first, then measures each VISIBLE child, then computes widths. The setMaxWidth
     * plus measureTextWithWidth pairs below redo the text measurements with the caps they set, and
     * the padding and minimum height are then taken from those second measurements.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View arrowView = null;
        View textWidgetView = null;
        View switchView = null;
        TextView summaryView = null;
        View iconView = null;
        TextView titleView = null;
        TextView subtitleView = null;
        View badgeView = null;
        arrowView = this.arrowView;
        textWidgetView = customWidgetView;
        switchView = this.switchView;
        summaryView = this.summaryView;
        iconView = this.iconView;
        badgeView = this.badgeView;
        titleView = this.titleView;
        subtitleView = this.subtitleView;

        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            measureChildView(summaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            measureChildView(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (switchView != null && switchView.getVisibility() == View.VISIBLE) {
            measureChildView(switchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (textWidgetView != null && textWidgetView.getVisibility() == View.VISIBLE) {
            measureChildView(textWidgetView, widthMeasureSpec, heightMeasureSpec);
        }
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            measureChildView(iconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            measureChildView(badgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            measureChildView(titleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            measureChildView(subtitleView, widthMeasureSpec, heightMeasureSpec);
        }
        int badgeWidth = 0;
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        int subtitleWidth = 0;
        int summaryWidth = 0;
        int leftTextWidth = 0;
        int listContentWidth = 0;
        // The badge adds titleBadgeMargin plus its width only while it is visible; otherwise it
        // contributes 0, so a hidden badge reserves no space.
        badgeWidth = this.titleBadgeMargin;
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            badgeWidth += badgeView.getMeasuredWidth();
        } else {
            badgeWidth = 0;
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleWidth = (int) getTextWidthWithDrawables(this.titleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            subtitleWidth = (int) getTextWidthWithDrawables(this.subtitleView);
        }
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryWidth = (int) getTextWidthWithDrawables(this.summaryView);
        }
        // Title with badge and subtitle are stacked in one column, so the column needs the wider
        // of the two.
        leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        if (sIsDebugOn) {
            VLogUtils.d("vlistitem_5.0.1.1", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth + " text:" + this.titleView.getText());
        }
        int iconWidth = 0;
        int titleMarginStart = 0;
        int widgetWidth = 0;
        int badgeWidth1 = 0;
        int summaryMarginEnd = 0;
        int middleMargin = 0;
        // The fixed horizontal cost is made up of the icon with marginStart, the gap before the
        // title, the widget, the summary end margin, the middle gap and the badge. For example, 16
        // + 48 + 12 + 40 + 8 + 16 + 0 = 140.
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconWidth = this.marginStart + iconView.getMeasuredWidth();
        }
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            badgeWidth1 = this.titleBadgeMargin + badgeView.getMeasuredWidth();
        }
        titleMarginStart = (iconView != null && iconView.getVisibility() != View.GONE) ? this.iconTitleMargin : this.marginStart;
        widgetWidth = getWidgetWidth();
        middleMargin = this.middleMargin;
        // For widget type 1, a visible summary ends at marginEnd. Without a summary, type 1 uses
        // marginEnd as the middle gap and the summary margin becomes 0.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            if (this.widgetType == 1) {
                summaryMarginEnd = this.marginEnd;
            } else {
                summaryMarginEnd = this.summaryMarginEnd;
            }
        } else {
            if (this.widgetType == 1) {
                middleMargin = this.marginEnd;
            }
            summaryMarginEnd = 0;
        }

        listContentWidth = iconWidth + titleMarginStart + widgetWidth + summaryMarginEnd + middleMargin + badgeWidth1;
        // For example, a measured width of 1080 with no padding and a content width of 200 leaves
        // 880px for the text column and summary together.
        int availableWidth = getMeasuredWidth() - listContentWidth - getPaddingStart() - getPaddingEnd();
        if (sIsDebugOn) {
            VLogUtils.d("vlistitem_5.0.1.1", "iconWidth:" + iconWidth + " titleMarginStart:" + titleMarginStart + " widgetWidth:" + widgetWidth + " badgeWidth: " + badgeWidth1 + " summaryMarginEnd:" + summaryMarginEnd + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + this.titleView.getText());
        }
        // 35% of the available width: 880 gives 308. It caps the smaller side when the other side
        // wraps to more than two lines.
        int leftTextLayoutHalfWidth = Math.round(0.35f * availableWidth);
        // This branch covers text that cannot share one row because one side alone already fills
        // it. The else branch covers text where each side fits alone, whether or not both fit
        // together.
        if (leftTextWidth + summaryWidth > availableWidth && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            // If both sides exceed the available width, each will take whole lines anyway, so each
            // gets half. For example, 880 gives both a cap of 440.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                //他们都已经大于剩余宽度了，因此无论谁在哪一行，都是占据整行的，所以先将他们设置到最大宽度，
                // 默认占据各自行的宽度，这样就不会存在有的占据一行另一个也是多行占整行的情况
                int maxWidth = Math.round(availableWidth * 0.5f);
                this.titleView.setMaxWidth(maxWidth);//measureChild前设置
                measureTextWithWidth(this.titleView, maxWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(maxWidth);//measureChild前设置
                    measureTextWithWidth(subtitleView, maxWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);//measureChild前设置
                    measureTextWithWidth(summaryView, maxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "divide equally:" + maxWidth + " summaryHeight:" + (this.summaryView != null ? this.summaryView.getMeasuredHeight() : 0) + " text:" + this.titleView.getText());
                }
            } else if ((leftTextWidth >= availableWidth)) {
                int wrappedTextMaxWidth = availableWidth - summaryWidth;
                int line = leftTextWidth / wrappedTextMaxWidth;
                int mod = leftTextWidth % wrappedTextMaxWidth;
                // More than two full lines, or exactly two with a remainder, means the left text
                // runs past two lines at that width. Only then is a summary wider than the 35% cap
                // cut down to it.
                if (line > 2 || (line == 2 && mod != 0)) {//说明两个都是多行占一整行
                    if (summaryWidth > leftTextLayoutHalfWidth) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(leftTextLayoutHalfWidth);//measureChild前设置
                            measureTextWithWidth(summaryView, leftTextLayoutHalfWidth);
                        }
                        wrappedTextMaxWidth = availableWidth - leftTextLayoutHalfWidth;
                    } else {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);//measureChild前设置
                            measureTextWithWidth(summaryView, summaryWidth);
                        }
                    }
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);//measureChild前设置
                        measureTextWithWidth(summaryView, summaryWidth);
                    }
                }
                this.titleView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                measureTextWithWidth(this.titleView, wrappedTextMaxWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                    measureTextWithWidth(subtitleView, wrappedTextMaxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + leftTextLayoutHalfWidth + " maxWidth:" + wrappedTextMaxWidth + " summaryHeight:" + (this.summaryView != null ? this.summaryView.getMeasuredHeight() : 0) + " text:" + this.titleView.getText());
                }
            } else {
                int wrappedTextMaxWidth = availableWidth - leftTextWidth;
                int line = summaryWidth / wrappedTextMaxWidth;
                int mod = summaryWidth % wrappedTextMaxWidth;
                if (line > 2 || (line == 2 && mod != 0)) {//说明两个都是多行
                    if (leftTextWidth > leftTextLayoutHalfWidth) {
                        this.titleView.setMaxWidth(leftTextLayoutHalfWidth);//measureChild前设置
                        measureTextWithWidth(this.titleView, leftTextLayoutHalfWidth);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextLayoutHalfWidth);//measureChild前设置
                            measureTextWithWidth(subtitleView, leftTextLayoutHalfWidth);
                        }
                        wrappedTextMaxWidth = availableWidth - leftTextLayoutHalfWidth;
                    } else {
                        this.titleView.setMaxWidth(leftTextWidth);//measureChild前设置
                        measureTextWithWidth(this.titleView, leftTextWidth);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);//measureChild前设置
                            measureTextWithWidth(subtitleView, leftTextWidth);
                        }
                    }
                } else {
                    this.titleView.setMaxWidth(leftTextWidth);//measureChild前设置
                    measureTextWithWidth(this.titleView, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);//measureChild前设置
                        measureTextWithWidth(subtitleView, leftTextWidth);
                    }
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                    measureTextWithWidth(summaryView, wrappedTextMaxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + leftTextLayoutHalfWidth + " maxWidth:" + wrappedTextMaxWidth + " summaryHeight:" + (this.summaryView != null ? this.summaryView.getMeasuredHeight() : 0) + " text:" + this.titleView.getText());
                }
            }
        } else {
            // Each side fits on its own, so the longer side is favoured and the shorter side is
            // capped at half only when it reaches that half. For example, left 600, summary 500
            // and available 880 give summary 440 and left 440. Left 500 with summary 300 gives
            // summary 300 and left 580.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            int maxWidth = Math.round(availableWidth * 0.5f);
            if (isTitleLayoutLonger) {
                int wrappedTextMaxWidth;
                if (summaryWidth >= maxWidth) {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxWidth);//measureChild前设置
                        measureTextWithWidth(summaryView, maxWidth);
                    }
                    wrappedTextMaxWidth = availableWidth - maxWidth;
                } else {
                    wrappedTextMaxWidth = availableWidth - summaryWidth;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);//measureChild前设置
                        measureTextWithWidth(summaryView, summaryWidth);
                    }
                }
                this.titleView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                measureTextWithWidth(this.titleView, wrappedTextMaxWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                    measureTextWithWidth(subtitleView, wrappedTextMaxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxWidth + " maxWidth:" + wrappedTextMaxWidth + " summaryHeight:" + (this.summaryView != null ? this.summaryView.getMeasuredHeight() : 0) + " text:" + this.titleView.getText());
                }
            } else {
                int wrappedTextMaxWidth;
                if (leftTextWidth > maxWidth) {
                    this.titleView.setMaxWidth(maxWidth);//measureChild前设置
                    measureTextWithWidth(this.titleView, maxWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(maxWidth);//measureChild前设置
                        measureTextWithWidth(subtitleView, maxWidth);
                    }
                    wrappedTextMaxWidth = availableWidth - maxWidth;
                } else {
                    this.titleView.setMaxWidth(leftTextWidth);//measureChild前设置
                    measureTextWithWidth(this.titleView, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);//measureChild前设置
                        measureTextWithWidth(subtitleView, leftTextWidth);
                    }
                    wrappedTextMaxWidth = availableWidth - leftTextWidth;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(wrappedTextMaxWidth);//measureChild前设置
                    measureTextWithWidth(summaryView, wrappedTextMaxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + maxWidth + " maxWidth:" + wrappedTextMaxWidth + " summaryHeight:" + (this.summaryView != null ? this.summaryView.getMeasuredHeight() : 0) + " text:" + this.titleView.getText());
                }
            }
        }
        // A title with subtitle uses the multiline minimum height, and vertical padding shrinks to
        // singlelinePadding when everything fits in one row and the subtitle has no newline. A
        // title alone uses the single-line minimum height, which has an icon variant on phones,
        // and gets zero padding unless the title or summary is wider than its cap and so wraps.
        boolean hasMultiLine = true;
        // 无图标且控件类型为1或2时，使用普通单行最小高度
        boolean hasWidgetWithoutIcon = !(iconView != null && iconView.getVisibility() != View.GONE) && (widgetType == 1 || widgetType == 2);
        int verticalPadding = multilineVerticalPadding;
        int minHeight;
        if ((subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) && this.titleView.getVisibility() == View.VISIBLE) {
            minHeight = multilineMinHeight;
            if (leftTextWidth + summaryWidth < availableWidth) {
                if (this.subtitleView.getVisibility() != View.VISIBLE) {
                    verticalPadding = 0;
                } else {
                    String subtitle = this.subtitleView.getText().toString();
                    boolean isPureText = !subtitle.contains("\n");
                    if (isPureText) {
                        verticalPadding = singlelinePadding;
                    }
                }
            }
        } else {
            // The single-line minimum height is used on pad, or when there is no icon and the
            // widget type is 1 or 2. Otherwise, on a phone, the taller icon variant is used.
            minHeight = !sIsPad && !hasWidgetWithoutIcon ? singlelineWithIconMinHeight : singlelineMinHeight;
            // 校验标题
            if (titleWidth <= this.titleView.getMaxWidth()) {
                if (summaryView == null || summaryWidth <= summaryView.getMaxWidth()) {
                    hasMultiLine = false;
                }
            }
            if (sIsDebugOn) {
                VLogUtils.i("vlistitem_5.0.1.1", "titleWidth:" + titleWidth + " title max:" + this.titleView.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:" + (summaryView != null ? summaryView.getMaxWidth() : 0) + " hasMultiLine:" + hasMultiLine);
            }
            if (!hasMultiLine) {
                verticalPadding = 0;
            }
        }
        // The vertical padding is applied here, during measurement, so the height checks below and
        // later layout calls use the same value.
        setPaddingRelative(getPaddingStart(), verticalPadding, getPaddingEnd(), verticalPadding);
        // Each visible block adds the chosen padding twice, and the minimum height grows to the
        // tallest block. For example, a title 60px tall with padding 20 needs at least 100.
        if (this.titleView.getVisibility() != View.GONE) {
            if (subtitleView == null || subtitleView.getVisibility() == View.GONE) {
                int height = this.titleView.getMeasuredHeight() + verticalPadding + verticalPadding;
                if (minHeight < height) {
                    minHeight = height;
                }
            }
        }
        if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
            if (this.titleView.getVisibility() != View.GONE) {
                int height = this.titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight() + verticalPadding + verticalPadding;
                if (minHeight < height) {
                    minHeight = height;
                }
            } else {
                int height = subtitleView.getMeasuredHeight() + verticalPadding + verticalPadding;
                if (minHeight < height) {
                    minHeight = height;
                }
            }
        }
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            int height = summaryView.getMeasuredHeight() + verticalPadding + verticalPadding;
            if (minHeight < height) {
                minHeight = height;
            }
        }
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            int height = iconView.getMeasuredHeight() + verticalPadding + verticalPadding;
            if (minHeight < height) {
                minHeight = height;
            }
        }
        if (textWidgetView != null && textWidgetView.getVisibility() != View.GONE) {
            int height = textWidgetView.getMeasuredHeight() + verticalPadding + verticalPadding;
            if (minHeight < height) {
                minHeight = height;
            }
        }
        // Card paddings are added after the largest block is found, so the card insets sit outside
        // the padded content.
        minHeight += cardPaddingStart + cardPaddingEnd;
        setMinimumHeight(minHeight);
        // The height argument is the WRAP_CONTENT constant in place of a real measure spec.
        // getDefaultSize falls back to getSuggestedMinimumHeight, which includes the minimum
        // height just set, so the parent's height spec is not used.
        setMeasuredDimension(
                View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.getDefaultSize(getSuggestedMinimumHeight(), -2));
        // The theme divider is measured last, and independently of the text width calculations
        // above.
        View themeDividerView = this.themeDividerView;
        if (themeDividerView != null) {
            measureChildView(themeDividerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only when title and subtitle are both visible does this drop the title's font padding and
     * set titleSubtitlePadding below it. Nothing in this method puts the earlier padding back when
     * the subtitle is hidden later.
     */
    @Override
    public final void updateTitleLayout() {
        if (titleView != null && subtitleView != null && titleView.getVisibility() == View.VISIBLE && subtitleView.getVisibility() == View.VISIBLE) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, 0, 0, titleSubtitlePadding);
        }
    }

    /**
     * Centers a child vertically between the two card paddings, using the given bottom as the row
     * height. For example, bottom 200, child 60, card top 10 and card bottom 20 give top = 200 -
     * 60 - 10 = 130 and then (130 - 20) / 2 + 10 = 65, so the child spans 65 to 125.
     */
    public final void layoutChildView(View view, int left, int right, int bottom) {
        int mCardPaddingTop = cardPaddingStart;
        int mCardPaddingBottom = cardPaddingEnd;
        int subtitleHeight = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int top = bottom - subtitleHeight - mCardPaddingTop;
        // 在上下卡片内边距之间垂直居中
        int subtitleTop = (top - mCardPaddingBottom) / 2 + mCardPaddingTop;
        // A custom widget with a MATCH_PARENT height is stretched instead, to fill between the
        // row's top and bottom padding.
        if (view == customWidgetView) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                subtitleTop = getPaddingTop();
                subtitleHeight = bottom - getPaddingTop() - getPaddingBottom();
            }
        }
        view.layout(left, subtitleTop, right, subtitleTop + subtitleHeight);
    }


    /**
     * 设置是否显示Badge
     *
     * @param isShow
     */
    @Override
    public void setBadgeVisible(boolean isShow) {
        // The badge view is created only when shown, so hiding a badge that never existed does
        // nothing.
        if (isShow) {
            ensureBadgeView();
        }
        if (badgeView != null) {
            badgeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does work only on an actual change; refreshSelector then rebuilds the background drawable
     * around the new flag.
     */
    public void setSelectable(boolean isSelectable) {
        if (this.selectable != isSelectable) {
            this.selectable = isSelectable;
            refreshSelector();
        }
    }

    /**
     * Creates the icon view if needed and sets both dimensions to the size in dp converted to
     * pixels. FIT_CENTER then scales the drawable to fit that square.
     */
    @Override
    public void setIconSize(int size) {
        ensureIconView();
        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            lp.height = lp.width = VResUtils.dp2Px(size);
            iconView.setLayoutParams(lp);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Does work only when the flag changes. Turning it on applies the current system fillet level
     * right away; turning it off returns early inside updateCornerRadius and leaves the current
     * radius as it is.
     */
    @Override
    public void setFollowFillet(boolean followFillet) {
        if (followSystemFillet != followFillet) {
            followSystemFillet = followFillet;
            updateCornerRadius();
        }
    }

    /**
     * Calls ensureIconView even for a null drawable, so the icon view exists afterwards; a null
     * drawable hides it (GONE) and any other drawable shows it.
     */
    @Override
    public void setIcon(Drawable drawable) {
        ensureIconView();
        iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    /**
     * The body is empty, so the given colors are not applied to the arrow.
     */
    @Override
    public void setArrowBlueWidgetColor(ColorStateList colorStateList) {

    }
}
