/*
 * Click listener that flips its stored check box on each click and then touches a compliance view;
 * the URL passed to the constructor is dropped.
 */
package app.privacy.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final VPrivacyComplianceView complianceView;
    public final CheckBox checkBox;

    public CheckBoxToggleListener(final CheckBox checkBox,
            final VPrivacyComplianceView complianceView, final String privacyUrl) {
        this.complianceView = complianceView;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Inverts the current state, so two clicks bring the box back to where it started.
        checkBox.setChecked(!checkBox.isChecked());
        // Then reads flag W and calls getClass on the view, which throws if it is null.
        boolean flag = VPrivacyComplianceView.W;
        complianceView.getClass();
    }
}
