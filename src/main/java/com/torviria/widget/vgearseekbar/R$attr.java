package com.torviria.widget.vgearseekbar;

/**
 * Attribute ids read by the seekbar; the same values appear in the SeekBar styleable array.
 */
public final class R$attr {
  public static int mirrorForRtl = 2130969538;
  
  public static int splitTrack = 2130969874;
  
  public static int thumb = 2130970039;
  
  public static int thumbOffset = 2130970042;
  
  public static int thumbTint = 2130970049;
  
  public static int tickMark = 2130970054;
  
  public static int tickMarkTint = 2130970055;
  
  public static int useDisabledAlpha = 2130970138;
  
  private R$attr() {}
}
