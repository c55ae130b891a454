/*
 * Defines integer identifiers for the toolbar's built-in icons, plus a static hook that forwards
 * to VToolbarDefaultIconBaseUtils. The identifiers start at 3856 and mostly count up by one, with
 * some assigned as literals. All listed values are distinct: they run without gaps from 3856 to
 * 3913, then from 3920 to 3922, and ICON_NULL is 0.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 默认icon标识类
 *
 */
public interface VToolBarDefaultIcon {
    int ICON_NULL = 0;
    int ICON_SAVE = 3856;
    /**
     * Each constant here is chained from ICON_SAVE, so inserting one shifts every later value; for
     * example, ICON_COMPLETE is 3856 + 20 = 3875.
     */
    int ICON_EDIT = ICON_SAVE + 1;
    int ICON_MENU = ICON_EDIT + 1;
    int ICON_BACK = ICON_MENU + 1;
    int ICON_SHARE = ICON_BACK + 1;
    int ICON_MORE = ICON_SHARE + 1;
    int ICON_TIMER = ICON_MORE + 1;
    int ICON_UNLOCK = ICON_TIMER + 1;
    int ICON_CONTACT = ICON_UNLOCK + 1;
    int ICON_LIST = ICON_CONTACT + 1;
    int ICON_SORT = ICON_LIST + 1;
    int ICON_SCAN = ICON_SORT + 1;
    int ICON_DELETE = ICON_SCAN + 1;
    int ICON_PREVIOUS = ICON_DELETE + 1;
    int ICON_NEXT = ICON_PREVIOUS + 1;
    int ICON_SETTINGS = ICON_NEXT + 1;
    int ICON_VIDEO = ICON_SETTINGS + 1;
    int ICON_SEARCH = ICON_VIDEO + 1;
    int ICON_ADD = ICON_SEARCH + 1;
    int ICON_COMPLETE = ICON_ADD + 1;
    /**
     * These literals fill 3876 to 3880, just after ICON_COMPLETE, though they are not listed in
     * numeric order.
     */
    int ICON_OPTION = 3877;
    int ICON_MESSAGE = 3876;
    int ICON_EMAIL = 3879;
    int ICON_CHOOSE = 3878;
    int ICON_VOICE = 3880;
    int ICON_ADJUST_FONT = ICON_VOICE + 1;
    int ICON_ALL_VIEW = ICON_ADJUST_FONT + 1;
    int ICON_BILL = ICON_ALL_VIEW + 1;
    int ICON_CAMERA = ICON_BILL + 1;
    int ICON_CONVERT_DOC = ICON_CAMERA + 1;
    int ICON_DELIVERY = ICON_CONVERT_DOC + 1;
    int ICON_DETAILS = ICON_DELIVERY + 1;
    int ICON_EXPORT = ICON_DETAILS + 1;
    int ICON_FILTER = ICON_EXPORT + 1;
    int ICON_FUN_DESC = ICON_FILTER + 1;
    int ICON_GAME_DATA = ICON_FUN_DESC + 1;
    int ICON_HELP = ICON_GAME_DATA + 1;
    int ICON_HISTORY = ICON_HELP + 1;
    int ICON_HOME = ICON_HISTORY + 1;
    int ICON_LABEL = ICON_HOME + 1;
    int ICON_LIKE = ICON_LABEL + 1;
    int ICON_LISTEN_OFF = ICON_LIKE + 1;
    int ICON_LISTEN_ON = ICON_LISTEN_OFF + 1;
    int ICON_MUSIC_RECOGNIZER = ICON_LISTEN_ON + 1;
    int ICON_PALACE_GRID = ICON_MUSIC_RECOGNIZER + 1;
    int ICON_PICTURE = ICON_PALACE_GRID + 1;
    int ICON_PROJECTION_SCREEN = ICON_PICTURE + 1;
    int ICON_SCAN_CARD = ICON_PROJECTION_SCREEN + 1;
    int ICON_SCHEDULE = ICON_SCAN_CARD + 1;
    int ICON_SHOP_CART = ICON_SCHEDULE + 1;
    int ICON_TRAFFIC_SWITCH = ICON_SHOP_CART + 1;
    /**
     * These literals continue from ICON_TRAFFIC_SWITCH at 3906 and cover 3907 to 3913.
     */
    int ICON_ADD_MERG_OS = 3908;
    int ICON_BACK_MERG_OS = 3909;
    int ICON_EDIT_MERG_OS = 3907;
    int ICON_WINDOW_SCALE_SMALL = 3911;
    int ICON_WINDOW_SCALE_BIG = 3912;
    int ICON_RING_BELL = 3910;
    int ICON_CLOSE_X = 3913;
    int ICON_COLUMNS = 3920;
    int ICON_VOICE_ON = 3921;
    int ICON_VIDEO_CONVERT = 3922;

    /**
     * 默认icon类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ICON_TYPE {
    }

    /**
     * Forwards its arguments unchanged to the static variant, which passes them to
     * VToolbarDefaultIconBaseUtils and returns its int result.
     */
    static int getInternalResource(int aosp, Context context, float num) {
        return getInternalResourceStatic(aosp, context, num);
    }
    static int getInternalResourceStatic(int aosp, Context context, float num) {
        return VToolbarDefaultIconBaseUtils.getInternalResourceStatic(aosp, context, num);
    }
}
