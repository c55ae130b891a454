/*
 * Provides a bottom navigation bar that builds a menu layout and a divider line from styled
 * attributes, adds bottom padding for the system navigation bar, and puts either a blur or a
 * resource background behind itself. The constructor reads attributes from either the plain
 * context or the ResMap-mapped context, and vNavigationBarContext follows the same choice.
 * onApplyWindowInsets records the navigation inset and requests layout, and onMeasure then pads
 * and sizes the bar from that inset, bottomPadding and minHeight. onConfigurationChanged and
 * onVisibilityChanged call updateSystemColor, which recolors item text, the divider and the
 * background. globalBlurEnabled is static, so every instance shares it and any of them can
 * overwrite it.
 */
package com.torviria.widget.navigation;

import blur.BlurCallback;
import blur.BlurParams;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SegmentScene;

import java.util.HashMap;

import utils.DeviceUtils2;

/**
 * 底部导航栏，增加适配沉浸、悬浮能力
 */
public class VBottomNavigationView extends VNavigationBarViewInternal {

    /**
     * Log tag for every log call in this class that passes a tag.
     */
    private static final String TAG = "vbottomnavigationview_5.0.1.2";

    /**
     * Starts from the context-free blur checks when the class loads. Each constructor overwrites
     * it with the context-aware check, and setBlurEnable and its callback overwrite it again, so
     * the last result written by any instance decides what the others see.
     */
    public static boolean globalBlurEnabled = VBlurUtils.getGlobalBlurEnabled() && VBlurUtils.getGlobalViewBlurEnabled();

    /**
     * Background resource id. It is -1 when the attribute is absent, then passed through
     * DeviceUtils2.resolveBackgroundRes. The night-mode reload, a failed blur and the
     * default-color callback all reload the background from this id.
     */
    public int backgroundRes;
    /**
     * Item chosen through setItemSelected. It stays null until then, and
     * getCurrentSelectedItemIndex reports -1 while it is null.
     */
    public VNavMenuItem selectedItem;
    /**
     * Divider view inserted as child 0, ahead of the menu layout. Its color is set at construction
     * and again by the theme-color callbacks, which recolor it only while it is VISIBLE.
     */
    public final View dividerLine;
    /**
     * Passed to VThemeIconUtils.setSystemColorOS4 on every updateSystemColor call.
     */
    public boolean followSystemColor;
    /**
     * When true, onInterceptTouchEvent takes every touch event, so menu items receive none.
     */
    public boolean interceptClick;
    /**
     * True after setAutoNightMode or setNightMode is given a mode above 0. It gates the text color
     * and background reload in onConfigurationChanged.
     */
    public boolean autoNightMode;
    /**
     * Read from vAutoTheme, default true.
     */
    public final boolean autoTheme;
    /**
     * Blur settings handed to VBlurUtils.setBlurEffect through getBlurParams. Only the content
     * type is changed in this class.
     */
    public BlurParams blurParams;
    /**
     * Minimum height of the menu content in pixels, without padding. onMeasure adds the top and
     * bottom padding to it to get the bar's minimum height.
     */
    public int minHeight;
    /**
     * Bottom padding captured once at the end of construction. onMeasure adds the navigation inset
     * to this fixed base rather than to the current padding, so repeated measure passes do not
     * stack the inset.
     */
    public final int bottomPadding;
    /**
     * Set from vIsCardStyle and changed through setCardStyle, which resolves the background again.
     */
    public boolean cardStyle;
    /**
     * Stays -1 until the constructor stores the merged ROM version. It selects the divider height
     * and color, both at construction and in setViewDefaultColor.
     */
    public float romVersion;

    //是否通过setBackgroundResource设置过背景
    public boolean backgroundResSet;
    /**
     * From vAddHorizontalAvoidanceBar. When true, getNavigationBottomPadding applies a 14 dp floor
     * while the screen is rotated in gesture mode.
     */
    public final boolean addHorizontalAvoidanceBar;
    /**
     * From vAdapterVerticalImmersive. While it is false, getNavigationBottomPadding returns 0 and
     * onMeasure adds no inset.
     */
    public final boolean adapterVerticalImmersive;
    /**
     * Bottom inset of the navigation bar in pixels, taken from the most recent onApplyWindowInsets
     * and 0 until then.
     */
    public int navigationInsetBottom;
    /**
     * Real display width in pixels, refreshed by updateDisplayMetrics and unchanged when that
     * lookup fails.
     */
    public int displayWidthPixels;
    /**
     * Decides whether the VNavigationBarView attributes are read from the context parameter or
     * from the mapped vNavigationBarContext.
     */
    public final boolean applyGlobalTheme;


