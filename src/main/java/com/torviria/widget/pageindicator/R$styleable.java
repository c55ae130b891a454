package com.torviria.widget.pageindicator;

/**
 * Indices into the VPageIndicator attribute array. Each index must equal the position of the
 * matching attribute in that array.
 */
public final class R$styleable {
    /**
     * Has no initializer, so it defaults to 0, which matches the first entry of the array.
     */
    public static int VPageIndicator_customLongClickBgColor;
    public static int VPageIndicator_customSelectedColor = 1;
    public static int VPageIndicator_customUnselectedColor = 2;
    public static int VPageIndicator_followRtl = 3;
    public static int VPageIndicator_indicatorAnimationDuration = 4;
    public static int VPageIndicator_indicatorAnimationType = 5;
    public static int VPageIndicator_indicatorCount = 6;
    public static int VPageIndicator_indicatorHotPaddingStartEnd = 7;
    public static int VPageIndicator_indicatorHotPaddingTopBottom = 8;
    public static int VPageIndicator_indicatorLongClickCorner = 9;
    public static int VPageIndicator_indicatorOrientation = 10;
    public static int VPageIndicator_indicatorPaddingStartEnd = 11;
    public static int VPageIndicator_indicatorPaddingTopBottom = 12;
    public static int VPageIndicator_indicatorRadius = 13;
    public static int VPageIndicator_indicatorScaleFactor = 14;
    public static int VPageIndicator_indicatorSelect = 15;
    public static int VPageIndicator_indicatorSelectedColorType = 16;
    public static int VPageIndicator_indicatorSpacing = 17;
    public static int VPageIndicator_indicatorStrokeWidth = 18;
    public static int VPageIndicator_indicatorViewPager = 19;
    public static int VPageIndicator_indicatorViewPager2 = 20;
    public static int VPageIndicator_themeSelectedIcon = 21;
    public static int VPageIndicator_themeUnselectedIcon = 22;
    /**
     * The order of this array defines the indices above. Reordering it without renumbering them
     * makes obtained attributes read the wrong values.
     */
    public static int[] VPageIndicator = {R$attr.customLongClickBgColor, R$attr.customSelectedColor, R$attr.customUnselectedColor, R$attr.followRtl, R$attr.indicatorAnimationDuration, R$attr.indicatorAnimationType, R$attr.indicatorCount, R$attr.indicatorHotPaddingStartEnd, R$attr.indicatorHotPaddingTopBottom, R$attr.indicatorLongClickCorner, R$attr.indicatorOrientation, R$attr.indicatorPaddingStartEnd, R$attr.indicatorPaddingTopBottom, R$attr.indicatorRadius, R$attr.indicatorScaleFactor, R$attr.indicatorSelect, R$attr.indicatorSelectedColorType, R$attr.indicatorSpacing, R$attr.indicatorStrokeWidth, R$attr.indicatorViewPager, R$attr.indicatorViewPager2, R$attr.themeSelectedIcon, R$attr.themeUnselectedIcon};

    private R$styleable() {
    }
}
