package com.torviria.widget.vgearseekbar;

/**
 * View id of the text view inside the toast layout.
 */
public final class R$id {
  public static int torviria_toast_textview = 2131296838;
  
  private R$id() {}
}
