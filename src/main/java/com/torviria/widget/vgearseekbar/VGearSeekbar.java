/*
 * Concrete gear seekbar that only supplies the view constructors; shorter ones pass null
 * attributes and style attribute 0, and all reach VAbsSeekbar with style resource 0.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

public class VGearSeekbar extends VAbsSeekbar {
  public VGearSeekbar(Context context) { this(context, null); }
  
  public VGearSeekbar(Context context, AttributeSet attrs) { this(context, attrs, 0); }
  
  public VGearSeekbar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr, 0); }
}
