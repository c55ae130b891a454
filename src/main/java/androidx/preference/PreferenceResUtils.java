/*
 * Static helpers that return list margins in pixels and the colour resource ids for category
 * titles, content titles, subtitles, summaries and backgrounds. Apart from the margin, which
 * depends on device type, only getTitleColorResID branches: it chooses its colour by ROM version.
 */
package androidx.preference;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;

public class PreferenceResUtils {

    public static int getListStartAndEndMargin(){
        // Gives 30dp on tablets and 24dp otherwise, converted to pixels for the current density.
        return VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 30.0f : 24.0f);
    }

    public static int getCategoryTitleColorResID() {
        int titleTextColorResID = com.torviria.widget.listitem.R.color.torviria_vlistitem_heading_title_color_rom13_0;
        return titleTextColorResID;
    }

    public static int getCategoryTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_heading_title_color_rom13_0;
    }

    public static int getBackgroundThemeColorResID() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5;
    }

    /**
     * Example: 13.5 keeps the 13.0 colour, while 14.0 or anything higher switches to the 14.0
     * colour.
     */
    public static int getTitleColorResID( float ROMVersion) {
        int titleTextColorResID = com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom13_0;
         if (ROMVersion >= 14.0f) {
            titleTextColorResID = com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom14_0;
        }

        return titleTextColorResID;
    }


    public static int getTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom13_0;
    }

    public static int getSubTitleColorResID( boolean enable) {
        int mSubTitleColorResID = com.torviria.widget.listitem.R.color.torviria_vlistitem_subtitle_color_rom13_0;
        return mSubTitleColorResID;
    }

    public static int getSubTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_subtitle_color_rom13_0;
    }

    public static int getSummaryThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_summary_color_rom13_0;
    }
}
