/*
 * Works out toolbar layout and text styling for VToolbar: title margins, divider colour and
 * height, loading colours, menu item sizes and padding, title text size, weight and height, and
 * whether the title is centred. Each method checks some of the ROM version, the responsive state's
 * device value, land style, heading level and style, in a fixed order where the first match wins.
 * Some methods return resource IDs for the caller to resolve, some return pixel values resolved
 * through VResUtils, and the rest apply settings straight to a VToolbar or TextView. All methods
 * are static and share no state; getTitleMarginDimenPx reuses
 * romMergePaddingStartEndResId_VToolBar for its type-60 case.
 */
package com.torviria.widget.toolbar;

import responsive.grid.ResponsiveState;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.RestrictTo;
import androidx.annotation.Size;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

/**
 * 库内部使用的工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarUtils extends VToolbarBaseUtils {

    /**
     * 获取标题起始处和结束处的边距（px），下标0为起始，下标1为结束。
     */
    @Size(value = 2)
    public static int[] getTitleMarginDimenPx(ViewGroup parent) {
        // A new two-element array is returned each call, so callers may keep or change it; it
        // stays {0, 0} when the parent is not a VToolbar or when the margin type matches none of
        // the listed values.
        int[] retDimen = new int[2];
        if (!(parent instanceof VToolbar)) return retDimen;
        VToolbar vToolbar = (VToolbar) parent;

        Context context = vToolbar.getContext();
        int type = vToolbar.getTitleMarginDimenType();
        //noinspection ConstantConditions
        if (type == 60) {
            // Type 60 adds the padding chosen by ROM, device and fold state to dp2Px(16) on each
            // side. For example, if the start padding resolves to 20 px and dp2Px(16) returns 48,
            // the start margin is 68 px.
            int[] paddingIds = romMergePaddingStartEndResId_VToolBar(vToolbar.getRomVersion(), vToolbar.getResponsiveState(), parent.getContext());
            retDimen[0] = VResUtils.getDimensionPixelSize(context, paddingIds[0]) + VResUtils.dp2Px(16);
            retDimen[1] = VResUtils.getDimensionPixelSize(context, paddingIds[1]) + VResUtils.dp2Px(16);
        } else if (type == 48) {
            // The other known types use one fixed dp value for both sides, from 16 dp for type 48
            // up to 40 dp for type 55.
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(16);
        } else if (type == 50) {
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(24);
        } else if (type == 51) {
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(28);
        } else if (type == 52) {
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(30);
        } else if (type == 53) {
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(32);
        } else if (type == 54) {
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(38);
        } else if (type == 55){
            retDimen[0] = retDimen[1] = VResUtils.dp2Px(40);
        }
        return retDimen;
    }

    @ColorRes
    public static int romMergeDividerColorResId(Context context, float romVersion, int style) {
        // Any style not listed keeps the rom13_5 colour whatever the ROM version. The listed
        // styles pick the rom13_5 or rom15_0 colour by isRomLessThanOS5_0.
        int defColor = R.color.torviria_vtoolbar_divider_color_rom13_5;
        if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
            defColor = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_divider_color_rom13_5 : R.color.torviria_vtoolbar_divider_color_rom15_0;
        }  else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            defColor = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom15_0;
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
            defColor = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_divider_color_white_style_rom13_5 : R.color.torviria_vtoolbar_divider_color_white_style_rom15_0;
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            defColor = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom15_0;
        }
        return defColor;
    }

    public static int romMergeDividerHeight(Context context, ResponsiveState state, float romVersion) {
        // Returns pixels, not a resource ID. A null state takes the non-padtablet dimens, and each
        // branch then picks rom13_5 or rom15_0 by isRomLessThanOS5_0.
        return VResUtils.getDimensionPixelSize(context, state != null && state.device == 2 ?
                (VRomVersionUtils.isRomLessThanOS5_0(romVersion) ?
                        R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5
                        : R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0)
                :
                (VRomVersionUtils.isRomLessThanOS5_0(romVersion) ?
                        R.dimen.torviria_vtoolbar_horizontal_divider_height_rom13_5
                        : R.dimen.torviria_vtoolbar_horizontal_divider_height_rom15_0));
    }

    public static void romMergeFontScaleLevel_edit(VToolbar vToolbar) {
        // When device is 2, scale levels 2, 3 and 4 are all set to 6 and the max-display check is
        // skipped.
        if (vToolbar.getResponsiveState().device == 2) {
            vToolbar.setFontScaleLevel(2, 6);
            vToolbar.setFontScaleLevel(3, 6);
            vToolbar.setFontScaleLevel(4, 6);
            return;
        }

        float romVersion = vToolbar.getRomVersion();
        // When isMaxDisplay reports true for 6, levels 2 to 4 are set to 5; otherwise they are set
        // to 6.
        boolean isMaxDisplay = VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6);
        if (isMaxDisplay) {
            vToolbar.setFontScaleLevel(2, 5);
            vToolbar.setFontScaleLevel(3, 5);
            vToolbar.setFontScaleLevel(4, 5);
        } else {
            vToolbar.setFontScaleLevel(2, 6);
            vToolbar.setFontScaleLevel(3, 6);
            vToolbar.setFontScaleLevel(4, 6);
        }
    }

    public static void romMergeFontScaleLevel_title(VToolbar vToolbar, boolean landStyle) {
        // Only title levels 0 and 1 are touched here. When device is 2, land style gives 4 and the
        // normal style gives 7, whatever the heading level.
        if (vToolbar.getResponsiveState().device == 2) {
            if (!landStyle) {
                vToolbar.setFontScaleLevel(0, 7);
                vToolbar.setFontScaleLevel(1, 7);
            } else {
                vToolbar.setFontScaleLevel(0, 4);
                vToolbar.setFontScaleLevel(1, 4);
            }
            return;
        }

        float romVersion = vToolbar.getRomVersion();
        int headingLevelType = vToolbar.getHeadingLevel();
        boolean isMaxDisplay = VFontSizeLimitUtils.isMaxDisplay(vToolbar.getContext(), 6);
        if (isMaxDisplay) {
            // Heading level 1 in the normal style sets only level 0 to 7 and leaves level 1 as it
            // was; land style sets both to 5.
            if (headingLevelType == 1) {
                if (!landStyle) {
                    vToolbar.setFontScaleLevel(0, 7);
                } else {
                    vToolbar.setFontScaleLevel(0, 5);
                    vToolbar.setFontScaleLevel(1, 5);
                }
            } else {
                vToolbar.setFontScaleLevel(0, 5);
                vToolbar.setFontScaleLevel(1, 5);
            }
        } else {
            // Without max display, only the non-level-1 case differs from the branch above: both
            // levels get 6 instead of 5.
            if (headingLevelType == 1) {
                if (!landStyle) {
                    vToolbar.setFontScaleLevel(0, 7);
                } else {
                    vToolbar.setFontScaleLevel(0, 5);
                    vToolbar.setFontScaleLevel(1, 5);
                }
            } else {
                vToolbar.setFontScaleLevel(0, 6);
                vToolbar.setFontScaleLevel(1, 6);
            }
        }
    }

    public static int[] romMergeLoadingCirclePoint(Context context, float romVersion, int style) {
        // Index 0 holds the circle colour ID and index 1 the point colour ID. Style codes 0, 2, -1
        // and 1 each map to one colour family, and any other style leaves both entries 0.
        int[] circle = new int[2];
        if (style == 0) {
            circle[0] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_circle_color_black_style_rom14_0 : R.color.torviria_vtoolbar_circle_color_black_style_rom15_0;
            circle[1] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_point_color_black_style_rom14_0 : R.color.torviria_vtoolbar_point_color_black_style_rom15_0;
        } else if (style == 2) {
            circle[0] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom14_0 : R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom15_0;
            circle[1] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_point_color_black_style_nonight_rom14_0 : R.color.torviria_vtoolbar_point_color_black_style_nonight_rom15_0;
        } else if (style == -1) {
            circle[0] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_circle_color_white_style_rom14_0 : R.color.torviria_vtoolbar_circle_color_white_style_rom15_0;
            circle[1] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_point_color_white_style_rom14_0 : R.color.torviria_vtoolbar_point_color_white_style_rom15_0;
        } else if (style == 1) {
            circle[0] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom14_0 : R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom15_0;
            circle[1] = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.color.torviria_vtoolbar_point_color_white_style_nonight_rom14_0 : R.color.torviria_vtoolbar_point_color_white_style_nonight_rom15_0;
        }
        return circle;
    }

    public static int romMergeMarginBetweenTitleAndNavigation(Context context, float romVersion, boolean landStyle) {
        // Only landStyle chooses the dimen here; the result is in pixels.
        int defOffset = landStyle ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_rom13_5;
        return VResUtils.getDimensionPixelSize(context, defOffset);
    }

    public static int romMergeMarginStartResId_VToolBarMenuItem(float romVersion, ResponsiveState state, boolean landStyle) {
        int defOffset;
        // Returns a dimen resource ID, not pixels, so the caller must resolve it. state is
        // dereferenced, so it must not be null.
        if (state.device == 2) {
            defOffset = R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom13_5;
        } else {
            if (landStyle) {
                defOffset = R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_rom13_5;
            } else {
                defOffset = R.dimen.torviria_vtoolbar_menu_item_margin_rom13_5;
            }
        }
        return defOffset;
    }

    public static int[] romMergeMinWidthHeightPx_VToolBarMenuItem(float romVersion, Context context) {
        // Index 0 is the minimum width and index 1 the minimum height, both already in pixels.
        int[] minWidthHeight = new int[2];
        minWidthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        minWidthHeight[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5);
        return minWidthHeight;
    }

    public static int romMergeNoNavigationInsert_TitleView(float romVersion, Context context, boolean landStyle) {
        // landStyle picks the start inset for a title with no navigation view; the result is in
        // pixels.
        int defOffset = landStyle ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5;
        return VResUtils.getDimensionPixelSize(context, defOffset);
    }

    public static Rect romMergePaddingPx_VToolBarMenuItem(float romVersion, Context context) {
        // Left equals right and top equals bottom, each resolved to pixels from its own dimen.
        Rect padding = new Rect();
        padding.left = padding.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5);
        padding.top = padding.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
        return padding;
    }

    public static int[] romMergePaddingStartEndResId_VToolBar(float romVersion, ResponsiveState state, Context context) {
        // Checks run in order: device 2, then flip-fold, then falling ROM thresholds. For example,
        // ROM 12 or 2.8 gives the rom13_5 paddings, while ROM 4.0 or 2.5 gives 0 for both entries,
        // meaning no resource ID.
        int[] retPaddingRes = new int[2];
        if (state.device == 2) {
            retPaddingRes[0] = R.dimen.torviria_vtoolbar_padtablet_padding_start_rom13_5;
            retPaddingRes[1] = R.dimen.torviria_vtoolbar_padtablet_padding_end_rom13_5;
        } else if (VDeviceUtils.isFlipFold(context)) {
            retPaddingRes[0] = R.dimen.torviria_vtoolbar_xflip_fold_padding_start_rom13_5;
            retPaddingRes[1] = R.dimen.torviria_vtoolbar_xflip_fold_padding_end_rom13_5;
        } else if (romVersion >= 11) {
            retPaddingRes[0] = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            retPaddingRes[1] = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
        } else if (romVersion >= 3) {
            retPaddingRes[0] = 0;
            retPaddingRes[1] = 0;
        } else if (romVersion >= 2.6) {
            retPaddingRes[0] = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            retPaddingRes[1] = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
        } else {
            retPaddingRes[0] = 0;
            retPaddingRes[1] = 0;
        }
        return retPaddingRes;
    }

    public static int romMergePaddingStartLandStyle_30dpStep(Context context, float romVersion, boolean landStyle) {
        // Returns a step level rather than a pixel size: 4 in land style, 0 otherwise.
        int allGooglePlayVersionMarginStepLevel = landStyle ? 4 : 0;
        return allGooglePlayVersionMarginStepLevel;
    }

    public static int romMergeRamLess_TextColor(@ColorRes int ramLessTextColor) {
        // Passes the given colour resource ID through unchanged.
        return ramLessTextColor;
    }


    public static int romMergeTextSizeResId_editTitleView(VToolbar vToolbar) {
        float romVersion = vToolbar.getRomVersion();

        // When device is 2, ROM 14 or above gives the padtablet rom14_0 size and lower ROMs give
        // rom13_5. The edit-mode title text size is picked only after this check.
        if (vToolbar.getResponsiveState().device == 2) {
            return romVersion >= 14 ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
        }

        int defSize = romVersion >= 14 ? R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5 : R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
        return defSize;
    }

    public static int romMergeTextSizeResId_menuItemTitle(float romVersion) {
        // Returns the same button text size resource whatever the ROM version.
        int defSize = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
        return defSize;
    }

    public static int romMergeTextSizeResId_textBtn(VToolbar vToolbar) {
        // Shares the menu item title's button text size resource.
        int defSize = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
        return defSize;
    }

    public static int romMergeTextSizeResId_titleView(VToolbar vToolbar, boolean hasSubTitle) {
        float romVersion = vToolbar.getRomVersion();

        // Checks run in order: device 2, heading level 1, land style, then the default
        // second-level size. For example, ROM 14.5, heading 2, no land style and a subtitle gives
        // second_title_text_size_with_subtitle_rom14_0.
        if (vToolbar.getResponsiveState().device == 2) {
            if (vToolbar.getHeadingLevel() == 1) {
                // Only this tablet first-level branch has a rom15_0 step. ROM 15 gives rom15_0,
                // ROM 14.2 gives rom14_0 and ROM 13 gives rom13_5.
                return (romVersion >= 15) ? R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0 : (romVersion >= 14) ? R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
            } else {
                return (romVersion >= 14) ? (hasSubTitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0) : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;

            }
        }

        if (vToolbar.getHeadingLevel() == 1) {
            int defSize = (romVersion >= 14) ? R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0 : R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
            return defSize;
        }
        // Land style comes from the toolbar's canUseLandStyle, not from a parameter.
        if (vToolbar.canUseLandStyle()) {
            return (romVersion >= 14) ? (hasSubTitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0
                    : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0) : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
        }
        int defSize = (romVersion >= 14) ? (hasSubTitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0) : R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
        return defSize;
    }

    public static void romMergeTextWeight_MenuText(TextView mTitle, float romVersion) {
        // Sets a fixed custom weight of 75 on the menu text, whatever the ROM version.
        VTextWeightUtils.setTextWeightCustom(mTitle, 75);
    }

    public static void romMergeTextWeight_subTitle(TextView mSubTitleView, VToolbar vToolbar) {
        // When device is 2, setTextWeightCustom is used with 60 in land style or 55 otherwise.
        // Other devices use setTextWeightRom14 with 60 or 40.
        if (vToolbar.getResponsiveState().device == 2) {
            if (vToolbar.canUseLandStyle()) {
                VTextWeightUtils.setTextWeightCustom(mSubTitleView, 60);
            } else {
                VTextWeightUtils.setTextWeightCustom(mSubTitleView, 55);
            }
            return;
        }

        if (vToolbar.canUseLandStyle()) {
            VTextWeightUtils.setTextWeightRom14(mSubTitleView, 60);
        } else {
            VTextWeightUtils.setTextWeightRom14(mSubTitleView, 40);
        }
    }

    public static void romMergeTextWeight_titleView(TextView mTitleView, VToolbar vToolbar) {
        // Reads the current ROM version from VRomVersionUtils, not the toolbar's getRomVersion, so
        // the weight follows the running system.
        float romVersion = VRomVersionUtils.getCurrentRomVersion();

        if (vToolbar.getResponsiveState().device == 2) {
            if (vToolbar.getHeadingLevel() == 2) {
                if (romVersion >= 14) {
                    VTextWeightUtils.setTextWeightRom14(mTitleView, 60);
                } else {
                    // Below ROM 14, the tablet heading-2 weight passes 75 through
                    // changeToNewFontWeight before it is applied.
                    VTextWeightUtils.setTextWeightRom14(mTitleView, VTextWeightUtils.changeToNewFontWeight(75));

                }
            } else {
                if (romVersion >= 14) {
                    VTextWeightUtils.setTextWeightRom14(mTitleView, 70);
                } else if (romVersion >= 13) {
                    // When getHanYiLiLiang returns null, the title falls back to the default bold
                    // typeface.
                    Typeface typeface = VTextWeightUtils.getHanYiLiLiang(mTitleView.getContext());
                    mTitleView.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
                } else {
                    mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            return;
        }

        // On other devices, heading level 2 gets weight 60 on every ROM version. Only other
        // heading levels split by ROM into weight 70, the HanYi typeface or default bold.
        if (vToolbar.getHeadingLevel() == 2) {
            if (romVersion >= 14) {
                VTextWeightUtils.setTextWeightRom14(mTitleView, 60);
            } else {
                VTextWeightUtils.setTextWeightRom14(mTitleView, 60);
            }
        } else {
            if (romVersion >= 14) {
                VTextWeightUtils.setTextWeightRom14(mTitleView, 70);
            } else if (romVersion >= 13) {
                Typeface typeface = VTextWeightUtils.getHanYiLiLiang(mTitleView.getContext());
                mTitleView.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
            } else {
                mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public static boolean romMergeTitleCenter(float romVersion, int romType, boolean landStyle, ResponsiveState mRS) {
        // A null state skips the device check and goes on to the romType and ROM rules.
        if (mRS != null && mRS.device == 2) {
            // 平板中Title不居中
            return false;
        }

        // romType为1时，仅在版本不高于4.5时居中
        if (romType == 1) {
            // For romType 1, ROM 4.5 is centred and 4.6 is not, and land style is never checked.
            return !(romVersion > 4.5f);
        }

        // 横屏样式下不居中
        if (landStyle) {
            return false;
        }

        // ROM14（含）以上不居中
        if (romVersion >= 14) {
            return false;
        }

        // ROM13至ROM13.5之间居中
        if (romVersion <= 13.5 && romVersion >= 13) {
            return true;
        }

        // ROM11（含）至ROM13之间不居中，其余居中
        if (!(11 <= romVersion) || !(romVersion < 13)) {
            // For example, ROM 12 returns false, while ROM 10 and ROM 13.7 both return true.
            return true;
        }
        return false;
    }

    public static int romMergeTitleDeltaTop(Context context, float romVersion, boolean notSingleType) {
        // notSingleType picks the first delta offset dimen instead of the plain one; the result is
        // in pixels.
        int deltaTop = notSingleType ? R.dimen.torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_rom13_5;
        return VResUtils.getDimensionPixelSize(context, deltaTop);
    }

    /**
     * 获取标题栏高度的dimen资源id，包含横屏样式在内
     */
    @DimenRes
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int romMergeTitleHeightDimenResIdInternal(VToolbar vToolbar, boolean landStyle) {
        float romVersion = vToolbar.getRomVersion();
        int tmpDimenResId = -1;
        // Custom height types 84, 60 and 56 come before land style and device checks; any other
        // type leaves -1, which isAvailableResId then decides on.
        int heightType = vToolbar.getToolBarHeightCustomType();
        if (heightType == 84) {
            tmpDimenResId = R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (heightType == 60) {
            tmpDimenResId = R.dimen.torviria_vtoolbar_default_height_type_60dp_rom14;
        } else if (heightType == 56) {
            tmpDimenResId = R.dimen.torviria_vtoolbar_default_height_type_56dp_rom14;
        }
        if (VResUtils.isAvailableResId(tmpDimenResId)) {
            return tmpDimenResId;
        }
        if (landStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5;
        }
        int defDimenResId = -1;
        // Checks run in order: device 2, flip-fold, then falling ROM thresholds. For example, ROM
        // 11.5 with heading level 1 gives default_height_level_first_rom11_0, and ROM 8 gives
        // default_height_rom4_5.
        if (vToolbar.getResponsiveState().device == 2) {
            defDimenResId = R.dimen.torviria_vtoolbar_padtablet_default_height_rom14_0;
        } else if (VDeviceUtils.isFlipFold(vToolbar.getContext())) {
            defDimenResId = R.dimen.torviria_vtoolbar_xflip_fold_default_height_rom13_5;
        } else if (romVersion >= 13) {
            defDimenResId = R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (romVersion >= 12) {
            defDimenResId = R.dimen.torviria_vtoolbar_default_height_rom12;
        } else if (romVersion >= 11) {
            defDimenResId = vToolbar.getHeadingLevel() == 1 ? R.dimen.torviria_vtoolbar_default_height_level_first_rom11_0 : R.dimen.torviria_vtoolbar_default_height_level_second_rom11_0;
        } else if (romVersion >= 9) {
            defDimenResId = R.dimen.torviria_vtoolbar_default_height_rom9;
        } else {
            defDimenResId = R.dimen.torviria_vtoolbar_default_height_rom4_5;
        }
        //noinspection ConstantConditions
        return defDimenResId;
    }

}
