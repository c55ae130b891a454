package com.torviria.widget.vgearseekbar;

/**
 * Layout resource id inflated for the seekbar toast.
 */
public final class R$layout {
  public static int torviria_layout_seekbar_toast_rom14_0 = 2131493042;
  
  private R$layout() {}
}
