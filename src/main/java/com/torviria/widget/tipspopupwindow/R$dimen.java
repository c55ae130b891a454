package com.torviria.widget.tipspopupwindow;

/**
 * Resource ids for dimensions such as arrow size, elevation, image size and text size of the tips
 * popup.
 */
public final class R$dimen {
    public static int torviria_vtipspopupwindow_arrow_height_fos14 = 2131166655;
    public static int torviria_vtipspopupwindow_arrow_height_rom13_5 = 2131166656;
    public static int torviria_vtipspopupwindow_arrow_width_fos14 = 2131166657;
    public static int torviria_vtipspopupwindow_arrow_width_rom13_5 = 2131166658;
    public static int torviria_vtipspopupwindow_elevation_rom14_0 = 2131166659;
    public static int torviria_vtipspopupwindow_image_height_rom14_0 = 2131166660;
    public static int torviria_vtipspopupwindow_image_width_rom14_0 = 2131166661;
    public static int torviria_vtipspopupwindow_text_size_rom13_5 = 2131166662;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$dimen() {
    }
}
