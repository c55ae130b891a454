package com.torviria.widget.search;

/**
 * Each int[] lists attributes in a fixed order. Each constant with the array's name as prefix is
 * the index of one attribute in that array, and TypedArray getters take these indices.
 */
public final class R$styleable {
    private R$styleable() {
    }

    /**
     * Constants are listed by name, not by index. Their values, not their order, decide which slot
     * they read.
     */
    public static int VSearchView_android_minHeight = 4;

    public static int VSearchView_android_paddingBottom = 3;

    public static int VSearchView_android_paddingEnd = 6;

    public static int VSearchView_android_paddingStart = 5;

    public static int VSearchView_android_paddingTop = 2;

    public static int VSearchView_android_textColor = 0;

    public static int VSearchView_android_textColorHint = 1;

    public static int VSearchView_clearIcon = 7;

    public static int VSearchView_rightButtonLineColor = 8;

    public static int VSearchView_rightButtonMarginStart = 9;

    public static int VSearchView_searchBackImg = 10;

    public static int VSearchView_searchBackImgMarginEnd = 11;

    public static int VSearchView_searchCompatType = 12;

    public static int VSearchView_searchContentLineColor = 13;

    public static int VSearchView_searchContentMinHeight = 14;

    public static int VSearchView_searchFirstIcon = 15;

    public static int VSearchView_searchHint = 16;

    public static int VSearchView_searchIconMarginEnd = 17;

    public static int VSearchView_searchIndicatorIcon = 18;

    public static int VSearchView_searchResultBg = 19;

    public static int VSearchView_searchSecondIcon = 20;

    public static int VSearchView_vIsCardStyle = 21;

    /**
     * Indices follow this order. For example, clearIcon is the eighth element, so
     * VSearchView_clearIcon is 7. Moving an element requires renumbering every constant after it.
     */
    public static int[] VSearchView = new int[] { android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.paddingTop, android.R.attr.paddingBottom,
            android.R.attr.minHeight,
            android.R.attr.paddingStart, android.R.attr.paddingEnd, R$attr.clearIcon,
            R$attr.rightButtonLineColor,
            R$attr.rightButtonMarginStart, R$attr.searchBackImg, R$attr.searchBackImgMarginEnd,
            R$attr.searchCompatType,
            R$attr.searchContentLineColor, R$attr.searchContentMinHeight, R$attr.searchFirstIcon,
            R$attr.searchHint,
            R$attr.searchIconMarginEnd, R$attr.searchIndicatorIcon, R$attr.searchResultBg,
            R$attr.searchSecondIcon,
            R$attr.vIsCardStyle };

    /**
     * Both arrays start with the same seven Android attributes in the same order. These seven
     * constants therefore match their VSearchView counterparts, 0 to 6.
     */
    public static int VSearchView2_android_minHeight = 4;

    public static int VSearchView2_android_paddingBottom = 3;

    public static int VSearchView2_android_paddingEnd = 6;

    public static int VSearchView2_android_paddingStart = 5;

    public static int VSearchView2_android_paddingTop = 2;

    public static int VSearchView2_android_textColor = 0;

    public static int VSearchView2_android_textColorHint = 1;

    public static int VSearchView2_clearIconPaddingEnd = 7;

    public static int VSearchView2_clearIconPaddingStart = 8;

    public static int VSearchView2_clearImg = 9;

    public static int VSearchView2_isUseLandStyleWhenOrientationLand = 10;

    public static int VSearchView2_queryHint = 11;

    public static int VSearchView2_search2BackImg = 12;

    public static int VSearchView2_search2BackImgMarginStart = 13;

    public static int VSearchView2_search2ContentMinHeight = 14;

    public static int VSearchView2_search2EndFuncIcon = 15;

    public static int VSearchView2_search2ResultBg = 16;

    public static int VSearchView2_search2StartFuncIcon = 17;

    public static int VSearchView2_searchBtnText = 18;

    public static int VSearchView2_searchContentBackground = 19;

    public static int VSearchView2_searchFirstImg = 20;

    public static int VSearchView2_searchFirstImgPaddingEnd = 21;

    public static int VSearchView2_searchFirstImgPaddingStart = 22;

    public static int VSearchView2_searchIconPaddingEnd = 23;

    public static int VSearchView2_searchIconPaddingStart = 24;

    public static int VSearchView2_searchImg = 25;

    public static int VSearchView2_searchSecondImg = 26;

    public static int VSearchView2_searchSecondImgPaddingEnd = 27;

    public static int VSearchView2_searchSecondImgPaddingStart = 28;

    public static int VSearchView2_showSearch2BackImg = 29;

    public static int VSearchView2_vIsCardStyle = 30;

    /**
     * 31 entries, so valid indices run from 0 to 30. VSearchView2_vIsCardStyle takes the last
     * slot.
     */
    public static int[] VSearchView2 = new int[] { android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.paddingTop, android.R.attr.paddingBottom,
            android.R.attr.minHeight,
            android.R.attr.paddingStart, android.R.attr.paddingEnd, R$attr.clearIconPaddingEnd,
            R$attr.clearIconPaddingStart,
            R$attr.clearImg, R$attr.isUseLandStyleWhenOrientationLand, R$attr.queryHint,
            R$attr.search2BackImg,
            R$attr.search2BackImgMarginStart, R$attr.search2ContentMinHeight, R$attr.search2EndFuncIcon,
            R$attr.search2ResultBg,
            R$attr.search2StartFuncIcon, R$attr.searchBtnText, R$attr.searchContentBackground,
            R$attr.searchFirstImg,
            R$attr.searchFirstImgPaddingEnd, R$attr.searchFirstImgPaddingStart,
            R$attr.searchIconPaddingEnd,
            R$attr.searchIconPaddingStart, R$attr.searchImg, R$attr.searchSecondImg,
            R$attr.searchSecondImgPaddingEnd,
            R$attr.searchSecondImgPaddingStart, R$attr.showSearch2BackImg, R$attr.vIsCardStyle };

    public static int VTheme_Search_searchView2SearchButtonStyle = 0;

    public static int VTheme_Search_searchViewEditStyle = 1;

    public static int VTheme_Search_searchViewRightButtonStyle = 2;

    public static int VTheme_Search_searchViewStyle = 3;

    public static int VTheme_Search_searchViewStyle2 = 4;

    /**
     * Theme attributes naming the default styles. Indices 0 to 4 follow this order.
     */
    public static int[] VTheme_Search = new int[] { R$attr.searchView2SearchButtonStyle,
            R$attr.searchViewEditStyle, R$attr.searchViewRightButtonStyle, R$attr.searchViewStyle,
            R$attr.searchViewStyle2 };
}
