/*
 * Lays out a list section heading: a title at the start, an optional summary toward the end, and
 * at the end edge either the standard right arrow, a custom widget (text button, up or down arrow,
 * or tinted blue arrow) or a loading spinner. Child views are created lazily by initChildViews,
 * initSummaryView, setLoadingVisible and createWidgetView, which fill child fields inherited from
 * VListBase. onMeasure measures each visible child, splits the width left after margins, widget
 * and spinner between title and summary by ratio rules, and raises the minimum height until the
 * taller text fits. onLayout then places children from the end edge inward, mirrored for RTL, and
 * each later child reads the bounds of the ones already placed. The blue arrow's tint is reapplied
 * through refreshFollowSystemColor, with defaultArrowTint as its default color.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;

/**
 * A heading row built on VListBase. It reuses the base's child fields (titleView, summaryView,
 * arrowView, progressBar, customWidgetView), margins and measuring helpers, and makes the base's
 * icon, subtitle, badge and ellipsize setters do nothing.
 */
public class VListHeading extends VListBase {
    /**
     * Widget codes handled by createWidgetView. Each code builds its own view, which is installed
     * in the base class under type 4. onLayout and setEnabled compare against these codes, and any
     * other code falls through to VListBase.setWidgetType.
     */
    private static final int ARROW_BLUE = 16; //蓝色箭头
    private static final int ARROW_TOP = 17; //向上箭头
    private static final int ARROW_BOTTOM = 18; //向下箭头
    private static final int ARROW_TEXT = 19; //文本按钮

    /**
     * Pixel sizes read once in the constructor. minItemHeight uses the pad dimension when sIsPad
     * is set. It serves as the starting minimum height, as the base of the card-padding height in
     * onMeasure, and as the height of every widget built by createWidgetView.
     */
    public final int arrowSize;
    public final int minItemHeight;
    public final int loadingSize;
    public final int summaryMaxWidth;
    public final int minHeightPaddingTop;
    public final int minHeightPaddingBottom;

    /**
     * Tint given to the blue arrow by the setViewDefaultColor callback. It starts as the theme
     * main color and is replaced by setArrowBlueWidgetColor.
     */
    public ColorStateList defaultArrowTint;

    /**
     * Each field keeps the concrete view built for one arrow or text type, so
     * onConfigurationChanged and tintArrowBlue can reload or retint it. A field is overwritten
     * when the same type is created again and is not cleared when another type is chosen.
     */
    public ImageView arrowBlueView, arrowUpView, arrowDownView;
    public VButton textWidget;
    /**
     * Code last passed to createWidgetView, recorded even when that code builds no view. onLayout
     * reads it to pick the end gap and vertical offset for customWidgetView.
     */
    public int headWidgetType;
    /**
     * The padding values are top offsets loaded in initChildViews and passed to
     * layoutVerticallyCentered. The icon fields hold drawable resource ids recorded when the
     * matching arrow is built and reused by onConfigurationChanged.
     */
    public int titlePaddingTop, arrowPaddingTop, loadPaddingTop, arrowBluePaddingTop,arrowBlueIcon, arrowUpIcon, arrowDownIcon;

