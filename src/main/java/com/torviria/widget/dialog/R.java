package com.torviria.widget.dialog;

/**
 * Resources of the dialog widget. Names other packages also hold keep their ids; new ones are in the 0x44xx entry range.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alertDialogTheme = 0x7f040042;
        public static final int dialogTitleBottomMarginNoContent = 0x7f0401d6;
        public static final int dialogTitleBottomMarginNoContentWithIcon = 0x7f0401d7;
        public static final int dialogMessageTopPaddingNoTitle = 0x7f0401c9;
        public static final int dialogMessageBottomPaddingNoTitle = 0x7f0401b2;
    }

    public static final class color {
        public static final int torviria_dialog_btn_del = 0x7f064401;
        public static final int torviria_vdialog_btn_default_text_color = 0x7f064402;
    }

    public static final class dimen {
        public static final int torviria_dialog_button_text_size = 0x7f074401;
        public static final int torviria_dialog_message_padding_bottom_no_title = 0x7f074402;
        public static final int torviria_dialog_message_padding_top_no_title = 0x7f074403;
        public static final int torviria_dialog_message_vigour_padding_top_no_title = 0x7f074404;
        public static final int torviria_dialog_no_dp = 0x7f074405;
        public static final int torviria_dialog_title_bottom_margin_no_content = 0x7f074406;
        public static final int torviria_dialog_title_bottom_margin_no_content_with_icon = 0x7f074407;
        public static final int torviria_dialog_button_icon_size = 0x7f074408;
        public static final int torviria_dialog_fillet_inset = 0x7f074409;
        public static final int torviria_dialog_button_height = 0x7f07440a;
    }

    public static final class id {
        public static final int alertTitle = 0x7f090056;
        public static final int buttonPanel = 0x7f09009b;
        public static final int buttonbarPanel = 0x7f09009d;
        public static final int contentPanel = 0x7f0900d9;
        public static final int content_loading_layout_progressbar = 0x7f0900dd;
        public static final int custom = 0x7f0900ed;
        public static final int customPanel = 0x7f0900ee;
        public static final int description_title = 0x7f0900fd;
        public static final int message1 = 0x7f0901ea;
        public static final int message2 = 0x7f0901eb;
        public static final int message_custom = 0x7f0901ec;
        public static final int parentPanel = 0x7f09027e;
        public static final int scroll_content_stub = 0x7f0902d4;
        public static final int scroll_ll = 0x7f0902d5;
        public static final int topPanel = 0x7f090373;
        public static final int torviria_dialog_bottom_scroll_view = 0x7f090238;
        public static final int torviria_dialog_divider = 0x7f090239;
        public static final int torviria_dialog_lifecycle_listener = 0x7f09023a;
        public static final int torviria_dialog_top_cover_view = 0x7f09023b;
        public static final int torviria_dialog_top_scroll_view = 0x7f09023d;
    }

    public static final class layout {
        public static final int torviria_vdialog_alert = 0x7f0c4401;
    }

    public static final class style {
        public static final int VAnimation_Dialog_Center_Loading = 0x7f104401;
        public static final int VAnimation_Dialog_Menu_Ime = 0x7f104402;
        public static final int Vigour_VDialog_Alert = 0x7f104403;
    }

    public static final class styleable {
        /** Attribute ids in ascending order; the indexes below follow it. */
        public static final int[] VDialog = {0x7f0401b2, 0x7f0401c9, 0x7f0401d6, 0x7f0401d7};
        public static final int VDialog_dialogMessageBottomPaddingNoTitle = 0;
        public static final int VDialog_dialogMessageTopPaddingNoTitle = 1;
        public static final int VDialog_dialogTitleBottomMarginNoContent = 2;
        public static final int VDialog_dialogTitleBottomMarginNoContentWithIcon = 3;
    }
}
