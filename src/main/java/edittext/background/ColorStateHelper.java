/*
 * Builds a five-slot state color list from one color, with the second slot at 30% of its alpha;
 * for example, alpha 255 becomes 76 (76.5 truncated).
 */
package edittext.background;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VViewUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ColorStateHelper {
    public static ColorStateList createStateColors(int color) {
        return VViewUtils.generateStateListColors(color, Color.argb((int)((float)Color.alpha(color) * 0.3f), Color.red(color), Color.green(color), Color.blue(color)), color, color, color);
    }
}
