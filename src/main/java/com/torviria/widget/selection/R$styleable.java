package com.torviria.widget.selection;

/**
 * Attribute arrays in the form that obtainStyledAttributes takes. Each index constant below is a
 * position in its array, not an attribute id.
 */
public final class R$styleable {
    /**
     * Holds the ids from R$attr in ascending order; the index constants count on this order, so
     * the array and the indexes must change together.
     */
    public static int[] VCheckBox_Style = {2130968584, 2130968585, 2130968586, 2130968787, 2130968788, 2130970134};
    public static int VCheckBox_Style_VCheckBox_Background = 0;
    public static int VCheckBox_Style_VCheckBox_Frame = 1;
    public static int VCheckBox_Style_VCheckBox_Tick = 2;
    public static int VCheckBox_Style_checkbox_compat_type = 3;
    public static int VCheckBox_Style_checkbox_follow_sys_color = 4;
    public static int VCheckBox_Style_type_id = 5;
    /**
     * Same layout for the radio button: four ids, indexed 0 to 3.
     */
    public static int[] VRadioButton_Style = {2130968592, 2130968593, 2130969688, 2130969689};
    public static int VRadioButton_Style_VRadioButton_Background = 0;
    public static int VRadioButton_Style_VRadioButton_Frame = 1;
    public static int VRadioButton_Style_radio_compat_type = 2;
    public static int VRadioButton_Style_radio_follow_sys_color = 3;

    private R$styleable() {
    }
}
