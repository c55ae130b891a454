/*
 * Click listener holding one compliance view: on click it reads the class flag W and calls
 * getClass on the stored view, failing only if that view is null.
 */
package app.privacy.dialog;

import android.view.View;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class ComplianceViewTapListener implements View.OnClickListener {
    public final VPrivacyComplianceView complianceView;

    public ComplianceViewTapListener(VPrivacyComplianceView complianceView) {
        this.complianceView = complianceView;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = VPrivacyComplianceView.W;
        complianceView.getClass();
    }
}
