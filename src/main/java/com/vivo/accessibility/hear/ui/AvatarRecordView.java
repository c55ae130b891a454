/*
 * Draws the recording indicator as either seven vertical bars or two concentric circles, choosing
 * the picture by the state field on every onDraw. In states -1 and 0 each bar eases from its start
 * height toward its target height; state 0 also rolls new random targets every 180 ms. State 1
 * runs a left-to-right wave, and state 3 draws a gradient circle of circleRadius under a small
 * solid circle. While animating is true, onDraw schedules the next frame itself, so a caller only
 * sets animating, the frame index and the start time through the accessors at the end.
 */
package com.vivo.accessibility.hear.ui;

import app.hear.ui.AvatarAnimationListener;
import app.hear.ui.RadiusEvaluator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.vivo.accessibility.R;

import java.util.Arrays;
import java.util.Random;

public class AvatarRecordView extends View {
    /**
     * Display density, used to turn the dp values in maxHeights and the 6 dp wave peak into
     * pixels.
     */
    public float density;
    public int dotMarginHorizontal;//每个柱条之间的间距
    public int dotHeight;//单个柱条高度
    public int dotWidth;//单个柱条宽度
    public Paint barPaint;//柱条画笔
    public Paint smallCirclePaint;//中间小圆画笔
    public Paint circlePaint;//外扩圆圈画笔
    public RectF rect;//柱条矩形
    public int[] maxHeights;//最大高度
    public int[] startHeights;//每个柱条的初始高度
    public int[] targetHeights;//每个柱条的目标高度（即每次动画开始后，会从当前起始的高度向目标高度靠近）
    public Random random;//生成随机高度时使用
    /**
     * Shared clock. States -1 and 0 interpolate from it, state 1 measures the wave phase from it,
     * and setStartTime lets the caller reset it.
     */
    public long lastTickTime;//上次高度发生变化的时间

