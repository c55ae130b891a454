package com.torviria.widget.vgearseekbar;

/**
 * Resource ids for the seekbar popup and thumb animations; each value must match the id the
 * resource table assigns, so these fields are never edited by hand.
 */
public final class R$anim {
  public static int torviria_seekbar_popup_dismiss_rom14_0 = 2130772036;
  
  public static int torviria_seekbar_popup_interpolator_rom14_0 = 2130772037;
  
  public static int torviria_seekbar_popup_show_rom14_0 = 2130772038;
  
  public static int torviria_seekbar_popup_view_dismiss_rom14_0 = 2130772039;
  
  public static int torviria_seekbar_popup_view_show_rom14_0 = 2130772040;
  
  public static int torviria_seekbar_shrink_interpolator_rom13_5 = 2130772041;
  
  public static int torviria_seekbar_strengthen_interpolator_rom13_5 = 2130772042;
  
  public static int torviria_seekbar_translate_interpolar_rom14_0 = 2130772043;
  
  private R$anim() {}
}
