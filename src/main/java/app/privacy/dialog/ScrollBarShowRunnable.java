/*
 * Runnable that, when run, casts the compliance view's field d to VFastScrollView and calls
 * setScrollBarShow(true) on it.
 */
package app.privacy.dialog;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollBarShowRunnable implements Runnable {
    public final VPrivacyComplianceView complianceView;

    public ScrollBarShowRunnable(VPrivacyComplianceView complianceView) {
        this.complianceView = complianceView;
    }

    @Override
    public final void run() {
        ((VFastScrollView) complianceView.d).setScrollBarShow(true);
    }
}
