package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps the app's open activities, and gives the theme colour that highlights and actions use.
 */
public final class ActivityHelper {
    /** The open activities, oldest first. */
    public static final ArrayList<Activity> activities = new ArrayList<>();
    /** Used where the theme names no accent colour. */
    public static final int DEFAULT_THEME_COLOR = 0xFF456FFF;

    /**
     * An activity already in the list is ignored, so repeated calls keep one entry.
     */
    public static void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Removing an activity that is not in the list does nothing.
     */
    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The theme's accent colour; with followTheme false, the app's own blue.
     */
    public static int getThemeColor(Context context, boolean followTheme) {
        if (!followTheme) {
            return DEFAULT_THEME_COLOR;
        }
        // The TypedArray must be recycled after the read. The default applies when the theme has
        // no colorAccent.
        TypedArray array = context.obtainStyledAttributes(new int[] { android.R.attr.colorAccent });
        int color = array.getColor(0, DEFAULT_THEME_COLOR);
        array.recycle();
        return color;
    }

    /**
     * Always follows the theme, never the fixed blue.
     */
    public static void updateThemeColor(TextView textView) {
        textView.setTextColor(getThemeColor(textView.getContext(), true));
    }

    /** The look of an action row's text: theme colour, bold. */
    public static void applyTextStyle(TextView textView) {
        updateThemeColor(textView);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
