/*
 * Process-wide lookup from icon type to drawable resource, with entries tagged by rom version. The
 * constructor registers the built-in entries through the base class's putDefaultIconInfos, and
 * get() hands out one lazily created instance. Each getDefaultIconInfos call first runs
 * ensureMergOs, which on the first call only, and only when that call's version is 13.5 or lower,
 * adds entries for three types at that version, using theme drawables where available. The lookup
 * then prefers an entry whose version equals the requested one, else the matching entry with the
 * highest version, and returns 0 when nothing matches.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

public class VToolbarDefaultIconUtils extends VToolbarDefaultIconBaseUtils implements VToolBarDefaultIcon{

    /**
     * Volatile so a thread that sees a non-null value from the unsynchronized check in get() also
     * sees the constructed object.
     */
    private volatile static VToolbarDefaultIconUtils instance = null;

    /**
     * Set on the first ensureMergOs call whatever the version, so the theme entries can be added
     * at most once per instance.
     */
    private boolean hasAddMergOsIcon = false;

    public VToolbarDefaultIconUtils(){
        // These three types carry 14.0, the highest version here, so a lookup with no exact match
        // returns these drawables; for example (3907, ctx, 13.0) yields the 14.0 entry unless
        // ensureMergOs added a 13.0 one.
        putDefaultIconInfos(3907, 14.0f, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);
        putDefaultIconInfos(3909, 14.0f, R.drawable.torviria_toolbar_icon_back_rom13_5);
        putDefaultIconInfos(3908, 14.0f, R.drawable.torviria_vtoolbar_icon_add_rom13_5);

        // Same drawables under three more types, also at 14.0.
        putDefaultIconInfos(3857, 14.0f, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);
        putDefaultIconInfos(3859, 14.0f, R.drawable.torviria_toolbar_icon_back_rom13_5);
        putDefaultIconInfos(3874, 14.0f, R.drawable.torviria_vtoolbar_icon_add_rom13_5);

        putDefaultIconInfos(3856, 13.5f, R.drawable.torviria_vtoolbar_icon_save_rom13_5);
        putDefaultIconInfos(3858, 13.5f, R.drawable.torviria_vtoolbar_icon_menu_rom13_5);
        putDefaultIconInfos(3860, 13.5f, R.drawable.torviria_vtoolbar_icon_share_rom13_5);
        putDefaultIconInfos(3861, 13.5f, R.drawable.torviria_vtoolbar_icon_more_rom13_5);
        putDefaultIconInfos(3862, 13.5f, R.drawable.torviria_vtoolbar_icon_timer_rom13_5);
        putDefaultIconInfos(3863, 13.5f, R.drawable.torviria_vtoolbar_icon_unlock_rom13_5);
        putDefaultIconInfos(3864, 13.5f, R.drawable.torviria_vtoolbar_icon_contact_rom13_5);
        putDefaultIconInfos(3865, 13.5f, R.drawable.torviria_vtoolbar_icon_list_rom13_5);
        putDefaultIconInfos(3866, 13.5f, R.drawable.torviria_vtoolbar_icon_sort_rom13_5);
        putDefaultIconInfos(3867, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_rom13_5);
        putDefaultIconInfos(3868, 13.5f, R.drawable.torviria_vtoolbar_icon_delete_rom13_5);
        putDefaultIconInfos(3869, 13.5f, R.drawable.torviria_vtoolbar_icon_previous_rom13_5);
        putDefaultIconInfos(3870, 13.5f, R.drawable.torviria_vtoolbar_icon_next_rom13_5);
        putDefaultIconInfos(3871, 13.5f, R.drawable.torviria_vtoolbar_icon_settings_rom13_5);
        putDefaultIconInfos(3872, 13.5f, R.drawable.torviria_vtoolbar_icon_video_rom13_5);
        putDefaultIconInfos(3873, 13.5f, R.drawable.torviria_vtoolbar_icon_search_rom13_5);
        putDefaultIconInfos(3875, 13.5f, R.drawable.torviria_vtoolbar_icon_complete_rom13_5);
        putDefaultIconInfos(3876, 13.5f, R.drawable.torviria_vtoolbar_icon_message_rom13_5);
        putDefaultIconInfos(3877, 13.5f, R.drawable.torviria_vtoolbar_icon_option_rom13_5);
        putDefaultIconInfos(3878, 13.5f, R.drawable.torviria_vtoolbar_icon_choose_rom13_5);
        putDefaultIconInfos(3879, 13.5f, R.drawable.torviria_vtoolbar_icon_email_rom13_5);
        putDefaultIconInfos(3880, 13.5f, R.drawable.torviria_vtoolbar_icon_voice_rom13_5);
        putDefaultIconInfos(3881, 13.5f, R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5);
        putDefaultIconInfos(3884, 13.5f, R.drawable.torviria_vtoolbar_icon_camera_rom13_5);
        putDefaultIconInfos(3885, 13.5f, R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5);
        putDefaultIconInfos(3886, 13.5f, R.drawable.torviria_vtoolbar_icon_delivery_rom13_5);
        putDefaultIconInfos(3887, 13.5f, R.drawable.torviria_vtoolbar_icon_details_rom13_5);
        putDefaultIconInfos(3888, 13.5f, R.drawable.torviria_vtoolbar_icon_export_rom13_5);
        putDefaultIconInfos(3889, 13.5f, R.drawable.torviria_vtoolbar_icon_filter_rom13_5);
        putDefaultIconInfos(3890, 13.5f, R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5);
        putDefaultIconInfos(3891, 13.5f, R.drawable.torviria_vtoolbar_icon_game_data_rom13_5);
        putDefaultIconInfos(3892, 13.5f, R.drawable.torviria_vtoolbar_icon_help_rom13_5);
        putDefaultIconInfos(3893, 13.5f, R.drawable.torviria_vtoolbar_icon_history_rom13_5);
        putDefaultIconInfos(3894, 13.5f, R.drawable.torviria_vtoolbar_icon_home_rom13_5);
        putDefaultIconInfos(3895, 13.5f, R.drawable.torviria_vtoolbar_icon_label_rom13_5);
        putDefaultIconInfos(3896, 13.5f, R.drawable.torviria_vtoolbar_icon_like_rom13_5);
        putDefaultIconInfos(3897, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5);
        putDefaultIconInfos(3898, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5);
        putDefaultIconInfos(3899, 13.5f, R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5);
        putDefaultIconInfos(3900, 13.5f, R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5);
        putDefaultIconInfos(3901, 13.5f, R.drawable.torviria_vtoolbar_icon_picture_rom13_5);
        putDefaultIconInfos(3902, 13.5f, R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5);
        putDefaultIconInfos(3903, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5);
        putDefaultIconInfos(3904, 13.5f, R.drawable.torviria_vtoolbar_icon_schedule_rom13_5);
        putDefaultIconInfos(3905, 13.5f, R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5);
        putDefaultIconInfos(3906, 13.5f, R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5);
        putDefaultIconInfos(3910, 13.5f, R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5);
        putDefaultIconInfos(3913, 13.5f, R.drawable.torviria_vtoolbar_icon_close_x_rom13_5);

        // Registered with resource id 0, so a lookup of these types returns 0, the same value as
        // no match.
        putDefaultIconInfos(3882, 13.5f, 0);
        putDefaultIconInfos(3883, 13.5f, 0);

        putDefaultIconInfos(3920, 13.5f, 0);
        putDefaultIconInfos(3921, 13.5f, 0);
        putDefaultIconInfos(3922, 13.5f, 0);

        putDefaultIconInfos(3911, 13.5f, 0);
        putDefaultIconInfos(3912, 13.5f, 0);

    }

    private synchronized void ensureMergOs(Context context, float romVersion){
        // Flag and entries are read and written on get(), the shared instance.
        if(get().hasAddMergOsIcon)
            return;

        get().hasAddMergOsIcon = true;

        // Versions above 13.5 add nothing, and since the flag is already set, later calls with a
        // lower version add nothing either.
        if(romVersion > 13.5f){
            return;
        }

        // Each name is resolved through the global theme; any id that isAvailableResId rejects
        // falls back to the bundled drawable registered for the same type in the constructor.
        int superSaveId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_create_center_internet_light", "drawable", "vivo");
        int superCloseId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
        int superAddId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_new_center_internet_light", "drawable", "vivo");

        if(!VResUtils.isAvailableResId(superSaveId)){
            superSaveId = R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        }

        if(!VResUtils.isAvailableResId(superCloseId)){
            superCloseId = R.drawable.torviria_toolbar_icon_back_rom13_5;
        }

        if(!VResUtils.isAvailableResId(superAddId)){
            superAddId = R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        }

        get().putDefaultIconInfos(3907, romVersion, superSaveId);
        get().putDefaultIconInfos(3909, romVersion, superCloseId);
        get().putDefaultIconInfos(3908, romVersion, superAddId);
    }


    public static VToolbarDefaultIconUtils get() {
        // Double-checked locking: the outer check skips the lock once created, the inner one stops
        // two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (VToolbarDefaultIconUtils.class) {
                if (instance == null) {
                    instance = new VToolbarDefaultIconUtils();
                }
            }
        }
        return instance;
    }

    public int getDefaultIconInfos(int iconType, Context context, float romVersion) {
        // Must run before the search so the theme entries exist on the first lookup.
        ensureMergOs(context, romVersion);

        VToolbarDefaultIconInfo defInfo = null;
        VToolbarDefaultIconInfo versFullvers = null;
        // Scans every entry; a request matches on either the icon type or the resource id, so
        // passing a drawable id finds its own entry.
        for(VToolbarDefaultIconInfo info: defaultIconMaps.values()){
            if(iconType == info.getIconType() || iconType == info.getIconResId()){
                // An exact float version match ends the scan at once.
                if(info.getRomversion() == romVersion){
                    versFullvers = info;
                    break;
                }

                // Keeps the higher-version candidate; an equal version replaces it, so ties go to
                // whichever comes later in the map's iteration.
                if(defInfo != null && !(info.getRomversion() >= defInfo.getRomversion())){
                    continue;
                }
                defInfo = info;
            }
        }
        // Exact match wins over the highest-version fallback; with entries at 14.0 and 13.0 for
        // one type, a request for 13.0 returns the 13.0 one and a request for 12.0 returns the
        // 14.0 one.
        if(versFullvers != null){
            return versFullvers.getIconResId();
        }else if(defInfo != null){
            return defInfo.getIconResId();
        }
        // No entry matched the type or id.
        return 0;
    }
}
