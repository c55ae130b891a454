/*
 * Switch listener with an empty callback, so a checked change does nothing.
 */
package com.vivo.accessibility.hear.ui;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

public final class SwitchCheckedListener implements BbkMoveBoolButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(BbkMoveBoolButton button, boolean checked) {
    }
}