    /**
     * 7 / 2 is 3 in integer division, the middle of the bar indexes 0 to 6.
     */
    public static final int CENTER_INDEX = 7 / 2;//中间的那个柱条的index

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the view width, so it is rebuilt on every size change. One shader is
        // shared by the bars and the outer circle.
        int[] mColors = new int[] {getResources().getColor(R.color.hear_record_view_dot_color_start, null),
                getResources().getColor(R.color.hear_record_view_dot_color_center, null),
                getResources().getColor(R.color.hear_record_view_dot_color_end, null)};
        float[] mPositions = new float[] { 0, 0.5f, 1};
        LinearGradient barGradient = new LinearGradient(0, getHeight() / 2f, getWidth(), getHeight() / 2f,
                mColors, mPositions, Shader.TileMode.REPEAT);
        barPaint.setShader(barGradient);
        circlePaint.setShader(barGradient);
    }

    /**
     * Symmetric ease-in-out curve, used only by the state 1 wave.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);

    public AvatarRecordView(Context context) {
        super(context);
    }

    /**
     * Only this two-argument constructor, the one layout inflation calls, reads the dimensions,
     * allocates the height arrays, paints and animator, and sets initialized, which isInited
     * reports.
     */
    public AvatarRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        density = metrics.density;
        context.getContentResolver();
        dotHeight = this.getResources().getDimensionPixelSize(R.dimen.hear_recognize_dot_height);
        dotWidth = this.getResources().getDimensionPixelSize(R.dimen.hear_recognize_dot_width);
        smallCircleRadius = this.getResources().getDimensionPixelSize(R.dimen.hear_recognize_small_circle_radius);
        roundCircleMinRadius = this.getResources().getDimensionPixelSize(R.dimen.hear_recognize_round_circle_min_radius);
        dotMarginHorizontal = res.getDimensionPixelSize(R.dimen.hear_recognize_dot_margin_horizontal);
        maxHeights = res.getIntArray(R.array.hear_voice_anim_view_max_height);
        startHeights = new int[7];
        // Every bar starts at dotHeight while targetHeights starts at zeros. drawBar clamps every
        // height to dotHeight, so bars stay at the minimum until targets are filled.
        Arrays.fill(startHeights, dotHeight);
        targetHeights = new int[7];
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setAntiAlias(true);
        smallCirclePaint = new Paint();
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setColor(getResources().getColor(R.color.hear_record_view_small_circle_color, null));
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        rect = new RectF();
        random = new Random();
        // The animator's own interpolator is linear, and the RadiusEvaluator gets a separate path
        // curve and roundCircleMinRadius as maxRadius. Each cycle lasts 3000 ms and restarts
        // indefinitely, with updates sent to an AvatarAnimationListener that holds this view.
        if(animator == null) {
            RadiusEvaluator evaluator = new RadiusEvaluator();
            PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0f, 0.45f, 1f);
            evaluator.interpolator = pathInterpolator;
            evaluator.maxRadius = roundCircleMinRadius;
            animator = ValueAnimator.ofObject(evaluator, 1f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new AvatarAnimationListener(this));
        }
        initialized = true;
    }

    public AvatarRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean animating = false;
    /**
     * Sets the bar height by linear interpolation between the start and target heights, using the
     * time since lastTickTime over 360 ms in state -1 and 180 ms otherwise, and never lets it fall
     * below dotHeight. Example: start 10, target 40, 90 ms into a 180 ms step gives ratio 0.5 and
     * height 25. The bar is centred vertically.
     */
    public final void drawBar(int index, Canvas canvas, long currentTime) {
        float duration = state == -1 ? 360f : 180f;
        float ratio = (currentTime - lastTickTime) * 1.0f / duration;
        int minHeight = dotHeight;
        float targetHeight = Math.max(minHeight, startHeights[index]+(targetHeights[index]-startHeights[index])*ratio);
        // Bars sit side by side from the left edge. With width w and margin m, bar 2 starts at
        // 2(w+m).
        rect.left = index * (dotWidth+dotMarginHorizontal);
        rect.right = rect.left + dotWidth;
        rect.top = (getHeight() - targetHeight)/2;
        rect.bottom = rect.top + targetHeight;
        canvas.drawRoundRect(rect, 5f, 5f, barPaint);
    }

    /**
     * Frame mode read by onDraw. -1 eases toward the existing targets over 360 ms, 0 animates
     * random bars, 1 runs the wave and 3 draws the circles; any other value draws nothing.
     */
    public int state;

    /**
     * Set to the view centre on the first state 3 frame; the value 0 means the centre is not set
     * yet.
     */
    public float centerX = 0, centerY = 0;
    /**
     * Outer circle radius drawn in state 3; this class only reads it.
     */
    public float circleRadius;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // State -1 never takes a new tick; it only moves toward the targets already set.
        if(state == -1) {
            if(startHeights == null || targetHeights == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Draws the centre bar first, then the mirrored pairs moving outward: 2 and 4, 1 and
            // 5, 0 and 6. Each bar is drawn exactly once.
            drawBar(CENTER_INDEX, canvas, currentTime);
            for(int i=CENTER_INDEX-1; i>=0; i--) {
                int j = (7-1)-i;
                drawBar(i, canvas, currentTime);
                drawBar(j, canvas, currentTime);
            }
        } else if(state == 0) {
            if(startHeights == null || targetHeights == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            if(animating && currentTime - lastTickTime >= 180) {//以上次的目标高度为起点，生成新的目标高度
                lastTickTime = currentTime;
                // Copying the targets into the starts before randomising makes each new step begin
                // exactly where the previous one ended, so the bars do not jump.
                System.arraycopy(targetHeights, 0, startHeights, 0, startHeights.length);
                if(state == 0) {
                    randomizeTargets();
                }
            }
            drawBar(CENTER_INDEX, canvas, currentTime);
            for(int i=CENTER_INDEX-1; i>=0; i--) {
                int j = (7-1)-i;
                drawBar(i, canvas, currentTime);
                drawBar(j, canvas, currentTime);
            }
        } else if(state == 1) {//柱条依次跳动
            long currentTime = System.currentTimeMillis();
            // A cycle lasts 1900 ms. Bar 6 starts at 6 × 150 = 900 ms and rises and falls over 700
            // ms, so it ends at 1600 ms and all bars then rest flat for 300 ms.
            if(currentTime - lastTickTime >= 1900) {//此次动画执行完毕，开始下一轮动画
                lastTickTime = currentTime;
            }
            for(int i=0; i<7; i++) {
                // delta runs from 0 to 1 during the rise and is folded back from 1 to 2 for the
                // fall, giving a triangle that the interpolator eases. Outside that window the bar
                // rests at dotHeight. Example: bar 2 at 475 ms gives (475 − 300) / 350 = 0.5.
                float delta = (currentTime - lastTickTime - i*1.0f*150) / 350;
                if(delta < 0 || delta > 2) {
                    delta = 0;
                } else if(delta > 1 && delta <= 2) {
                    delta = 2 - delta;
                }
                float height = Math.max(dotHeight, interpolator.getInterpolation(delta)*density*6);
                rect.left = i * (dotWidth+dotMarginHorizontal);
                rect.right = rect.left + dotWidth;
                rect.top = (getHeight() - height)/2;
                rect.bottom = rect.top + dotWidth;
                canvas.drawRoundRect(rect, 5f, 5f, barPaint);
            }
        } else if(state == 3) {
            if(centerX == 0) {//初始化圆圈坐标
                centerX = getWidth()/2f;
                centerY = getHeight()/2f;
            }
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            // The small circle is drawn second, so it sits on top of the gradient circle.
            canvas.drawCircle(centerX, centerY, smallCircleRadius, smallCirclePaint);
        }
        // Self-scheduling redraw loop: each frame requests the next one while animating is true,
        // so clearing animating stops the loop after the current frame.
        if(animating) {
            postInvalidate();
        }
    }

    public int smallCircleRadius;
    public int roundCircleMinRadius;
    public boolean initialized = false;

    /**
     * Gives each bar a random target between 35% and 99% of its maximum, converted from dp to
     * pixels with rounding, but never below dotHeight. Example: an entry of 20 at density 3 gives
     * 60 px; nextInt(65) returning 30 gives rate 0.65 and a target of 39 px.
     */
    public final void randomizeTargets() {
        for(int i=0; i<targetHeights.length; i++) {
            // Bars 0–2 use entry 0, bars 3–5 use entry 1 and bar 6 uses entry 2. A shorter array
            // is clamped to its last entry.
            int index = Math.min(i/3, maxHeights.length-1);
            int maxHeight = (int) (maxHeights[index]*density+0.5f);
            double rate = (random.nextInt(65)/100.0d) + 0.35;
            targetHeights[i] = Math.max((int)(rate*maxHeight), dotHeight);
        }
    }

    /**
     * Created in the two-argument constructor. Inside this class only resetAnimator starts it.
     */
    public ValueAnimator animator;

    // Names the recognize animation in the activity uses: state is the frame mode, the start and
    // target heights are the two bar height sets, dotHeight is the lowest bar.
    public boolean isInited() { return initialized; }
    public long getStartTime() { return lastTickTime; }
    public void setStartTime(long time) { lastTickTime = time; }
    public boolean isAnimating() { return animating; }
    public void setAnimating(boolean animating) { this.animating = animating; }
    public int getFrameIndex() { return state; }
    public void setFrameIndex(int index) { state = index; }
    /**
     * These return the live arrays, not copies, so a caller writing into them changes what the
     * next frame draws.
     */
    public int[] getLeftHeights() { return startHeights; }
    public int[] getRightHeights() { return targetHeights; }
    public int getMinHeight() { return dotHeight; }

    // Restarts the circle animator from its first frame.
    public void resetAnimator() {
        animator.cancel();
        animator.start();
    }
}
