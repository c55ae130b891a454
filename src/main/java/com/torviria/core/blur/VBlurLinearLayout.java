/*
 * LinearLayout that paints a blur material behind itself through VBlurUtils and draws a fading
 * divider line along its bottom. updateBlurEffect applies the blur and runs on attach, on click,
 * from setBlurEnabled and on a uiMode change. It takes either the customized path with blurParams
 * or the material path with material and materialNightMode. Added children and their descendants
 * are tagged so their own material is cleared, and blurAlpha is copied into child tags. The
 * divider paint's alpha is dividerAlpha times the alpha of the custom or resource color.
 */
package com.torviria.core.blur;

import debug.DebugLog;

import effect.BlurEffectCallback;
import blur.BlurParams;
import effect.CustomBlurCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;

public class VBlurLinearLayout extends LinearLayout {
  public final BlurParams blurParams;
  public final static int DEFAULT_NIGHT_MODE = 0;

  /**
   * True only if both the global and the view-level blur switches are on at construction;
   * setBlurEnabled can override it.
   */
  public boolean blurEnabled;
  public int material = 2;
  public int materialNightMode = DEFAULT_NIGHT_MODE;

  public final Context context;
  /**
   * Backgrounds of the direct children, captured on attach; emptied on detach so the map holds no
   * views after that.
   */
  public final HashMap<View, Drawable> childBackgrounds = new HashMap<>();
  /**
   * Compared with each new configuration's uiMode so blur and divider refresh only when that value
   * changes, as on a night mode switch.
   */
  public int lastUiMode = -1;
  public boolean clearAllChildBackground = false; //是否需要清除所有子控件的背景
  public float blurAlpha;

  public boolean dividerBottom = true;
  public int dividerColor, dividerHeight;
  public float dividerAlpha = 0.0f;
  public final Paint dividerPaint;
  public int dividerColorRes, dividerHeightRes;

  public boolean needCustomMaterial = false;//是否需要自定义材质(不要使用默认material),为此要配置好BlurParams

  /**
   * Zero means no custom color is set, so the divider alpha math falls back to dividerColor; a
   * fully transparent black custom color therefore counts as unset.
   */
  public int customDividerColor;

  public VBlurLinearLayout(Context context) {
    this(context, null);
  }

  public VBlurLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    blurEnabled = VBlurUtils.getGlobalBlurEnabled(context)
        && VBlurUtils.getGlobalViewBlurEnabled();
    lastUiMode = context.getResources().getConfiguration().uiMode;
    VBlurUtils.getSystemBlurSwitchByConfig(context);
    VViewUtils.setOnClickListener(this, new BlurClickListener());
    blurParams = new BlurParams();

