/*
 * Feeds system theme colors into a ClickableSpanTextView's spanColor through the four
 * ISystemColorRom14 callbacks; whichever callback runs last decides the color the span animators
 * later read.
 */
package app.privacy.dialog;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public final class SystemColorAdapter implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView view;

    public SystemColorAdapter(ClickableSpanTextView view) {
        this.view = view;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] systemColor) {
        // In day mode a palette that isBlackSystemColor reports as black gives entry 3, any other
        // gives entry 2.
        view.spanColor = VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[3] : systemColor[2];
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] systemColor) {
        // Night mode takes entry 0 for a black palette, otherwise entry 2.
        view.spanColor = VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[0] : systemColor[2];
    }

    @Override
    public final void setSystemColorRom13AndLess(float version) {
        // The version argument is ignored; the system primary color is used as is.
        view.spanColor = VThemeIconUtils.getSystemPrimaryColor();
    }

    @Override
    public final void setViewDefaultColor() {
        // Falls back to the view's own defaultColor.
        view.spanColor = view.defaultColor;
    }
}
