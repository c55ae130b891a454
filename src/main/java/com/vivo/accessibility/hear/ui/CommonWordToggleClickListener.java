/*
 * Lets a tap on a common-word row flip its check box, which then runs the check listener's
 * selection logic.
 */
package com.vivo.accessibility.hear.ui;

import android.view.View;
import android.widget.CompoundButton;

public final class CommonWordToggleClickListener implements View.OnClickListener {
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public CommonWordToggleClickListener(CommonWordAdapter.CommonWordActivityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommonWordAdapter.CommonWordActivityViewHolder holder = this.holder;
        // Zero is View.VISIBLE, so taps do nothing while the box is hidden.
        if (holder.checkBox.getVisibility() == 0) {
            CompoundButton checkBox = holder.checkBox;
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
