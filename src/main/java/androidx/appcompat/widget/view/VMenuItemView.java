/*
 * Shows one toolbar menu entry as a button: an icon scaled to a size limit when the item has one,
 * otherwise its title text. Construction reads styled attributes and dimension resources into
 * minimum size, icon limits, base padding and background insets, then hands this view, an
 * ISystemColorRom14, to the toolbar color refresh. The menu view mode picks no background, a
 * stroke inset background or a solid one. That choice drives both the text color and the padding
 * onMeasure applies. Attach and visibility callbacks track whether the view is really shown, and
 * start or stop an Animatable icon only after startMenuItemIconAnimation has armed it.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.drawable.VToolbarInsetDrwable;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarBaseUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP_PREFIX })
public class VMenuItemView extends Button implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VMenuItemView";
    private final Context mContext;
    // Read once in the constructor, so a global theme switched on later is not seen by this
    // instance.
    private final boolean isApplyGlobalTheme;
    private VToolbarInternal mVToolbarInternal;
    private VToolbar mVToolbar;
    private VMenuItemImpl mItemData;
    // Taken from the internal toolbar at construction; every size, padding, text and color choice
    // below is keyed on it.
    private final float mRomversion;
    private Drawable mIcon;
    private int menuIconTintResId;
    // Integer.MAX_VALUE marks that no custom icon size is set; any other value replaces the style
    // icon sizes in getRealIconSizeLimited.
    private int mCustomIconSize = Integer.MAX_VALUE;
    // When true, setTextColorByFollowSystemColor ignores the item's own text tint and uses the
    // mode-based or system color.
    private boolean isCustomMenuTextColorFolllowSystemColor;


    private int mMinWidth, mMinHeight;
    // Upper bound for custom icon sizes, set in init to the smaller minimum dimension.
    private int mMaxIconSize;
    private int mIconSize;
    private int mIconSizeLandstyle;
    // Scratch rect reused by each onMeasure pass so measuring allocates nothing.
    private final Rect toSetPaddingTemp = new Rect();
    // Only the night bits of uiMode, compared in onConfigurationChanged to detect a day/night
    // switch.
    private int mCurrentUiMode_dayNight;

    @ColorRes
    private int defaultTextColorViewModeBgNo_ResId;
    @ColorRes
    private int defaultTextColorViewModeBgSolid_ResId;
    @VToolbar.MenuViewUIMode
    private int mCurMenuViewMode = 0;
    // Built lazily on the first mode change and shared by both view mode backgrounds.
    private ColorStateList defaultViewModeBgColor_value;
    // Created on first use of mode 3 and cached afterwards.
    private VToolbarInsetDrwable menuItemViewModeBg_solid;
    // Created on first use of mode 2 and cached afterwards.
    private VToolbarInsetDrwable menuItemViewModeBg_stroke;
    // Base padding for the current rom version; onMeasure adds the background inset to it when an
    // inset background is set.
    private final Rect originPaddingRect = new Rect();
    // Holds negative start and top values and positive end and bottom values, so subtracting
    // left/top and adding right/bottom in onMeasure always widens the padding.
    private final Rect viewModeBG_layerInset = new Rect();

    public VMenuItemView(Context context, VToolbarInternal vToolbar, VMenuItemImpl itemData) {
        // Uses the vActionButtonStyle theme attribute as the default style, with no XML attributes
        // or default style resource.
        this(context, null, R.attr.vActionButtonStyle, 0, vToolbar, itemData);
    }

    public VMenuItemView(
            final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbarInternal vToolbar,
            VMenuItemImpl itemData) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mItemData = itemData;
        mContext = context;
        // Must be non-null: the rom version is read from it on the next line and its responsive
        // state is read in several color paths.
        mVToolbarInternal = vToolbar;
        mRomversion = mVToolbarInternal.getRomVersion();
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Runs after the fields above are set because init reads mContext and mRomversion, and
        // ensureFinishedInflate then refreshes colors from the resource ids init loaded.
        init(attrs, defStyleAttr, defStyleRes);
        ensureFinishedInflate();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    private void ensureFinishedInflate() {
        // State saving is disabled, so the framework does not save or restore this button's text
        // state.
        setSaveEnabled(false);
        boolean isMaxFontSize = VFontSizeLimitUtils.isMaxDisplay(mContext, 6);
        // 字体限制最大值
        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, VMenuItemView.this, isMaxFontSize ? 5 : 6);
        // Applies the initial colors once sizes and font size are in place; a null toolbar is
        // passed when the internal toolbar has no VToolbar parent yet.
        VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    // Caches the outer VToolbar on the first successful lookup; until the internal toolbar sits
    // inside a VToolbar it returns null and retries on every call.
    private VToolbar getVToolBar() {
        if (mVToolbar != null) {
            return mVToolbar;
        }
        if ((mVToolbarInternal != null) && (mVToolbarInternal.getParent() instanceof VToolbar)) {
            mVToolbar = (VToolbar) mVToolbarInternal.getParent();
        }
        return mVToolbar;
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final Context context = mContext;
        int[] attrsArray = R.styleable.VActionMenuItemView;
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray, defStyleAttr, defStyleRes);
        // False defers the color refresh, which ensureFinishedInflate does right after init.
        loadVToolbarColorFromAttrs(a, false);
        // Index 0 is the minimum width and index 1 the minimum height in pixels.
        final int[] validAttrs = VToolbarUtils.romMergeMinWidthHeightPx_VToolBarMenuItem(mRomversion, mContext);
        mMinWidth = validAttrs[0];
        mMinHeight = validAttrs[1];
        setMinWidth(mMinWidth);
        setMinHeight(mMinHeight);
        // For example, a 48 by 40 minimum gives a 40 pixel cap, which later clamps custom icon
        // sizes.
        mMaxIconSize = Math.min(mMinWidth, mMinHeight);
        mIconSize = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
        mIconSizeLandstyle = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5);
        int paddingStartEnd = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_rom14_0);
        int paddingUp = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_rom14_0);
        int paddingDown = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_rom14_0);
        // With start/end 12, top 4 and bottom 6 the rect is (-12, -4, 12, 6); onMeasure turns it
        // into 12, 4, 12 and 6 extra pixels of padding on each side.
        viewModeBG_layerInset.set(-paddingStartEnd, -paddingUp, paddingStartEnd, paddingDown);
        originPaddingRect.set(VToolbarUtils.romMergePaddingPx_VToolBarMenuItem(mRomversion, mContext));
        // The typed array is only read in loadVToolbarColorFromAttrs, so it is recycled before the
        // text setup that does not need it.
        a.recycle();
        VViewUtils.setTextSize(this, VToolbarUtils.romMergeTextSizeResId_menuItemTitle(mVToolbarInternal.getRomVersion()));
        VToolbarUtils.romMergeTextWeight_MenuText(this, mRomversion);
        setIncludeFontPadding(false);
        setVerticalScrollBarEnabled(false);
    }


    // With no VToolbar parent the view follows configuration changes by default.
    private boolean isNightModeFollowwConfigurationChange() {
        if (getVToolBar() == null) {
            return true;
        }
        return getVToolBar().isNightModeFollowwConfigurationChange();
    }

    public void setCurMenuViewUIMode(@VToolbar.MenuViewUIMode int menuviewMode) {
        // Returns early on the same mode, so repeated calls neither swap the background nor
        // trigger a color refresh.
        if (mCurMenuViewMode == menuviewMode) {
            return;
        }
        mCurMenuViewMode = menuviewMode;
        // The base color is computed only once; later theme changes do not rebuild it here.
        if (defaultViewModeBgColor_value == null) {
            defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(
                    VToolbarBaseUtils.getMenuTextColorForBlueMode(mContext, isApplyGlobalTheme));
        }
        // Each inset background drawable is built once with the inset rect and then reused on
        // every later switch back to that mode.
        if (mCurMenuViewMode == 2) {
            if (menuItemViewModeBg_stroke == null) {
                menuItemViewModeBg_stroke = VToolbarBaseUtils.getMenuItemViewModeBg(mContext,
                        mRomversion,
                        isApplyGlobalTheme, mVToolbarInternal.mResponsiveState,
                        mCurMenuViewMode,
                        defaultViewModeBgColor_value,
                        viewModeBG_layerInset);
            }
            VViewUtils.setBackground(this, menuItemViewModeBg_stroke);
        } else if (mCurMenuViewMode == 3) {
            if (menuItemViewModeBg_solid == null) {
                menuItemViewModeBg_solid = VToolbarBaseUtils.getMenuItemViewModeBg(mContext,
                        mRomversion,
                        isApplyGlobalTheme, mVToolbarInternal.mResponsiveState,
                        mCurMenuViewMode,
                        defaultViewModeBgColor_value,
                        viewModeBG_layerInset);
            }
            VViewUtils.setBackground(this, menuItemViewModeBg_solid);
        } else {
            VViewUtils.setBackground(this, null);
        }
        // Refreshes colors because the text color depends on the mode just set.
        VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    @Override
    public void onMeasure(int w, int h) {
        // Read before measuring; a titled item is laid out as text with the base padding, an
        // untitled item with an icon is centered by padding.
        boolean hasText = !TextUtils.isEmpty(mItemData.getTitle());
        super.onMeasure(w, h);
        final int widthMode = MeasureSpec.getMode(w);
        final int widthSize = MeasureSpec.getSize(w);
        final int measuredWidth = getMeasuredWidth();
        // With AT_MOST 40 and a 48 pixel minimum the target is 40; with UNSPECIFIED it is 48.
        final int targetWidth = widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, mMinWidth) : mMinWidth;
        // Measures again at the exact target only when the parent did not fix the width and the
        // first pass came out narrower than the target.
        if (widthMode != MeasureSpec.EXACTLY && mMinWidth > 0 && measuredWidth < targetWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY), h);
        }
        if (!hasText && mItemData.getIcon() != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredWidth();
            int drawableWidth = mItemData.getIcon().getBounds().width();
            int drawableHeight = mItemData.getIcon().getBounds().height();
            // Pads by half the leftover space around the icon bounds; a 48 pixel measured width
            // with a 24 pixel wide icon gives 12 on each side.
            int wdiff = (width - drawableWidth) / 2;
            int hdiff = (height - drawableHeight) / 2;
            toSetPaddingTemp.set(wdiff, hdiff, wdiff, hdiff);
        } else if (hasText) {
            Drawable cur = getBackground();
            if (cur instanceof VToolbarInsetDrwable) {
                VToolbarInsetDrwable bg = (VToolbarInsetDrwable) cur;
                // The inset background receives the inset and the base padding so it can draw
                // beyond the content area it is given.
                bg.setInsetPadding(viewModeBG_layerInset);
                bg.setViewGropOriginPadding(originPaddingRect);
                // With base padding 8 and a start/end inset of 12 the start and end padding become
                // 20, keeping the text inside the enlarged background.
                toSetPaddingTemp.set(originPaddingRect.left - viewModeBG_layerInset.left,
                        originPaddingRect.top - viewModeBG_layerInset.top,
                        originPaddingRect.right + viewModeBG_layerInset.right,
                        originPaddingRect.bottom + viewModeBG_layerInset.bottom);
            } else {
                toSetPaddingTemp.set(originPaddingRect.left, originPaddingRect.top, originPaddingRect.right, originPaddingRect.bottom);
            }
        }
        // padding有变化时重新测量
        final boolean resizedView = VViewUtils.setPaddingRelative(this, toSetPaddingTemp.left, toSetPaddingTemp.top, toSetPaddingTemp.right, toSetPaddingTemp.bottom);
        if (resizedView) {
            super.onMeasure(w, h);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes shown text and content description before colors are reapplied for the new
        // configuration.
        updateTextButtonVisibility();
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A day/night switch refreshes colors only when the toolbar follows configuration changes;
        // any other configuration change always refreshes them.
        if (mCurrentUiMode_dayNight != uiMode) {
            mCurrentUiMode_dayNight = uiMode;
            if (isNightModeFollowwConfigurationChange()) {
                VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
            }
        } else {
            VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
        VLogUtils.i(TAG, "onConfigurationChanged: " + getText());
    }

    public void setIcon(Drawable icon) {
        setIcon(icon, mItemData.isCanUseLandStyle());
    }

    // Scales by width first, then by height, keeping the aspect ratio; with a custom size both
    // steps always run so the icon lands exactly on the limit.
    public void setIcon(Drawable icon, boolean isCanUseLandStyle) {
        if (icon != null) {
            final int drawableWidth = VToolbarBaseUtils.getDrawableWidth(icon);
            final int drawableHeight = VToolbarBaseUtils.getDrawableHeight(icon);
            final int maxIconSize = getRealIconSizeLimited(isCanUseLandStyle, drawableWidth, drawableHeight);
            int fixW = drawableWidth;
            int fixH = drawableHeight;
            // 按宽度、再按高度等比缩放到限制尺寸以内
            if ((drawableWidth > maxIconSize || isUseCustomIconSize())) {
                float scale = (float) maxIconSize / (float) drawableWidth;
                fixW = maxIconSize;
                fixH = (int) (drawableHeight * scale);
            }
            // Example with custom size 36: a 24 by 48 icon first becomes 36 by 72, then scales by
            // 0.5 to 18 by 36.
            if (fixH > maxIconSize || isUseCustomIconSize()) {
                float scale = (float) maxIconSize / (float) fixH;
                fixW = (int) (fixW * scale);
                fixH = maxIconSize;
            }
            icon.setBounds(0, 0, fixW, fixH);
            // Padding is zeroed here; onMeasure recomputes it from the new icon bounds.
            setPaddingRelative(0, 0, 0, 0);
        }
        // A null icon clears the start drawable and the stored icon.
        setCompoundDrawablesRelative(icon, null, null, null);
        mIcon = icon;
    }

    public int getRealIconSizeLimited(boolean isCanUseLandStyle, int drawableWidth, int drawableHeight) {
        // A custom size, when set, wins over both style icon sizes.
        if (isUseCustomIconSize()) {
            return mCustomIconSize;
        }
        return isCanUseLandStyle ? mIconSizeLandstyle : mIconSize;
    }

    private boolean isUseCustomIconSize() {
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    public void setMenuCustomIconSize(int iconSize) {
        // Clamped to mMaxIconSize, so with a 40 pixel cap a request of 60 becomes 40; the current
        // icon is then rescaled, or cleared if there is none.
        mCustomIconSize = Math.min(iconSize, mMaxIconSize);
        setIcon(mIcon);
    }

    private boolean isUseDefaultIcon() {
        if (mItemData == null) {
            return false;
        }
        // True only when the item's icon resource id maps to a non-zero internal default icon for
        // this rom version.
        return VToolBarDefaultIcon.getInternalResource(mItemData.getIconResId(), mContext, mRomversion) != 0;
    }

    public void setIconLottieDrawable(String lottieCode, boolean isStartAnimator) {
        VToolBarLottieDrawableUtils.setLottieDrawable(this, lottieCode, isStartAnimator);
    }

    public void setIconTint(ColorStateList tint, final PorterDuff.Mode tintMode) {
        // Tints the item's own icon, not mIcon, and then reapplies it through setIcon so bounds
        // are rescaled; without an item icon nothing changes.
        final Drawable drawable = mItemData.getIcon();
        if (drawable == null) {
            return;
        }

        VViewUtils.tintDrawableColor(drawable, tint, tintMode);
        setIcon(drawable);
    }


    /**
     * 刷新文字按钮的文本与内容描述：仅在没有图标时显示标题
     */
    private void updateTextButtonVisibility() {
        CharSequence text = mItemData.getTitle();
        // The title is shown only when it is non-empty and the item has no icon, so icon items
        // stay icon-only.
        final boolean textVisible = !TextUtils.isEmpty(text) & mItemData.getIcon() == null;
        setText(textVisible ? text : null);
        CharSequence contentDescription = mItemData.getContentDescriptionCompat();
        // Without an explicit description, a hidden title becomes the description so icon-only
        // items still have one; a shown title needs none.
        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(textVisible ? null : mItemData.getTitle());
        } else {
            setContentDescription(contentDescription);
        }
    }


    public VMenuItemImpl getItemData() {
        return mItemData;
    }

    // Icons that are not internal defaults are reloaded from their resource id and set untinted;
    // default icons are tinted.
    public void seteDefaultIconTint() {
        if (mItemData == null) {
            return;
        }
        if (!isUseDefaultIcon()) {
            if (VResUtils.isAvailableResId(mItemData.getIconResId())) {
                Drawable drawable = VResUtils.getDrawable(mContext, mItemData.getIconResId(), true);
                setIcon(drawable);
            }
            return;
        }

        ColorStateList iconTintList = mItemData.getIconTintList();
        PorterDuff.Mode mode = mItemData.getIconTintMode();
        // The item's tint list is used only when both list and mode are set, otherwise the theme
        // tint resource; the item's mode is not passed, SRC_IN always is.
        ColorStateList colorStateList = (iconTintList == null || mode == null) ? VViewUtils.generateStateListColorsByColorResId(mContext, menuIconTintResId) : iconTintList;
        setIconTint(colorStateList, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setViewDefaultColor() {
        seteDefaultIconTint();
        setDefaultTextColor();
    }

    public void setDefaultTextColor() {
        // 优先使用菜单项自身设置的文字颜色
        VMenuItemImpl item = mItemData;
        ColorStateList textColor = null;
        if (item != null) {
            textColor = item.getTextTintListCompat();
            ColorStateList textTintListCompat = mItemData.getTextTintListCompat();
            if (textTintListCompat != null) {
                textColor = textTintListCompat;
            }
        }
        if (textColor == null) {
            textColor = VViewUtils.generateStateListColorsByColor(
                    (mCurMenuViewMode == 1 ?
                            VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorViewModeBgNo_ResId) :
                            (mCurMenuViewMode == 2) ?
                                    VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgStroke(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState) :
                                    (mCurMenuViewMode == 3) ?
                                            VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgSolid(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorViewModeBgSolid_ResId) :
                                            VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorViewModeBgNo_ResId))
            );
        }
        VViewUtils.setTextColor(this, textColor);
        // Both cached backgrounds are retinted with the shared base color, whichever mode is
        // active.
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_solid, defaultViewModeBgColor_value);
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_stroke, defaultViewModeBgColor_value);
    }

    public void loadVToolbarColorFromAttrs(TypedArray a, boolean isDirectRefreshColor) {
        // A null array means a call after construction: the default style is read here and
        // recycled here, while an array supplied by init is left for init to recycle.
        boolean isSeleTa = a == null;
        if (isSeleTa) {
            a = mContext.obtainStyledAttributes(null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);
        }
        // The icon tint goes through three stages: the style attribute or a default, a
        // rom-specific override, then a global theme lookup.
        menuIconTintResId = a.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        menuIconTintResId = VToolbarBaseUtils.romMergeNavigationIcon_Menuicon_colorResId(mContext, mRomversion, menuIconTintResId);
        menuIconTintResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, menuIconTintResId, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        // The no-background text color resource is read and then passed through a rom helper
        // before use.
        defaultTextColorViewModeBgNo_ResId = a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgNo, R.color.torviria_vtoolbar_menu_text_color_rom13_5);
        defaultTextColorViewModeBgNo_ResId = VToolbarUtils.romMergeRamLess_TextColor(defaultTextColorViewModeBgNo_ResId);
        defaultTextColorViewModeBgSolid_ResId = a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        if (isSeleTa) {
            a.recycle();
        }
        // Lets callers apply the reloaded colors at once; init passes false because its caller
        // refreshes later.
        if (isDirectRefreshColor) {
            VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    // Uses the given system color for text in blue mode 1 and in mode 2; mode 3 and non-blue mode
    // 1 keep their rom defaults.
    public void setTextColorByFollowSystemColor(ColorStateList colorStateList) {
        VMenuItemImpl item = mItemData;
        ColorStateList textColor = null;
        if (item != null) {
            textColor = item.getTextTintListCompat();
            // 自定义颜色也跟随系统色时，不使用菜单项自身设置的颜色
            if (isCustomMenuTextColorFolllowSystemColor) {
                textColor = null;
            }
        }
        if (textColor == null) {
            if (mCurMenuViewMode == 1) {
                if (!VToolbarBaseUtils.isMenuTextColorForBlueMode(mRomversion, mVToolbarInternal.mResponsiveState)) {
                    textColor = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorViewModeBgNo_ResId));
                } else {
                    textColor = colorStateList;
                }
            } else if ((mCurMenuViewMode == 2)) {
                textColor = colorStateList;
            } else if ((mCurMenuViewMode == 3)) {
                textColor = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgSolid(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorViewModeBgSolid_ResId));
            }
        }
        VViewUtils.setTextColor(this, textColor);
        // Both cached backgrounds take the system color, unlike setDefaultTextColor which uses the
        // base color.
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_solid, colorStateList);
        VToolbarInsetDrwable.tintViewModeBg(menuItemViewModeBg_stroke, colorStateList);
    }

    @Override
    public void setMyDynamicColor() {
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int neutralColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        // A zero result is treated as no dynamic color, leaving the current text color in place.
        if (primaryColor != 0) {
            setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(primaryColor));
        }
        // The neutral tone only reaches default icons without an item tint, through
        // setMenuIconSystemColor.
        if (neutralColor != 0) {
            setMenuIconSystemColor(VViewUtils.generateStateListColorsByColor(neutralColor));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("neutral_N10  = ").append(Integer.toHexString(neutralColor)).append(";");
        sb.append("primary_N40  = ").append(Integer.toHexString(primaryColor)).append(";");
        VLogUtils.e(TAG, "setMyDynamicColor: sb = " + sb);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // In night mode dynamic colors are not applied; default icon tint and text color are
        // restored instead.
        seteDefaultIconTint();
        setDefaultTextColor();
    }


    private void setMenuIconSystemColor(ColorStateList colorStateList) {
        if (!isUseDefaultIcon()) {
            return;
        }
        // An explicit item tint, with both list and mode set, takes precedence over the system
        // color.
        if (mItemData.getIconTintList() == null && mItemData.getIconTintMode() == null) {
            setIconTint(colorStateList, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        seteDefaultIconTint();
        // Entry 1 of the system color array becomes the text color in night mode; zero keeps the
        // default text color.
        int color = VCollectionUtils.getItem(systemColor, 1, -1);
        if (color != 0) {
            setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(color));
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] arrGlobalSystemColor) {
        seteDefaultIconTint();
        // Entry 2 of the array is used during the day; zero keeps the default text color.
        int mIiconColorSystemColorKey = VCollectionUtils.getItem(arrGlobalSystemColor, 2, -1);
        if (mIiconColorSystemColorKey != 0) {
            setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(mIiconColorSystemColorKey));
        }
    }

    @VToolbar.MenuViewUIMode
    public int getCurMenuViewMode() {
        return mCurMenuViewMode;
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        int color = VThemeIconUtils.getSystemPrimaryColor();
        // Both -1 and 0 count as no system color, and the method returns before touching icon or
        // text colors.
        if (color == -1 || color == 0) {
            return;
        }
        seteDefaultIconTint();
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(color));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach state is one of the two inputs to the real visibility check.
        isAttach = true;
        checkRealVisiable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        isAttach = false;
        checkRealVisiable();
    }

    private boolean isAttach;
    // Starts as GONE, so the view is not real-visible until a visibility callback or setVisibility
    // reports VISIBLE.
    private int curVisiability = View.GONE;
    private boolean isViewRealVisiable = false;

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // Re-evaluates without updating curVisiability, since aggregated visibility carries no
        // visibility constant.
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // The stored value comes from changedView, which can be an ancestor rather than this view.
        super.onVisibilityChanged(changedView, visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    @RemotableViewMethod
    public void setVisibility(int v) {
        super.setVisibility(v);
        curVisiability = v;
        checkRealVisiable();
    }


    public void checkRealVisiable() {
        boolean invoke = false;
        // Real visibility needs both attachment and a last reported value of VISIBLE.
        if (isAttach && curVisiability == VISIBLE) {
            invoke = true;
        }
        invokeRealVisiableChange(invoke);
    }

    // Records every change of real visibility, but only moves an Animatable icon once
    // startMenuItemIconAnimation has armed the flag.
    public synchronized void invokeRealVisiableChange(boolean isRunning) {
        if (isViewRealVisiable == isRunning) {
            return;
        }
        isViewRealVisiable = isRunning;
        if (!isImageDrawableStart) {
            return;
        }
        // 根据实际可见性启停图标动画
        if (mIcon instanceof Animatable) {
            Animatable animator = (Animatable) mIcon;
            if (isViewRealVisiable) {
                if (!animator.isRunning()) {
                    animator.start();
                }
            } else {
                if (animator.isRunning()) {
                    animator.stop();
                }
            }
        }
    }

    // Set by startMenuItemIconAnimation and cleared by stopMenuItemIconAnimation; gates automatic
    // start and stop on visibility changes.
    private boolean isImageDrawableStart = false;

    public boolean isImageDrawableStart() {
        return isImageDrawableStart;
    }

    // Arms automatic playback even for a non-animatable icon; calling it while the icon is running
    // stops the animation, while the flag stays set.
    public void startMenuItemIconAnimation() {
        isImageDrawableStart = true;
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        Animatable animator = (Animatable) mIcon;
        if (animator.isRunning()) {
            animator.stop();
        } else {
            animator.start();
        }
    }

    // Disarms automatic playback first, so later visibility changes no longer restart the icon.
    public void stopMenuItemIconAnimation() {
        isImageDrawableStart = false;
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        Animatable animator = (Animatable) mIcon;
        if (!animator.isRunning()) {
            return;
        }
        animator.stop();
    }

    public boolean isRunningMenuItemIconAnimation() {
        if (!(mIcon instanceof Animatable)) {
            return false;
        }
        Animatable animator = (Animatable) mIcon;
        return animator.isRunning();
    }

    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * 设置菜单项自身设置的文字颜色是否也跟随系统色
     * @param isFolllowSystemColor 为true时跟随系统色时忽略菜单项自身设置的文字颜色
     */
    public void setCustomMenuTextColorFolllowSystemColor(boolean isFolllowSystemColor) {
        // Refreshes colors at once so the new choice applies without waiting for a theme or
        // configuration change.
        isCustomMenuTextColorFolllowSystemColor = isFolllowSystemColor;
        VToolbarBaseUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }
}
