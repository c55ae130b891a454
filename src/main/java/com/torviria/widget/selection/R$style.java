package com.torviria.widget.selection;

/**
 * Default styles for the checkbox and radio button.
 */
public final class R$style {
    public static int VCheckBox_Default = 2131755665;
    public static int VRadioButton_Default = 2131755691;

    private R$style() {
    }
}
