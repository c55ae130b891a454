package responsive.grid;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Host side of ResponsiveStateManager; getResponsiveSubject may return null, in which case no
 * state is built.
 */
public interface ResponsiveCallback {

    /**
     * Response states change callback.
     */
    void onResponsiveLayout(Configuration newConfig, ResponsiveState newState, boolean deltaChanged);

    /**
     * Response bind callback.
     */
    void onBindResponsive(ResponsiveState newState);

    /**
     * Response subject host callback;
     */
    Activity getResponsiveSubject();
}
