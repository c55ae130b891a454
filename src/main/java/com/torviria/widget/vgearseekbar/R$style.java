package com.torviria.widget.vgearseekbar;

/**
 * Style resource ids for the default seekbar, the level variant and the popup animation.
 */
public final class R$style {
  public static int Widget_TorviRia_SeekBar = 2131755995;
  
  public static int Widget_TorviRia_SeekBar_Level_os2_5 = 2131755996;
  
  public static int Widget_TorviRia_SeekBar_PopupAnimation = 2131755997;
  
  private R$style() {}
}
