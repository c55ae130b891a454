/*
 * Abstract ProgressBar base that adds two public minimum fields and Compat getters which return
 * the matching ProgressBar values unchanged. The shorter constructors fill in null attributes and
 * zero styles and pass them down, so the super call and the debug utility call run once per
 * instance.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.TorviRiaDebugUtils;

public abstract class VBaseSeekbar extends ProgressBar {
  /**
   * Public and starting at 0; getRealMin returns this field, not the ProgressBar minimum that
   * getMinCompat returns.
   */
  public int realMin = 0;
  
  public int compatMin = 0;
  
  public VBaseSeekbar(Context context) {
    this(context, null);
  }
  
  public VBaseSeekbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }
  
  public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.4");
  }
  
  public Drawable getCurrentDrawableCompat() { return getCurrentDrawable(); }
  
  public int getMaxHeightCompat() { return getMaxHeight(); }
  
  public int getMaxWidthCompat() { return getMaxWidth(); }
  
  public int getMinCompat() { return getMin(); }
  
  public int getMinHeightCompat() { return getMinHeight(); }
  
  public int getMinWidthCompat() { return getMinWidth(); }
  
  public int getRealMin() { return this.realMin; }
}
