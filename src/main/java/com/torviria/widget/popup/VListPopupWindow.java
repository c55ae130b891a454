package com.torviria.widget.popup;

import blur.BlurParams;
import blur.CornerParams;


import responsive.grid.ResponsiveCalculator;
import responsive.grid.ResponsiveState;

import ui.clickdrawable.SelectorDrawable;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the palette callbacks that VThemeIconUtils.setSystemColorOS4 targets (show() and
 * onConfigurationChanged pass this) plus window focus, attach and configuration listeners. show()
 * registers the attach listener on the popup container, and each attach registers the focus
 * listener.
 */
public class VListPopupWindow extends ListPopupWindow implements VThemeIconUtils.ISystemColorRom14, ViewTreeObserver.OnWindowFocusChangeListener, ComponentCallbacks, ViewTreeObserver.OnWindowAttachListener {
    public static final int DEFAULT_CHOICE_MODE_NONE = 0;
    /**
     * Built-in adapter, created lazily by the first show() when no external adapter is set; the
     * setters that touch it check for null because it does not exist before then.
     */
    public ItemAdapter itemAdapter;
    /**
     * External adapter from setAdapter; when non-null it takes precedence over itemAdapter in
     * show(), refreshAdapter and measurement, and allItems is then not loaded for display.
     */
    public ListAdapter adapter;

    /**
     * Listeners added through setOnDismissListener; being a HashSet, the same listener added twice
     * is notified once per dismissal.
     */
    public final HashSet<PopupWindow.OnDismissListener> dismissListeners = new HashSet<>();
    /**
     * PopupCallback listeners fanned out by callbackDispatcher before and after each show().
     */
    public final HashSet<PopupCallback> stateListeners = new HashSet<>();
    /**
     * Master item list: setItems replaces it, show() deduplicates it and renumbers itemPos, and
     * syncCheckedItems reads checked state from it by index, so its order must match adapter
     * positions.
     */
    public final ArrayList<DropDownListItem> allItems = new ArrayList<>();
    /**
     * Applied to the ListView by updateChoiceMode; with CHOICE_MODE_NONE bindItemState forces
     * every row unselected and inactive.
     */
    public int choiceMode = ListView.CHOICE_MODE_NONE;
    /**
     * Parent of the list view, captured after super.show(); applyBlurBackground and the attach and
     * focus callbacks work through it, so they only act once the popup has been shown.
     */
    public View popupContainer;
    /** Whether the last blur asked for the popup took effect (see PopupDividerListener). */
    public boolean blurApplied;
    /** The list's spring effect as last set (see SpringEffectUpdater). */
    public boolean springEffectEnabled;
    public final int itemLayoutRes = R.layout.torviria_vlistpopupwindow_item_merge_content_rom13_0;
    /**
     * False until the first focus gain after show(); every later gain reruns
     * onConfigurationChanged.
     */
    public boolean popWindowRegetFocus = false;
    public boolean isDismissing = false;
    /**
     * True only while super.dismiss() runs inside dismissInternal.
     */
    public boolean dismissing = false;
    public final boolean enableAnchorSelected = true;
    public final boolean useAnchorSelected = true;
    public boolean useMaxItemWidth = true;
    public boolean useMinItemWidth = true;
    /**
     * Width cap from updateDimensions, used both to re-measure wide rows and to clamp popupWidth;
     * -1 skips the width clamp in show().
     */
    public int maxItemWidth = -1;
    /**
     * Width floor for popupWidth, set by updateDimensions; -1 skips it.
     */
    public int minItemWidth = -1;
    /**
     * Height computed in show() from the first maxShowItemCount rows; the vertical placement uses
     * it as the popup's height.
     */
    public int measuredListHeight = 0;
    /**
     * Picks placement and enter animation in show(): 0 and 1 align the popup by edge with the
     * anchor (right edges in LTR), 2 and 3 center it on the anchor; 0 and 2 prefer opening below,
     * 1 and 3 above.
     */
    public int animationMode = 0;
    // 自定义的列表项按压色
    public ColorStateList customBackgroundColor = null;
    /**
     * Custom background from setBackgroundDrawable; while null the color callbacks paint the
     * default background through setBackgroundColor, otherwise they leave it alone or rerun the
     * blur with it.
     */
    public Drawable popupBackground;
    // 是否使用默认文字颜色
    public boolean followDefaultTextColor = true;
    /**
     * Background color resource chosen in updateColors and read by the day, night and default
     * color paths.
     */
    public int backgroundColorRes = 0;
    /**
     * Weak reference to the anchor replaced by setAnchorView, so animateAnchorSelected can clear
     * its selected state without keeping the old view alive.
     */
    public WeakReference<View> previousAnchor;
    public int uiModeNight;    // 通过配置文件获取的当前夜间模式配置，Configuration.UI_MODE_NIGHT_YES 表示夜间模式
    public final boolean useLandStyle = true;
    /**
     * Accent text color resolved in updateColors, from the global theme resource when it exists or
     * the theme main color otherwise.
     */
    public int themeTextColor;
    /**
     * Color state list applied to every row title by bindItemState; iconTintList is usually the
     * same object, so text and icons change together.
     */
    public ColorStateList textColorState = null;
    public ColorStateList iconTintList = null;
    /**
     * Final width from show(): the widest measured row, capped by maxItemWidth and raised to
     * minItemWidth.
     */
    public int popupWidth;
    /**
     * Screen state from ResponsiveCalculator, refreshed by updateDimensions on each show() and
     * configuration change; while null, getView and updateColors treat the screen as non-tablet
     * and not land style.
     */
    public ResponsiveState responsiveState;
    /**
     * responsiveState.window captured by show(); a different value seen in onConfigurationChanged
     * triggers a re-show.
     */
    public int lastDisplayState;
    public int textColor;
    /**
     * Number of rows shown before scrolling, read from a dimension as a raw float; a fractional
     * value makes show() display part of one more row.
     */
    public float maxShowItemCount;

    /**
     * show() re-sets the adapter when responsiveState.rotation no longer equals this value.
     */
    public int lastOrientation = 0; // 上次显示时的屏幕方向
    public final float romVersion;
    /**
     * Whether the global theme is active; it switches color resources and the press color used in
     * getView.
     */
    public boolean applyGlobalTheme = false;
    public final boolean enableShadow = true;
    /**
     * System-wide blur switch read once in the constructor and passed to VBlurUtils on every blur
     * request.
     */
    public final boolean globalBlurEnabled;
    /**
     * Extra vertical offset added to the automatically computed offset; horizontalAdjust works the
     * same way, with its sign flipped in RTL.
     */
    public int verticalAdjust;
    public int horizontalAdjust;
    /**
     * DismissListener installed by the current show(); it nulls this field when it fires, so
     * repeated dismiss callbacks run its cleanup once.
     */
    public DismissListener dismissListener;
    public boolean pendingFlag;

    /**
     * -1 means the title text size comes from resources; likewise fontSizeLimit at -1 applies no
     * font size limit.
     */
    public final int textSizeOverride = -1;
    public final int fontSizeLimit = -1;
    public final int edgeMargin;            // 上下边缘不碰壁的margin
    public final int edgeMarginHorizontal;  // 左右边缘不碰壁的margin
    /**
     * Cleared by setHorizontalOffset or setVerticalOffset, after which show() keeps the caller's
     * offset on that axis instead of computing one.
     */
    public boolean autoHorizontalOffset = true;
    public boolean autoVerticalOffset = true;

    public final Context context;
    public final float elevation;
    public final boolean useSystemColor = true;
    /**
     * Whether system palette colors are followed; passed to VThemeIconUtils.setSystemColorOS4 on
     * show and on configuration change.
     */
    public boolean followSystemColor;

    public final LibraryMarker systemColorHelper;
    public final boolean isOverseas;
    /**
     * Start and end margins of the group divider, taken from ROM 15 resources when romVersion is
     * at least 15; getView applies them only when not overseas.
     */
    public final int[] itemDividerMargins;
    public final int itemDividerHeight;
    /**
     * Reused across applyBlurBackground calls; its corner params and level are overwritten each
     * time.
     */
    public BlurParams blurParams = new BlurParams();

