package com.vivo.accessibility.hear.ui;

import android.widget.BbkMoveBoolButton;

/**
 * Checked-change listener for BoolPreference. It adds no behavior of its own.
 */
public final class CheckedListener implements BbkMoveBoolButton.a_2 {
}
