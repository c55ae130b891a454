/*
 * A two-layer drawable, background and card, with an animated press overlay painted on top in the
 * press color. onStateChange reduces enabled plus pressed, hovered, selected or activated to one
 * flag. Turning that flag on fades a single active OpacityEffect in; turning it off moves that
 * effect into the effects array and fades it out. draw drops finished exiting effects, then paints
 * the exiting ones and the active one with their own alphas. Hiding the drawable or jumping to the
 * current state ends every animation, and invalidation goes through refresh because invalidateSelf
 * is redirected to it.
 */
package ui.clickdrawable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SelectorDrawable extends LayerDrawable {
  public static final boolean DEBUG_ON = VLogUtils.sIsDebugOn;
  public final Context context;

  /**
   * Fallback press color, used when pressColor has no entry for the current state.
   */
  private static final int PRESS_COLOR_DEFAULT = 0xFFF2F2F2;
  /**
   * Overlay color. When drawing, its alpha is replaced by the effect's animated alpha, while
   * setPressColor takes pressAlpha from it.
   */
  public ColorStateList pressColor = ColorStateList.valueOf(PRESS_COLOR_DEFAULT);
  public final ColorStateList clickColor;
  /**
   * Background layer color; updateDrawables drops layer 0 when its default color is transparent.
   */
  public ColorStateList backgroundColor = ColorStateList.valueOf(0);
  /**
   * Corner radius in pixels, used by both layers and by the rounded overlay. The first
   * constructor's radius argument is a corner mode code that sets the flags below instead.
   */
  public int radius;
  /**
   * Which corners are rounded; with all four false, draw uses a plain rectangle.
   */
  public boolean cornerTopLeft;
  public boolean cornerTopRight;
  public boolean cornerBottomLeft;
  public boolean cornerBottomRight;

  // 按下透明度
  public int pressAlpha = 0;

  /**
   * When false, the selected and activated states do not turn the overlay on.
   */
  public boolean selectedEnabled = true;

  // The current set of animating effects.
  public int effectCount = 0;
  /**
   * Effects fading out after release, filled from index 0 up to effectCount; created lazily with
   * 10 slots.
   */
  public SelectorEffect[] effects;

  // The current active effect. May be null.
  public OpacityEffect activeEffect;

  // The current pressed state.
  public boolean pressedState = false;

  // Paint used to draw press effects.
  public Paint paint;
  public final boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

  /**
   * When true, draw paints every overlay as a plain rectangle, whatever the corner flags say.
   */
  public boolean isOs4 = true;
  /**
   * When false, onStateChange leaves the overlay untouched.
   */
  public boolean animateEnabled = true;
  public Bitmap bitmap;
  // 支持可设置卡片圆角
  public SelectorDrawable(Context context, int radius, boolean animateEnabled) {
    // Both layers start as card drawables built from the corner mode; this.radius then comes from
    // the dimension resource, and setCornerMode turns the mode into corner flags. backgroundColor
    // and clickColor are only stored, and the layers keep their own colors until updateDrawables
    // runs.
    super(new Drawable[]{createCardDrawable(radius, context), createCardDrawable(radius, context)});
    new VRoundedCornerDrawable(0, 0);
    new Handler(Looper.getMainLooper());
    this.context = context;
    this.animateEnabled = animateEnabled;
    this.radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
    setCornerMode(radius);
    isOs4 = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context));
    boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
    int clickColorValue = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background);
    int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
    // Under a global theme, a non-zero theme card color is used as is; a zero one is replaced by a
    // color chosen below.
    if (applyGlobalTheme) {
      cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
      if (cardColor == 0) {
        // Pick the card color from the system gray level and how light the title text is.
        int titleColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo"));
        // Stays -1 when the setting is missing or reading it throws, which falls through to the
        // default light or dark color.
        int windowBgGray = -1;
        try {
          windowBgGray = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
        } catch (Exception e) {
          if (VLogUtils.sIsDebugOn) {
            VLogUtils.e("CardStyleUtils", "getWindowBgDrawableGray" + e);
          }
        }
        int titleColorGray = (int) VColorUtils.getColorGray(titleColor);
        // A title gray above 215 selects the light variant. Example: gray 200 with a title gray of
        // 230 picks the 190 to 255 light color; gray 150 with a title gray of 100 picks the 140 to
        // 190 dark color.
        if (windowBgGray >= 190 && windowBgGray <= 255) {
          if (titleColorGray > 215) {
            cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0);
          } else {
            cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0);
          }
        } else if (windowBgGray >= 140 && windowBgGray < 190) {
          if (titleColorGray > 215) {
            cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0);
          } else {
            cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0);
          }
        } else if (titleColorGray > 215) {
          cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0);
        } else {
          cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0);
        }
        if (VLogUtils.sIsDebugOn) {
          VLogUtils.i("CardStyleUtils", "getCardColor windowBgDrawableGray:" + windowBgGray + " titleColorGray:" + titleColorGray + " cardColor:" + Integer.toHexString(cardColor));
        }
      }
    }
    backgroundColor = ColorStateList.valueOf(cardColor);
    this.clickColor = ColorStateList.valueOf(clickColorValue);

    SystemColorApplier systemColorApplier = new SystemColorApplier(this, context);
    VThemeIconUtils.setSystemColorOS4(context, followSystemColor, systemColorApplier);
    VLogUtils.d("vclickdrawable_5.0.1.1", "vclickdrawable_5.0.1.1");
  }

  /**
   * Layer 0 is a ColorDrawable and layer 1 a zero-radius rounded drawable. The given color goes to
   * clickColor, and radius, the corner flags and backgroundColor keep their field defaults.
   */
  public SelectorDrawable(Context context, int backgroundColor) {
    super(new Drawable[]{new ColorDrawable(), new VRoundedCornerDrawable(0, 0)});
    new VRoundedCornerDrawable(0, 0);
    new Handler(Looper.getMainLooper());
    this.context = context;
    ColorStateList clickColor = ColorStateList.valueOf(backgroundColor);
    if (clickColor == null) {
      throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
    }
    this.clickColor = clickColor;

    SystemColorApplier systemColorApplier = new SystemColorApplier(this, context);
    VThemeIconUtils.setSystemColorOS4(context, followSystemColor, systemColorApplier);
    VLogUtils.d("vclickdrawable_5.0.1.1", "vclickdrawable_5.0.1.1");
  }

  /**
   * Picks the default color resource by whether the merged ROM version reports OS 4.0.
   */
  public SelectorDrawable(Context context) {
    this(context, VResUtils.getColor(context, VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context)) ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0));
  }

  /**
   * Corner mode 1 rounds all corners, 2 only the top and 3 only the bottom, each using the radius
   * dimension; any other mode gives radius 0. Every mode fills with the default card color.
   */
  public static VRoundedCornerDrawable createCardDrawable(int radius, Context context) {
    int defNightRadiusRes = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
    int bgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
    VRoundedCornerDrawable vRoundedCornerDrawable;
    if (radius == 1) {
      vRoundedCornerDrawable = new VRoundedCornerDrawable(defNightRadiusRes, bgColor);
    } else if (radius == 2) {
      vRoundedCornerDrawable = new VRoundedCornerDrawable(defNightRadiusRes, bgColor);
      vRoundedCornerDrawable.setCorner(true, true, false, false);
    } else if (radius == 3) {
      vRoundedCornerDrawable = new VRoundedCornerDrawable(defNightRadiusRes, bgColor);
      vRoundedCornerDrawable.setCorner(false, false, true, true);
    } else {
      vRoundedCornerDrawable = new VRoundedCornerDrawable(0, bgColor);
      vRoundedCornerDrawable.setCorner(false, false, true, true);
    }
    return vRoundedCornerDrawable;
  }

  /**
   * Ignored, and super is not called, so outside alpha changes affect neither the layers nor the
   * overlay, whose opacity comes from the effects.
   */
  @Override
  public void setAlpha(int alpha) {
    // Do nothing.
  }

  /**
   * Applies the filter only to the overlay paint, creating it if needed; super is not called, so
   * the layers keep their own filters.
   */
  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    if (paint == null) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);
    }
    paint.setColorFilter(colorFilter);
    refresh();
  }

  @Override
  public boolean setDrawableByLayerId(int id, Drawable drawable) {
    return super.setDrawableByLayerId(id, drawable);
  }

  @Override
  public void setPaddingMode(int mode) {
    super.setPaddingMode(mode);
  }

  /**
   * Redirected to refresh, which calls the base invalidateSelf; refresh must not call this method,
   * or the two would recurse.
   */
  @Override
  public void invalidateSelf() {
    refresh();
  }

  /**
   * Always stateful, so state changes reach onStateChange.
   */
  @Override
  public boolean isStateful() {
    return true;
  }

  /**
   * Hiding ends the active press, clears pressedState and drops every exiting effect. Becoming
   * visible again restarts a held press, and jumpToCurrentState then ends its fade-in at once, so
   * the overlay reappears at full press alpha.
   */
  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    final boolean changed = super.setVisible(visible, restart);
    if (!visible) {
      if (activeEffect != null) {
        activeEffect.cancel();
        activeEffect = null;
        pressedState = false;
      }

      clearEffects();
    } else if (changed) {
      if (pressedState) {
        startPressAnimation();
      }
      jumpToCurrentState();
    }
    return changed;
  }

  /**
   * Ends the active effect's animators, which leaves its alpha at their end values, and discards
   * every exiting effect.
   */
  @Override
  public void jumpToCurrentState() {
    super.jumpToCurrentState();
    if (activeEffect != null) {
      activeEffect.cancel();
    }
    clearEffects();
  }

  /**
   * In the shown code, each effect's owner is this drawable, so these calls all invalidate it and
   * the overlay redraws at the new bounds.
   */
  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    if (activeEffect != null) {
      activeEffect.owner.refresh();
    }
    final int N = effectCount;
    if (N > 0) {
      final SelectorEffect[] effects = this.effects;
      for (int i = 0; i < N; i++) {
        effects[i].owner.refresh();
      }
    }
    refresh();
  }

  @Override
  public boolean onStateChange(int[] stateSet) {
    boolean enabled = false;
    boolean focused = false;
    boolean pressed = false;
    boolean hovered = false;
    boolean selected = false;
    boolean activated = false;

    // state_active is treated the same as state_selected.
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_focused) {
        focused = true;
      } else if (state == android.R.attr.state_pressed) {
        pressed = true;
      } else if (state == android.R.attr.state_hovered) {
        hovered = true;
      } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
        selected = true;
      } else if (state == android.R.attr.state_activated) {
        activated = true;
      }
    }
    if (DEBUG_ON) {
      VLogUtils.d("vclickdrawable_5.0.1.1", "enabled:" + enabled + " focused:" + focused + " pressed:" + pressed + " hovered:" + hovered + " selected:" + selected + " activated:" + activated + " color:" + Integer.toHexString(pressColor.getColorForState(getState(), PRESS_COLOR_DEFAULT)));
    }
    if (animateEnabled) {
      // The overlay is on when enabled and pressed or hovered, or when enabled and selected or
      // activated while selectedEnabled is true; a disabled drawable never shows it. Only a change
      // in this flag starts an animation.
      final boolean changed = (enabled && pressed) || (enabled && hovered) || (enabled && selected && selectedEnabled) || (enabled && activated && selectedEnabled);
      if (pressedState != changed) {
        pressedState = changed;
        if (changed) {
          startPressAnimation();
        } else {
          final OpacityEffect effect = activeEffect;
          if (effect != null) {
            // Move the active effect to the exiting effects and fade it out,
            // keeping a short press visible for at least 100 ms.
            if (effects == null) {
              effects = new SelectorEffect[10];
            }

            // startPressAnimation refuses to create an active effect while 10 effects are exiting,
            // and only this line adds to the array, so the index stays below 10.
            effects[effectCount++] = effect;

            // With these reset, configureAnimator chooses 300 ms and fadeOutInterpolator.
            effect.releaseDuration = 0;
            effect.releaseInterpolator = null;
            effect.customType = 0;
            // Fades from the full press alpha down to 0, not from the current alpha.
            final ObjectAnimator animator = ObjectAnimator.ofInt(effect, OpacityEffect.OPACITY, effect.owner.pressAlpha, 0);
            OpacityEffect.configureAnimator(animator, effect.customType, effect.releaseDuration, effect.releaseInterpolator, false);
            // The end listener marks the effect finished, so draw drops it afterwards.
            animator.addListener(effect.endListener);
            final long elapsed = AnimationUtils.currentAnimationTimeMillis() - effect.startTime;
            // Example: released 30 ms after the press, the fade-out waits 70 ms; at 0 ms, or at
            // 100 ms or later, it starts at once.
            animator.setStartDelay(elapsed > 0L && elapsed < 100L ? 100L - elapsed : 0L);
            animator.start();
            effect.animators.add(animator);
            activeEffect = null;
          }
        }
      }
    }

    // The layers still receive the new state, and their result is returned.
    return super.onStateChange(stateSet);
  }

  /**
   * The outline is the whole bounds rectangle, without rounded corners, with getAlpha scaled to
   * the 0 to 1 range.
   */
  @Override
  public void getOutline(Outline outline) {
    outline.setRect(getBounds());
    outline.setAlpha(getAlpha() / 255.0f);
  }

  /**
   * Does nothing while 10 effects are still exiting. Otherwise it reuses any existing active
   * effect and records startTime for the release delay. It then cancels that effect's running
   * animators, which leaves the alpha where it was, and fades from 0 to pressAlpha over 60 ms with
   * fadeInInterpolator.
   */
  public void startPressAnimation() {
    if (effectCount >= 10) {
      return;
    }
    if (activeEffect == null) {
      activeEffect = new OpacityEffect(this);
    }

    final OpacityEffect effect = activeEffect;
    effect.pressDuration = 0;
    effect.pressInterpolator = null;
    effect.customType = 0;
    effect.owner.refresh();
    effect.startTime = AnimationUtils.currentAnimationTimeMillis();
    final ArrayList<Animator> animators = effect.animators;
    for (int i = 0; i < animators.size(); i++) {
      animators.get(i).cancel();
    }
    animators.clear();
    // No end listener is attached here, so the fade-in never marks the active effect finished.
    final ObjectAnimator animator = ObjectAnimator.ofInt(effect, OpacityEffect.OPACITY, 0, effect.owner.pressAlpha);
    OpacityEffect.configureAnimator(animator, effect.customType, effect.pressDuration, effect.pressInterpolator, true);
    animator.start();
    animators.add(animator);
  }

  /**
   * pressAlpha becomes the alpha of the color for the pressed state, or of the default color;
   * 0x1F000000, for example, gives 31. That value is the peak of every press fade.
   */
  public void setPressColor(ColorStateList pressColor) {
    if (pressColor == null) {
      throw new IllegalArgumentException("color cannot be null");
    }
    this.pressColor = pressColor;
    int pressColors = pressColor.getColorForState(new int[]{android.R.attr.state_pressed}, pressColor.getDefaultColor());
    pressAlpha = Color.alpha(pressColors);
    if (DEBUG_ON) {
      VLogUtils.d("vclickdrawable_5.0.1.1", "pressColor:" + Integer.toHexString(pressColors) + "  mPressAlpha:" + pressAlpha + " this:" + this);
    }
    refresh();
  }

  /**
   * Uses the same codes as createCardDrawable: 1 for all corners, 2 for the top, 3 for the bottom,
   * anything else for none.
   */
  public void setCornerMode(int radius) {
    switch (radius) {
      case 1:
        cornerTopLeft = true;
        cornerTopRight = true;
        cornerBottomLeft = true;
        cornerBottomRight = true;
        break;
      case 2:
        cornerTopLeft = true;
        cornerTopRight = true;
        cornerBottomLeft = false;
        cornerBottomRight = false;
        break;
      case 3:
        cornerTopLeft = false;
        cornerTopRight = false;
        cornerBottomLeft = true;
        cornerBottomRight = true;
        break;
      default:
        cornerTopLeft = false;
        cornerTopRight = false;
        cornerBottomLeft = false;
        cornerBottomRight = false;
        break;
    }
  }

  /**
   * Attributes are obtained and the padding mode set to stack before the layers are inflated; only
   * a click color that is present replaces pressColor.
   */
  @Override
  public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
    final TypedArray a = theme == null ? r.obtainAttributes(attrs, R.styleable.ColorDrawable) : theme.obtainStyledAttributes(attrs, R.styleable.ColorDrawable, 0, 0);
    super.setPaddingMode(LayerDrawable.PADDING_MODE_STACK);
    super.inflate(r, parser, attrs, theme);
    // Inflate the click color attribute.
    final ColorStateList pressColor = a.getColorStateList(R.styleable.ColorDrawable_click_color);
    if (pressColor != null) {
      this.pressColor = pressColor;
    }
    a.recycle();
  }

  /**
   * Layer 0 becomes a rounded drawable in the background color, reusing the existing one when it
   * is a VRoundedCornerDrawable, or null when that color is transparent. Layer 1 is always a
   * transparent rounded drawable with the same radius and corners.
   */
  public void updateDrawables() {
    VRoundedCornerDrawable background;

    if (backgroundColor.getDefaultColor() != Color.TRANSPARENT) {
      final Drawable oldBackground = getDrawable(0);
      background = oldBackground instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) oldBackground : null;
      if (background == null) {
        background = new VRoundedCornerDrawable(radius, backgroundColor.getDefaultColor());
        background.setCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
      } else {
        background.setRadius(radius);
        background.setColor(backgroundColor.getDefaultColor());
        background.setCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
      }
    } else {
      background = null;
    }
    setDrawable(0, background);

    final Drawable oldCardStyle = getDrawable(1);
    VRoundedCornerDrawable card = oldCardStyle instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) oldCardStyle : null;

    if (card == null) {
      card = new VRoundedCornerDrawable(radius, Color.TRANSPARENT);
      card.setCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
    } else {
      card.setRadius(radius);
      card.setColor(Color.TRANSPARENT);
      card.setCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
    }

    setDrawable(1, card);

    refresh();
  }

  /**
   * Calls the base invalidateSelf directly, bypassing the override above.
   */
  public void refresh() {
    super.invalidateSelf();
  }

  /**
   * Cancels each exiting effect and nulls its slot so the array keeps no stale references; when
   * effectCount is 0, a null array is never touched.
   */
  public void clearEffects() {
    final int N = effectCount;
    final SelectorEffect[] effects = this.effects;

    for (int i = 0; i < N; i++) {
      effects[i].cancel();
    }
    if (effects != null) {
      Arrays.fill(effects, 0, N, null);
    }
    effectCount = 0;
    refresh();
  }
  @Override
  public void draw(Canvas canvas) {
    // Layers are drawn first, so the overlay paints over them.
    super.draw(canvas);
    int activeEffectCount = 0;
    final SelectorEffect[] activeEffects = effects;
    final int count = effectCount;
    // Compacts unfinished effects to the front, keeping their order. Example: [A finished, B, C
    // finished] with count 3 becomes [B, null, null] with count 1.
    for (int i = 0; i < count; i++) {
      final SelectorEffect effect = activeEffects[i];
      if (!effect.finished) {
        activeEffects[activeEffectCount++] = effect;
      }
    }
    for (int i = activeEffectCount; i < count; i++) {
      activeEffects[i] = null;
    }
    effectCount = activeEffectCount;

    if (activeEffect == null && activeEffectCount <= 0) {
      return;
    }

    // Created lazily, as in setColorFilter, which may already have set a filter on it.
    if (paint == null) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);
    }

    // The color comes from the current state; each effect's alpha then replaces the color's own
    // alpha.
    final int colorForState = pressColor.getColorForState(getState(), PRESS_COLOR_DEFAULT);
    final Paint p = paint;
    p.setColor(colorForState);

    // On OS 4.0, or without rounded corners, the press layer is a plain rectangle.
    final boolean hasMask = isOs4;
    // Exiting effects are painted before the active one, so the active one ends up on top. Every
    // entry came from activeEffect, so the cast holds.
    if (activeEffectCount > 0) {
      for (int i = 0; i < activeEffectCount; i++) {
        // A plain rectangle when no corner is rounded or on OS 4.0; otherwise the effect draws the
        // rounded path.
        if (!cornerTopLeft && !cornerTopRight && !cornerBottomLeft && !cornerBottomRight || hasMask) {
          final OpacityEffect rippleEffect = (OpacityEffect) activeEffects[i];
          rippleEffect.removeFinishedAnimators();
          p.setAlpha(rippleEffect.alpha);
          canvas.drawRect(rippleEffect.owner.getBounds(), p);
        } else {
          activeEffects[i].drawEffect(canvas, p, radius, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        }
      }
    }
    if (activeEffect != null) {
      if (!cornerTopLeft && !cornerTopRight && !cornerBottomLeft && !cornerBottomRight || hasMask) {
        activeEffect.removeFinishedAnimators();
        p.setAlpha(activeEffect.alpha);
        canvas.drawRect(activeEffect.owner.getBounds(), p);
      } else {
        activeEffect.drawEffect(canvas, p, radius, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
      }
    }
  }

  /**
   * Always translucent, since the overlay is partly transparent.
   */
  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public static int getCentralPixelColor(SelectorDrawable SelectorDrawable, Bitmap bitmap){
    // 计算Bitmap的中心像素坐标（取整）
    int centerX = Math.round(bitmap.getWidth() / 2.0f); // 中心X坐标
    int centerY = Math.round(bitmap.getHeight() / 2.0f); // 中心Y坐标
    int pixelValue = 0;
    // The center uses Math.round, so a 5-pixel width gives x = 3 and a 4-pixel width gives x = 2;
    // any failure of getPixel is rethrown as a RuntimeException.
    try {
      pixelValue = bitmap.getPixel(centerX, centerY);
    } catch (Exception e) {
      throw new RuntimeException("Failed to read pixel color from bitmap");
    }
    VLogUtils.i("vclickdrawable_5.0.1.1", "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelValue));
    return pixelValue;
  }
}
