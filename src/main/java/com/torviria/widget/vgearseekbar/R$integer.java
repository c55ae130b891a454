package com.torviria.widget.vgearseekbar;

/**
 * Integer resource ids holding animation durations.
 */
public final class R$integer {
  public static int torviria_seekbar_translate_time = 2131361823;
  
  public static int vigour_seekbar_shrengthen_time = 2131361842;
  
  public static int vigour_seekbar_shrink_time = 2131361843;
  
  private R$integer() {}
}
