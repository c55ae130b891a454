package commonutil;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Whether the system animator scale is on (the developer option "animator duration scale"). */
public class AnimationUtil {
    public static boolean isAnimationEnabled(Context context) {
        // A missing setting counts as 1.0, so animations are on. Only exactly 0 turns them off.
        return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) != 0f;
    }
}
