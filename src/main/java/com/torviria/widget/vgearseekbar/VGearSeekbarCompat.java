package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.torviria.core.utils.VRomVersionUtils;

import java.util.List;

import seekbar.gear.TalkbackCallback;
import seekbar.gear.ToastCallback;
import seekbar.gear.ToastChangeListener;

/**
 * Wrapper without an attached seekbar: calls that would be forwarded to it fail with a NullPointerException.
 */
public class VGearSeekbarCompat extends RelativeLayout {
  public VGearSeekbarCompat(Context context) {
    super(context);
    // Each constructor runs this lookup with the context and keeps nothing from it.
    VRomVersionUtils.getMergedRomVersion(context);
  }
  
  public VGearSeekbarCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
    VRomVersionUtils.getMergedRomVersion(context);
  }
  
  public VGearSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    VRomVersionUtils.getMergedRomVersion(context);
  }
  
  /**
   * throw null raises a NullPointerException, which the catch turns into a level of 0, so callers
   * always get 0.
   */
  public int getCurrentTickLevel() {
    try {
      throw null;
    } catch (Exception exception) {
      return 0;
    } 
  }
  
  /**
   * Unlike getCurrentTickLevel, this throw has no catch, so the NullPointerException reaches the
   * caller.
   */
  public int getProgress() { throw null; }
  
  /**
   * Returns null, so callers must check the result before using the bar.
   */
  public ProgressBar getProgressBar() { return null; }
  
  public Drawable getThumb() { throw null; }
  
  public int getThumbOffset() { throw null; }
  
  public int getTickCount() { return 0; }
  
  public void setAnimDistance(int distance) {}
  
  public void setBroadcastComponentName(String componentName) {}
  
  public void setContinuous(boolean continuous) {}
  
  /**
   * Same catch pattern as getCurrentTickLevel: the level is dropped and the call returns without
   * an exception.
   */
  public void setCurrentTickLevel(int level) {
    try {
      throw null;
    } catch (Exception exception) {
      return;
    } 
  }
  
  public void setCustomAnchor(ViewGroup anchor) {}
  
  public void setFollowSystemCallback(boolean followSystemCallback) {}
  
  public void setFollowSystemColor(boolean followSystemColor) {}
  
  /**
   * This overload takes the nested marker interface and throws to the caller, while the
   * SeekBarChangeCallback overload below does nothing; the compiler picks one by the argument's
   * static type.
   */
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) { throw null; }
  
  public void setOnSeekBarChangeListener(seekbar.gear.SeekBarChangeCallback listener) {}
  
  public void setProgress(int progress) { throw null; }
  
  public void setSeekbarTalkbackCallback(TalkbackCallback callback) {}
  
  public void setShowTickMark(boolean showTickMark) {}
  
  public void setThumb(Drawable thumb) { throw null; }
  
  public void setThumbColor(@ColorRes int colorRes) {}
  
  public void setThumbColorInt(@ColorInt int color) {}
  
  public void setThumbOffset(int thumbOffset) { throw null; }
  
  /**
   * The internal throw is caught, so the descriptions are dropped and no exception escapes.
   */
  public void setTickContentDes(List<String> contentDescriptions) {
    try {
      throw null;
    } catch (Exception exception) {
      return;
    } 
  }
  
  /**
   * Like setTickContentDes, the throw is caught and the count is not stored, which keeps
   * getTickCount at 0.
   */
  public void setTickCount(int tickCount) {
    try {
      throw null;
    } catch (Exception exception) {
      return;
    } 
  }
  
  /**
   * Throws to the caller, unlike setTickCount and setTickContentDes just above.
   */
  public void setTickMark(Drawable tickMark) { throw null; }
  
  public void setTickProgress(int[] tickProgress) {}
  
  public void setToastColor(@ColorInt int color) {}
  
  public void setToastLeftPadding(int padding) {}
  
  public void setToastListener(ToastListener listener) {}
  
  public void setToastListener(ToastCallback listener) {}
  
  public void setToastListener(ToastChangeListener listener) {}
  
  public void setToastRightPadding(int padding) {}
  
  public void setToastTextColor(@ColorInt int color) {}
  
  public void setVigourStyle(boolean vigourStyle) {}
  
  /**
   * Empty marker interfaces that give the listener overloads distinct parameter types but declare
   * no callbacks.
   */
  public static interface OnSeekBarChangeListener {}
  
  public static interface ToastListener {}
}
