package com.vivo.privacycompliance;

/**
 * Resources of the privacy consent dialog. Ids other packages also hold keep their values; the
 * layouts are new, in the 0x46xx entry range.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int appIcon = 0x7f090069;
        public static final int checkboxArea = 0x7f0900b7;
        public static final int operationArea = 0x7f090237;
        public static final int privacyState = 0x7f090294;
        public static final int privacyStateContent = 0x7f090295;
        public static final int scrollerContent = 0x7f0902d8;
    }

    public static final class layout {
        public static final int torviria_dialog_a_privacycompliance_rom13 = 0x7f0c4601;
        public static final int torviria_dialog_a_privacycompliance_rom14 = 0x7f0c4602;
        public static final int torviria_dialog_b_privacycompliance_rom14 = 0x7f0c4603;
    }
}
