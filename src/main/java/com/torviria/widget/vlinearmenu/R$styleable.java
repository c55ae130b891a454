package com.torviria.widget.vlinearmenu;

public final class R$styleable {
    /**
     * Indices into the VTalraLinView array below, used to read values from the obtained
     * TypedArray.
     */
    public static int VTalraLinView_android_background = 0;
    public static int VTalraLinView_android_maxHeight = 2;
    public static int VTalraLinView_android_maxWidth = 1;
    public static int VTalraLinView_android_minHeight = 4;
    public static int VTalraLinView_android_minWidth = 3;
    public static int VTalraLinView_canSelect = 5;
    public static int VTalraLinView_cornerRadius = 6;
    public static int VTalraLinView_filletEnable = 7;
    public static int VTalraLinView_icon_only_itemLayout = 8;
    public static int VTalraLinView_iconmore = 9;
    public static int VTalraLinView_isTalraLinViewFitSystemBarHeight = 10;
    public static int VTalraLinView_isUseLandStyleWhenOrientationLand = 11;
    public static int VTalraLinView_maxFontLevel = 12;
    public static int VTalraLinView_menuChoiceMode = 13;
    public static int VTalraLinView_menuItemIconTint = 14;
    public static int VTalraLinView_menuItemTitleTint = 15;
    public static int VTalraLinView_paddingEnd = 16;
    public static int VTalraLinView_paddingStart = 17;
    public static int VTalraLinView_pop_Background = 18;
    public static int VTalraLinView_pop_horizontalOffset = 19;
    public static int VTalraLinView_pop_itemTextAppearance = 20;
    public static int VTalraLinView_pop_maxPopWidth = 21;
    public static int VTalraLinView_pop_minPopWidth = 22;
    public static int VTalraLinView_pop_verticalOffset = 23;
    public static int VTalraLinView_title_buttom_itemLayout = 24;
    public static int VTalraLinView_title_right_itemLayout = 25;
    public static int VTalraLinView_vIsCardStyle = 26;
    public static int VTalraLinView_vTalraLinType = 27;
    public static int VTalraLinView_vitemSpace = 28;
    /**
     * Each entry pairs with the VTalraLinView_* index of the same position, so reordering this
     * array breaks every index; the first five are framework attributes, the rest match R$attr
     * values.
     */
    public static int[] VTalraLinView = {16842964, 16843039, 16843040, 16843071, 16843072, 2130968762, 2130968917, 2130969150, 2130969243, 2130969248, 2130969303, 2130969307, 2130969517, 2130969527, 2130969529, 2130969530, 2130969605, 2130969608, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130970086, 2130970087, 2130970166, 2130970180, 2130970270};

    private R$styleable() {
    }
}
