/*
 * Static helpers for the toolbar widget. Most pick colour, dimension and drawable resource ids
 * from the ROM version, the ResponsiveState device type, the heading level, the theme style and
 * night mode; others move child views between ViewGroups. Several methods read settings from a
 * VToolbar passed in, so they need a toolbar that already has its context, theme and responsive
 * state. Menu lookups go from the VToolbar to its first VActionMenuViewInternal inside its first
 * VToolbarInternal, then map each child view back to its VMenuItemImpl through a view tag. An
 * item's view is its VMenuView, or its action view when that is absent.
 */
package com.torviria.widget.toolbar;

import responsive.grid.ResponsiveCalculator;
import responsive.grid.ResponsiveState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.drawable.VToolbarInsetDrwable;
import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; the two fields are constants and every method is static.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarBaseUtils {
    /**
     * Lower bound of the ROM version range checked by romMergeTitleHighLight (13 up to and
     * including 13.5).
     */
    public static final float OS_13_5_START = 13.5f;
    /**
     * From this version up, non-tablet menu text uses the blue-mode colour and first-level
     * letterhead titles use the rom14_0 offset dimensions.
     */
    public static final float OS_14_START = 14;

    public static VToolbarInsetDrwable getMenuItemViewModeBg(Context context, float romVersion, boolean isBlueStyle, ResponsiveState config, @VToolbar.MenuViewUIMode int realMenuViewMode, ColorStateList tintColors, Rect realPadding) {
        // Only modes 2 (outline) and 3 (filled) draw a background; any other mode returns null, so
        // callers must handle a missing drawable.
        if (realMenuViewMode != 2 && realMenuViewMode != 3) {
            return null;
        }
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(VResUtils.dp2Px(100));
        // A size of -1 gives the shape no intrinsic size, so it takes whatever bounds the wrapping
        // inset drawable gives it.
        backgroundDrawable.setSize(-1, -1);
        if (realMenuViewMode == 2) {
            // Mode 2 draws only a 1.8dp outline in the tint colours and leaves the inside
            // unfilled.
            backgroundDrawable.setStroke(VResUtils.dp2Px((float) 1.8), tintColors);
        } else {
            backgroundDrawable.setColor(tintColors);
        }
        // The wrapper applies realPadding as an inset, so the pill shape sits inside the item's
        // padding instead of filling the whole view.
        VToolbarInsetDrwable backgroundDrawableWithInset = new VToolbarInsetDrwable(backgroundDrawable, realPadding, realMenuViewMode);
        return backgroundDrawableWithInset;
    }

    @ColorInt
    public static int getMenuTextColorForBlueMode(@NonNull Context context, boolean needBlueMode) {
        if (needBlueMode) {
            int mainColorId = VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo");
            mainColorId = VGlobalThemeUtils.getGlobalIdentifier(context, mainColorId, true, "title_btn_text_defualt_normal_light");
            return VResUtils.getColor(context, mainColorId);
        }
        return VThemeIconUtils.getThemeColor(context, "torviria.toolbar.menu_text_color", VThemeIconUtils.getThemeMainColor(context));
    }

    @Nullable
    private static View getViewFromMenuItemImpl(VMenuItemImpl item) {
        if (item == null) {
            return null;
        }
        @SuppressLint("RestrictedApi") View v = item.getVMenuView();
        if (v != null) {
            return v;
        }
        return item.getActionView();
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * Plain negation of the portrait check, so any state that is not portrait counts as landscape.
     */
    public static boolean isScreenOrientationLand(Context context) {
        return !VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * BitmapDrawable reports its minimum width and other drawables their intrinsic width, which
     * can be -1 for a shape with no set size. A null drawable throws.
     */
    public static int getDrawableWidth(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return drawable.getMinimumWidth();
        }
        return drawable.getIntrinsicWidth();
    }

    public static int getDrawableHeight(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return drawable.getMinimumHeight();
        }
        return drawable.getIntrinsicHeight();
    }

    /**
     * Does nothing when parent is not a ViewGroup or when child already belongs to it; in that
     * case index and params are not applied.
     */
    public static void addChild(View parent, View child, int index, ViewGroup.LayoutParams params) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        if (child.getParent() == parent) {
            return;
        }
        // Detaching first is required because ViewGroup.addView throws IllegalStateException for a
        // child that still has another parent.
        removeChild(child);
        ((ViewGroup) parent).addView(child, index, params);
    }

    /**
     * Null children and children whose parent is not a ViewGroup are ignored.
     */
    public static void removeChild(View child) {
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(child);
    }

    public static void replaceChild(View parent, View oldChild, View newChild, ViewGroup.LayoutParams params) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        // indexOfChild returns -1 when oldChild is absent, and max turns that into 0. Example: old
        // child at index 3 is removed, and the new child is inserted at 3, taking its place; a
        // missing old child puts the new one first.
        int index = Math.max(0, ((ViewGroup) parent).indexOfChild(oldChild));
        removeChild(oldChild);
        // If newChild already belongs to parent, addChild returns early, so it stays at its
        // current position.
        addChild(parent, newChild, index, params);
    }

    /**
     * Tablet devices (device 2) always use the blue-mode menu text colour. Other devices use it
     * from ROM 14 up, so 13.5 on a phone gives false.
     */
    public static boolean isMenuTextColorForBlueMode(float romVersion, ResponsiveState config) {
        if (config.device == 2) {
            return true;
        }
        return romVersion >= OS_14_START;
    }

    public static int romMergeLogoViewWidthHeight(Context context, int realWidthHeight, ResponsiveState config) {
        // A non-zero size set by the caller wins; 0 means unset and falls back to the tablet or
        // default logo dimension.
        if (realWidthHeight != 0) {
            return realWidthHeight;
        }
        if (config.device == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
    }

    public static void refreshSystemColor(Context context, VToolbar toolbar, VThemeIconUtils.ISystemColorRom14 isystemcolor) {
        // A null toolbar is ignored; otherwise the toolbar's follow-system flag and material UI
        // mode decide how the system colours reach the callback.
        if (toolbar == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, toolbar.isFollowSystemColor(), isystemcolor, toolbar.getMaterialUIMode());
    }

    /**
     * Returns a background colour or drawable resource id for the toolbar, or 0 when there is
     * none. It gathers the black and white no-night ids for the device and ROM, then picks one
     * using the theme style and night mode.
     */
    public static int romMergeBgDrawableResId(VToolbar toolbar) {
        Context context = toolbar.getContext();
        float romVersion = toolbar.getRomVersion();
        boolean isFollowVToolbarOSBackground = toolbar.isUseVToolbarOSBackground();
        boolean isCardStyle = toolbar.isCardStyle();
        boolean isUseGlobal = toolbar.isApplyGlobalTheme();
        int nightMode = toolbar.getCurrentUiMode();
        // Collapses the UI mode to a flag: 1 only when it equals UI_MODE_NIGHT_YES, else 0.
        nightMode = (nightMode == Configuration.UI_MODE_NIGHT_YES) ? 1 : 0;
        int themeResId = toolbar.getVToolbarCurThemeResId();
        ResponsiveState config = toolbar.getResponsiveState();

        // 默认背景的颜色值
        int diffColorId = 0;  //背景色的资源id
        int diffColorBlackNoNightId = 0; //深色noNight模式背景色(RES_VTOOLBAR_BG_BLACK_NONIGHT)
        int diffColorWhiteNoNightId = 0; //白色模式背景色(RES_VTOOLBAR_BG_WHITE_NONIGHT)

        // Toolbars that do not follow the OS background get 0, meaning no background resource.
        if (!isFollowVToolbarOSBackground) {
            return diffColorId;
        }

        // Tablets use the tablet colours both before ROM 5.0 and for non-card styles; only card
        // style from 5.0 on switches to the card-style colours.
        if (config.device == 2) {
            if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                diffColorBlackNoNightId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                diffColorWhiteNoNightId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            } else if (isCardStyle) {
                diffColorBlackNoNightId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                diffColorWhiteNoNightId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                diffColorBlackNoNightId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                diffColorWhiteNoNightId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            }
        } else {
            // The global-theme path returns directly, so the theme-style and night-mode choice
            // below does not apply to it.
            if (isUseGlobal) { // 全局属性
                int resId = 0;
                if (VRomVersionUtils.isOS4_0(romVersion)) {
                    resId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                } else {
                    resId = VGlobalThemeUtils.getGlobalIdentifier(context, "vivo_window_statusbar_bg_color", "color", "vivo");
                }
                // If the global lookup finds nothing usable, the black no-night colour is used
                // instead.
                if (!VResUtils.isAvailableResId(resId)) {
                    resId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                }
                return resId;
            }
            if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                // Before ROM 5.0 non-tablet backgrounds are global drawables looked up by name,
                // which may be missing on the device; the checks after this block cover that.
                diffColorBlackNoNightId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                diffColorWhiteNoNightId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
            } else if (isCardStyle) {
                diffColorBlackNoNightId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                diffColorWhiteNoNightId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                diffColorBlackNoNightId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                diffColorWhiteNoNightId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
            // Any id that is not available falls back to the matching rom15_0 colour, so both
            // candidates are valid before the theme choice.
            diffColorBlackNoNightId = VResUtils.isAvailableResId(diffColorBlackNoNightId) ? diffColorBlackNoNightId : R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
            diffColorWhiteNoNightId = VResUtils.isAvailableResId(diffColorWhiteNoNightId) ? diffColorWhiteNoNightId : R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
        }
        /*计算最终背景id值*/
        if (themeResId == R.style.Torviria_VToolBar_BlackStyle || themeResId == R.style.Torviria_VToolBar) {
            // Day/night themes (the base and BlackStyle styles) switch to the white id at night.
            // Example: nightMode 1 gives diffColorWhiteNoNightId, and nightMode 0 gives the black
            // one.
            diffColorId = nightMode != 0 ? diffColorWhiteNoNightId : diffColorBlackNoNightId; // 深色csbt
        } else if (themeResId == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            // NoNight styles keep their colour whatever the UI mode.
            diffColorId = diffColorBlackNoNightId; // 深色noNight
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle) {
            // WhiteStyle is the reverse of the block above: white by day and black at night.
            diffColorId = nightMode != 0 ? diffColorBlackNoNightId : diffColorWhiteNoNightId; // 浅色csbt
        } else if (themeResId == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            diffColorId = diffColorWhiteNoNightId; // 浅色noNight
        }
        // A theme style not listed above leaves the id at 0.
        return diffColorId;
    }

    /**
     * Only the four listed rom13_5 ids are remapped: when isOS4_0 holds they are kept, otherwise
     * each is swapped for its rom15_0 counterpart. Any other id is returned unchanged.
     */
    public static int romMergeNavigationIcon_Menuicon_colorResId(Context context, float romVersion, @ColorRes int resId) {
        int returnResId = resId;

        if (resId == R.color.torviria_vtoolbar_menu_icon_color_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_menu_icon_color_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_menu_icon_color_white_style_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_menu_icon_color_white_style_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
        }
        return returnResId;
    }

    /**
     * Same remapping as for icons, applied to the title colour ids, followed by two more
     * adjustment steps.
     */
    public static int romMergeTitle_textcolorResId(Context context, float romVersion, boolean noColorCode, @ColorRes int resId) {
        int returnResId = resId;

        if (resId == R.color.torviria_vtoolbar_title_text_color_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_title_text_color_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0;
        }

        // The RAM-less adjustment runs on the remapped id, so it sees the rom15_0 id when one was
        // chosen.
        returnResId = VToolbarUtils.romMergeRamLess_TextColor(returnResId);

        if (noColorCode) {
            // With noColorCode the final id comes from the global lookup, which is given the
            // current id alongside the global colour name.
            returnResId = VGlobalThemeUtils.getGlobalIdentifier(context, returnResId, noColorCode, "window_Title_Color_light", "color", "vivo");//true:利用“window_Title_Color_light”的颜色作为标题侧按钮的颜色
        }
        return returnResId;
    }

    /**
     * Remaps subtitle colour ids from rom13_5 to rom15_0 in the same way as the title colours.
     */
    public static int romMergeSubTitle_textcolorResId(Context context, float romVersion, boolean landletterheadStyle, @ColorRes int resId) {
        int returnResId = resId;

        if (resId == R.color.torviria_vtoolbar_subtitle_text_color_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
        } else if (resId == R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5) {
            returnResId = VRomVersionUtils.isOS4_0(romVersion) ? resId : R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
        }
        if (landletterheadStyle) {
            // Letterhead style throws away the remapping and returns the caller's original id.
            returnResId = resId;
        }

        return returnResId;
    }

    /**
     * The choice rests only on landLetterHeadStyle: the landscape second-subtitle size, or the
     * standard subtitle size.
     */
    public static int romMergeTextSizeResId_SecondSubTitle(float romVersion, boolean landLetterHeadStyle) {
        if (landLetterHeadStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
        } else {
            return R.dimen.torviria_vtoolbar_subtitle_text_size_rom13_5;
        }
    }

    /**
     * Vertical offset between title and subtitle in pixels: 2dp in letterhead style, otherwise 0dp
     * for heading level 1 and 1dp for any other level.
     */
    public static int romMergeTitleAndSubtitle_verOffset(VToolbar toolbar, boolean landLetterHeadStyle) {
        boolean isFirstLevelHeading = toolbar.getHeadingLevel() == 1;
        if (landLetterHeadStyle) {
            //大字报模式下，标题和副标题的偏移量为2
            return VResUtils.dp2Px(2);
        }
        return VResUtils.dp2Px(isFirstLevelHeading ? 0 : 1);
    }

    public static int romMergeTitleAndSubtitle_verMargin(VToolbar toolbar, boolean landLetterHeadStyle) {
        // Outside letterhead style the margin is always 0, so the version and device checks below
        // only apply to letterhead layouts.
        if (!landLetterHeadStyle) {
            //非大字报模式不设置边距
            return 0;
        }
        float romVersion = toolbar.getRomVersion();
        ResponsiveState config = toolbar.getResponsiveState();

        boolean isFirstLevelHeading = toolbar.getHeadingLevel() == 1;
        int resId = 0;
        // Non-first-level headings share one offset. First-level headings use the rom14_0
        // dimensions from ROM 14 up (tablet or phone variant) and the rom13_5 one below that.
        if (!isFirstLevelHeading) {
            resId = R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5;
        } else {
            if (romVersion >= OS_14_START) {
                if (config.device == 2) {
                    resId = R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0;
                } else {
                    resId = R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0;
                }
            } else {
                resId = R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5;
            }
        }
        return VResUtils.getDimensionPixelSize(toolbar.getContext(), resId);
    }

    /**
     * Worked values: heading level 1 at ROM 14 or later gives false, at 13.0 to 13.5 true, and at
     * 12 or 13.8 false. Other levels give true at 14 or later and at 13.0 to 13.5, and false at
     * 13.8 or 12.
     */
    public static boolean romMergeTitleHighLight(float romVersion, int headingLevel) {
        if (headingLevel == 1) {
            return romVersion >= OS_14_START ? false : (romVersion <= OS_13_5_START && romVersion >= 13) ? true : false;
        } else {
            return romVersion >= OS_14_START ? true : (romVersion <= OS_13_5_START && romVersion >= 13) ? true : false;
        }
    }

    @DimenRes
    public static int romMergeTitleHeightDimenResId(VToolbar toolbar, boolean landStyle) {
        // Passes straight through to VToolbarUtils, which picks the title height dimension.
        return VToolbarUtils.romMergeTitleHeightDimenResIdInternal(toolbar, landStyle);
    }

    /**
     * Tablets use the tablet margin even in land style; only other devices choose between the
     * land-style and default margins.
     */
    public static int romMergeMarginStartResId_MenuMarginParent(float targetRomVersion, ResponsiveState config, boolean landStyle) {
        if (config.device == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5;
        } else {
            if (landStyle) {
                return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5;
            } else {
                return R.dimen.torviria_vtoolbar_menu_item_margin_parent_rom13_5;
            }
        }
    }

    /**
     * Landscape letterhead layout is allowed only when every check passes. Example: a phone
     * toolbar at heading level 2, not centred, with letterhead requested, not freeform and rotated
     * 90 degrees gives true; the same toolbar at ROTATION_0 gives false.
     */
    public static boolean romMergeLandStyle_canUseLandStyle(VToolbar toolbar, boolean isLandLetterhead) {
        ResponsiveState config = toolbar.getResponsiveState();
        if (config == null) {
            return false;
        }
        if (toolbar.getHeadingLevel() != 2) {
            return false;
        }
        if (toolbar.isShowInCenter()) {
            return false;
        }
        if (!isLandLetterhead) {
            return false;
        }
        if (config.device == 2) {
            return false;
        }
        if (config.device == 8) {
            return false;
        }
        // Device type 16 is refused only when its display id is 1; on other displays it continues
        // to the checks below.
        if (config.device == 16 && config.display.getDisplayId() == 1) {
            return false;
        }
        boolean isMultiWindow = ResponsiveCalculator.isFreeformMode(config.window);
        if (isMultiWindow) {
            return false;
        }
        // Portrait rotations (0 and 180) rule out the landscape style, even when everything else
        // allows it.
        if (config.rotation == Surface.ROTATION_0 || config.rotation == Surface.ROTATION_180) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new two-element array: start margin at 0 and end margin at 1, both in pixels.
     */
    public static int[] romMergeVToolbarInternal_marginStartEnd(float targetRomVersion, Context context, int offset, boolean landLetterhead) {
        int realMarginStart = 0;
        int realMarginEnd = 0;

        int[] baseMargin = new int[2];
        baseMargin[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5);
        // The end base depends on letterhead style; the start base is the same in both styles.
        baseMargin[1] = VResUtils.getDimensionPixelSize(context, landLetterhead ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5);

        // The offset is in dp and is added to both sides. Example: offset 4 adds dp2Px(4) to the
        // start base and to the end base.
        realMarginStart = baseMargin[0] + VResUtils.dp2Px(offset);
        realMarginEnd = baseMargin[1] + VResUtils.dp2Px(offset);

        int[] realMarginStartEnd = new int[2];
        realMarginStartEnd[0] = realMarginStart;
        realMarginStartEnd[1] = realMarginEnd;

        return realMarginStartEnd;
    }

    @ColorInt
    public static int romMergeTextColorValue_MenuItem_BgSolid(Context context, float targetRomVersion, boolean followSystemColor, ResponsiveState config, @ColorRes int resId) {
        // Filled menu-item backgrounds always take the caller's colour resource.
        return VResUtils.getColor(context, resId);
    }

    @ColorInt
    public static int romMergeTextColorValue_MenuItem_BgStroke(Context context, float targetRomVersion, boolean followSystemColor, ResponsiveState config) {
        // Outlined menu-item backgrounds use getMenuTextColorForBlueMode with the follow-system
        // flag as the blue-mode switch.
        return VToolbarBaseUtils.getMenuTextColorForBlueMode(context, followSystemColor);
    }

    @ColorInt
    public static int romMergeTextColorValue_MenuItem_BgNo(Context context, float targetRomVersion, boolean followSystemColor, ResponsiveState config, @ColorRes int resId) {
        // Order of choice: following the system colour wins. With no ResponsiveState the caller's
        // colour is used. Otherwise the device/ROM rule from isMenuTextColorForBlueMode decides
        // between the blue-mode colour and the caller's colour.
        if (followSystemColor) {
            return VToolbarBaseUtils.getMenuTextColorForBlueMode(context, followSystemColor);
        } else {
            if (config == null) {
                return VResUtils.getColor(context, resId);
            }
            if (VToolbarBaseUtils.isMenuTextColorForBlueMode(targetRomVersion, config)) {
                // followSystemColor is false on this path, so this resolves the theme menu-text
                // colour, not the global blue-mode colour.
                return VToolbarBaseUtils.getMenuTextColorForBlueMode(context, followSystemColor);
            } else {
                return VResUtils.getColor(context, resId);
            }
        }
    }

    public static void removeViewAccessibilityButton(View view) {
        if (view == null) {
            return;
        }
        // Replaces any accessibility delegate already on the view. The node keeps its other
        // properties but is no longer reported as clickable or long-clickable.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                //去掉可点击功能
                info.setClickable(false);
                info.setLongClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
            }
        });
    }

    public static List<VMenuItemImpl> getCurrentMenuItems(VActionMenuViewInternal actionMenuViewInternal) {
        // Keeps the child order and skips children without a menu-item tag; with no tagged
        // children the list is empty.
        List<VMenuItemImpl> menuItems = new ArrayList<>();
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            VMenuItemImpl item = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
            if (item == null) {
                continue;
            }
            menuItems.add(item);
        }
        return menuItems;
    }

    @Nullable
    public static View getMenuItemView(@NonNull VToolbar toolbar, int menuItemId) {
        VMenuItemImpl item = getMenuItemImpl(toolbar, menuItemId);
        return getViewFromMenuItemImpl(item);
    }

    @Nullable
    public static View getMenuItemView(@NonNull VActionMenuViewInternal actionMenuViewInternal, int menuItemId) {
        // Same as the toolbar overload, but searches an action menu view the caller already has.
        VMenuItemImpl item = getMenuItemImpl(actionMenuViewInternal, menuItemId);
        return getViewFromMenuItemImpl(item);
    }

    @Nullable
    public static VMenuItemImpl getMenuItemImpl(@NonNull VToolbar toolbar, int menuItemId) {
        // Returns null when the toolbar has no VActionMenuViewInternal, instead of searching.
        final VActionMenuViewInternal actionMenuViewInternal = getActionMenuViewInternal(toolbar);
        if (actionMenuViewInternal == null) {
            return null;
        }
        return getMenuItemImpl(actionMenuViewInternal, menuItemId);
    }

    @Nullable
    public static VActionMenuViewInternal getActionMenuViewInternal(VToolbar toolbar) {
        VToolbarInternal toolBarInternal = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof VToolbarInternal) {
                toolBarInternal = (VToolbarInternal) child;
                break;
            }
        }

        if (toolBarInternal == null) {
            return null;
        }

        for (int i = 0; i < toolBarInternal.getChildCount(); i++) {
            View child = toolBarInternal.getChildAt(i);
            if (child instanceof VActionMenuViewInternal) {
                return (VActionMenuViewInternal) child;
            }
        }
        return null;
    }

    @Nullable
    public static VMenuItemImpl getMenuItemImpl(VActionMenuViewInternal actionMenuViewInternal, int menuItemId) {
        VMenuItemImpl itemImpl = null;
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            VMenuItemImpl item = getMenuItemImpl(actionMenuViewInternal.getChildAt(i));
            if (item == null) {
                continue;
            }
            if (item.getItemId() == menuItemId) {
                itemImpl = item;
                break;
            }
        }
        return itemImpl;
    }

    /**
     * Reads the menu item stored on the view under the item-data tag key. It returns null for a
     * null view, a missing tag, or a tag of another type.
     */
    public static VMenuItemImpl getMenuItemImpl(View view) {
        if (view == null) {
            return null;
        }
        Object obj = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (obj instanceof VMenuItemImpl) {
            return (VMenuItemImpl) obj;
        }
        return null;
    }
}