    public VListHeading(Context context) {
        this(context, null);
    }

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // The dimensions are read before any attribute is applied, because setLoadingVisible sizes
        // the spinner with loadingSize and createWidgetView sizes widgets with minItemHeight and
        // arrowSize while the attributes below are processed.
        minItemHeight = VResUtils.getDimensionPixelSize(mContextBridge, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_pad_rom13_5 : R.dimen.torviria_vlistitem_heading_min_height_rom13_5);
        arrowSize = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_arrow_size_rom13_5);
        loadingSize = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_loading_size_rom13_5);
        summaryMaxWidth = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_summary_max_width_rom13_5);
        minHeightPaddingTop = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_min_height_padding_top_rom13_5);
        minHeightPaddingBottom = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_rom13_5);
        setMinimumHeight(minItemHeight);
        // Attributes are read from the VListHeading styleable with defStyleAttr and no default
        // style resource. Each one is applied only when present, so absent attributes leave the
        // state the base constructor set up.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VListHeading_title)) {
            setTitle(a.getString(R.styleable.VListHeading_title));
        }
        if (a.hasValue(R.styleable.VListHeading_showLoading)) {
            setLoadingVisible(a.getBoolean(R.styleable.VListHeading_showLoading, false));
        }
        if (a.hasValue(R.styleable.VListHeading_summary)) {
            setSummary(a.getString(R.styleable.VListHeading_summary));
        }
        // Codes 16 to 19 build a view here, which is installed as type 4. Type 4 alone inflates
        // widgetLayout, and every other code goes through setWidgetType. For example, type 17
        // builds the up-arrow ImageView and calls setWidgetTypeAndView(4, view), while type 4
        // without widgetLayout installs nothing.
        if (a.hasValue(R.styleable.VListHeading_headWidgetType)) {
            int type = a.getInt(R.styleable.VListHeading_headWidgetType, 1);
            View customView = createWidgetView(a, type);
            if (customView != null) {
                super.setWidgetTypeAndView(4, customView);
            } else if (type == 4) {
                if (a.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    int layoutId = a.getResourceId(R.styleable.VListHeading_widgetLayout, 0);
                    LayoutInflater inflater = LayoutInflater.from(mContextBridge);
                    // The layout is inflated without a parent, so the layout_* attributes on its
                    // root are not applied.
                    View inflaterView = inflater.inflate(layoutId, null);
                    if (inflaterView != null) {
                        setWidgetTypeAndView(type, inflaterView);
                    }
                }
            } else {
                setWidgetType(type);
            }

        }
        // The theme color becomes the blue arrow's default tint only after the widget was built
        // above. A blue arrow made from XML therefore keeps its untinted drawable until
        // refreshFollowSystemColor runs.
        defaultArrowTint = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContextBridge));
        setAccessibilityHeading(true);
        // Recycled last, because createWidgetView reads textWidgetStr from this same array and a
        // recycled TypedArray must not be read again.
        a.recycle();

    }

    /**
     * 创建摘要文本
     */
    @Override
    public final void initSummaryView() {
        // The summary view is built only once and starts GONE, so it takes no space until a
        // summary is shown. A row that is already disabled disables the new child too.
        if (summaryView == null) {
            summaryView = new ClickableSpanTextView(mContextBridge);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(this.summaryView, false);
            }
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The lookup receives the local summary color id, the isApplyGlobalTheme flag and a
            // named global color. The returned id is kept in const_summary_resid and resolved with
            // VResUtils.getColor.
            const_summary_resid = VGlobalThemeUtils.getGlobalIdentifier(mContextBridge,R.color.torviria_vlistitem_summary_color_rom13_0,isApplyGlobalTheme,"preference_summary_text_color","color","vivo");
            summaryView.setTextColor(VResUtils.getColor(mContextBridge,const_summary_resid));
            VTextWeightUtils.setTextWeight55(summaryView);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // This cap lasts only until the first measure pass, because every text-split branch in
            // onMeasure calls summaryView.setMaxWidth with its own share.
            summaryView.setMaxWidth(summaryMaxWidth);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(this.summaryView, layoutParams);
        }
    }

    /**
     * init operation
     */
    @Override
    public final void initChildViews() {
        // These offsets are reloaded on every call, even when the child views already exist.
        titlePaddingTop = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_title_padding_top);
        arrowPaddingTop = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_arrow_padding_top);
        loadPaddingTop = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_load_padding_top);
        arrowBluePaddingTop = VResUtils.getDimensionPixelSize(mContextBridge, R.dimen.torviria_vlistitem_heading_arrow_blue_padding_top);
        if (titleView == null) {
            titleView = new ClickableSpanTextView(mContextBridge);
            // The title takes the platform title id when isNativeIdEnabled allows it and the
            // library's own id otherwise.
            if (isNativeIdEnabled(mContextBridge)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }
            titleView.setVisibility(GONE);
            //根据屏幕，调整文字大小
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
            if (!isEnabled()) {
                setChildEnabled(this.titleView, false);
            }

            // The title color is resolved through the same global-theme lookup as the summary.
            // setWidgetType later overrides it for types 2 and ARROW_BLUE when no global theme
            // applies.
            mTitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContextBridge,R.color.torviria_vlistitem_heading_title_color_rom13_0,isApplyGlobalTheme,"vigour_text_color_primary_light","color","vivo");
            titleView.setTextColor(VResUtils.getColor(mContextBridge,mTitleColorResId));
            VTextWeightUtils.setTextWeight65(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            // The width of 0 is only the starting layout parameter. onMeasure sets the title's max
            // width and measures it again on each pass.
            layoutParams.width = 0;
            addView(this.titleView, layoutParams);
        }

        if (arrowView == null) {
            arrowView = new ImageView(mContextBridge);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(this.arrowView, false);
            }
            // The arrow drawable depends on sUseFLayoutMeasure: one right arrow for that mode and
            // the older arrow otherwise.
            int arrowResource = VListBase.sUseFLayoutMeasure ? R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            // With the global theme, or on ROM versions below 13, the id from the global lookup is
            // shown untinted. Otherwise the local drawable is tinted with arrowColorResId in
            // SRC_IN mode, which keeps the icon's alpha shape and replaces its color.
            if (isApplyGlobalTheme || VRomVersionUtils.getMergedRomVersion(mContextBridge) < 13) {
                arrowDrawableResId = VGlobalThemeUtils.getGlobalIdentifier(mContextBridge,arrowResource,true,"vigour_ic_btn_arrow_light","drawable","vivo");
                arrowView.setImageResource(arrowDrawableResId);
            } else {
                arrowDrawableResId = arrowResource;
                Drawable arrowDrawable = VResUtils.getDrawable(mContextBridge, arrowResource);
                arrowColorResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContextBridge, arrowColorResId));
                arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, tintList, PorterDuff.Mode.SRC_IN);
                arrowView.setImageDrawable(arrowDrawable);
            }
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(this.arrowView, layoutParams);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // needRefreshColor is cleared before any work, so one configuration change triggers one
        // reload. Only visible arrow widgets are reloaded from their stored ids, so resource
        // values for the new configuration take effect. Up and down arrows are tinted with
        // arrowColorResId unless the global theme applies, and the blue arrow is reloaded untinted
        // here.
        super.onConfigurationChanged(newConfig);
        if (needRefreshColor) {
            needRefreshColor = false;
            if (arrowBlueView != null && arrowBlueView.getVisibility() == VISIBLE) {
                arrowBlueView.setImageResource(arrowBlueIcon);
            }
            if (arrowUpView != null && arrowUpView.getVisibility() == VISIBLE) {
                Drawable arrowDrawable = VResUtils.getDrawable(mContextBridge, arrowUpIcon);
                if (!isApplyGlobalTheme) {
                    arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContextBridge, arrowColorResId)), PorterDuff.Mode.SRC_IN);
                    arrowUpView.setImageDrawable(arrowDrawable);
                } else {
                    arrowUpView.setImageDrawable(arrowDrawable);
                }
            }
            if (arrowDownView != null && arrowDownView.getVisibility() == VISIBLE) {
                Drawable arrowDrawable = VResUtils.getDrawable(mContextBridge, arrowDownIcon);
                if (!isApplyGlobalTheme) {
                    arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContextBridge, arrowColorResId)), PorterDuff.Mode.SRC_IN);
                    arrowDownView.setImageDrawable(arrowDrawable);
                } else {
                    arrowDownView.setImageDrawable(arrowDrawable);
                }
            }
        }
    }

    @Override
    public void setCardStyle(int cardStyle) {
        // Only card style 500 changes anything: from ROM 15 on the start and end margin becomes 0,
        // and before that it returns to defaultMarginStart. super.setCardStyle is not called, so
        // other styles leave the margins as they were.
        if (cardStyle == 500) {
            if (isRom15OrLater(mContextBridge)) {
                super.setMarginStartAndEnd(0);
            } else {
                super.setMarginStartAndEnd(defaultMarginStart);
            }
        }
    }

    /**
     * Children are placed in a fixed order because later ones read the bounds of earlier ones. The
     * summary reads the arrow or widget edges, the title reads the summary or widget edges, and
     * the spinner (outside sUseFLayoutMeasure) reads the title's edges. Moving a block earlier
     * would make it read bounds from the previous layout pass.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (arrowView != null && arrowView.getVisibility() != GONE) {
            if (isLayoutRtl()) {
                // In RTL the end edge is on the left, so the arrow is measured from x = 0. For
                // LTR, with width 1080, paddingEnd 0, marginEnd 48 and an arrow width of 24, end
                // is 1032 and the arrow spans 1008 to 1032.
                int end = getPaddingEnd() + marginEnd;
                layoutVerticallyCentered(arrowView, end, end + arrowView.getMeasuredWidth(),
                        getMeasuredHeight(), arrowPaddingTop);
            } else {
                int end = getWidth() - getPaddingEnd() - marginEnd;
                layoutVerticallyCentered(arrowView, end - arrowView.getMeasuredWidth(), end,
                        getMeasuredHeight(), arrowPaddingTop);
            }
        }

        if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
            if (isLayoutRtl()) {
                int end = getPaddingEnd() + marginEnd;
                int tempPddTop = 0;
                int minPaddingEnd;
                // The arrow widgets sit closer to the edge than marginEnd: the gap shrinks by 14dp
                // for the blue arrow and by 18dp for up and down, floored at 0. With marginEnd
                // 24dp the blue arrow gets a 10dp gap, and with marginEnd 12dp the up arrow gets
                // 0. The blue arrow uses arrowBluePaddingTop, the text button keeps marginEnd with
                // titlePaddingTop, and the up and down arrows use no offset.
                if (headWidgetType == ARROW_BLUE) {
                    tempPddTop = arrowBluePaddingTop;
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(14)));
                    end = getPaddingEnd() + minPaddingEnd;
                } else if (headWidgetType == ARROW_BOTTOM) {
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(18)));
                    end = getPaddingEnd() + minPaddingEnd;
                } else if (headWidgetType == ARROW_TOP) {
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(18)));
                    end = getPaddingEnd() + minPaddingEnd;
                } else if (headWidgetType == ARROW_TEXT) {
                    tempPddTop = titlePaddingTop;
                }
                layoutVerticallyCentered(customWidgetView, end, end + customWidgetView.getMeasuredWidth(),
                        getMeasuredHeight(), tempPddTop);
            } else {
                // Mirror of the RTL branch: the same gaps are measured from the right edge, and
                // the widget's left edge is end minus its measured width.
                int end = getWidth() - getPaddingEnd() - marginEnd;
                int tempPddTop = 0;
                int minPaddingEnd;
                if (headWidgetType == ARROW_BLUE) {
                    tempPddTop = arrowBluePaddingTop;
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(14)));
                    end = getWidth() - getPaddingEnd() - minPaddingEnd;
                } else if (headWidgetType == ARROW_BOTTOM) {
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(18)));
                    end = getWidth() - getPaddingEnd() - minPaddingEnd;
                } else if (headWidgetType == ARROW_TOP) {
                    minPaddingEnd = Math.max(0, (marginEnd - VPixelUtils.dp2Px(18)));
                    end = getWidth() - getPaddingEnd() - minPaddingEnd;
                } else if (headWidgetType == ARROW_TEXT) {
                    tempPddTop = titlePaddingTop;
                }
                layoutVerticallyCentered(customWidgetView, end - customWidgetView.getMeasuredWidth(), end,
                        getMeasuredHeight(), tempPddTop);
            }
        }


        // The summary sits summaryMarginEnd inside the visible arrow, or the visible widget if
        // there is no arrow, or at marginEnd when neither is shown. All three calls pass
        // titlePaddingTop, and layoutVerticallyCentered's center works out to (height +
        // cardPaddingStart - cardPaddingEnd + offset) / 2 whatever the child's height, so the
        // summary and the title share one center line.
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            final int end;
            if (isLayoutRtl()) {
                end = getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    layoutVerticallyCentered(summaryView,
                            arrowView.getRight() + summaryMarginEnd,
                            arrowView.getRight() + summaryMarginEnd + summaryView.getMeasuredWidth(),
                            getMeasuredHeight(), titlePaddingTop);
                } else if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
                    layoutVerticallyCentered(summaryView, customWidgetView.getRight() + summaryMarginEnd,
                            customWidgetView.getRight() + summaryMarginEnd + summaryView.getMeasuredWidth(),
                            getMeasuredHeight(), titlePaddingTop);
                } else {
                    layoutVerticallyCentered(summaryView, end + marginEnd,
                            end + marginEnd + summaryView.getMeasuredWidth(), getMeasuredHeight(), titlePaddingTop);
                }
            } else {
                end = getWidth() - getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    layoutVerticallyCentered(summaryView,
                            arrowView.getLeft() - summaryMarginEnd - summaryView.getMeasuredWidth(),
                            arrowView.getLeft() - summaryMarginEnd, getMeasuredHeight(), titlePaddingTop);
                } else if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
                    layoutVerticallyCentered(summaryView,
                            customWidgetView.getLeft() - summaryMarginEnd - summaryView.getMeasuredWidth(),
                            customWidgetView.getLeft() - summaryMarginEnd, getMeasuredHeight(), titlePaddingTop);
                } else {
                    layoutVerticallyCentered(summaryView, end - marginEnd - summaryView.getMeasuredWidth(),
                            end - marginEnd, getMeasuredHeight(), titlePaddingTop);
                }
            }
        }

        if (titleView != null && titleView.getVisibility() != GONE) {
            if (isLayoutRtl()) {
                // In RTL the title grows leftward from the start edge. Its left bound is pulled in
                // to stay middleMargin clear of the summary, or iconTitleMargin clear of the
                // widget when no summary is shown.
                int end = getWidth() - getPaddingStart() - marginStart;
                int start = end - titleView.getMeasuredWidth();
                if (summaryView != null && summaryView.getVisibility() != GONE) {
                    start = Math.max(start, summaryView.getRight() + middleMargin);
                } else if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
                    if (start < customWidgetView.getRight() + iconTitleMargin) {
                        start = customWidgetView.getRight() + iconTitleMargin;
                    }
                }
                layoutVerticallyCentered(titleView, start, end, getMeasuredHeight(), titlePaddingTop);
            } else {
                // end is the smallest of the title's measured width from start, the content end,
                // and the summary's left edge minus middleMargin. With start 48, a measured width
                // of 700, summary left 700 and middleMargin 16, end = min(748, 684) = 684, so the
                // title is laid out narrower than it measured.
                int start = getPaddingStart() + marginStart;

                int end = Math.min(start + titleView.getMeasuredWidth(),
                        getWidth() - getPaddingEnd() - marginEnd);
                if (summaryView != null && summaryView.getVisibility() != GONE) {
                    end = Math.min(end, summaryView.getLeft() - middleMargin);
                } else if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
                    if (end > customWidgetView.getLeft() - iconTitleMargin) {
                        end = customWidgetView.getLeft() - iconTitleMargin;
                    }
                }
                layoutVerticallyCentered(titleView, start, end, getMeasuredHeight(), titlePaddingTop);
            }
        }

        // Outside sUseFLayoutMeasure the spinner follows the title's end edge by summaryMarginEnd,
        // so it moves with the title's width. In that mode it sits at the end edge instead. Both
        // use loadPaddingTop as the vertical offset.
        if (progressBar != null && progressBar.getVisibility() != GONE) {
            if (isLayoutRtl()) {
                if (!sUseFLayoutMeasure) {
                    int start = titleView.getLeft() - summaryMarginEnd - progressBar.getMeasuredWidth();
                    int end = titleView.getLeft() - summaryMarginEnd;
                    layoutVerticallyCentered(progressBar, start, end, getMeasuredHeight(), loadPaddingTop);
                } else {
                    int end = getPaddingEnd() + marginEnd;
                    layoutVerticallyCentered(progressBar, end, end + progressBar.getMeasuredWidth(),
                            getMeasuredHeight(), loadPaddingTop);
                }
            } else {
                if (!sUseFLayoutMeasure) {
                    int start = titleView.getRight() + summaryMarginEnd;
                    int end = titleView.getRight() + summaryMarginEnd + progressBar.getMeasuredWidth();
                    layoutVerticallyCentered(progressBar, start, end, getMeasuredHeight(), loadPaddingTop);
                } else {
                    int start = getWidth() - getPaddingEnd() - marginEnd - progressBar.getMeasuredWidth();
                    int end = getWidth() - getPaddingEnd() - marginEnd;
                    layoutVerticallyCentered(progressBar, start, end, getMeasuredHeight(), loadPaddingTop);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass runs first, then each shown child is measured by measureChildView. The
        // title and summary are measured again below once their widths are set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
            measureChildView(summaryView, widthMeasureSpec, heightMeasureSpec);
        }

        if (arrowView != null && arrowView.getVisibility() == VISIBLE) {
            measureChildView(arrowView, widthMeasureSpec, heightMeasureSpec);
        }

        if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
            measureChildView(customWidgetView, widthMeasureSpec, heightMeasureSpec);
        }

        if (progressBar != null && progressBar.getVisibility() != GONE) {
            measureChildView(progressBar, widthMeasureSpec, heightMeasureSpec);
        }

        if (titleView != null && titleView.getVisibility() != GONE) {
            measureChildView(titleView, widthMeasureSpec, heightMeasureSpec);
        }

        //文本文字宽度
        int leftTextWidth = 0, summaryWidth = 0;
        // The text widths from getTextWidthWithDrawables, truncated to int. They stay 0 for hidden
        // views, which sends all the width to the other text.
        if (titleView != null && titleView.getVisibility() != GONE) {
            leftTextWidth = (int) getTextWidthWithDrawables(titleView);
        }
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            summaryWidth = (int) getTextWidthWithDrawables(summaryView);
        }

        if (sIsDebugOn) {
            VLogUtils.d("vlistitem_5.0.1.1", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + titleView.getText());
        }

        // The spinner's width counts toward used space. Outside sUseFLayoutMeasure, the
        // summaryMarginEnd gap between title and spinner counts too.
        int loading = 0;
        if (progressBar != null && progressBar.getVisibility() == VISIBLE) {
            if (!sUseFLayoutMeasure) {
                loading = summaryMarginEnd + progressBar.getMeasuredWidth();
            } else {
                loading = progressBar.getMeasuredWidth();
            }
        }
        //Start减去左边的view，End再减去加载框和文本，获取中间区域可用的宽度
        int end = marginStart + marginEnd + loading;
        // For example, with width 1080, both margins at 48, no spinner, a widget width of 0, a
        // visible summary with widgetType 1 and middleMargin 32, used = 96 + 0 + 0 + 32 = 128 and
        // availableWidth = 952. middleMargin is added at most once, for the spinner, the widget or
        // the summary, in that order.
        int used = end + getWidgetWidth();
        if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
            used += (widgetType == 1) ? 0 : summaryMarginEnd;
        }
        if (progressBar != null && progressBar.getVisibility() != GONE) {
            used += middleMargin;
        } else if (customWidgetView != null && customWidgetView.getVisibility() != GONE) {
            used += middleMargin;
        } else if (summaryView != null && summaryView.getVisibility() != GONE) {
            used += middleMargin;
        }
        int availableWidth = getMeasuredWidth() - used;
        if (sIsDebugOn) {
            VLogUtils.d("vlistitem_5.0.1.1", "usedWidth:" + used + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + titleView.getText());
        }

        // maxLength, 35% of the available width, is the cap applied to one text when the other
        // would need more than two lines.
        float ratio = 0.35f;
        int maxLength = Math.round(availableWidth * ratio);
        //可用宽度小于两个数值的总和且其中一个超出可用宽度时，重新分配比例
        if (leftTextWidth + summaryWidth > availableWidth
                && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            // Both texts overflow alone, so each gets half the available width. With 952
            // available, title and summary each get 476.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                int maxWidth = Math.round(availableWidth * 0.5f);
                titleView.setMaxWidth(maxWidth);
                measureTextWithWidth(titleView, maxWidth);
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextWithWidth(summaryView, maxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "divide equally:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                // The title overflows alone. line and mod test whether the title needs more than
                // two lines at the width the summary leaves, which means leftTextWidth > 2 *
                // maxWidth. With 900 available, a title of 2000 and a summary of 400: maxWidth =
                // 500 and line = 4, and since 400 > maxLength 315 the summary is capped at 315 and
                // the title gets 585. A summary of 200 would keep its 200 and leave 700 for the
                // title.
                int maxWidth = availableWidth - summaryWidth;
                int line = leftTextWidth / maxWidth;
                int mod = leftTextWidth % maxWidth;
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (summaryWidth > maxLength) {
                        maxWidth = availableWidth - maxLength;
                        if (summaryView != null) {
                            summaryView.setMaxWidth(maxLength);
                            measureTextWithWidth(summaryView, maxLength);
                        }

                    } else {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            measureTextWithWidth(summaryView, summaryWidth);
                        }

                    }
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextWithWidth(summaryView, summaryWidth);
                    }
                }
                titleView.setMaxWidth(maxWidth);
                measureTextWithWidth(titleView, maxWidth);
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else {
                // Mirror of the title case with the roles swapped. The title keeps its own width
                // unless the summary would need more than two lines, and then it is capped at
                // maxLength only if it is longer than that. The summary takes what is left.
                int maxWidth = availableWidth - leftTextWidth;
                int line = summaryWidth / maxWidth;
                int mod = summaryWidth % maxWidth;
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (leftTextWidth > maxLength) {
                        maxWidth = availableWidth - maxLength;

                        titleView.setMaxWidth(maxLength);
                        measureTextWithWidth(titleView, maxLength);
                    } else {
                        titleView.setMaxWidth(leftTextWidth);
                        measureTextWithWidth(titleView, leftTextWidth);
                    }
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextWithWidth(titleView, leftTextWidth);
                }

                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextWithWidth(summaryView, maxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            }
        } else {
            // Neither text fills the row alone. The shorter text gets at most half, and the longer
            // text takes the rest, with ties going to the title. With 900 available, a title of
            // 600 and a summary of 500, halfMax is 450, so the summary is capped at 450 and the
            // title gets 450. With a summary of 200, the summary keeps 200 and the title gets 700.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            int halfMax = Math.round(availableWidth * 0.5f);
            //谁占用比较多优先匹配谁
            if (isTitleLayoutLonger) {
                int maxWidth = 0;
                if (summaryWidth > halfMax) {
                    maxWidth = availableWidth - halfMax;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(halfMax);
                        measureTextWithWidth(summaryView, halfMax);
                    }
                } else {
                    maxWidth = availableWidth - summaryWidth;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextWithWidth(summaryView, summaryWidth);
                    }
                }
                titleView.setMaxWidth(maxWidth);
                measureTextWithWidth(titleView, maxWidth);
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + halfMax + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else {
                int maxWidth = availableWidth;
                if (leftTextWidth > halfMax) {
                    maxWidth = availableWidth - halfMax;
                    titleView.setMaxWidth(halfMax);
                    measureTextWithWidth(titleView, halfMax);
                } else {
                    maxWidth = availableWidth - leftTextWidth;
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextWithWidth(titleView, leftTextWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextWithWidth(summaryView, maxWidth);
                }
                if (sIsDebugOn) {
                    VLogUtils.d("vlistitem_5.0.1.1", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + halfMax + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText() + " titleWidth:" + titleView.getMeasuredWidth());
                }
            }
        }

        // Card padding adds to minItemHeight. For example, 56 + 8 + 8 = 72 px becomes the new
        // minimum, and the checks below may raise it further.
        if (cardPaddingStart != 0 || cardPaddingEnd != 0) {
            int height = minItemHeight + cardPaddingStart + cardPaddingEnd;
            setMinimumHeight(height);
            if (sIsDebugOn) {
                VLogUtils.i("vlistitem_5.0.1.1", "increasePaddingTop: " +
                        VPixelUtils.px2dp(cardPaddingStart) + "mItemIncreasePaddingBottom: " + VPixelUtils.px2dp(cardPaddingEnd) + " getMinimumHeight:" + VPixelUtils.px2dp(getMinimumHeight()));
            }
        }


        // The minimum height grows until the title, its view padding, the card paddings and both
        // min-height paddings fit. A 40 px title with 12 + 12 min-height padding and nothing else
        // gives 64, which is applied only if it beats the current minimum.
        if (titleView.getVisibility() != GONE) {
            int minValue = getPaddingTop() + titleView.getMeasuredHeight() + getPaddingBottom() + cardPaddingStart + cardPaddingEnd + minHeightPaddingTop + minHeightPaddingBottom;
            if (getMinimumHeight() < minValue) {
                setMinimumHeight(minValue);
            }
        }

        // The same rule applies to the summary, without the view's own top and bottom padding. A
        // wrapped summary taller than the title therefore sets the height.
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            int minValue = summaryView.getMeasuredHeight() + cardPaddingStart + cardPaddingEnd + minHeightPaddingTop + minHeightPaddingBottom;
            if (getMinimumHeight() < minValue) {
                setMinimumHeight(minValue);
            }
        }

        // Width follows the spec. For height, WRAP_CONTENT passed as a measure spec carries a mode
        // that getDefaultSize does not match, so the measured height is always the suggested
        // minimum: the larger of getMinimumHeight and the background's minimum height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also runs when an ancestor changes visibility, because changedView may be another
        // view. Each time the heading becomes visible, the blue arrow's tint is reapplied.
        if (visibility == VISIBLE) {
            refreshFollowSystemColor();
        }
    }

    /**
     * 调用系统方法获取跟随系统色的color值
     */
    @Override
    public final void refreshFollowSystemColor() {
        // followSystemColor and four callbacks go to VThemeIconUtils.setSystemColorOS4. Each
        // callback only retints the blue arrow, pressed state included, through
        // createArrowTintList. The ROM 14 callbacks take the color from the given array, at index
        // 1 in night mode and index 2 by day, while the older path reads getSystemPrimaryColor.
        VThemeIconUtils.setSystemColorOS4(mContextBridge,
                followSystemColor,
                new VThemeIconUtils.ISystemColorRom14() {
                    @Override
                    public void setSystemColorRom13AndLess(float alpha) {
                        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
                        ColorStateList arrowBlueTintColor = createArrowTintList(VListHeading.this, systemColor);
                        tintArrowBlue(VListHeading.this, arrowBlueTintColor);
                    }

                    @Override
                    public void setViewDefaultColor() {
                        // Uses defaultArrowTint as it is: either the theme main color or the list
                        // passed to setArrowBlueWidgetColor, without the pressed variant.
                        tintArrowBlue(VListHeading.this, defaultArrowTint);
                    }

                    @Override
                    public void setSystemColorNightModeRom14(int[] colors) {
                        int systemColor = colors[1];
                        ColorStateList arrowBlueTintColor = createArrowTintList(VListHeading.this, systemColor);
                        tintArrowBlue(VListHeading.this, arrowBlueTintColor);
                    }

                    @Override
                    public void setSystemColorByDayModeRom14(int[] colors) {
                        int systemColor = colors[2];
                        ColorStateList arrowBlueTintColor = createArrowTintList(VListHeading.this, systemColor);
                        tintArrowBlue(VListHeading.this, arrowBlueTintColor);
                    }
                });
    }

    /**
     * Does nothing: the title is sized in onMeasure and placed in onLayout.
     */
    @Override
    public final void updateTitleLayout() {

    }

    @Override
    public void setTextWidgetStr(String textWidgetStr) {
        // Takes effect only while the installed widget is a VButton, which is the ARROW_TEXT case.
        // For any other widget the text is dropped.
        if (customWidgetView != null && customWidgetView instanceof VButton) {
            VButton button = (VButton) customWidgetView;
            button.setText(textWidgetStr);
        }
    }

    @Override
    public void setTextWidgetColor(ColorStateList colorStateList) {
        if (customWidgetView != null && customWidgetView instanceof VButton) {
            VButton button = (VButton) customWidgetView;
            button.setTextColor(colorStateList);
        }
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList blueColorStateList) {
        // Acts only once a blue arrow exists. Passing null restores the theme main color. The new
        // tint is shown through refreshFollowSystemColor, where defaultArrowTint is what
        // setViewDefaultColor applies.
        if (arrowBlueView != null) {
            this.defaultArrowTint = blueColorStateList != null ? blueColorStateList : ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContextBridge));
            refreshFollowSystemColor();
        }
    }

    /**
     * 设置自定义的widget view
     */
    @Override
    public final void setWidgetTypeAndView(int widgetType, View view) {
        // Declared final so subclasses cannot change how a widget is installed. It only forwards
        // to the base class.
        super.setWidgetTypeAndView(widgetType, view);
    }

    @Override
    public View getSwitchView() {
        // A heading has no switch, so callers always get null.
        return null;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The spinner is created only on the first request to show it, as a loadingSize square, so
        // hiding it before then does nothing. It is added GONE and then switched by the line
        // below, which also handles later calls.
        if (visible && progressBar == null) {
            progressBar = new VProgressBar(mContextBridge);
            progressBar.setId(R.id.loading);
            progressBar.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(this.progressBar, false);
            }
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(loadingSize, loadingSize);
            addView(progressBar, layoutParams);
        }
        if (progressBar != null) {
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The custom widget's alpha follows the enabled state only when getWidgetType reports 2 or
        // one of the three arrow codes. The text button is left to the base class.
        int tempWidgetType = getWidgetType();
        if (customWidgetView != null) {
            if (tempWidgetType == 2 || tempWidgetType == ARROW_BLUE || tempWidgetType == ARROW_TOP || tempWidgetType == ARROW_BOTTOM) {
                setChildAlpha(customWidgetView, enabled);
            }
        }
    }

    /**
     * This and the following empty overrides make the base class's subtitle, badge, icon, icon
     * size, ellipsize and custom icon setters do nothing for a heading.
     */
    @Override
    public void setSubtitle(CharSequence subtitle) {

    }

    @Override
    public void setBadgeVisible(boolean show) {

    }

    @Override
    public void setIcon(Drawable iconDrawable) {

    }

    @Override
    public void setIconSize(int size) {

    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt atWhere) {

    }

    @Override
    public void setCustomIconView(ImageView iconView) {

    }

    @Override
    public void setWidgetType(int widgetType) {
        // Arrow and text codes build their own view and install it as type 4, and other codes go
        // to the base class. For type 2 and ARROW_BLUE without the global theme, the title gets
        // the fixed content color below, and a disabled row also dims the widget.
        View customView = createWidgetView(null, widgetType);
        if (customView != null) {
            super.setWidgetTypeAndView(4, customView);
        } else {
            super.setWidgetType(widgetType);
        }
        if (widgetType == 2 || widgetType == ARROW_BLUE) {
            if (titleView != null && !isApplyGlobalTheme) {
                //固定颜色，不随系统颜色变化
                titleView.setTextColor(VResUtils.getColor(mContextBridge,R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
                if (!isEnabled()) {
                    setChildAlpha(customWidgetView, false);
                }
            }
        }
    }

    /**
     * 通过different widgetType to create differenct widget view
     *
     * @param widgetType
     * @return
     */
    public final View createWidgetView(TypedArray a, final int widgetType) {
        final ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
        headWidgetType = widgetType;
        View customView = null;
        switch (widgetType) {
            case ARROW_TEXT://文字按钮
                textWidget = new VButton(mContextBridge);
                textWidget.setDrawType(1);
                textWidget.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//字号 13sp
                textWidget.setFontWeight(65);
                int defaultPrimaryColor = VResUtils.getColor(mContextBridge, com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0);
                // The button text color comes from the theme key, with the button stroke color as
                // the default.
                textWidget.setTextColor(VThemeIconUtils.getThemeColor(mContextBridge, "torviria.button.text_color", defaultPrimaryColor));

                customView = textWidget;
                customView.setClickable(true);
                if (a != null && a.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                    textWidget.setText(a.getString(R.styleable.VListHeading_textWidgetStr));
                }
                // Every widget built here is minItemHeight tall, so layoutVerticallyCentered
                // centers it over the minimum row height. The arrows are arrowSize wide with the
                // icon centered.
                layoutParams.height = minItemHeight;
                customView.setLayoutParams(layoutParams);
                break;
            case ARROW_TOP:
                arrowUpView = new ImageView(mContextBridge);
                arrowUpIcon = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom13_5;
                arrowColorResId =  R.color.torviria_vlistitem_arrow_color_rom13_0;
                Drawable arrowUpDrawable = VResUtils.getDrawable(mContextBridge, arrowUpIcon);
                ColorStateList csl = ColorStateList.valueOf(VResUtils.getColor(mContextBridge, arrowColorResId));
                arrowUpDrawable = VViewUtils.tintDrawableColor(arrowUpDrawable, csl, PorterDuff.Mode.SRC_IN);
                arrowUpView.setImageDrawable(arrowUpDrawable);

                arrowUpView.setClickable(true);

                arrowUpView.setScaleType(ImageView.ScaleType.CENTER);
                layoutParams.height = minItemHeight;
                layoutParams.width = arrowSize;
                arrowUpView.setLayoutParams(layoutParams);
                customView = arrowUpView;
                // The arrow views take clicks but are not focusable and are hidden from
                // accessibility services. The row itself is marked as an accessibility heading in
                // the constructor.
                customView.setFocusableInTouchMode(false);
                customView.setFocusable(false);
                customView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            case ARROW_BOTTOM:
                arrowDownView = new ImageView(mContextBridge);
                arrowDownView.setClickable(true);
                arrowDownView.setScaleType(ImageView.ScaleType.CENTER);
                arrowDownIcon = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom13_5;
                arrowColorResId =  R.color.torviria_vlistitem_arrow_color_rom13_0;
                Drawable arrowDownDrawable = VResUtils.getDrawable(mContextBridge, arrowDownIcon);

                ColorStateList arrowDownCsl = ColorStateList.valueOf(VResUtils.getColor(mContextBridge, arrowColorResId));
                arrowDownDrawable = VViewUtils.tintDrawableColor(arrowDownDrawable, arrowDownCsl, PorterDuff.Mode.SRC_IN);
                arrowDownView.setImageDrawable(arrowDownDrawable);
                layoutParams.height = minItemHeight;
                layoutParams.width = arrowSize;
                arrowDownView.setLayoutParams(layoutParams);
                customView = arrowDownView;
                customView.setFocusableInTouchMode(false);
                customView.setFocusable(false);
                customView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;

            case ARROW_BLUE://蓝色箭头
                arrowBlueView = new ImageView(mContextBridge);
                arrowBlueIcon = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
                Drawable arrowBlueDrawable =VResUtils.getDrawable(mContextBridge,arrowBlueIcon);

                // The blue drawable is shown untinted. Its color arrives later, when
                // refreshFollowSystemColor calls tintArrowBlue.
                arrowBlueView.setImageDrawable(arrowBlueDrawable);
                arrowBlueView.setClickable(true);

                // Adds the press animation that VViewUtils attaches through a touch listener.
                VViewUtils.setClickAnimByTouchListener(arrowBlueView);

                arrowBlueView.setScaleType(ImageView.ScaleType.CENTER);
                layoutParams.height = minItemHeight;
                layoutParams.width = arrowSize;
                arrowBlueView.setLayoutParams(layoutParams);
                customView = arrowBlueView;
                customView.setFocusableInTouchMode(false);
                customView.setFocusable(false);
                customView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            default:
                break;
        }
        return customView;
    }

    public static void tintArrowBlue(VListHeading heading, ColorStateList csblue) {
        // Works on the drawable currently shown, so it also recolors the one that
        // onConfigurationChanged reloads from arrowBlueIcon. It does nothing until a blue arrow
        // exists.
        if (heading.arrowBlueView != null) {
            Drawable arrowBlueDrawable = heading.arrowBlueView.getDrawable();
            arrowBlueDrawable = VViewUtils.tintDrawableColor(arrowBlueDrawable, csblue, PorterDuff.Mode.SRC_IN);
            heading.arrowBlueView.setImageDrawable(arrowBlueDrawable);
        }
    }

    /**
     * 布局容器垂直方向居中
     *
     * @param view                     子view
     * @param l                        左
     * @param r                        右
     * @param height                   父容器高度
     * @param paddingTopForTitleCenter 顶部额外偏移
     */
    public final void layoutVerticallyCentered(View view, int l, int r, int height, int paddingTopForTitleCenter) {
        int top = 0, btm = 0;
        view.getMeasuredWidth();
        // The child is centered in the height left after both card paddings and the extra offset,
        // then shifted down by cardPaddingStart plus the offset. With height 120, a child of 40,
        // card paddings of 8 and 8 and an offset of 4: top = (120 - 40 - 16 - 4) / 2 = 30, plus 12
        // gives 42, and the bottom is 82. Integer division drops any odd pixel.
        top = (height - view.getMeasuredHeight() - cardPaddingStart - cardPaddingEnd - paddingTopForTitleCenter) / 2;
        top += cardPaddingStart + paddingTopForTitleCenter;
        btm = top + view.getMeasuredHeight();
        view.layout(l, top, r, btm);
    }


    /**
     * 创建箭头着色列表：按下时为当前色值的低透明度副色值，默认为当前色值
     *
     * @param heading   所属的列表标题
     * @param mainColor 当前所选色值
     * @return 箭头着色列表
     */
    public static ColorStateList createArrowTintList(VListHeading heading, int mainColor) {
        // ColorStateList uses the first state set that matches, so the enabled-and-pressed entry
        // must come before the empty set, which matches every other state. The pressed color is
        // mainColor with its alpha set to 77 through VResUtils.setAlphaComponent.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, // pressed
                new int[]{} // default
        };
        int[] colors = new int[]{VResUtils.setAlphaComponent(mainColor, 77), mainColor};
        return  new ColorStateList(states, colors);
    }
}
