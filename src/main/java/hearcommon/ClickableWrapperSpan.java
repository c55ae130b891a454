package hearcommon;

import android.text.style.ClickableSpan;
import android.view.View;

/** A link in dialog text that hands the tap to another span. */
public class ClickableWrapperSpan extends ClickableSpan {
    public final ClickableSpan target;

    public ClickableWrapperSpan(ClickableSpan target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The tap view is passed through unchanged; the link keeps ClickableSpan's default look,
        // not the target's.
        target.onClick(view);
    }
}
