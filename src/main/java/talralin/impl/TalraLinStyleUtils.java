/*
 * Picks the menu's color, size and text resources from the responsive device value, the menu's ROM
 * version, the global theme flag, the card style and the orientation. The color methods return
 * resource ids rather than resolved colors, and the apply methods write the chosen values straight
 * onto views. The class extends TalraLinLayoutHelper, so the layout helpers can also be reached
 * through it.
 */
package talralin.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.R;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import responsive.grid.ResponsiveState;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class TalraLinStyleUtils extends TalraLinLayoutHelper {
    /**
     * 背景色
     */
    public static int getBackgroundColorRes(VTalraLinView menu) {
        ResponsiveState responsiveState = menu.getResponsiveState();
        float systemVersion = menu.getRomVersion();
        boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(menu.context);
        Context context = menu.getContext();
        // Device value 2 returns the tabletpad color directly, before the ROM version or theme is
        // consulted. In other cases the default id, the theme flag and a named color are passed to
        // VGlobalThemeUtils.getGlobalIdentifier, and its result is returned.
        if (responsiveState != null && responsiveState.device == 2) {
            return R.color.torviria_vlinearmenu_tabletpad_background_color_rom13_5;
        }
        // Below OS 5.0 the card style is ignored; from 5.0 on, cardStyle chooses between the card
        // color and the plain color.
        if (VRomVersionUtils.isRomLessThanOS5_0(systemVersion)) {
            return VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlinearmenu_background_color_rom13_5 , applyGlobalTheme, "vivo_window_statusbar_bg_color");
        } else {
            if (menu.cardStyle) {
                return VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlinearmenu_background_color_card_rom15_0 , applyGlobalTheme, "vivo_window_statusbar_bg_color");
            } else {
                return VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlinearmenu_background_color_rom15_0, applyGlobalTheme, "vivo_window_statusbar_bg_color");
            }
        }
    }

    public static int getStrokeColorRes(VTalraLinView menu) {
        ResponsiveState responsiveState = menu.getResponsiveState();
        float romVersion = menu.getRomVersion();
        boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(menu.context);
        if (responsiveState != null && responsiveState.device == 2) {
            if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                return R.color.torviria_vlinearmenu_tabletpad_background_stroke_color_rom13_5;
            } else {
                return R.color.torviria_vlinearmenu_tabletpad_background_stroke_color_rom15_0;
            }
        } else {
            // With the global theme applied, phones use the rom13_5 stroke on every ROM version;
            // for example, a phone without the theme on OS 5.0 or later gets the rom15_0 stroke.
            if (applyGlobalTheme) {
                return R.color.torviria_vlinearmenu_background_stroke_color_rom13_5;
            } else {
                if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                    return R.color.torviria_vlinearmenu_background_stroke_color_rom13_5;
                } else {
                    return R.color.torviria_vlinearmenu_background_stroke_color_rom15_0;
                }
            }
        }
    }

    /**
     * 菜单item的横向尺寸
     */
    public static int getItemPaddingStartEnd(Context context) {
        // The lookup returns the padding as a pixel size.
        int dimen = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_paddingstartend_rom13_5);
        return dimen;
    }

    /**
     * 菜单item的icon尺寸
     */
    public static int getItemIconSize(Context context, ResponsiveState responsiveState, int orientation) {
        // responsiveState must not be null, because it is read without a check. Device value 2
        // ignores orientation; otherwise orientation 0 gives the regular size and any other value
        // gives the immersive size.
        if (responsiveState.device == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_padtablet_item_icon_size_rom12_0);
        } else {
            return VResUtils.getDimensionPixelSize(context, orientation == 0
                    ? R.dimen.torviria_vlinearmenu_item_icon_size_rom13_5 : R.dimen.torviria_vlinearmenu_item_icon_size_immersive_rom13_5);
        }
    }

    /**
     * 菜单item的标题顶部间距
     */
    public static int getItemTitleTopMargin(Context context, int orientation) {
        // Orientation 0 takes the float margin, and any other value takes the immersive one.
        return VResUtils.getDimensionPixelSize(context, orientation == 0
                ? R.dimen.torviria_vlinearmenu_item_title_top_margin_float_rom13_5 : R.dimen.torviria_vlinearmenu_item_title_top_margin_immersive_rom13_5);
    }

    /**
     * 菜单item的标题最大行数
     */
    public static int getItemTitleMaxLines(Context context) {
        return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_item_title_maxline_rom13_5);
    }

    /**
     * 菜单item的文字大小
     *
     * @param textView
     */
    public static void applyItemTextSize(TextView textView) {
        if (textView == null) {
            return;
        }
        int textSize = R.dimen.torviria_vlinearmenu_item_text_size_rom13_5;
        // Keeping the resource's own unit rather than converting to pixels means a size declared
        // in sp still follows the system font scale.
        TypedValue value = VResUtils.getDimensionTypeValue(textView.getContext(), textSize);
        // 按TypedValue的单位和数值设置文字大小
        VViewUtils.setTextSize(textView, VResUtils.getTypedValueComplexUnit(value),
                VResUtils.getTypedValueNoMetricsValue(value));
    }

    public static void applyItemTopMargin(View itemParentView, boolean isImmersiveUI, int menuType) {
        int value = 0;
        // Only a non-zero menuType with immersive UI selects the immersive top margin resource.
        if (menuType != 0) {
            if (isImmersiveUI) {
                value = R.dimen.torviria_vlinearmenu_item_top_margin_immersive_rom13_5;
            }
        }
        // The padding goes on the parent of itemParentView, which must be a View, not on
        // itemParentView itself.
        View containerView = (View) itemParentView.getParent();
        VViewUtils.setPaddingTop(containerView, VResUtils.getDimensionPixelSize(itemParentView.getContext(), value));
    }

}
