/*
 * Holds one press overlay's animated alpha and draws it as a filled rounded-corner path over the
 * owning drawable's bounds. SelectorDrawable builds ObjectAnimators on the OPACITY property, tunes
 * them with configureAnimator and keeps them in animators. Before each draw, animators that are no
 * longer running are pruned. The release animator carries endListener, which marks the effect
 * finished so the drawable can drop it from its list of exiting effects.
 */
package ui.clickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public final class OpacityEffect extends SelectorEffect {

  public final G2PathCache pathCache;

  /**
   * Current overlay alpha, from 0 up to the owner's pressAlpha; it is copied into the paint before
   * each draw.
   */
  public int alpha;
  /**
   * Duration preset read by configureAnimator: 1 and 2 select fixed timings, while 0 or less
   * defers to the custom duration.
   */
  public int customType;
  public int pressDuration;
  public int releaseDuration;
  public PathInterpolator pressInterpolator;
  public PathInterpolator releaseInterpolator;

  /**
   * Animators driving this effect; cancel clears them, and stopped ones are pruned before drawing.
   */
  public final ArrayList<Animator> animators;
  /**
   * Fade-in and fade-out share the same cubic curve; configureAnimator picks one by mode when no
   * custom interpolator is given.
   */
  public static final PathInterpolator fadeInInterpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);
  public static final PathInterpolator fadeOutInterpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);

  public OpacityEffect(final SelectorDrawable drawable) {
    owner = drawable;
    alpha = 0;
    pressDuration = 0;
    releaseDuration = 0;
    customType = 0;
    pathCache = new G2PathCache();
    animators = new ArrayList<>();
    endListener = new OpacityEndListener();
  }

  /**
   * mode true means press, false means release. Example: customType 0 with customDuration 0 gives
   * 60 ms on press and 300 ms on release; customType 2 gives 150 ms either way; customType 3 only
   * logs and leaves the animator's own duration.
   */
  public static void configureAnimator(final ObjectAnimator animator, int customType, int customDuration, PathInterpolator customInterpolator, boolean mode) {

    VLogUtils.i("VivoSelectorOpacity", "customType = " + customType + ";customDuration = " + customDuration + ";mode = " + mode);
    if (customType > 0) {
      switch (customType) {
        case 1:
          if (mode) {
            animator.setDuration(60);
          } else {
            animator.setDuration(300);
          }
          break;
        case 2:
          animator.setDuration(150);
          break;
        default:
          VLogUtils.i("VivoSelectorOpacity", "模块type传参错误");
          break;
      }
    } else {
      if (customDuration > 0) {
        animator.setDuration(customDuration);
      } else {
        if (mode) {
          animator.setDuration(60);
        } else {
          animator.setDuration(300);
        }
      }
    }

    if (customInterpolator != null) {
      VLogUtils.i("VivoSelectorOpacity", "customInterpolator");
      animator.setInterpolator(customInterpolator);
    } else if (mode) {
      animator.setInterpolator(fadeInInterpolator);
    } else {
      animator.setInterpolator(fadeOutInterpolator);
    }
  }

  /**
   * Prunes stopped animators, then fills the rounded path over the owner's current bounds using
   * this effect's alpha; r and the corner flags are supplied by the drawable.
   */
  @Override
  public void drawEffect(final Canvas c, final Paint p, final int r, final boolean cornerTopLeft, final boolean cornerTopRight, final boolean cornerBottomLeft, final boolean cornerBottomRight) {

    removeFinishedAnimators();
    p.setAlpha(alpha);
    final SelectorDrawable owner = this.owner;
    float left = owner.getBounds().left;
    float top = owner.getBounds().top;
    float right = owner.getBounds().right;
    float bottom = owner.getBounds().bottom;
    Path g2RoundConerPath = pathCache.getG2RoundConerPath(r, left, top, right, bottom, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
    c.drawPath(g2RoundConerPath, p);
  }

  /**
   * end() jumps each animator to its final value rather than freezing it mid-fade.
   */
  @Override
  public void cancel() {
    for (int i = 0; i < animators.size(); i++) {
      animators.get(i).end();
    }
    animators.clear();
  }

  public void removeFinishedAnimators() {
    final ArrayList<Animator> animators = this.animators;
    if (!animators.isEmpty()) {
      // Walks from the back so that removing an entry doesn't shift entries not yet checked.
      for (int i = animators.size() - 1; i >= 0; i--) {
        if (!animators.get(i).isRunning()) {
          animators.remove(i);
        }
      }
    }
  }

  /**
   * Inner class, so finished belongs to the enclosing effect; SelectorDrawable.draw then drops
   * that effect from its exiting list.
   */
  public final class OpacityEndListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(final Animator animator) {
      finished = true;
      removeFinishedAnimators();
    }
  }
  public final OpacityEndListener endListener;

  /**
   * Lets ObjectAnimator address the effect under the name opacity; get reads the current alpha.
   */
  public static final class OpacityProperty extends IntStateProperty {

    public OpacityProperty() {
      super(Integer.class, "opacity");
    }

    @Override
    public Object get(final Object object) {
      return ((OpacityEffect) object).alpha;
    }
  }
  public static final OpacityProperty OPACITY = new OpacityProperty();
}
