package edittext.background;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class BackgroundState {
    /**
     * Set when the background must be rebuilt; while true, isDefault() reports false.
     */
    public boolean customized;
    public final Context context;
    /**
     * -1 means no background resource chosen, which also keeps isDefault() false.
     */
    public int resId = -1;

    public BackgroundState(Context context) {
        this.context = context;
    }

    public static void clearRefreshFlags(BackgroundState... states) {
        // An empty call does nothing; every element passed must be non-null.
        if (states.length == 0) {
            return;
        }
        for (BackgroundState state : states) {
            state.customized = false;
        }
    }

    public boolean isDefault() {
        return !customized && resId != -1;
    }
}
