package commonutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities; a screen removes itself when it finishes. */
public class ActivityStackUtil {
    public static final List<Activity> activities = new ArrayList<>();

    public static void remove(Activity activity) {
        // Removes only the first matching entry. An absent activity is ignored.
        activities.remove(activity);
    }
}
