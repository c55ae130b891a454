/*
 * Returns the popup's group divider colour: the rom13_0 colour resource when the version check on
 * f passes or z is true, and the rom15_0 resource otherwise.
 */
package com.torviria.widget.popup;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.popup.R;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public final class GroupDividerColors extends LibraryBase {
    public static int getGroupDividerColor(Context context, float f, boolean z) {
        return VResUtils.getColor(context, (VRomVersionUtils.isOS4_0(f) || z) ? R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0 : R.color.torviria_vlistpopupwindow_group_divider_color_rom15_0);
    }
}
