package com.torviria.widget.responsive;

/**
 * Resource ids of the grid layouts. The attribute ids are those of the app's R$attr.
 */
public final class R {
    private R() {
    }

    public static final class styleable {
        public static int[] GridLayout = {
                0x7f04062c, 0x7f04062f, 0x7f040632, 0x7f040633, 0x7f040636, 0x7f04063a, 0x7f04063c, 0x7f04063f
        };
        public static int GridLayout_vCustomDefaultIndent = 0;
        public static int GridLayout_vFoldPageMargin = 1;
        public static int GridLayout_vGridIndentOffset = 2;
        public static int GridLayout_vIndentType = 3;
        public static int GridLayout_vIsCardStyle = 4;
        public static int GridLayout_vIsGridIndent = 5;
        public static int GridLayout_vIsLeftSplitScreen = 6;
        public static int GridLayout_vIsSplitScreen = 7;

        private styleable() {
        }
    }
}
