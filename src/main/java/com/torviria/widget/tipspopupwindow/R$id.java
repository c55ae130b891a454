package com.torviria.widget.tipspopupwindow;

/**
 * View ids looked up with findViewById in the inflated tips layouts.
 */
public final class R$id {
    public static int button_layout = 2131296412;
    public static int content_tip = 2131296483;
    public static int iv_vimg = 2131296661;
    public static int main_button = 2131296718;
    public static int scroll_view = 2131296982;
    public static int secondary_button = 2131297003;
    public static int tips_content = 2131297122;
    public static int tips_img = 2131297123;
    public static int tips_root = 2131297124;
    public static int tips_text = 2131297125;
    public static int tv_vtip = 2131297161;
    public static int tv_vtitle = 2131297162;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$id() {
    }
}
