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
public class VProgressSeekbarCompat extends RelativeLayout {
  /**
   * Final, so each constructor must assign it; each does so right after the merged version lookup,
   * storing the current ROM version as a float that setVigourStyle compares with 13.0F.
   */
  public final float romVersion;
  
  public VProgressSeekbarCompat(Context context) {
    super(context);
    VRomVersionUtils.getMergedRomVersion(context);
    this.romVersion = VRomVersionUtils.getCurrentRomVersion();
  }
  
  public VProgressSeekbarCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
    VRomVersionUtils.getMergedRomVersion(context);
    this.romVersion = VRomVersionUtils.getCurrentRomVersion();
  }
  
  public VProgressSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    VRomVersionUtils.getMergedRomVersion(context);
    this.romVersion = VRomVersionUtils.getCurrentRomVersion();
  }
  
  /**
   * Always 0, because setCurrentTickLevel stores nothing for it to return.
   */
  public int getCurrentTickLevel() { return 0; }
  
  public int getProgress() { throw null; }
  
  /**
   * Returns null, so callers that need the bar must handle that.
   */
  public ProgressBar getProgressBar() { return null; }
  
  public Drawable getThumb() { throw null; }
  
  public int getThumbOffset() { throw null; }
  
  /**
   * Always 0, whatever was passed to setTickCount.
   */
  public int getTickCount() { return 0; }
  
  public void setBroadcastComponentName(String componentName) {}
  
  public void setCalculateMode(int mode) {}
  
  public void setContinuous(boolean continuous) {}
  
  public void setCurrentTickLevel(int level) {}
  
  public void setCustomAnchor(ViewGroup anchor) {}
  
  public void setEnableBackgroundCorner(boolean enable) {}
  
  public void setFollowSystemCallback(boolean followSystemCallback) {}
  
  public void setFollowSystemColor(boolean followSystemColor) {}
  
  public void setMinSlidingValue(int value) {}
  
  public void setNeedMinSlidingValue(boolean need) {}
  
  /**
   * The overload is chosen at compile time: this one throws to the caller, while the
   * SeekBarChangeCallback one below does nothing.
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
  
  public void setTickContentDes(List contentDescriptions) {}
  
  public void setTickCount(int tickCount) {}
  
  public void setTickMark(Drawable tickMark) {}
  
  public void setTickProgress(int[] tickProgress) {}
  
  public void setToastColor(@ColorInt int color) {}
  
  public void setToastLeftPadding(int padding) {}
  
  public void setToastListener(ToastListener listener) {}
  
  public void setToastListener(ToastCallback listener) {}
  
  public void setToastListener(ToastChangeListener listener) {}
  
  public void setToastRightPadding(int padding) {}
  
  public void setToastTextColor(@ColorInt int color) {}
  
  public void setUseDisableAlpha(boolean useDisableAlpha) {}
  
  /**
   * At romVersion 13.0 or above, the try executes throw null and the empty catch absorbs it; below
   * that, for example at 12.5, the body is skipped. Both paths return normally, and the flag is
   * not stored.
   */
  public void setVigourStyle(boolean vigourStyle) {
    if (this.romVersion >= 13.0F)
      try {
        throw null;
      } catch (Exception exception) {}
  }
  
  /**
   * Marker interfaces with no methods, which give the listener overloads separate parameter types.
   */
  public static interface OnSeekBarChangeListener {}
  
  public static interface ToastListener {}
}
