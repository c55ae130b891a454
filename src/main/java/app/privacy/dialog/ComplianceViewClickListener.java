/*
 * Click listener bound to one compliance view; each click reads the static flag W and calls
 * getClass on that view, which throws NullPointerException when the view is null.
 */
package app.privacy.dialog;

import android.view.View;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class ComplianceViewClickListener implements View.OnClickListener {
    public final VPrivacyComplianceView complianceView;

    public ComplianceViewClickListener(VPrivacyComplianceView complianceView) {
        this.complianceView = complianceView;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = VPrivacyComplianceView.W;
        complianceView.getClass();
    }
}
