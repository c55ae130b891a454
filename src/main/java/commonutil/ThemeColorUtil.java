/*
 * Picks a theme colour for a screen and keeps a static list of the activities that follow it.
 */
package commonutil;

import android.app.Activity;
import android.content.Context;

import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

/** The system theme colour, and the screens that follow it. */
public class ThemeColorUtil {
    /**
     * Activities stay in this list until unregister is called; register does not check for
     * duplicates.
     */
    public static final List<Activity> registered = new ArrayList<>();

    public static int getThemeColor(Context context, boolean followSystem) {
        // With followSystem the system main colour is used as it is; otherwise the named theme
        // colour is read, with the main colour as its fallback.
        return followSystem ? VThemeIconUtils.getThemeMainColor(context)
                : VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VThemeIconUtils.getThemeMainColor(context));
    }

    public static void register(Activity activity) {
        registered.add(activity);
    }

    public static void unregister(Activity activity) {
        registered.remove(activity);
    }
}