    public VListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Resolves the ROM version, theme and blur flags and the divider dimensions once; these final
     * fields then pick resources for the popup's lifetime.
     */
    public VListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Torviria_VListPopupWindow_Widget);
        this.followSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.globalBlurEnabled = VBlurUtils.getGlobalBlurEnabled(context);
        VLogUtils.d("VListPopupWindow", "VListPopupWindow: " + "vlistpopupwindow_5.0.1.8-周四 下午 2024-11-07 21:04:14.118 CST +0800");
        this.context = context;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // Pixel margins that keep the popup away from the content view's edges in the placement
        // math of show().
        edgeMargin = VResUtils.dp2Px(4);
        edgeMarginHorizontal = VResUtils.dp2Px(4);
        itemDividerMargins = new int[]{VResUtils.getDimensionPixelSize(this.context, romVersion >= 15 ? R.dimen.torviria_vlistpopupwindow_item_divider_margin_start_rom15_0 : R.dimen.torviria_vlistpopupwindow_item_divider_margin_start_rom13_5), VResUtils.getDimensionPixelSize(this.context, romVersion >= 15 ? R.dimen.torviria_vlistpopupwindow_item_divider_margin_end_rom15_0 : R.dimen.torviria_vlistpopupwindow_item_divider_margin_end_rom13_5)};
        itemDividerHeight = VResUtils.getDimensionPixelSize(context, romVersion >= 15 ? R.dimen.torviria_vlistpopupwindow_itemdivider_height_rom15_0 : R.dimen.torviria_vlistpopupwindow_itemdivider_height_rom13_5);
        final int normalDividerHeightRom15 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_normal_itemdivider_height_rom15_0);
        Configuration config = context.getResources().getConfiguration();
        // Seeds the night-mode baseline that show() and onConfigurationChanged compare against to
        // decide whether colors need refreshing.
        this.uiModeNight = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // responsiveState is still null here, so this first call always takes the non-tablet text
        // color branch.
        updateColors(); // 初始化文字及背景颜色
        this.systemColorHelper = new LibraryMarker();
        // Cubic bezier easing for expandAnimator, which also gets a 200ms duration and an
        // AnchorAlphaListener that receives each update.
        PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        expandAnimator = ValueAnimator.ofFloat();
        expandAnimator.setDuration(200);
        expandAnimator.setInterpolator(pathInterpolator);
        expandAnimator.addUpdateListener(new AnchorAlphaListener(this));
        float jovi = VRomVersionUtils.getMergedRomVersion(context);
        String cuOsName = VRomVersionUtils.getCurrentOsName();
        boolean vosElevation = false;
        if (jovi > 5) {
            vosElevation = "vos".equalsIgnoreCase(cuOsName);
        }
        // isOverseas turns off the ROM 15 normal divider and the custom group divider sizing in
        // getView.
        isOverseas = VReflectionUtils.isOverSeas();
        // Elevation applied to the popup container by layoutChangeListener; it depends only on
        // isOS4_0.
        elevation = VRomVersionUtils.isOS4_0(this.romVersion) ? 208 : 228;
    }

    /**
     * Caches a row's subviews so recycled rows skip findViewById; stored as the row view's tag by
     * getView.
     */
    public static final class ItemViewHolder {
        public View itemView;
        public View contentWithDot;
        public View itemContent;
        public TextView titleView;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView rightSelectedIcon;
        public ImageView dotIcon;
        public View dividerView;
        public View normalDividerView;
    }

    /**
     * Adapter over its own copy of the items, filled from allItems by setItems and show(); its
     * tints and press color are written by the color callbacks and read when rows are bound.
     */
    public final class ItemAdapter extends BaseAdapter {
        public ColorStateList dividerTint;
        public ColorStateList normalDividerTint;
        public int itemBackgroundColor;
        public final ArrayList<DropDownListItem> items;
        public final LayoutInflater inflater;

        /**
         * Chooses the pressed background from the ROM 13 resource under OS 4.0 or the global
         * theme, and from the ROM 15 non-theme resource otherwise; setViewDefaultColor repeats
         * this choice.
         */
        public ItemAdapter() {
            boolean apply = VGlobalThemeUtils.isApplyGlobalTheme(context);
            itemBackgroundColor = VResUtils.getColor(context, (VRomVersionUtils.isOS4_0(VListPopupWindow.this.romVersion) || apply) ? R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0 : R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom15_0);
            items = new ArrayList<>();
            inflater = LayoutInflater.from(VListPopupWindow.this.context);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return VCollectionUtils.getItem(items, position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getViewTypeCount() {
            // Four row layouts: 0 first, 1 middle, 2 last and 3 the only row; ListView recycles
            // views only within a type, so each recycled row keeps the padding layout for its
            // position.
            return 4;
        }

        @Override
        public final int getItemViewType(int position) {
            // Example: with 3 items positions map to 0, 1, 2; with 2 items to 0 and 2; with 1 item
            // position 0 maps to 3, because the single-item test runs before the last-row test.
            if (position == 0) {
                if (getCount() == 1) {
                    return 3;
                } else {
                    return 0;
                }
            } else if (position == getCount() - 1) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public final boolean isEnabled(int position) {
            final DropDownListItem listItem = ((DropDownListItem) VCollectionUtils.getItem(this.items, position));
            // Positions without an item fall back to BaseAdapter's default, which reports the row
            // as enabled.
            if (listItem == null) return super.isEnabled(position);
            return listItem.itemEnable;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final int itemType = getItemViewType(position);
            final ItemViewHolder itemViewHolder;
            View itemView;
            // A null convertView means there is no recycled row of this type, so the type's layout
            // is inflated and its holder stored as the tag; otherwise the holder is read back from
            // the tag.
            if (convertView == null) {
                final LayoutInflater inflater = this.inflater;
                switch (itemType) {
                    case 0:   //首项
                        itemView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_padding_rom13_0, null);
                        break;
                    case 2:   //末项
                        itemView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_bottom_padding_rom13_0, null);
                        break;
                    case 3:   //只有一项
                        itemView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0, null);
                        break;
                    default:  //中间项
                        itemView = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0, null);
                        break;
                }
                // Every type's layout receives the same content layout in this slot, so the
                // lookups below find the same ids in all four types.
                VViewUtils.inflateVS(itemView, R.id.vlistpopupwindow_vs_item_merge_content, itemLayoutRes);

                itemViewHolder = new ItemViewHolder();
                itemViewHolder.itemView = itemView;
                itemViewHolder.itemContent = itemView.findViewById(R.id.item_content);
                itemViewHolder.contentWithDot = itemView.findViewById(R.id.item_content_with_dot);
                itemViewHolder.titleView = itemView.findViewById(R.id.item_title);
                itemViewHolder.leftIcon = itemView.findViewById(R.id.left_icon);
                itemViewHolder.rightIcon = itemView.findViewById(R.id.right_icon);
                itemViewHolder.rightSelectedIcon = itemView.findViewById(R.id.right_selected_icon);
                itemViewHolder.dotIcon = itemView.findViewById(R.id.dot);
                itemViewHolder.dividerView = itemView.findViewById(R.id.item_divider);
                itemViewHolder.normalDividerView = itemView.findViewById(R.id.item_normal_divider);
                itemView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
                itemView = convertView;
            }
            final float romVersion = VListPopupWindow.this.romVersion;
            final boolean landStyle;
            // landStyle is true only with a known responsiveState, on a device other than 2 or 8,
            // not device 16 on display 1, not in freeform, and with rotation other than 0 and 2;
            // it switches in the land-style height, padding and divider margin resources.
            if (responsiveState == null || !useLandStyle || (responsiveState.device == 2) || (responsiveState.device == 8) || ((responsiveState.device == 16) && (responsiveState.display.getDisplayId() == 1)) || ResponsiveCalculator.isFreeformMode(responsiveState.window) || (responsiveState.rotation == 0) || (responsiveState.rotation == 2)) {
                landStyle = false;
            } else {
                landStyle = true;
            }
            final Context ctx = context;
            final float rv = romVersion;
            final ResponsiveState states = responsiveState;
            // sizes[0] is the row minimum height and sizes[1] the vertical padding; sizes[2]
            // repeats the padding expression. Padding: land style uses land resources, a single
            // row uses one-item padding, first and last rows use top/bottom padding (a tablet
            // variant for device 2 before ROM 15), and middle rows use middle padding before ROM
            // 15.
            final int[] sizes = {VResUtils.getDimensionPixelSize(ctx, landStyle ? R.dimen.torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_minHeight_rom13_5), VResUtils.getDimensionPixelSize(ctx, landStyle ? ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0 : R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5) : ((itemType == 3) ? (rv >= 15 ? R.dimen.torviria_vlistpopupwindow_one_item_padding_rom15_0 : R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5) : ((itemType == 0 || itemType == 2) ? ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 : ((states != null && (states.device == 2)) ? R.dimen.torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5 : R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5)) : ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 : R.dimen.torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5)))), VResUtils.getDimensionPixelSize(ctx, landStyle ? ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0 : R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5) : ((itemType == 3) ? (rv >= 15 ? R.dimen.torviria_vlistpopupwindow_one_item_padding_rom15_0 : R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5) : ((itemType == 0 || itemType == 2) ? ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 : ((states != null && (states.device == 2)) ? R.dimen.torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5 : R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5)) : ((rv >= 15) ? R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 : R.dimen.torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5)))),};
            // Before ROM 15 the minimum height and padding go on item_content; from ROM 15 only
            // the outer content view gets padding.
            if (VListPopupWindow.this.romVersion < 15) {
                VViewUtils.setMinimumHeight(itemViewHolder.itemContent, sizes[0]);
                VViewUtils.setPaddingTop(itemViewHolder.itemContent, sizes[1]);
                VViewUtils.setPaddingBottom(itemViewHolder.itemContent, sizes[1]);
            }
            // Outer padding by type: before ROM 15 only the list's outer edges are padded (top of
            // the first row, bottom of the last, both for a single row), so middle rows sit flush;
            // from ROM 15 every row is padded on both sides.
            if (itemType == 3) {
                VViewUtils.setPaddingTop(itemViewHolder.contentWithDot, sizes[1]);
                VViewUtils.setPaddingBottom(itemViewHolder.contentWithDot, sizes[1]);
            } else if (itemType == 0) {
                VViewUtils.setPaddingTop(itemViewHolder.contentWithDot, sizes[1]);
                if (VListPopupWindow.this.romVersion >= 15) {
                    VViewUtils.setPaddingBottom(itemViewHolder.contentWithDot, sizes[1]);
                }
            } else if (itemType == 2) {
                if (VListPopupWindow.this.romVersion >= 15) {
                    VViewUtils.setPaddingTop(itemViewHolder.contentWithDot, sizes[1]);
                }
                VViewUtils.setPaddingBottom(itemViewHolder.contentWithDot, sizes[1]);
            } else {
                if (VListPopupWindow.this.romVersion >= 15) {
                    VViewUtils.setPaddingTop(itemViewHolder.contentWithDot, sizes[1]);
                    VViewUtils.setPaddingBottom(itemViewHolder.contentWithDot, sizes[1]);
                }
            }
            ((VListItemView) itemViewHolder.itemView).setHandler(configHandler);

            DropDownListItem listItem = (DropDownListItem) VCollectionUtils.getItem(items, position);
            VViewUtils.setText(itemViewHolder.titleView, listItem.title);

            VViewUtils.setMarginBottom(itemViewHolder.titleView, VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, R.dimen.torviria_vlistpopupwindow_item_title_marginbottom_rom13_5));
            // Both textSizeOverride and fontSizeLimit are -1, so the resource text size is used
            // and no limit is applied.
            if (textSizeOverride != -1) {
                VViewUtils.setTextSize(itemViewHolder.titleView, TypedValue.COMPLEX_UNIT_PX, textSizeOverride);
            } else {
                VViewUtils.setTextSize(itemViewHolder.titleView, TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, R.dimen.torviria_vlistpopupwindow_item_text_size_rom13_5));
            }
            if (fontSizeLimit != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(VListPopupWindow.this.context, itemViewHolder.titleView, fontSizeLimit);
            }
            VTextWeightUtils.setTextWeight60(itemViewHolder.titleView); // 设置粗体
            // 设置左右两侧菜单图标
            int leftIconVisibility = listItem.leftIcon == null ? View.GONE : View.VISIBLE;
            VViewUtils.setVisibility(itemViewHolder.leftIcon, leftIconVisibility);
            int rightIconVisibility = listItem.rightIcon == null ? View.GONE : View.VISIBLE;
            VViewUtils.setVisibility(itemViewHolder.rightIcon, rightIconVisibility);
            VViewUtils.setImageDrawable(itemViewHolder.leftIcon, listItem.leftIcon);
            VViewUtils.setImageDrawable(itemViewHolder.rightIcon, listItem.rightIcon);
            // Both icons are resized on every bind, so recycled rows never keep an earlier size.
            final int iconSize = VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, R.dimen.torviria_vlistpopupwindow_item_left_icon_size_rom13_5);
            VViewUtils.setWidthHeight(itemViewHolder.leftIcon, iconSize, iconSize);
            final int rightIconSize = VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, R.dimen.torviria_vlistpopupwindow_item_right_icon_size_rom13_5);
            VViewUtils.setWidthHeight(itemViewHolder.rightIcon, rightIconSize, rightIconSize);
            VViewUtils.setMarginEnd(itemViewHolder.leftIcon, VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, R.dimen.torviria_vlistpopupwindow_item_left_icon_size_marginend_rom13_5));
            //设置选中状态
            VListPopupWindow.this.bindItemState(itemViewHolder, listItem);

            // The dot is shown or hidden on every bind so a recycled row never keeps another
            // item's dot.
            final boolean showDot = listItem.showDot;
            itemViewHolder.dotIcon.setVisibility(showDot ? View.VISIBLE : View.GONE);
            // 当右侧显示红点时，item_content需要修改布局边距
            int margin = VResUtils.getDimensionPixelSize(VListPopupWindow.this.context, showDot ? R.dimen.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_margin_end_rom13_5);
            VViewUtils.setMarginEnd(itemViewHolder.itemContent, margin);
            //设置普通分割线
            if (!VListPopupWindow.this.isOverseas) {
                if (VListPopupWindow.this.romVersion >= 15) {
                    if (itemViewHolder.normalDividerView != null) {
                        VViewUtils.setVisibility(itemViewHolder.normalDividerView, listItem.showDivider ? View.GONE : View.VISIBLE);
                        if (VViewUtils.isVisibility(itemViewHolder.normalDividerView)) {
                            VViewUtils.setBackgroundTintList(itemViewHolder.normalDividerView, normalDividerTint);
                        }
                    }
                }
            }
            // 设置分组分割线
            VViewUtils.setVisibility(itemViewHolder.dividerView, listItem.showDivider ? View.VISIBLE : View.GONE);
            // Group divider vertical margins use the ROM 15 resource when not overseas on ROM 15,
            // else the land-style or normal ROM 13.5 resource; start/end margins and height are
            // set only when not overseas.
            if (VViewUtils.isVisibility(itemViewHolder.dividerView)) {
                VViewUtils.setBackgroundTintList(itemViewHolder.dividerView, dividerTint);
                VViewUtils.setMarginTopBottom(itemViewHolder.dividerView, VResUtils.getDimensionPixelSize(context, (!VListPopupWindow.this.isOverseas && (VListPopupWindow.this.romVersion >= 15)) ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0 : (landStyle ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5 : R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5)), VResUtils.getDimensionPixelSize(context, (!VListPopupWindow.this.isOverseas && (VListPopupWindow.this.romVersion >= 15)) ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0 : (landStyle ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5 : R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5)));
                if (!VListPopupWindow.this.isOverseas) {
                    VViewUtils.setMarginStartEnd(itemViewHolder.dividerView, itemDividerMargins[0], itemDividerMargins[1]);
                    VViewUtils.setHeight(itemViewHolder.dividerView, itemDividerHeight);
                }
            }

            // Disabled items draw at 30% alpha and their row view is disabled so it takes no press
            // state.
            float alpha = listItem.itemEnable ? 1f : 0.3f;
            itemViewHolder.contentWithDot.setAlpha(alpha);
            itemViewHolder.itemView.setEnabled(listItem.itemEnable);
            SelectorDrawable selectorDrawable;
            // Press color priority: customBackgroundColor, then the global-theme color, then the
            // adapter's itemBackgroundColor; a new SelectorDrawable is built on every bind so it
            // picks up colors changed since the last bind.
            if (customBackgroundColor != null) {
                selectorDrawable = new SelectorDrawable(VListPopupWindow.this.context);
                selectorDrawable.setPressColor(customBackgroundColor);
            } else if (applyGlobalTheme) {
                int pressColor = VResUtils.getColor(VListPopupWindow.this.context, R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
                // 与非全局主题的按压色相同时，改用半透明黑色作为按压色
                if (pressColor == VResUtils.getColor(VListPopupWindow.this.context, R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0)) {
                    pressColor = VResUtils.setAlphaComponent(Color.BLACK, 51); // 使用20%透明度
                }
                selectorDrawable = new SelectorDrawable(VListPopupWindow.this.context);
                selectorDrawable.setPressColor(ColorStateList.valueOf(pressColor));
            } else {
                selectorDrawable = new SelectorDrawable(VListPopupWindow.this.context, itemBackgroundColor);
            }
            // Lets the drawable show the selected state that bindItemState puts on the row, which
            // reaches contentWithDot as its child.
            selectorDrawable.selectedEnabled = true;
            VViewUtils.setBackground(itemViewHolder.contentWithDot, selectorDrawable);
            itemViewHolder.contentWithDot.setOnHoverListener(new ItemHoverListener());
            // Describes the row to accessibility services: selected rows offer clear-selection and
            // others select; click is offered only when the host has no explicitly focusable
            // child, and long click only if the list is long-clickable. Every action needs both
            // the list and the item to be enabled.
            itemViewHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // parent is the list passed to getView, or the throwaway FrameLayout that
                    // show() measures with.
                    final boolean enabled = parent.isEnabled() && listItem.itemEnable;
                    if (listItem.itemSelected) {
                        info.setSelected(true);
                        if (enabled) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_SELECTION);
                        }
                    } else {
                        if (enabled) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                        }
                    }
                    if (!host.hasExplicitFocusable()) {
                        // 不可用时不提供点击操作
                        info.setClickable(enabled);
                        if (enabled) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        }
                    }

                    if (parent.isLongClickable()) {
                        info.setLongClickable(enabled);
                        if (enabled) {
                            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
                        }
                    }
                }
            });
            // Keeps the bound left icon view on the item, so code holding the item can reach the
            // view on screen.
            listItem.menuLeftIcon = itemViewHolder.leftIcon;
            return itemView;
        }
    }

    /**
     * Scales the color's existing alpha by alpha and keeps RGB; e.g. 0.25 on 0xFF112233 gives
     * (int) (255 * 0.25) = 63, so 0x3F112233.
     */
    public static int withAlpha(float alpha, int color) {
        int alpha_ = (int) (Color.alpha(color) * alpha);
        return (color & 0x00FFFFFF) | (alpha_ << 24);
    }

    /**
     * 清除垂直 margin 和 padding
     */
    public static int subtractVerticalInsets(int height, View v) {
        if (v == null) return height;

        // Margins are subtracted only when the layout params carry them; e.g. a height of 100 with
        // 4 + 4 margins and 8 + 8 padding gives 76. A null view returns the height unchanged.
        int result = height;
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            result -= marginLp.topMargin + marginLp.bottomMargin;
        }
        result -= v.getPaddingTop() + v.getPaddingBottom();
        return result;
    }

    /**
     * 着色Icon
     */
    public static void tintImageView(ImageView iconView, ColorStateList tintList, Drawable drawable) {
        // Only VListPopupWindowImageView instances are tinted, and only when the item has a
        // drawable; other ImageViews keep their own tint.
        if (iconView instanceof VListPopupWindowImageView) {
            if (drawable == null) return;
            ((VListPopupWindowImageView) iconView).setImageTintListTorviRia(tintList);
        }
    }

    /**
     * Connects PopupWindow's single dismiss callback to this class's cleanup and listener set;
     * show() installs a fresh instance each time.
     */
    public final class DismissListener implements PopupWindow.OnDismissListener {
        /**
         * Set by dismissInternal just before super.dismiss(); false when the framework closed the
         * popup on its own.
         */
        public boolean internalDismiss;

        @Override
        public final void onDismiss() {
            // The field is nulled and the framework listener removed first, so a second callback
            // for the same show returns here.
            if (VListPopupWindow.this.dismissListener == null) return;
            VListPopupWindow.this.dismissListener = null;
            VListPopupWindow.super.setOnDismissListener(null);

            // A dismissal not started by dismissInternal is still passed through it, so the
            // dismissing flag is set around super.dismiss().
            if (!internalDismiss) {
                // 说明是外部调用
                VListPopupWindow.this.dismissInternal();
            }
            internalDismiss = false;

            VListPopupWindow.this.isDismissing = false;
            // Returns the anchor to unselected, using its up animator when one is stored on it.
            VListPopupWindow.this.animateAnchorSelected(false);
            // Stops focus callbacks from the closed container so onWindowFocusChanged no longer
            // reruns configuration handling.
            if (VListPopupWindow.this.getListView() != null && VListPopupWindow.this.getListView().getParent() instanceof View) {
                ((View) VListPopupWindow.this.getListView().getParent()).getViewTreeObserver().removeOnWindowFocusChangeListener(VListPopupWindow.this);
            }
            // Iterates a copy, so a listener may add or remove listeners while being notified;
            // null entries are skipped.
            Set<PopupWindow.OnDismissListener> dismissListeners = new HashSet<>();
            VCollectionUtils.addAll(dismissListeners, VListPopupWindow.this.dismissListeners);
            for (PopupWindow.OnDismissListener listener : dismissListeners) {
                if (listener == null) continue;
                listener.onDismiss();
            }
        }
    }

    /**
     * Both methods default to no-ops so listeners override only what they need; onBeforeShow runs
     * just before super.show() and onAfterShow after the list has been configured.
     */
    public interface PopupCallback {
        default void onBeforeShow(VListPopupWindow popup) {
        }

        default void onAfterShow(VListPopupWindow popup) {
        }
    }

    /**
     * Main entry to super.dismiss(): it flags the current DismissListener as internal so that
     * listener does not call back in here, and wraps the call with the dismissing flag.
     */
    public final void dismissInternal() {
        if (dismissListener != null) {
            dismissListener.internalDismiss = true;
        }
        dismissing = true;
        super.dismiss();
        dismissing = false;
    }

    /**
     * 根据屏幕分辨率计算列表最大展示条目数
     */
    public final void updateDimensions() {
        // Device 2 selects the tablet item count and minimum width; a count such as 5.5 would let
        // show() display five full rows and half of a sixth.
        Context ctx = context;
        responsiveState = ResponsiveCalculator.createStateFromContext(ctx);
        boolean isTablet = responsiveState != null && responsiveState.device == 2;
        maxShowItemCount = isTablet ? VResUtils.getDimensionNoMetrics(ctx, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5) : VResUtils.getDimensionNoMetrics(ctx, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5);
        if (useMaxItemWidth) {
            maxItemWidth = VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_vlistpopupwindow_item_maxWidth_rom13_5);
        }
        if (useMinItemWidth) {
            minItemWidth = isTablet ? VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5) : VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_vlistpopupwindow_item_minWidth_rom13_5);
        }
    }

    @Override
    public final void dismiss() {
        dismissInternal();
    }

    /**
     * Resolves text, disabled-text, theme and background colors: device 2 picks the tablet text
     * color, otherwise ROM 14 and below use ROM 13 colors. getGlobalIdentifier may swap each
     * resource for a global-theme one when the global theme applies, and icons share the text
     * state list.
     */
    public final void updateColors() {
        final float romVersion = this.romVersion;
        final Context ctx = context;
        int textRes;
        if (responsiveState != null && responsiveState.device == 2) {
            textRes = R.color.torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0;
        } else {
            if (romVersion <= 14.0f) {
                textRes = R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0;
            } else {
                textRes = R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom15_0;
            }
        }
        textRes = VGlobalThemeUtils.getGlobalIdentifier(ctx, textRes, applyGlobalTheme, "text_menu_color");
        textColor = VResUtils.getColor(ctx, textRes);
        int disableTextColor = VResUtils.getColor(ctx, VGlobalThemeUtils.getGlobalIdentifier(ctx, textRes, applyGlobalTheme, "title_btn_text_defualt_normal_light"));
        textColorState = VViewUtils.generateStateListColors(textColor, textColor, textColor, disableTextColor, textColor);
        iconTintList = textColorState;
        if (applyGlobalTheme) {
            int themeTextResId = VGlobalThemeUtils.getGlobalIdentifier(ctx, "title_btn_text_defualt_normal_light", "color", "vivo");
            if (VResUtils.isAvailableResId(themeTextResId)) {
                themeTextColor = VResUtils.getColor(ctx, themeTextResId);
            } else {
                themeTextColor = VThemeIconUtils.getThemeMainColor(ctx);
            }
        } else {
            themeTextColor = VThemeIconUtils.getThemeColor(ctx, "torviria.vlistpopupwindow.item_text_color", VThemeIconUtils.getThemeMainColor(ctx));
        }
        VViewUtils.generateStateListColors(textColor, textColor, textColor, themeTextColor, textColor);
        backgroundColorRes = VGlobalThemeUtils.getGlobalIdentifier(ctx, (VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vlistpopupwindow_menu_background_rom13_0 : R.color.torviria_vlistpopupwindow_menu_background_rom15_0), applyGlobalTheme, "vivo_window_statusbar_bg_color");
    }

    /**
     * notify=true redraws the existing rows through notifyDataSetChanged (for an external adapter
     * only if it is a BaseAdapter); notify=false re-sets the adapter so the list rebuilds its
     * rows. The external adapter takes precedence, and the choice mode is reapplied afterwards.
     */
    public final void refreshAdapter(boolean notify) {
        if (this.adapter != null) {
            if (notify && this.adapter instanceof BaseAdapter) {
                ((BaseAdapter) this.adapter).notifyDataSetChanged();
            } else {
                super.setAdapter(this.adapter);
            }
        } else if (this.itemAdapter != null) {
            if (notify) {
                this.itemAdapter.notifyDataSetChanged();
            } else {
                super.setAdapter(this.itemAdapter);
            }
        }

        updateChoiceMode();
    }

    /**
     * Only items marked itemSelected are checked, by their index in allItems; it never unchecks,
     * so updateChoiceMode clears choices first when the mode changes.
     */
    public final void syncCheckedItems() {
        if (this.getListView() == null) return;
        for (int index = 0; index < VCollectionUtils.size(this.allItems); index++) {
            final DropDownListItem listItem = ((DropDownListItem) VCollectionUtils.getItem(this.allItems, index));
            if (listItem == null) continue;
            if (listItem.itemSelected) {
                this.getListView().setItemChecked(index, listItem.itemSelected);
            }
        }
    }

    /**
     * When the mode is unchanged the sync runs at once; otherwise it is posted so it runs after
     * the list has applied the new mode and cleared its choices.
     */
    public final void updateChoiceMode() {
        if (this.getListView() == null) return;
        if (this.choiceMode == this.getListView().getChoiceMode()) {
            this.syncCheckedItems();
            return;
        }

        this.getListView().setChoiceMode(this.choiceMode);
        this.getListView().clearChoices();
        this.getListView().post(new Runnable() {
            @Override
            public void run() {
                syncCheckedItems();
            }
        });
    }

    /**
     * Needs itemAdapter to exist; every caller here checks for null first. Takes effect on rows
     * bound afterwards.
     */
    public final void setItemDividerColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        itemAdapter.dividerTint = colorStateList;
    }

    /**
     * 设置数据
     */
    public final void setItems(final ArrayList<DropDownListItem> items) {
        // An empty list only logs a warning: the items are still cleared, and without an external
        // adapter the next show() dismisses instead of opening.
        if (VCollectionUtils.isEmpty(items)) {
            VLogUtils.w("VListPopupWindow", "setItemInfo: data should not be null!");
        }

        VCollectionUtils.clearAndAddAll(allItems, items);

        // Before the first show() there is no adapter copy to fill; show() copies allItems into it
        // later.
        if (itemAdapter == null) return;

        VCollectionUtils.clearAndAddAll(itemAdapter.items, items);

        // Rows are refreshed immediately only while the popup is showing.
        if (isShowing()) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No-op until show() has created the list and popupContainer. Rounds the container to the
     * system corner level's radius, fills blurParams with that corner and level 0, and asks
     * VBlurUtils for the blur, passing whether a custom background exists; the drawable is handed
     * to PopupDividerListener instead of being set on the view here.
     */
    public final void applyBlurBackground(Drawable drawable) {
        if (this.getListView() == null) return;
        if (popupContainer == null) return;

        TorviRiaDebugUtils.setTorviRiaDebugUtils(popupContainer, "5.0.1.8");
        if (popupContainer != null) {
            int filletLevel = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_vlistpopupwindow_corner_radius_leve0_rom13_5, R.dimen.torviria_vlistpopupwindow_corner_radius_leve1_rom13_5, R.dimen.torviria_vlistpopupwindow_corner_radius_leve2_rom13_5, R.dimen.torviria_vlistpopupwindow_corner_radius_leve3_rom13_5);
            float radius = VResUtils.getDimensionPixelSize(context, filletLevel);
            G2CornerUtil.setViewG2Corner(popupContainer, radius);

            CornerParams cornerParams = new CornerParams(radius);
            if (blurParams == null) {
                blurParams = new BlurParams();
            }
            blurParams.cornerParams = cornerParams;
            blurParams.level = 0;
            View viewForBlur = popupContainer;
            boolean isTransparent = (this.popupBackground == null);
            if (blurParams == null) {
                blurParams = new BlurParams();
            }
            BlurParams blurParams1 = this.blurParams;
            PopupDividerListener dividerListener = new PopupDividerListener(this, drawable);
            VBlurUtils.setBlurEffect(viewForBlur, 3, blurParams1, true, this.globalBlurEnabled, applyGlobalTheme, !isTransparent, 0, dividerListener);
        }
    }


    /**
     * Tints the current background, or the default popup drawable, with SRC_IN so its shape and
     * alpha stay and only its color changes, then sends it through applyBlurBackground; before
     * show() the result is therefore not applied.
     */
    public final void setBackgroundColor(int color) {
        Drawable drawable = this.getBackground();
        if (drawable == null) {
            drawable = VResUtils.getDrawable(this.context, R.drawable.torviria_vlistpopupwindow_popup_background_rom13_0);
        }
        VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
        applyBlurBackground(drawable);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setScrollbarColor(ColorStateList color) {
        if (this.getListView() == null) {
            return;
        }
        this.getListView().setForceDarkAllowed(false);
        int scrollbar_id = R.drawable.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0;
        Context ctx = context;
        Drawable drawable = VResUtils.getDrawable(ctx, scrollbar_id);
        VViewUtils.tintDrawableColor(drawable, color, PorterDuff.Mode.SRC_IN);
        this.getListView().setVerticalScrollbarThumbDrawable(drawable);
        ListTouchListener touchListener = new ListTouchListener();
        touchListener.type = 0;
        this.getListView().setOnTouchListener(touchListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (this.getListView() == null || !this.isShowing()) return;
        Configuration config = null;

        this.updateDimensions(); //更新尺寸配置

        if (newConfig != null) {
            config = newConfig;
        }
        if (config != null) {
            int configNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (this.uiModeNight != configNightMode) {    // 昼夜间模式切换需要更新
                this.uiModeNight = configNightMode;
                setScrollbarColor(null);
                if (followDefaultTextColor) {
                    this.updateColors();
                }
            }
        }
        // orieFlag and statusFlag are only logged.
        boolean orieFlag = this.lastOrientation == this.responsiveState.rotation;
        boolean statusFlag = this.lastDisplayState == this.responsiveState.window;
        boolean isNightMode = VNightModeUtils.isNightMode(context);
        VLogUtils.i("VListPopupWindow", "onConfigurationChanged: sb = " + "orien  = " + orieFlag + ";" + "status  = " + statusFlag + ";" + "isNightMode  = " + isNightMode + ";");
        // Reapplies system colors with this object as the ISystemColorRom14 target, so the day,
        // night or default palette callbacks can run again.
        VThemeIconUtils.setSystemColorOS4(context, this.followSystemColor, this);

        // A changed window state reruns show() to redo measurement and placement; otherwise the
        // rows are just notified so new colors and sizes take effect.
        if ((this.lastDisplayState != this.responsiveState.window && this.isShowing())) {
            this.lastDisplayState = this.responsiveState.window;
            this.show();
        } else {
            this.refreshAdapter(true);
        }
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onWindowAttached() {
        VLogUtils.i("VListPopupWindow", "onWindowAttached: ");
        this.popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        this.popupContainer.getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    @Override
    public final void onWindowDetached() {
        VLogUtils.i("VListPopupWindow", "onWindowDetached: ");
        this.popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        VLogUtils.i("VListPopupWindow", "onWindowFocusChanged: hasFocus = " + hasFocus + ";" + "isPopWindowRegetFocus = " + this.popWindowRegetFocus);
        if (hasFocus && this.getListView() != null) {
            final ListView tail = this.getListView();
            if (tail != null) {
                tail.post(new SpringEffectUpdater(this, tail));
            }

            if (!this.popWindowRegetFocus) {
                this.popWindowRegetFocus = true;
            } else {
                this.onConfigurationChanged(this.context.getResources().getConfiguration());
            }
        }
    }

    /**
     * Main-thread handler given to every row in getView; a message with what 100 reruns
     * onConfigurationChanged with the current configuration.
     */
    public final Handler configHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                VListPopupWindow window = VListPopupWindow.this;
                window.onConfigurationChanged(window.context.getResources().getConfiguration());
            }
        }
    };

    /**
     * Runs on every layout of the popup container that show() registered it on: it sets black
     * shadow colors and the elevation, then calls setLightSourceGeometry and setLightSourceAlpha
     * on View through reflection. If a lookup or call throws, the catch falls back to the resource
     * elevation and spot shadow color and logs the error.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                v.setOutlineSpotShadowColor(Color.BLACK);
                v.setOutlineAmbientShadowColor(Color.BLACK);
                // 获取View类
                Class<?> viewClass = Class.forName("android.view.View");
                // 获取setLightSourceGeometry方法
                Method setLightSourceGeometryMethod = viewClass.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                // 获取setLightSourceAlpha方法
                Method setAmbientShadowAlphaMethod = viewClass.getMethod("setLightSourceAlpha", float.class, float.class);

                v.setElevation(elevation);

                // 设置参数
                setLightSourceGeometryMethod.setAccessible(true);
                setLightSourceGeometryMethod.invoke(v, 0f, 0f, 10000f, 2650f);

                // 设置Alpha
                setAmbientShadowAlphaMethod.setAccessible(true);
                float wm = 0f;
                // The second alpha argument is 0.13 under isOS4_0 and 0.2 otherwise; the first is
                // 0.
                float cy = (VRomVersionUtils.isOS4_0(romVersion) ? 0.13f : 0.2f);

                setAmbientShadowAlphaMethod.invoke(v, wm, cy);
                v.invalidate();
            } catch (Exception e) {
                v.setElevation(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_elevation_rom13_5));
                v.setOutlineSpotShadowColor(VResUtils.getColor(context, VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 : R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom15_0));
                VLogUtils.e("VListPopupWindow", "setLightSourceGeometry: " + e);
            }
        }
    };


    /**
     * Both branches apply the same text and icon tints and hide rightSelectedIcon; they differ
     * only in selection: with CHOICE_MODE_NONE rows are forced unselected and inactive, otherwise
     * selected and activated mirror itemSelected.
     */
    public final void bindItemState(ItemViewHolder holder, DropDownListItem listItem) {
        if (this.choiceMode == ListView.CHOICE_MODE_NONE) {
            holder.itemView.setSelected(false);
            holder.itemView.setActivated(false);
            VViewUtils.setVisibility(holder.rightSelectedIcon, View.GONE);
            ColorStateList colorStateList = this.textColorState;
            VViewUtils.setTextColor(holder.titleView, colorStateList);
            tintImageView(holder.leftIcon, this.iconTintList, listItem.leftIcon);
            tintImageView(holder.rightIcon, this.iconTintList, listItem.rightIcon);
        } else {
            VViewUtils.setVisibility(holder.rightSelectedIcon, View.GONE);

            ColorStateList colorStateList = this.textColorState;
            VViewUtils.setTextColor(holder.titleView, colorStateList);
            tintImageView(holder.leftIcon, this.iconTintList, listItem.leftIcon);
            tintImageView(holder.rightIcon, this.iconTintList, listItem.rightIcon);
            holder.itemView.setSelected(listItem.itemSelected);
            holder.itemView.setActivated(listItem.itemSelected);
        }
    }

    /**
     * Anchor press animators read from the anchor's tags, plus the listeners attached to them,
     * kept so those listeners can be detached before reuse.
     */
    public ValueAnimator downAnimator;
    public ValueAnimator upAnimator;
    public AnchorSelectListener downListener;
    public AnchorDeselectListener upListener;


    /**
     * down=true marks the anchor selected while the popup opens; down=false returns it to
     * unselected on dismissal. Both reuse animators stored on the anchor's tags when present and
     * otherwise set the selected state directly. A previous anchor from setAnchorView is
     * deselected first.
     */
    public final void animateAnchorSelected(boolean down) {
        if (!this.enableAnchorSelected) return;
        if (this.getAnchorView() == null) return;
        if (this.useAnchorSelected) {
            if ((this.previousAnchor != null) && (this.previousAnchor.get() != null)) {
                View previousView = (this.previousAnchor.get());
                if (previousView != null) {
                    previousView.setSelected(false);
                    this.previousAnchor = null;
                }
            }
            if (!down) {
                // Without an up animator stored on the anchor the selected state is cleared
                // directly.
                Object tag = VViewUtils.getTag(this.getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
                if (!(tag instanceof ValueAnimator)) {
                    // 未获取到Animator 的话重置一下Selected
                    this.getAnchorView().setSelected(false);
                } else {
                    this.upAnimator = (ValueAnimator) tag;
                    // Removing the old listener first keeps a single AnchorDeselectListener on the
                    // shared animator across shows.
                    if (this.upListener != null) {
                        this.upAnimator.removeListener(this.upListener);
                    }
                    // A running up animation could still be mid-way, so the anchor is forced
                    // unselected before the new listener is attached.
                    if (this.upAnimator.isRunning()) {
                        // 如果当前动画是在运行中，应强制恢复到 unSelected 状态
                        this.getAnchorView().setSelected(false);
                    }
                    this.upListener = new AnchorDeselectListener(this);
                    this.upAnimator.addListener(this.upListener);

                    VViewUtils.setTag(this.getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, null);

                    // Detaching the down listener stops AnchorSelectListener from acting after the
                    // popup has started closing.
                    if (this.downAnimator != null && this.downListener != null) {
                        this.downAnimator.removeListener(this.downListener);
                        this.downListener = null;
                        this.downAnimator = null;
                    }
                    // The up animation is started, with 250ms, only if it is not already running.
                    if (!this.upAnimator.isRunning()) {
                        this.upAnimator.setDuration(250);
                        this.upAnimator.start();
                    }
                }
            } else {
                Object tag = VViewUtils.getTag(this.getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
                if (!(tag instanceof ValueAnimator)) {
                    this.getAnchorView().setSelected(true);
                } else {
                    this.downAnimator = (ValueAnimator) tag;
                    if (this.downListener != null) {
                        this.downAnimator.removeListener(this.downListener);
                    }
                    this.downListener = new AnchorSelectListener(this);
                    this.downAnimator.addListener(this.downListener);
                    // Selects immediately unless the down animation is mid-run, which leaves that
                    // case to AnchorSelectListener.
                    if (!this.downAnimator.isRunning()) {
                        this.getAnchorView().setSelected(true);
                    }

                    // 如果 Down 动画还未开始执行也应该修改 Selected 状态
                    if (!this.downAnimator.isStarted() && this.downAnimator.getAnimatedFraction() == 0f) {
                        this.getAnchorView().setSelected(true);
                    }

                    VViewUtils.setTag(this.getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, 0);
                }
            }
        }

        // Installs AnchorAccessibilityDelegate only once; a delegate already on the anchor is
        // kept.
        if (ViewCompat.getAccessibilityDelegate(this.getAnchorView()) != null) return;
        ViewCompat.setAccessibilityDelegate(this.getAnchorView(), new AnchorAccessibilityDelegate());
    }

    public final ValueAnimator expandAnimator;

    @Deprecated
    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }


    @Override
    public final void setAnchorView(View anchor) {
        // Records the current anchor before replacing it so animateAnchorSelected can clear its
        // selected state later.
        this.previousAnchor = new WeakReference<>(this.getAnchorView());
        super.setAnchorView(anchor);
    }

    @Override
    public final void setBackgroundDrawable(Drawable background) {
        // Recording the drawable makes the color callbacks keep it instead of painting the default
        // background.
        this.popupBackground = background;
        super.setBackgroundDrawable(background);
    }

    /**
     * 设置水平偏移量
     */
    @Override
    public final void setHorizontalOffset(int offset) {
        // A manual offset switches off automatic horizontal placement in show(); only setting the
        // public autoHorizontalOffset field turns it back on.
        super.setHorizontalOffset(offset);
        this.autoHorizontalOffset = false;
    }

    @Override
    public final void setMyDynamicColor() {
        // 我的配色
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
        int iconTintListColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int dividerColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int de = withAlpha(0.25f, VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        int itemBackgroundColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);

        if (this.popupBackground == null) {
            setBackgroundColor(backgroundColor);
        }

        this.iconTintList = this.textColorState = VViewUtils.generateStateListColors(iconTintListColor, iconTintListColor, iconTintListColor, iconTintListColor, iconTintListColor);

        if (this.itemAdapter != null) {
            this.setItemDividerColor(dividerColor);
        }

        this.setScrollbarColor(ColorStateList.valueOf(de));
        if (this.itemAdapter != null) {
            this.itemAdapter.itemBackgroundColor = itemBackgroundColor;
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        //作为弹窗的背景色
        final Context ctx = context;
        int backgroundColor = VResUtils.getColor(ctx, backgroundColorRes);
        // 我的配色
        int iconTintListColor = VThemeIconUtils.getMyDynamicColorByType(ctx, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int dividerColor = withAlpha(0.2f, VThemeIconUtils.getMyDynamicColorByType(ctx, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        VThemeIconUtils.getMyDynamicColorByType(ctx, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int de = withAlpha(0.3f, VThemeIconUtils.getMyDynamicColorByType(ctx, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        int itemBackgroundColor = VThemeIconUtils.getMyDynamicColorByType(ctx, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_30);

        if (this.popupBackground == null) {
            setBackgroundColor(backgroundColor);
        } else {
            applyBlurBackground(this.popupBackground);
        }

        this.iconTintList = this.textColorState = VViewUtils.generateStateListColors(iconTintListColor, iconTintListColor, iconTintListColor, iconTintListColor, iconTintListColor);

        if (this.itemAdapter != null) {
            this.setItemDividerColor(dividerColor);
        }
        this.setScrollbarColor(ColorStateList.valueOf(de));
        if (this.itemAdapter != null) {
            this.itemAdapter.itemBackgroundColor = itemBackgroundColor;
        }
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        synchronized (this) {
            if (onDismissListener != null) {
                this.dismissListeners.add(onDismissListener);
            }
        }
        if (onDismissListener == null) {
            this.dismissListeners.clear();
        }
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        int dividerColor = VCollectionUtils.getItem(colors, 12, 0);
        if (this.itemAdapter != null) {
            this.itemAdapter.normalDividerTint = ColorStateList.valueOf((!this.useSystemColor || dividerColor == 0) ? VResUtils.getColor(context, VGlobalThemeUtils.isApplyGlobalTheme(context) ? R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 : R.color.torviria_vlistpopupwindow_normal_group_divider_color_rom15_0) : dividerColor);
            if (!this.useSystemColor || dividerColor == 0) {
                setItemDividerColor(GroupDividerColors.getGroupDividerColor(context, romVersion, VGlobalThemeUtils.isApplyGlobalTheme(context)));
            } else {
                setItemDividerColor(dividerColor);
            }
        }
        if (this.popupBackground == null) {
            setBackgroundColor(VResUtils.getColor(context, backgroundColorRes));
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        int dividerColor = VCollectionUtils.getItem(colors, 6, 0);
        if (this.itemAdapter != null) {
            this.itemAdapter.normalDividerTint = ColorStateList.valueOf((!this.useSystemColor || dividerColor == 0) ? VResUtils.getColor(context, VGlobalThemeUtils.isApplyGlobalTheme(context) ? R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 : R.color.torviria_vlistpopupwindow_normal_group_divider_color_rom15_0) : dividerColor);
            if (!this.useSystemColor || dividerColor == 0) {
                setItemDividerColor(GroupDividerColors.getGroupDividerColor(context, romVersion, VGlobalThemeUtils.isApplyGlobalTheme(context)));
            } else {
                setItemDividerColor(dividerColor);
            }
        }
        dividerColor = VCollectionUtils.getItem(colors, 5, 0);
        if (this.popupBackground == null && dividerColor != 0) {
            setBackgroundColor(dividerColor);
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(float systemValue) {
        this.setViewDefaultColor();
    }

    /**
     * 设置垂直偏移量
     */
    @Override
    public final void setVerticalOffset(int offset) {
        super.setVerticalOffset(offset);
        this.autoVerticalOffset = false;
    }


    @Override
    public final void setViewDefaultColor() {
        if (this.itemAdapter != null) {
            this.itemAdapter.normalDividerTint = ColorStateList.valueOf(VResUtils.getColor(context, VGlobalThemeUtils.isApplyGlobalTheme(context) ? R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 : R.color.torviria_vlistpopupwindow_normal_group_divider_color_rom15_0));
            setItemDividerColor(GroupDividerColors.getGroupDividerColor(context, romVersion, VGlobalThemeUtils.isApplyGlobalTheme(context)));
            this.itemAdapter.itemBackgroundColor = VResUtils.getColor(context, (VRomVersionUtils.isOS4_0(this.romVersion) || VGlobalThemeUtils.isApplyGlobalTheme(context)) ? R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0 : R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom15_0);
        }
        if (this.popupBackground == null) {
            setBackgroundColor(VResUtils.getColor(context, backgroundColorRes));
        } else {
            applyBlurBackground(this.popupBackground);
        }
        if (this.followDefaultTextColor) {
            final float romVersion = this.romVersion;
            final Context ctx = context;
            int textRes;
            if (responsiveState != null && responsiveState.device == 2) {
                textRes = R.color.torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0;
            } else {
                if (romVersion <= 14.0f) {
                    textRes = R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0;
                } else {
                    textRes = R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom15_0;
                }
            }
            textRes = VGlobalThemeUtils.getGlobalIdentifier(ctx, textRes, applyGlobalTheme, "text_menu_color");
            int disableTextColor = VResUtils.getColor(ctx, VGlobalThemeUtils.getGlobalIdentifier(ctx, textRes, applyGlobalTheme, "title_btn_text_defualt_normal_light"));
            ColorStateList colorStateList = VViewUtils.generateStateListColors(textColor, textColor, textColor, disableTextColor, textColor);
            this.iconTintList = this.textColorState = colorStateList;
        }
        this.setScrollbarColor(null);
    }

    @Override
    public final void show() {
        // A missing window token means the anchor is not attached to a window, so there is nothing
        // to anchor to.
        if (this.getAnchorView() == null || this.getAnchorView().getWindowToken() == null) {
            VLogUtils.w("VListPopupWindow", "isContextValidByCheckActivity: anchorView is invalide!!!");
            return;
        }

        Activity activityFromContext = VViewUtils.getActivityFromContext(context);
        VLogUtils.i("VListPopupWindow", "show: " + "activityFromContext = " + activityFromContext);
        if (activityFromContext != null) {
            // Only a context that resolves to an activity is checked; an activity that VViewUtils
            // reports as invalid stops the show.
            if (!VViewUtils.isActivityValid(activityFromContext)) return;
        }

        // The anchor is marked selected before the later early returns; the empty-list path undoes
        // it.
        this.animateAnchorSelected(true);
        // updateDimensions must run first, because lastDisplayState, the rotation check and the
        // measurement all read responsiveState, maxShowItemCount and the width limits.
        this.updateDimensions();
        this.lastDisplayState = this.responsiveState.window;
        Configuration config = this.context.getResources().getConfiguration();
        if (config != null) {
            int configNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (this.uiModeNight != configNightMode) {    // 昼夜间模式切换需要更新
                this.uiModeNight = configNightMode;
                setScrollbarColor(null);
                if (followDefaultTextColor) {
                    this.updateColors();
                }
            }
        }
        // Modal makes the popup window focusable, which the focus callbacks rely on.
        this.setModal(true);
        // Built-in data path, used only without an external adapter.
        if (this.adapter == null) {
            if (itemAdapter == null) {
                itemAdapter = new ItemAdapter();
                // The orientation is recorded when the adapter is first created, so the rotation
                // check below fires only on later shows.
                this.lastOrientation = responsiveState.rotation;
                super.setAdapter(itemAdapter);
            }

            ArrayList<DropDownListItem> tmp = new ArrayList<>();
            for (int index = 0; index < VCollectionUtils.size((String[]) null); index++) {
                DropDownListItem listItem = new DropDownListItem();
                listItem.title = VCollectionUtils.getItem((String[]) null, index);
                listItem.showDivider = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, index));
                listItem.leftIcon = VCollectionUtils.getItem((List<Drawable>) null, index);
                listItem.showDot = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, index));
                listItem.itemId = listItem.title.hashCode();
                tmp.add(listItem);
            }
            VCollectionUtils.addAll(this.allItems, tmp);
            // LinkedHashSet drops duplicates as judged by DropDownListItem's equals and hashCode
            // while keeping first-seen order.
            LinkedHashSet<DropDownListItem> linkedHashSet = new LinkedHashSet<>(this.allItems);
            this.allItems.clear();
            this.allItems.addAll(linkedHashSet);

            // itemPos is renumbered after deduplication so it matches the adapter position.
            for (int index = 0; index < VCollectionUtils.size(allItems); index++) {
                final DropDownListItem listItem = ((DropDownListItem) VCollectionUtils.getItem(allItems, index));
                if (listItem == null) continue;
                listItem.itemPos = index;
            }

            // With nothing to show, the popup is dismissed and the anchor deselected instead of
            // opening empty.
            if (VCollectionUtils.isEmpty(this.allItems)) {
                dismissInternal();
                this.animateAnchorSelected(false);
                return;
            }

            VCollectionUtils.clearAndAddAll(itemAdapter.items, allItems);
        }

        // 屏幕方向变化时重新设置适配器
        if (this.responsiveState.rotation != this.lastOrientation) {
            this.lastOrientation = this.responsiveState.rotation;
            this.refreshAdapter(false);
        }

        int[] size = new int[2];
        // Measurement uses the same adapter the list will show, with the external adapter first.
        ListAdapter adapterTemp = (this.adapter != null) ? this.adapter : (this.itemAdapter != null ? this.itemAdapter : null);
        if (adapterTemp != null) {
            // 计算显示view宽高
            int count = adapterTemp.getCount();
            int lastType = 0;
            int maxWidth = 0;
            int totalHeight = 0;
            float showCount = 0f;
            View itemView = null;
            FrameLayout fakeParent = null;

            int width, height;
            for (int index = 0; index < count; index++) {
                final int type = adapterTemp.getItemViewType(index);
                // convertView is reused only between consecutive rows of the same type, matching
                // getView's rule that a recycled view has the layout of its type.
                if (type != lastType) {
                    lastType = type;
                    itemView = null;
                }
                // Rows are measured against a throwaway FrameLayout that is never attached to a
                // window.
                if (fakeParent == null) {
                    // 测量用的临时父布局
                    Context ctx = this.context;
                    fakeParent = new FrameLayout(ctx);
                }

                itemView = adapterTemp.getView(index, itemView, fakeParent);
                final int[] itemMaxHW = new int[2];
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                itemView.setLayoutParams(layoutParams);
                // Each row is first measured unconstrained; one wider than maxItemWidth is
                // measured again with AT_MOST so its content fits the cap.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.measure(widthSpec, heightSpec);
                if (itemView.getMeasuredWidth() > this.maxItemWidth) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.maxItemWidth, View.MeasureSpec.AT_MOST);
                    itemView.measure(widthSpec, heightSpec);
                }
                itemMaxHW[0] = itemView.getMeasuredWidth();
                itemMaxHW[1] = itemView.getMeasuredHeight();
                width = itemMaxHW[0];
                height = itemMaxHW[1];

                if (width > maxWidth) maxWidth = width;

                // Example with maxShowItemCount 5.5 and seven 48px rows: rows 1 to 5 see delta 5.5
                // down to 1.5 and add 240; row 6 sees 0.5 and adds 24, giving 264; row 7 sees -0.5
                // and adds nothing. Every row still counts toward maxWidth.
                float delta = maxShowItemCount - showCount;
                if (delta >= 1) {
                    showCount += 1;
                    totalHeight += height;
                } else if (delta > 0) {
                    showCount += 1;
                    // Margins and padding are removed only when the cut row is the adapter's last
                    // row; a cut earlier row is scaled with its full height.
                    if (index == (count - 1)) {  // 最后一项不满一项时应该消除child的margin和padding影响
                        height = subtractVerticalInsets(height, itemView);
                        View content = itemView.findViewById(R.id.item_content_with_dot);
                        height = subtractVerticalInsets(height, content);
                    }
                    // 不完整的最后一项按比例计算高度
                    totalHeight = (int) (delta * height + totalHeight);
                }
            }

            int[] location = new int[2];
            this.getAnchorView().getLocationInWindow(location);
            int listWidth = this.getAnchorView().getMeasuredWidth();
            int listHeight = this.getAnchorView().getMeasuredHeight();

            View rootView = this.getAnchorView().getRootView();
            View contentView = VViewUtils.findViewById(rootView, android.R.id.content);
            if (contentView == null) {
                contentView = rootView;
            }
            int rootViewHeight = contentView.getHeight();
            // When maxShowItemCount is still the resource default, the height is also capped by
            // the max-height dimension.
            if (this.responsiveState != null && this.responsiveState.device == 2) {
                if (this.maxShowItemCount == VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5)) {
                    int dimensionPixelSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5);
                    totalHeight = Math.min(dimensionPixelSize, totalHeight);
                }
            } else if (this.maxShowItemCount == VResUtils.getDimensionNoMetrics(context, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5)) {
                int dimensionPixelSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5);
                totalHeight = Math.min(dimensionPixelSize, totalHeight);
            }

            this.measuredListHeight = totalHeight;
            size[0] = maxWidth;
            size[1] = totalHeight;
        }
        //高度同步
        int height = size[1];
        // enableShadow is true, so the window height is set to the computed list height, including
        // any partial row.
        if (this.enableShadow) {
            super.setHeight(height);
        }

        // Example: a widest row of 900 with cap 720 and floor 360 gives 720; a widest row of 200
        // gives 360.
        this.popupWidth = size[0];
        if (this.maxItemWidth != -1) {
            this.popupWidth = Math.min(this.maxItemWidth, this.popupWidth);
        }
        if (this.minItemWidth != -1) {
            this.popupWidth = Math.max(this.popupWidth, this.minItemWidth);
        }
        this.setWidth(this.popupWidth);

        if (this.getAnchorView() != null) {
            View anchorView;
            int[] location = new int[2];
            anchorView = this.getAnchorView();
            View rootView = anchorView.getRootView();
            View contentView = VViewUtils.findViewById(rootView, android.R.id.content);
            if (contentView == null) {
                contentView = rootView;
            }
            int anchorX, contentX;
            // Anchor coordinates are made relative to android.R.id.content (or the root view) so
            // they compare directly with that view's height and width.
            VDeviceUtils.getLocationInWindow(anchorView, location);
            int[] rootLocation = new int[2];
            VDeviceUtils.getLocationInWindow(contentView, rootLocation);
            // 转换为相对于内容视图的坐标
            location[0] -= rootLocation[0];
            location[1] -= rootLocation[1];

            // Starting from the current offsets means that an axis whose automatic pass is off
            // keeps the caller's offset.
            int defaultOffsetX = this.getHorizontalOffset();
            int defaultOffsetY = this.getVerticalOffset();

            final boolean rtl = VDisplayUtils.isRtl(context);
            boolean showBelow = true; // 模式 0、2 使用：是否向下展开
            boolean showAbove = true; // 模式 1、3 使用：是否向上展开

            if (this.autoVerticalOffset) {
                final int listAnchorViewHeight = this.measuredListHeight;
                final int anchorViewHeight = this.getAnchorView().getMeasuredHeight();
                int anchorViewInRootViewTop;

                View rootViewForHeight = this.getAnchorView().getRootView();
                View contentViewForHeight = VViewUtils.findViewById(rootViewForHeight, android.R.id.content);
                if (contentViewForHeight == null) {
                    contentViewForHeight = rootViewForHeight;
                }
                int rootViewHeightForHeight = contentViewForHeight.getHeight();

                // The dropdown opens below the anchor by default, so the offset is relative to the
                // anchor's bottom edge; -anchorViewHeight - listAnchorViewHeight puts the popup's
                // bottom at the anchor's top.
                switch (animationMode) {
                    case 2:
                    case 0:
                        anchorViewInRootViewTop = location[1];
                        // Example with content height 2000, anchor top 1800, anchor height 100,
                        // list 400 and edgeMargin 12: 2312 is not below 2000, so showBelow is
                        // false; res = 200 is at least 12, so the offset is -500 and the popup
                        // spans 1400 to 1800.
                        if (anchorViewInRootViewTop + listAnchorViewHeight + edgeMargin + anchorViewHeight < rootViewHeightForHeight) {
                            showBelow = true;
                            // When opening below, an anchor whose top lies within edgeMargin of
                            // the content top pushes the popup down by edgeMargin.
                            defaultOffsetY = anchorViewInRootViewTop < edgeMargin ? edgeMargin : 0;
                        } else {
                            showBelow = false;
                            final int res = rootViewHeightForHeight - anchorViewInRootViewTop;
                            if (res < edgeMargin) {
                                defaultOffsetY = res - edgeMargin;
                            } else {
                                defaultOffsetY = -anchorViewHeight - listAnchorViewHeight;
                            }
                        }
                        break;
                    case 3:
                    case 1:
                        anchorViewInRootViewTop = location[1];
                        // Modes 1 and 3 open above only when the space over the anchor fits the
                        // list plus edgeMargin; otherwise an offset of 0 opens below when
                        // edgeMargin is positive, or -anchorViewHeight overlaps the anchor when it
                        // is not.
                        showAbove = anchorViewInRootViewTop > listAnchorViewHeight + edgeMargin;
                        if (showAbove) {
                            defaultOffsetY = -anchorViewHeight - listAnchorViewHeight;
                        } else {
                            defaultOffsetY = edgeMargin > 0 ? 0 : -anchorViewHeight;
                        }
                        break;
                }
                super.setVerticalOffset((defaultOffsetY + this.verticalAdjust));
            }
            if (this.autoHorizontalOffset) {
                anchorX = location[0];
                contentX = this.popupWidth;

                View rootViewForWidth = this.getAnchorView().getRootView();
                View contentViewForWidth = VViewUtils.findViewById(rootViewForWidth, android.R.id.content);
                if (contentViewForWidth == null) {
                    contentViewForWidth = rootViewForWidth;
                }
                int rootViewWidth = contentViewForWidth.getMeasuredWidth();
                int anchorViewWidth = this.getAnchorView().getWidth();

                switch (animationMode) {
                    case 3:
                    case 2:
                        // Centered modes: if half the popup plus the margin does not fit left of
                        // the anchor's center, the popup is pinned at edgeMarginHorizontal from
                        // the left; if it does not fit on the right, its right edge is pinned that
                        // far from the content's right; otherwise it is centered on the anchor.
                        if (anchorX + (anchorViewWidth / 2) < (contentX / 2 + edgeMarginHorizontal)) {
                            defaultOffsetX = -anchorX + edgeMarginHorizontal;
                        } else if ((rootViewWidth - anchorX) - (anchorViewWidth / 2) < (contentX / 2 + edgeMarginHorizontal)) {
                            // Example with content width 1080, anchorX 900, anchor width 100,
                            // popup 400 and margin 12: 950 fits on the left, but 130 on the right
                            // is under 212, so the offset is -400 + 180 - 12 = -232 and the popup
                            // spans 668 to 1068.
                            defaultOffsetX = -contentX + (rootViewWidth - anchorX) - edgeMarginHorizontal;
                        } else {
                            defaultOffsetX = -(contentX - anchorViewWidth) / 2;
                        }
                        break;
                    case 1:
                    case 0:
                        // In LTR, -popupWidth + anchorViewWidth lines the popup's right edge up
                        // with the anchor's right edge; anchorRight is the resulting popup left
                        // and factRight the gap from its right edge to the content's right.
                        if (rtl) {
                            defaultOffsetX = 0;
                        } else {
                            defaultOffsetX = -this.popupWidth + anchorViewWidth;
                        }
                        final int anchorRight = anchorX + defaultOffsetX;
                        final int factRight = rootViewWidth - (anchorRight + this.popupWidth);
                        // Example in LTR with anchorX 20, anchor width 100 and popup 400: the
                        // offset is -300, anchorRight is -280 and below the margin of 12, so the
                        // offset becomes 12 - 20 = -8 and the popup's left sits at 12.
                        if (anchorRight < edgeMarginHorizontal || factRight < edgeMarginHorizontal) {
                            if (anchorRight < edgeMarginHorizontal) {
                                defaultOffsetX = edgeMarginHorizontal - anchorX;
                            } else {
                                // When the right gap is too small the popup's left edge is placed
                                // at rootViewWidth - contentX - edgeMarginHorizontal.
                                defaultOffsetX = -(anchorX - (rootViewWidth - contentX - edgeMarginHorizontal));
                            }
                        }
                        break;
                }
                // horizontalAdjust is mirrored in RTL, so a positive value moves the popup toward
                // the end side in both directions.
                super.setHorizontalOffset(defaultOffsetX + (rtl ? -1 : 1) * this.horizontalAdjust);
            }

            View rootViewForBottom = this.getAnchorView().getRootView();
            View contentViewForBottom = VViewUtils.findViewById(rootViewForBottom, android.R.id.content);
            if (contentViewForBottom == null) {
                contentViewForBottom = rootViewForBottom;
            }
            final int bottom = contentViewForBottom.getHeight();
            final int offset = Math.abs(this.getVerticalOffset());
            final int statusBarHeight = VStatusBarUtils.getStatusBarHeight(this.context);
            final boolean needShow = bottom > 2 * statusBarHeight + offset + this.getAnchorView().getMeasuredHeight();

            // The enter animation follows the side chosen above; showBelow and showAbove stay true
            // when the vertical pass is skipped. A mode outside 0 to 3 leaves -1, which
            // PopupWindow treats as its default animation.
            int popwinStyle = -1;
            if (2 == this.animationMode) {
                if (showBelow) {
                    popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_Center;
                } else {
                    popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_Center;
                }
            } else if (3 == this.animationMode) {
                if (showAbove) {
                    popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_Center;
                } else {
                    popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_Center;
                }
            } else if (0 == this.animationMode) {
                if (rtl) {
                    if (showBelow) {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT;
                    } else {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT;
                    }
                } else {
                    if (showBelow) {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT;
                    } else {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_LEFT;
                    }
                }
            } else if (1 == this.animationMode) {
                if (rtl) {
                    if (showAbove) {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT;
                    } else {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT;
                    }
                } else {
                    if (showAbove) {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_UP_LEFT;
                    } else {
                        popwinStyle = R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT;
                    }
                }
            }

            this.setAnimationStyle(popwinStyle);
        }
        // Listeners see the popup sized and positioned, but before super.show() creates the list.
        this.callbackDispatcher.onBeforeShow(this);
        super.show();

        this.popupContainer = (View) this.getListView().getParent();

        // If no list or container was created, the popup is closed again.
        if (this.getListView() == null || this.getListView().getParent() == null) {
            this.dismissInternal();
            return;
        }

        // Rows draw their own dividers and pressed backgrounds, so the list's divider and selector
        // are blanked.
        this.getListView().setDividerHeight(0);
        this.getListView().setDivider(null);
        this.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        VReflectionUtils.setNightMode(this.popupContainer, 0);
        // Removing before adding avoids stacking attach listeners across repeated shows.
        this.popupContainer.getViewTreeObserver().removeOnWindowAttachListener(this);
        this.popupContainer.getViewTreeObserver().addOnWindowAttachListener(this);
        this.updateChoiceMode();
        this.setScrollbarColor(null);

        VThemeIconUtils.setSystemColorOS4(context, this.followSystemColor, this);

        // Reset so the first focus gain after this show is not treated as a return to the popup.
        this.popWindowRegetFocus = false;

        this.popupContainer.addOnLayoutChangeListener(this.layoutChangeListener);
        // A fresh DismissListener per show; its null-field guard lets the next dismissal run
        // cleanup once.
        this.dismissListener = new DismissListener();
        super.setOnDismissListener(this.dismissListener);

        this.callbackDispatcher.onAfterShow(this);
    }

    /**
     * Fans each callback out to a snapshot of stateListeners, so listeners may change the set
     * during a callback; null entries are skipped.
     */
    public final PopupCallback callbackDispatcher = new PopupCallback() {
        @Override
        public void onBeforeShow(VListPopupWindow popup) {
            Set<PopupCallback> states = new HashSet<>();
            VCollectionUtils.addAll(states, stateListeners);
            for (PopupCallback stateListener : states) {
                if (stateListener == null) continue;
                stateListener.onBeforeShow(popup);
            }
        }

        @Override
        public void onAfterShow(VListPopupWindow popup) {
            Set<PopupCallback> states = new HashSet<>();
            VCollectionUtils.addAll(states, stateListeners);
            for (PopupCallback stateListener : states) {
                if (stateListener == null) continue;
                stateListener.onAfterShow(popup);
            }
        }
    };

}
