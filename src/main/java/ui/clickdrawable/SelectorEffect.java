/*
 * Base for one overlay drawn by SelectorDrawable: owner, startTime for the release delay, and
 * finished, which is set when its fade-out ends so the drawable drops it.
 */
package ui.clickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An effect is responsible for drawing a selector graphic.
 */
public abstract class SelectorEffect {

  public long startTime;
  public SelectorDrawable owner;
  public boolean finished;

  public abstract void drawEffect(final Canvas c, final Paint p, final int x, final boolean cornerTopLeft, final boolean cornerTopRight, final boolean cornerBottomLeft, final boolean cornerBottomRight);

  public abstract void cancel();

}
