/*
 * Concrete progress seekbar that only supplies the view constructors; shorter ones pass null
 * attributes and style attribute 0, and all reach VigourSeekbar with style resource 0.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;

public class VProgressSeekbar extends VigourSeekbar {
  public VProgressSeekbar(Context context) { this(context, null); }
  
  public VProgressSeekbar(Context context, AttributeSet attrs) { this(context, attrs, 0); }
  
  public VProgressSeekbar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr, 0); }
}
