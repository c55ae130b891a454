package com.torviria.widget.vgearseekbar;

/**
 * Styleable indices point into the SeekBar array below, so the order of its entries must stay
 * fixed.
 */
public final class R$styleable {
  public static int[] SeekBar;
  
  public static int SeekBar_mirrorForRtl = 0;
  
  public static int SeekBar_splitTrack = 1;
  
  public static int SeekBar_thumb = 2;
  
  public static int SeekBar_thumbOffset = 3;
  
  public static int SeekBar_thumbTint = 4;
  
  public static int SeekBar_tickMark = 5;
  
  public static int SeekBar_tickMarkTint = 6;
  
  public static int SeekBar_useDisabledAlpha = 7;
  
  static {
    // Entries must keep the same order as the SeekBar_* indices; for example, index 2
    // (SeekBar_thumb) must hold the thumb attribute id.
    SeekBar = new int[] { 
        2130969538, 2130969874, 2130970039, 2130970042, 2130970049, 2130970054, 2130970055, 2130970138
       };
  }
  
  private R$styleable() {}
}
