/*
 * Click listener that keeps only the compliance view; the check box and URL given to its
 * constructor are not stored.
 */
package app.privacy.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class CheckBoxRelayClickListener implements View.OnClickListener {
    public final VPrivacyComplianceView complianceView;

    public CheckBoxRelayClickListener(final CheckBox checkBox,
            final VPrivacyComplianceView complianceView, final String privacyUrl) {
        this.complianceView = complianceView;
    }

    @Override
    public final void onClick(View v) {
        // Reads the class flag W and calls getClass on the view, which throws NullPointerException
        // when the view is null; nothing else runs.
        boolean flag = VPrivacyComplianceView.W;
        complianceView.getClass();
    }
}
