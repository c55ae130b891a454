package com.vivo.accessibility.hear.ui;

import android.widget.BbkMoveBoolButton;

/**
 * Checked-change listener for SwitchBoolPreference. It adds no behavior of its own.
 */
public final class SwitchCheckedListener implements BbkMoveBoolButton.a_2 {
}
