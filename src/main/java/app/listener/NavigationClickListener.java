/*
 * Keeps the activity passed in and finishes it on any click of the view it is set on.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: closes the activity.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