    // divider init begin
    dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
    dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
    // Version 15.0 or later takes the rom15 color and height; anything lower keeps the rom13
    // resources.
    if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0f) {
      dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
      dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
    }
    dividerColor = VResUtils.getColor(context, dividerColorRes);
    dividerHeight = VResUtils.getDimensionPixelSize(context, dividerHeightRes);
    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setStrokeWidth(dividerHeight);
    dividerPaint.setStyle(Paint.Style.FILL);
    dividerPaint.setColor(dividerColor);
    // Starts invisible; dividerAlpha is already 0, so setDividerAlpha(0) returns early and leaves
    // it invisible.
    dividerPaint.setAlpha(0);
  }

  public void updateBlurEffect() {
    if (VLogUtils.sIsDebugOn) {
      DebugLog.logBoolean(new StringBuilder("setBlurEffect-mNeedCustomMaterial:"), needCustomMaterial, "VBlurLinearLayout");
    }

    // The custom path ignores material and materialNightMode and passes getBlurParams() instead.
    if (needCustomMaterial) {
      VBlurUtils.setBlurEffectCustomized(this, getBlurParams(), blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new CustomBlurCallback(this));
    } else {
      if (VLogUtils.sIsDebugOn) {
        VLogUtils.d("VBlurLinearLayout", "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled()
            + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
      }
      VBlurUtils.setBlurEffect(this, material, blurParams, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, new BlurEffectCallback(this));
    }
  }

  private class BlurClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
      if (VLogUtils.sIsDebugOn) {
        VLogUtils.d("VBlurLinearLayout",
            "click: blurEnabled:" + blurEnabled + ", global blur enabled:" + VBlurUtils.getGlobalBlurEnabled() + ", view blur enabled:"
                + VBlurUtils.getGlobalViewBlurEnabled());
      }
      updateBlurEffect();
    }
  }

  public interface BlurResultCallback {
  }

  public void setBlurResultCallback(BlurResultCallback callback) {
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // Tags are set before super.addView so they are in place when the child is attached.
    markChildrenClearMaterial(child);
    super.addView(child, index, params);
  }

  /**
   * Tags the children of a group child, not the child itself; deeper levels are tagged only while
   * clearAllChildBackground is true. Adding a FrameLayout that holds a TextView tags only the
   * TextView.
   */
  public void markChildrenClearMaterial(View child) {
    if (!(child instanceof ViewGroup)) {
      return;
    }
    // Tag every child so that its material gets cleared
    ViewGroup childGroup = (ViewGroup) child;
    for (int i = 0; i < childGroup.getChildCount(); i++) {
      VViewUtils.setTag(childGroup.getChildAt(i), R.id.tag_child_view_clear_material, true);
      if (clearAllChildBackground && (childGroup.getChildAt(i) instanceof ViewGroup)) {
        markChildrenClearMaterial(childGroup.getChildAt(i));
      }
    }
  }

  public void setBlurEnabled(boolean enabled) {
    if (VLogUtils.sIsDebugOn) {
      VLogUtils.d("VBlurLinearLayout", "setBlurEnabled:" + enabled);
    }
    this.blurEnabled = enabled;
    updateBlurEffect();
  }

  public void setMaterial(int material) {
    // Only stored; it takes effect at the next updateBlurEffect, for example on attach or in
    // setBlurEnabled.
    this.material = material;
  }

  public void setMaterialNightMode(int nightMode) {
    // Like setMaterial, only stored until the next updateBlurEffect.
    this.materialNightMode = nightMode;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The snapshot is rebuilt from scratch on each attach, so views removed earlier don't linger.
    childBackgrounds.clear();
    for (int i = 0; i < getChildCount(); i++) {
      View childAt = getChildAt(i);
      childBackgrounds.put(childAt, childAt.getBackground());
    }
    updateBlurEffect();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    childBackgrounds.clear();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (VLogUtils.sIsDebugOn) {
      VLogUtils.d("VBlurLinearLayout", "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled(getContext())
          + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
    }
    int uiMode = newConfig.uiMode;
    // Other configuration changes, such as rotation, skip the refresh entirely.
    if (uiMode != lastUiMode) {
      lastUiMode = uiMode;
      // Re-reads the color because the resource may resolve differently in the new uiMode,
      // rebuilds the paint alpha from it, and clears the old material before applying the blur
      // again.
      dividerColor = VResUtils.getColor(context, dividerColorRes);
      dividerPaint.setAlpha((int) (dividerAlpha * Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor)));
      VBlurUtils.clearMaterial(this);
      updateBlurEffect();
    }
  }

  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (dividerBottom) {
      // Drawn after the children so it sits over them, spanning the full width and the bottom
      // dividerHeight pixels.
      canvas.drawRect(0, getHeight() - dividerHeight, getWidth(), getHeight(), dividerPaint);
    }
    VReflectionUtils.setCanvasNightMode(canvas, 0);
  }

  /**
   * When clearing, each child is tagged, has its material cleared and gets a transparent tint;
   * otherwise its tint list is reset to null. Every child gets the current blurAlpha tag, and
   * nested groups are visited only while clearAllChildBackground is true.
   */
  public void applyToChildren(View view, boolean isNeedClearMaterial) {
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup viewGroup = (ViewGroup) view;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View childAt = viewGroup.getChildAt(i);
      if (isNeedClearMaterial) {
        VViewUtils.setTag(childAt, R.id.tag_child_view_clear_material, true);
        VBlurUtils.clearMaterial(childAt);
      }
      VViewUtils.setBackgroundTintList(childAt, isNeedClearMaterial ? ColorStateList.valueOf(Color.TRANSPARENT) : null);
      VViewUtils.setTag(childAt, R.id.tag_child_view_material_blur_alpha, blurAlpha);

      // Recurse into nested groups when all child backgrounds are to be cleared
      if (clearAllChildBackground && childAt instanceof ViewGroup) {
        applyToChildren(viewGroup.getChildAt(i), isNeedClearMaterial);
      }
    }
  }

  public void setNeedClearAllChildBackground(boolean isNeedClearAllChildBackground) {
    this.clearAllChildBackground = isNeedClearAllChildBackground;
  }

  public void setNeedCustomMaterial(boolean isNeedCustomMaterial) {
    this.needCustomMaterial = isNeedCustomMaterial;
  }

  public void setBlurAlpha(float alpha) {
    if (VLogUtils.sIsDebugOn) {
      VLogUtils.d("VBlurLinearLayout", "setBlurAlpha:" + alpha);
    }
    this.blurAlpha = alpha;
    setDividerAlpha(alpha);
    for (int i = 0; i < getChildCount(); i++) {
      // Only direct children receive the tag.
      VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, this.blurAlpha);
    }
  }

  /**
   * Same as setBlurAlpha, but it also pushes the alpha into the material through
   * VBlurUtils.setMaterialAlpha.
   */
  public void setBlurAlphaAndMaterialAlpha(float alpha) {
    this.blurAlpha = alpha;
    setDividerAlpha(alpha);
    VBlurUtils.setMaterialAlpha(this, this.blurAlpha);
    for (int i = 0; i < getChildCount(); i++) {
      VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, this.blurAlpha);
    }
  }

  public float getBlurAlpha() {
    return blurAlpha;
  }

  public BlurParams getBlurParams() {
    if (VLogUtils.sIsDebugOn) {
      VLogUtils.d("VBlurLinearLayout", "getBlurParams");
    }
    return blurParams;
  }

  public void setDividerAlpha(float alpha) {
    // Clamped to [0, 1]: -0.2 becomes 0 and 1.5 becomes 1.
    float curAlpha = Math.min(1, Math.max(alpha, 0));
    if (VLogUtils.sIsDebugOn) {
      VLogUtils.d("VBlurLinearLayout", "setDividerAlpha-alpha: " + curAlpha + ",mDividerAlpha:" + dividerAlpha);
    }
    // Skipping an unchanged value avoids a redundant invalidate.
    if (curAlpha == dividerAlpha) {
      return;
    }
    dividerAlpha = curAlpha;
    // Truncated to int: an alpha of 0.5 with a color alpha of 255 gives 127.
    dividerPaint.setAlpha((int) (curAlpha * Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor)));

    invalidate();
  }

  public void setCustomDividerColor(int customDividerColor) {
    this.customDividerColor = customDividerColor;
    dividerPaint.setColor(customDividerColor);
    // setColor above also set the paint alpha from the color; this line scales it by dividerAlpha,
    // so a color alpha of 200 at 0.25 gives 50.
    dividerPaint.setAlpha((int) (Color.alpha(this.customDividerColor) * dividerAlpha));
    invalidate();
  }

  public void setDividerBottom(boolean dividerBottom) {
    this.dividerBottom = dividerBottom;
    invalidate();
  }

  public void setDividerHeight(int dividerHeight) {
    this.dividerHeight = dividerHeight;
    requestLayout();
    invalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    getMeasuredWidth();
    if (dividerBottom) {
      getMeasuredHeight();
      getMeasuredHeight();
    }
  }

}
