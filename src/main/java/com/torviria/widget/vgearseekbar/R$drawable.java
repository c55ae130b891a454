package com.torviria.widget.vgearseekbar;

/**
 * Drawable resource ids for tracks, thumbs, tick marks and the toast background.
 */
public final class R$drawable {
  public static int torviria_seekbar_horizontal_rom13_5 = 2131231224;
  
  public static int torviria_seekbar_level_horizontal_light_rom13_5 = 2131231225;
  
  public static int torviria_seekbar_level_thumb_disable_rom13_5 = 2131231226;
  
  public static int torviria_seekbar_level_thumb_rom13_5 = 2131231227;
  
  public static int torviria_seekbar_level_tick_mark_rom13_5 = 2131231228;
  
  public static int torviria_seekbar_progress_horizontal_light_rom13_5 = 2131231229;
  
  public static int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 2131231230;
  
  public static int torviria_seekbar_thumb_light_rom13_5 = 2131231231;
  
  /**
   * Thumb drawables come in enabled and disabled pairs for each ROM suffix.
   */
  public static int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 2131231232;
  
  public static int torviria_seekbar_thumb_normal_light_disable_rom15_0 = 2131231233;
  
  public static int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 2131231234;
  
  public static int torviria_seekbar_thumb_normal_light_enable_rom15_0 = 2131231235;
  
  public static int torviria_seekbar_thumb_normal_light_rom13_5 = 2131231236;
  
  public static int torviria_seekbar_toast_bg_rom14_0 = 2131231237;
  
  private R$drawable() {}
}