    /**
     * Delegates with no attributes, so only the default style attribute applies.
     */
    public VBottomNavigationView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Uses R.attr.VbottomNavigationStyle as the default style attribute.
     */
    public VBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.VbottomNavigationStyle);
    }

    /**
     * Order matters here. vNavigationBarContext is chosen before any attribute is read or the
     * divider is created, and menuLayout exists before the first item setter runs. The menu layout
     * is added as a child after the first TypedArray is recycled. bottomPadding is captured only
     * after all styled attributes have been applied.
     */
    public VBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        selectedTextColor = -1;

        TypedArray obtainStyledAttributes;
        boolean isApplyKeyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(getContext());

        //全局主题下直接使用当前context，否则取ResMap映射后的context
        vNavigationBarContext = isApplyKeyGlobalTheme ? getContext() : ResMapManager.byRomVer(getContext());

        // The return value is discarded; the version is read again further down, where it is
        // stored.
        VRomVersionUtils.getMergedRomVersion(getContext());

        // 利用ResMap作属性视图的资源映射
        if (isApplyKeyGlobalTheme) {
            // Global theme reads the attributes straight from the view's context. Otherwise they
            // go through the ResMap mapping for the ROM version, which matches the choice made for
            // vNavigationBarContext.
            obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.VNavigationBarMenuInternal, defStyleAttr, 0);
        } else {
            obtainStyledAttributes = ResMapManager.obtainTypedArray(ResMapManager.byRomVer(getContext()), attrs, R.styleable.VNavigationBarMenuInternal, defStyleAttr, 0);
        }

        menuLayout = new VMenuViewLayout(getContext());

        // Without an itemIconTint attribute, the icons fall back to the menu layout's secondary
        // text color list.
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemIconTint)) {
            menuLayout.setIconTintList(
                    obtainStyledAttributes.getColorStateList(
                            R.styleable.VNavigationBarMenuInternal_itemIconTint));
        } else {
            menuLayout.setIconTintList(menuLayout.createTextColorSecondaryList());
        }

        // An absent itemIconSize falls back to the default navigation item icon size dimension.
        setItemIconSize(
                obtainStyledAttributes.getDimensionPixelSize(
                        R.styleable.VNavigationBarMenuInternal_itemIconSize,
                        getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_navigation_bar_item_default_icon_size)));

        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemTextAppearanceInactive)) {
            int textAppearanceInactive = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarMenuInternal_itemTextAppearanceInactive, 0);
            setItemTextAppearanceInactive(textAppearanceInactive);
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemTextAppearanceActive)) {
            int textAppearanceActive = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarMenuInternal_itemTextAppearanceActive, 0);
            setItemTextAppearanceActive(textAppearanceActive);
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemTextColor)) {
            // Holds the itemTextColor resource id, or 0 when the value is not a resource
            // reference. The VNavigationBarView itemTextColor read further down replaces it.
            pendingItemCount = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarMenuInternal_itemTextColor,
                    0);

            obtainStyledAttributes.getColorStateList(R.styleable.VNavigationBarMenuInternal_itemTextColor);

            setItemTextColor(
                    obtainStyledAttributes.getColorStateList(
                            R.styleable.VNavigationBarMenuInternal_itemTextColor));
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemPaddingTop)) {
            setItemPaddingTop(
                    obtainStyledAttributes.getDimensionPixelSize(
                            R.styleable.VNavigationBarMenuInternal_itemPaddingTop, 0));
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_itemPaddingBottom)) {
            setItemPaddingBottom(
                    obtainStyledAttributes.getDimensionPixelSize(
                            R.styleable.VNavigationBarMenuInternal_itemPaddingBottom, 0));
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarMenuInternal_elevation)) {
            setElevation(
                    obtainStyledAttributes.getDimensionPixelSize(
                            R.styleable.VNavigationBarMenuInternal_elevation, 0));
        }

        // A non-zero itemBackground resource takes precedence, and in that case the ripple color
        // is not applied.
        int itemBackgroundResId =
                obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarMenuInternal_itemBackground, 0);
        if (itemBackgroundResId != 0) {
            menuLayout.setItemBackgroundRes(itemBackgroundResId);
        } else {
            // 优先按资源id取颜色列表，取不到时直接从属性读取
            int rippleColorIndex = R.styleable.VNavigationBarMenuInternal_itemRippleColor;
            int rippleColorResId;
            ColorStateList rippleColor;
            // The ripple color is looked up by resource id through ContextCompat first. If the
            // attribute is absent, is not a reference, or that lookup gives null, it is read
            // straight from the TypedArray instead, and an absent attribute yields a null list.
            if (!obtainStyledAttributes.hasValue(rippleColorIndex)
                    || (rippleColorResId = obtainStyledAttributes.getResourceId(rippleColorIndex, 0)) == 0
                    || (rippleColor = ContextCompat.getColorStateList(getContext(), rippleColorResId)) == null) {
                rippleColor = obtainStyledAttributes.getColorStateList(rippleColorIndex);
            }
            setItemRippleColor(rippleColor);
        }

        // The active indicator is enabled only when a style resource is given. Its width, height,
        // margin and color then come from that style, read through getContext() in both theme
        // modes.
        int activeIndicatorStyleResId = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarMenuInternal_itemActiveIndicatorStyle, 0);
        if (activeIndicatorStyleResId != 0) {
            setItemActiveIndicatorEnabled(true);
            TypedArray activeIndicatorAttributes =
                    getContext()
                            .obtainStyledAttributes(
                                    activeIndicatorStyleResId,
                                    R.styleable.VNavigationBarActiveIndicator);
            setItemActiveIndicatorWidth(
                    activeIndicatorAttributes.getDimensionPixelSize(
                            R.styleable.VNavigationBarActiveIndicator_android_width, 0));
            setItemActiveIndicatorHeight(
                    activeIndicatorAttributes.getDimensionPixelSize(
                            R.styleable.VNavigationBarActiveIndicator_android_height, 0));
            setItemActiveIndicatorMarginHorizontal(
                    activeIndicatorAttributes.getDimensionPixelOffset(
                            R.styleable.VNavigationBarActiveIndicator_marginHorizontal, 0));
            int indicatorColorIndex = R.styleable.VNavigationBarActiveIndicator_android_color;
            int indicatorColorResId;
            ColorStateList indicatorColor;
            // Same order as the ripple color: resource lookup first, then the raw TypedArray
            // value.
            if (!activeIndicatorAttributes.hasValue(indicatorColorIndex)
                    || (indicatorColorResId = activeIndicatorAttributes.getResourceId(indicatorColorIndex, 0)) == 0
                    || (indicatorColor = ContextCompat.getColorStateList(getContext(), indicatorColorResId)) == null) {
                indicatorColor = activeIndicatorAttributes.getColorStateList(indicatorColorIndex);
            }
            setItemActiveIndicatorColor(indicatorColor);
            // Recycles the nested array before the outer one.
            activeIndicatorAttributes.recycle();
        }
        obtainStyledAttributes.recycle();
        // The menu fills the bar in both directions, behind the divider that is later inserted at
        // index 0.
        addView(menuLayout,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

        // Map looked up by setItemSelected, with item views as keys.
        itemCallbacks = new HashMap<>();
        new HashMap<>();
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        interceptClick = false;
        autoNightMode = false;
        blurParams = new BlurParams();
        minHeight = 0;
        cardStyle = false;
        romVersion = -1f;

        // The local shadows the field. It feeds the divider choices below, and the field keeps it
        // for later color callbacks.
        float romVersion = VRomVersionUtils.getMergedRomVersion(getContext());
        this.romVersion = romVersion;
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(getContext());

        dividerLine = new View(vNavigationBarContext);
        // The default is replaced in every branch. A pad uses the tablet divider heights and other
        // devices use the phone heights, with the rom15_0 size chosen when the ROM is not below
        // 5.0 and rom13_5 otherwise.
        int resource = R.dimen.origin_navigation_divider_rom13_5;
        if (VDeviceUtils.isPad()) {
            //rom15平板
            if (!VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                resource = R.dimen.origin_navigation_tablet_divider_rom15_0;
            } else {
                resource = R.dimen.origin_navigation_tablet_divider_rom13_5;
            }
        } else {
            //rom15
            if (!VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                resource = R.dimen.origin_navigation_divider_rom15_0;
            } else {
                //rom13.5
                resource = R.dimen.origin_navigation_divider_rom13_5;
            }
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                VResUtils.getDimensionPixelSize(vNavigationBarContext, resource));
        // The rom13_5 color is kept only when the ROM is below 5.0.
        int dividerLineColor = R.color.torviria_bottomnavigationview_divider_color_rom13_5;
        if (!VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
            //rom15以上
            dividerLineColor = R.color.torviria_bottomnavigationview_divider_color_rom15_0;
        }

        dividerLine.setBackgroundColor(ContextCompat.getColor(vNavigationBarContext, dividerLineColor));
        dividerLine.setVisibility(View.VISIBLE);
        // Index 0 puts the divider before the menu layout, which was added earlier.
        addView(dividerLine, 0, params);
        VReflectionUtils.setNightMode(dividerLine, 0);
        // A second array, this time for VNavigationBarView. The global theme path uses the
        // constructor's context parameter, and the other path uses the mapped context.
        obtainStyledAttributes =
                applyGlobalTheme
                        ? context.obtainStyledAttributes(
                        attrs, R.styleable.VNavigationBarView, defStyleAttr, 0)
                        : ResMapManager.obtainTypedArray(
                        vNavigationBarContext,
                        attrs,
                        R.styleable.VNavigationBarView,
                        defStyleAttr,
                        0);
        autoTheme = obtainStyledAttributes.getBoolean(R.styleable.VNavigationBarView_vAutoTheme, true);
        cardStyle = obtainStyledAttributes.getBoolean(R.styleable.VNavigationBarView_vIsCardStyle, false);
        // Defaults to -1 when the attribute is absent. The resolve step runs after cardStyle is
        // assigned, the same order setCardStyle uses when it resolves again after changing
        // cardStyle.
        backgroundRes = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarView_android_background, -1);
        backgroundRes = DeviceUtils2.resolveBackgroundRes(this, backgroundRes);
        // Replaces the earlier value with the VNavigationBarView itemTextColor resource id, 0 if
        // absent. onConfigurationChanged reloads the text colors from this id when it is non-zero.
        pendingItemCount = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarView_itemTextColor, 0);

        addHorizontalAvoidanceBar = obtainStyledAttributes.getBoolean(R.styleable.VNavigationBarView_vAddHorizontalAvoidanceBar, false);
        adapterVerticalImmersive = obtainStyledAttributes.getBoolean(R.styleable.VNavigationBarView_vAdapterVerticalImmersive, false);
        obtainStyledAttributes.getBoolean(R.styleable.VNavigationBarView_vItemNativeID, false);


        // An absent attribute sets content type -1. A present value of -1 leaves the BlurParams
        // default untouched, and any other value is applied.
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarView_vNavigationBlurContentType)) {
            int blurContentType = obtainStyledAttributes.getInt(R.styleable.VNavigationBarView_vNavigationBlurContentType, -1);
            if (blurContentType != -1) {
                setBlureContentType(blurContentType);
            }
        } else {
            setBlureContentType(-1);
        }

        // Only an explicit android:minHeight changes the height. If it equals the default rom13_5
        // item height, a pad gets 50 dp. A non-pad, non-fold device in landscape outside
        // multi-window also gets 50 dp. Example: a phone in portrait keeps the default pixel
        // value.
        int itemMinHeight = 0;
        int minHeightId = 0;
        if (obtainStyledAttributes.hasValue(R.styleable.VNavigationBarView_android_minHeight)) {
            itemMinHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VNavigationBarView_android_minHeight, 0);
            // Kept for the pad check after recycle, which matches on the resource name rather than
            // the value.
            minHeightId = obtainStyledAttributes.getResourceId(R.styleable.VNavigationBarView_android_minHeight, 0);

            boolean isH = false;
            if (itemMinHeight == getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_min_height_rom13_5)) {//默认高度
                if (VDeviceUtils.isPad()) {
                    itemMinHeight = VPixelUtils.dp2Px(50);
                } else if(VDeviceUtils.isPad() || (!VDeviceUtils.isPad()&&!VDeviceUtils.isFold()&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)&&!VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(vNavigationBarContext))){
                    itemMinHeight = VPixelUtils.dp2Px(50);
                }
                // isH only controls the debug log below.
                isH = true;
            }else{//自定义minHeight
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "custom minHeight" );
                }
                isH = false;
            }
            if (VLogUtils.sIsDebugOn) {
                if(isH){
                    VLogUtils.d(TAG, "horizontal minHeight = " + itemMinHeight);
                }
            }
            // Stored for onMeasure and applied directly to the menu layout's minimum height.
            this.minHeight = itemMinHeight;
            getMenuLayout().setMinimumHeight(itemMinHeight);
        }
        obtainStyledAttributes.recycle();

        // On a pad, a minHeight that references an origin_navigation_item_min_height resource
        // becomes 58 dp, overriding the 50 dp set above. Example: a default resource on a pad
        // gives 50 dp first, then 58 dp.
        if (VDeviceUtils.isPad()) {
            if (minHeightId != 0 &&
                    getResources().getResourceName(minHeightId)
                            .contains("origin_navigation_item_min_height")) {
                minHeight = VPixelUtils.dp2Px(58);//默认值
                getMenuLayout().setMinimumHeight(minHeight);
            }
            // Both active and inactive labels on a pad use the same Pad text appearance.
            if (R.style.Origin_VBottomNavigationView_Pad != 0) {
                setItemTextAppearanceInactive(R.style.Origin_VBottomNavigationView_Pad);
                setItemTextAppearanceActive(R.style.Origin_VBottomNavigationView_Pad);
            }
        }

        // Label visibility mode 1 is applied after the attributes, so it overrides whatever the
        // style set.
        setLabelVisibilityMode(1);
        setItemIconTintList(null);
        setItemHorizontalTranslationEnabled(false);
        ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_color_rom13);
        ContextCompat.getColor(context, R.color.torviria_bottomnavigationview_item_badge_text_color_rom13);
        context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_with_text_rom13_5);
        context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_without_text_rom13_5);
        // Replaces the menu layout's click listener with one that does nothing.
        getMenuLayout().setOnMenuItemClickListener(new NoOpMenuItemClickListener());
        // Fills the display fields at construction. Failure is logged, and the fields keep their
        // defaults of 0.
        updateDisplayMetrics();

        // Captured after styles and padding attributes are applied. It is the fixed base that
        // onMeasure adds the inset to.
        bottomPadding = getPaddingBottom();

        // Refreshes the shared static with the context-aware check, then applies it. The blur
        // callback may still change the static to the actual result.
        globalBlurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        setBlurEnable(globalBlurEnabled);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.2");
        // Insets are dispatched now only when root insets already exist.
        // ViewCompat.getRootWindowInsets returns null for a view that is not attached, so usually
        // they arrive later through onApplyWindowInsets.
        View view = getRootView();
        if (view != null) {
            WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(getRootView());
            if (windowInsetsCompat != null) {
                VLogUtils.i(TAG, "refreshFitSystemBarHeight: consumed = " + windowInsetsCompat.isConsumed());
                ViewCompat.dispatchApplyWindowInsets(view, windowInsetsCompat);
            }
        }
        VViewUtils.setOnClickListener(this, v -> {
        });
    }

    public View getDividerLine() {
        return dividerLine;
    }

    public void setItemSelectedListener(final ItemSelectedListener listener) {
    }

    /**
     * The argument is a child position in the menu layout, not a menu item id, and out-of-range
     * positions are ignored. The previous item is unchecked only when it has a non-null entry in
     * itemCallbacks. The new item becomes selectedItem, and its real item id is passed to
     * setSelectedItemId.
     */
    public void setItemSelected(int menuItemId) {
        ViewGroup menuLayout = getMenuLayout();
        VNavMenuItem vNavMenuItemView =
                menuItemId < menuLayout.getChildCount() && menuItemId >= 0
                        ? (VNavMenuItem) menuLayout.getChildAt(menuItemId)
                        : null;
        if (vNavMenuItemView != null) {
            final VNavMenuItem itemView = vNavMenuItemView;
            if (selectedItem != itemView) {
                final ItemSelectionCallback selectedItemCallback =
                        (ItemSelectionCallback) itemCallbacks.get(selectedItem);
                if (selectedItemCallback != null) {
                    selectedItem.setChecked(false);
                }
            }
            selectedItem = itemView;
            setSelectedItemId(itemView.getItemId());
            if (itemCallbacks.containsKey(itemView)) {
                final ItemSelectionCallback selectedItemCallback =
                        (ItemSelectionCallback) itemCallbacks.get(itemView);
                if (selectedItemCallback != null) {
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * Returns -1 when nothing is selected. indexOfChild also gives -1 if the stored item is no
     * longer a child of the menu layout.
     */
    public int getCurrentSelectedItemIndex() {
        if (selectedItem == null) {
            return -1;
        } else {
            return getMenuLayout().indexOfChild(selectedItem);
        }
    }

    public VNavMenuItem getCurrentSelectedItem() {
        return selectedItem;
    }

    /**
     * Takes effect on the next updateSystemColor call, for example after a configuration or
     * visibility change.
     */
    public void setFollowSystemColor(boolean isFollowSystemColor) {
        this.followSystemColor = isFollowSystemColor;
    }

    /**
     * Any mode above 0 enables the resource reloads in onConfigurationChanged, and 0 or less
     * disables them.
     */
    public void setAutoNightMode(int nightMode) {
        VReflectionUtils.setNightMode(this, nightMode);
        autoNightMode = nightMode > 0;
    }


    /**
     * Records the id so that later reloads (night mode, blur failure, default colors) rebuild this
     * same background. backgroundResSet marks that it came from this call.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        backgroundRes = resId;
        backgroundResSet = true;
    }


    /**
     * Unlike setBackgroundResource, this does not update backgroundRes, so a later reload restores
     * the resource background.
     */
    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
    }

    public interface ItemSelectedListener {
    }

    /**
     * @deprecated
     * 使用{@link VNavigationBarViewInternal#setOnItemSelectedListener}
     */
    @Deprecated
    public void setOnNavigationItemSelectedListener(@Nullable SelectedItemListener listener) {
        // Forwards to setOnItemSelectedListener; the deprecated listener type is just a subtype of
        // OnItemSelectedListener.
        setOnItemSelectedListener(listener);
    }

    /**
     * Listener for handling selection events on bottom navigation items.
     *
     * @deprecated
     */
    @Deprecated
    public interface SelectedItemListener extends OnItemSelectedListener {
    }


    /**
     * @deprecated
     * 使用{@link VNavigationBarViewInternal#setOnItemReselectedListener}
     */
    @Deprecated
    public void setOnNavigationItemReselectedListener(
            @Nullable ReselectedItemListener listener) {
        // Forwards to setOnItemReselectedListener.
        setOnItemReselectedListener(listener);
    }

    /**
     * Listener for handling reselection events on bottom navigation items.
     *
     * @deprecated
     */
    @Deprecated
    public interface ReselectedItemListener extends OnItemReselectedListener {
    }

    /**
     * Refreshes display metrics first. In auto night mode it then reloads the text colors and
     * background from their resource ids, so the night variants resolve for the new configuration.
     * The system colors are recomputed next, and blur is applied again only if the shared flag is
     * still true.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG, "onConfigurationChanged");
        updateDisplayMetrics();
        if (autoNightMode) {
            if (pendingItemCount != 0)
                setItemTextColor(vNavigationBarContext.getResources().getColorStateList(pendingItemCount));
            if (backgroundRes != 0) {
                VViewUtils.setBackground(this, VResUtils.getDrawable(vNavigationBarContext, backgroundRes));
            }
        }
        updateSystemColor(getContext());

        if (globalBlurEnabled) {
            setBlurEnable(globalBlurEnabled);
        }
    }

    //region ========================================布局测量========================================

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    /**
     * Records the navigation bar's bottom inset. API 30 and later read the navigationBars type,
     * and earlier versions use the system window inset. requestLayout makes onMeasure rebuild the
     * padding, and the insets from super are returned unchanged.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets windowInsets = super.onApplyWindowInsets(insets);
        // The buffer only builds the log message.
        StringBuffer sb = new StringBuffer();
        int sdkInt = Build.VERSION.SDK_INT;
        sb.append("SDK_INT  = " + sdkInt + ";");
        //记录导航栏底部inset，用于沉浸式底部padding
        if (sdkInt >= 30) {
            navigationInsetBottom = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        } else {
            navigationInsetBottom = windowInsets.getSystemWindowInsets().bottom;
        }
        VLogUtils.i(TAG, "onApplyWindowInsets: sb = " + sb.append("mNavigationInsetBottom  = " + navigationInsetBottom + ";"));
        requestLayout();
        return windowInsets;
    }

    /**防止向下传递事件*/
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting here routes the gesture to this view's own touch handling instead of the
        // items.
        if (!interceptClick) {
            return super.onInterceptTouchEvent(event);
        } else {
            //不向子view传递事件
            return true;
        }
    }

    /**
     * Example: minHeight 150, top padding 0, base bottomPadding 0 and an inset of 63 give a bottom
     * padding of 63 and an expectHeight of 213. An EXACTLY 100 spec becomes EXACTLY 213, while an
     * AT_MOST 2000 spec stays AT_MOST 2000.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int topPadding = getPaddingTop();
        int bottomPadding = getNavigationBottomPadding() + this.bottomPadding;
        int totalPadding = topPadding + bottomPadding;

        int expectHeight = minHeight + totalPadding;
        setMinimumHeight(expectHeight);
        // Padding is rebuilt from the fixed base on every pass, so measuring again does not add
        // the inset twice.
        setPaddingRelative(getPaddingStart(), topPadding, getPaddingEnd(), bottomPadding);

        //高度至少为expectHeight，测量模式保持不变
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(heightMeasureSpec), expectHeight),
                MeasureSpec.getMode(heightMeasureSpec)));
    }

    /**
     * Short side of the real display in dp, set by updateDisplayMetrics.
     */
    public int displayWidthDp;
    public float getRomversion() {
        return romVersion;
    }

    /**
     * Reads the real display size through the Activity behind vNavigationBarContext. Example:
     * 1080x2400 at density 3 gives a width of 1080 px and min(1080, 2400) / 3 = 360 dp. If no
     * Activity or display is found, the exception is logged and both fields keep their previous
     * values.
     */
    public final void updateDisplayMetrics() {
        //获取屏幕真实尺寸
        try {
            Display defaultDisplay = VViewUtils.getActivityFromContext(vNavigationBarContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(metrics);
            displayWidthPixels = metrics.widthPixels;
            //计算屏幕最小宽度，并不是当前屏幕宽度。得出的dp是当前屏幕短边的dp
            int smallestWidthDp = (int) (Math.min(displayWidthPixels, metrics.heightPixels) / metrics.density);
            displayWidthDp = smallestWidthDp;
            VLogUtils.d(TAG, "mDisplayWidth=" + displayWidthPixels + ",wdi=" + displayWidthDp);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
    }

    /**
     * Posting to the next animation frame lets the hover sizes be taken from the item views after
     * their new layout.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化后在下一动画帧更新悬浮区域
        postOnAnimation(this::updateHoverTargets);
    }


    /**
     * 通过{@link #setHoverEffect}设置了悬浮效果，则会在此方法内部更新悬浮区域
     * */
    public final void updateHoverTargets() {
        // Hover targets are registered only on a pad, with a hover effect set and at least one
        // menu item. The first item's pixel size is converted to dp with the system density, for
        // example 240 px / 3 = 80 dp. That size is then used for the whole menu, and the call is
        // skipped if either dimension rounds below 1.
        if (!VDeviceUtils.isPad()) {
            return;
        }
        if (hoverEffect == null) {
            return;
        }
        ViewGroup menuLayout = getMenuLayout();
        if (menuLayout == null || menuLayout.getChildCount() < 1) {
            return;
        }
        View firstItemView = getFirstItemView();
        if (firstItemView == null) {
            return;
        }
        // Uses the system display density, not the density of this view's context.
        int itemWidth = Math.round(firstItemView.getWidth() / Resources.getSystem().getDisplayMetrics().density);
        int itemHeight = Math.round(firstItemView.getHeight() / Resources.getSystem().getDisplayMetrics().density);
        if (itemWidth >= 1 && itemHeight >= 1) {
            hoverEffect.addHoverTargets(menuLayout, new SegmentScene(), itemWidth, itemHeight, 8);
        }
    }

    /**
     * Recolors whenever the view's overall visibility changes.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //这个方法在可见性整体变化的时候会执行，但是当view部分消失的时候，却不会执行
        updateSystemColor(getContext());
    }

    /**
     * Caps the menu at 5 items.
     */
    @Override
    public int getMaxItemCount() {
        return 5;
    }

    //更新系统颜色
    public final void updateSystemColor(final Context context) {
        VLogUtils.d(TAG, "updateSystemColor mIsFollowSystemColor=" + followSystemColor + ",getFollowSystemColor=" + VThemeIconUtils.getFollowSystemColor());
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float mRomVersion) {
                VLogUtils.d(TAG, "setSystemColorRom13AndLess");
                int systemColor = selectedTextColor;
                if (VThemeIconUtils.getSystemColorMode() >= 1) {
                    systemColor = VThemeIconUtils.getSystemPrimaryColor();
                    VLogUtils.d(TAG, "setSystemColorRom13AndLess systemColor=" + Integer.toHexString(systemColor));
                }
                int colorDefaultSelected = vNavigationBarContext.getResources().getColor(R.color.torviria_bottomnavigationview_item_normal_text_color_rom13);
                int[] systemColorPrimaryArrayOld = new int[]{colorDefaultSelected, systemColor};
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList mColorStateList = new ColorStateList(states, systemColorPrimaryArrayOld);
                setCurrentItemTextColor(mColorStateList);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorLightRom14) {
                VLogUtils.d(TAG, "setSystemColorByDayModeRom14 systemColor=" + Integer.toHexString(systemColorLightRom14[10]) + ",=" + Integer.toHexString(systemColorLightRom14[2]));
                int[] defaultColor2 = new int[]{systemColorLightRom14[10], systemColorLightRom14[2]};

                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList mColorStateList = new ColorStateList(states, defaultColor2);
                setCurrentItemTextColor(mColorStateList);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorDarkRom14) {
                int[] defaultColor2 = new int[]{systemColorDarkRom14[7], systemColorDarkRom14[1]};

                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList mColorStateList = new ColorStateList(states, defaultColor2);
                setCurrentItemTextColor(mColorStateList);
            }

            @Override
            public void setMyDynamicColor() {
                VLogUtils.d("setMyDynamicColor");
                int[] color = new int[]{
                        VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70),
                        VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40),
                };
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList colorStateList = new ColorStateList(states, color);
                setCurrentItemTextColor(colorStateList);
                if (dividerLine != null && dividerLine.getVisibility() == View.VISIBLE) {
                    dividerLine.setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
                }
                VViewUtils.setBackground(VBottomNavigationView.this, new ColorDrawable(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99)));
            }

            @Override
            public void setMyDynamicColorNightMode() {
                VLogUtils.d("setMyDynamicColorNightMode");
                int[] color = new int[]{
                        VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50),
                        VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80),
                };
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList colorStateList = new ColorStateList(states, color);
                setCurrentItemTextColor(colorStateList);
                if (dividerLine != null && dividerLine.getVisibility() == View.VISIBLE) {
                    int alphaColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    int alpha = 51;
                    int lineColor = VResUtils.setAlphaComponent(alphaColor, alpha);
                    dividerLine.setBackgroundColor(lineColor);
                }
                VViewUtils.setBackground(VBottomNavigationView.this, VResUtils.getDrawable(context, backgroundRes));
            }

            @Override
            public void setViewDefaultColor() {
                VLogUtils.d(TAG, "setViewDefaultColor");
                int colorDefaultSelected = vNavigationBarContext.getResources().getColor(R.color.torviria_bottomnavigationview_item_normal_text_color_rom13);
                int[] colors = new int[]{colorDefaultSelected, selectedTextColor};
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                };
                ColorStateList mColorStateList = new ColorStateList(states, colors);
                if (dividerLine != null && dividerLine.getVisibility() == View.VISIBLE) {
                    int colorDivider = R.color.torviria_bottomnavigationview_divider_color_rom13_5;
                    if (!VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                        //rom15以上
                        colorDivider = R.color.torviria_bottomnavigationview_divider_color_rom15_0;
                    }
                    dividerLine.setBackgroundColor(ContextCompat.getColor(vNavigationBarContext, colorDivider));
                }
                setCurrentItemTextColor(mColorStateList);
                if (!globalBlurEnabled) {
                    VViewUtils.setBackground(VBottomNavigationView.this, VResUtils.getDrawable(vNavigationBarContext, backgroundRes));
                }
            }
        });
    }
    //endregion
    public void setDividerLineVisibility(boolean isVisible) {
        // GONE also removes the divider's height from layout. While it is hidden, the color
        // callbacks leave its color untouched.
        VViewUtils.setVisibility(dividerLine, isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exceptions from the base class are logged, and autoNightMode is still updated from the mode.
     */
    @Override
    public void setNightMode(int mode) {
        try {
            super.setNightMode(mode);
        } catch (Throwable t) {
            VLogUtils.e(TAG, "setNightMode error:" + t);
        }
        autoNightMode = mode > 0;
    }

    public void setDividerLineAlpha(float alpha) {
        VViewUtils.setViewAlpha(dividerLine,alpha);
    }

    public void setInterceptClick(boolean interceptClick) {
        this.interceptClick = interceptClick;
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it resolves the background id again,
     * applies that drawable, and reapplies blur with the shared flag, so a successful blur
     * replaces the new drawable with a transparent one.
     */
    public void setCardStyle(boolean cardStyle) {
        if (this.cardStyle != cardStyle) {
            this.cardStyle = cardStyle;
            backgroundRes = DeviceUtils2.resolveBackgroundRes(this, backgroundRes);
            Drawable backgroundDrawable = VResUtils.getDrawable(getContext(), backgroundRes);
            setBackground(backgroundDrawable);
            setBlurEnable(globalBlurEnabled);
        }
    }

    /**
     * setBlurEnable
     * @param isAdapterBlur 是否启用模糊
     */
    public void setBlurEnable(boolean isAdapterBlur) {
        VLogUtils.d(TAG, "setBlurEnable isAdapterBlur=" + isAdapterBlur);
        globalBlurEnabled = isAdapterBlur;
        VBlurUtils.setBlurEffect(this, 0, getBlurParams(), false, isAdapterBlur, VGlobalThemeUtils.isApplyGlobalTheme(vNavigationBarContext), false, new BlurCallback() {
            @Override
            public void onBlurResult(boolean isBlurSuccess) {
                //非模糊情况下globalBlurEnabled=false,模糊情况下globalBlurEnabled=true
                globalBlurEnabled = isBlurSuccess;
                VLogUtils.d(TAG, "setBlurEnable isBlurSuccess=" + isBlurSuccess);
                if (!isBlurSuccess) {
                    VViewUtils.setBackground(VBottomNavigationView.this, VResUtils.getDrawable(vNavigationBarContext, backgroundRes));
                } else {
                    VViewUtils.setBackground(VBottomNavigationView.this, VResUtils.getDrawable(vNavigationBarContext,  android.R.color.transparent));
                }
            }
        });
    }

    /**
     * Created lazily if the field was cleared, so callers always get a non-null instance.
     */
    public BlurParams getBlurParams() {
        if (blurParams == null) {
            blurParams = new BlurParams();
        }
        return blurParams;
    }

    /**
     * Skips the call when the content type is already the same.
     */
    public void setBlureContentType(int contentType) {
        BlurParams blurParams = this.blurParams;
        if (blurParams.blurContentType == contentType) {//优化重复设置
            return;
        }
        blurParams.setBlurContentType(contentType);
    }

    public HoverEffect hoverEffect;

    /**
     * Tries to register targets at once. A null effect makes every later updateHoverTargets return
     * early.
     */
    public void setHoverEffect(@Nullable HoverEffect hoverEffect) {
        this.hoverEffect = hoverEffect;
        updateHoverTargets();
    }

    //region ========================================废弃参数集合========================================
    public final HashMap itemCallbacks;

    public void setIsNeedClearRes(boolean isNeedClearRes) {
    }

    @Deprecated
    public void setIsNeedEqual(boolean isNeedEqual) {
    }

    @Deprecated
    public void setLineVisibility(boolean isVisible) {
        setDividerLineVisibility(isVisible);
    }

    @Deprecated
    public View getLine() {
        return getDividerLine();
    }

    @Deprecated
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
    }

    public static final class ItemSelectionCallback {
    }
    //endregion

    public int getNavigationBottomPadding() {
        // Returns 0 unless vertical immersion is enabled; otherwise it returns the recorded inset.
        // In gesture mode with the avoidance bar, a rotation of 90 or 270 outside freeform raises
        // it to at least 14 dp, with both checks matched in the Configuration string. Example at
        // density 3: an inset of 0 becomes 42 px, and 63 stays 63.
        if (!adapterVerticalImmersive) {
            return 0;
        }
        int gestureModeByConfig = VNavigationBarUtils.getGestureMode(vNavigationBarContext);
        int dp2Px = navigationInsetBottom;
        //旋转横屏
        if (gestureModeByConfig > 0 && addHorizontalAvoidanceBar) {
            Configuration configuration = getResources().getConfiguration();
            String configString = configuration.toString();
            boolean isRotation = (configString.contains("ROTATION_90") || configString.contains("ROTATION_270"));
            boolean isInFreeformMode = configString.contains("freeform");
            if (isRotation && !isInFreeformMode) {//旋转横屏且非自由窗口
                dp2Px = Math.max(navigationInsetBottom, VPixelUtils.dp2Px(14f));
            }
        }
        return dp2Px;
    }

}
