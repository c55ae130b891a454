package com.torviria.widget.selection;

/**
 * Attribute ids that the styleable arrays below list, in a fixed order.
 */
public final class R$attr {
    /**
     * The three VCheckBox attributes take consecutive ids, as do the two VRadioButton ones.
     */
    public static int VCheckBox_Background = 2130968584;
    public static int VCheckBox_Frame = 2130968585;
    public static int VCheckBox_Tick = 2130968586;
    public static int VRadioButton_Background = 2130968592;
    public static int VRadioButton_Frame = 2130968593;
    public static int checkbox_compat_type = 2130968787;
    public static int checkbox_follow_sys_color = 2130968788;
    public static int radio_compat_type = 2130969688;
    public static int radio_follow_sys_color = 2130969689;
    public static int type_id = 2130970134;

    private R$attr() {
    }
}
