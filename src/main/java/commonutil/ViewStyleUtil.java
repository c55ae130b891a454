package commonutil;

import android.view.View;

/** Bottom-bar views keep their own colours in dark mode. */
public class ViewStyleUtil {
    public static void apply(View view) {
        if (view != null) {
            // Force dark would otherwise recolour the view; a null view is skipped.
            view.setForceDarkAllowed(false);
        }
    }
}
