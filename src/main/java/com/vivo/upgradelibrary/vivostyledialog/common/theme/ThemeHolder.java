/*
 * Process-wide slot for the chosen dialog theme helper, plus the lock guarding its one-time
 * creation.
 */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

public abstract class ThemeHolder {
    public static ThemeUtil themeUtil;
    public static final byte[] LOCK = new byte[0];

}
