/*
 * Custom view that draws six dots filled with a horizontal three-colour gradient. Dot size and
 * spacing come from dimension resources read in the two-argument constructor, which also creates
 * the paint and the reusable rectangle. The gradient shader is rebuilt on every size change so it
 * spans the current width.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.vivo.accessibility.R;

@RemoteViews.RemoteView
public class VoiceAnimationView extends View {
    public VoiceAnimationView(Context context) {
        super(context);
    }

    public Paint paint; //画笔

    /**
     * Distance in pixels from the view's bottom edge up to each dot's top edge.
     */
    public int pointHeight;
    public int pointWidth;
    public int marginHorizontal;

    public RectF pointRect;

    public long lastCycleTime;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoints(canvas);
        drawPoints(canvas);
    }

    public final void drawPoints(Canvas canvas) {
        long now = System.currentTimeMillis();
        // lastCycleTime is reset only once at least 1500 ms have passed since the previous reset.
        if (now - lastCycleTime >= 1500) {
            lastCycleTime = now;
        }

        for (int i = 0; i < 6; i++) {
            float height = pointHeight;
            // Each dot starts one dot width plus one margin after the previous one. With width 8
            // and margin 4, the left edges are 0, 12, 24, 36, 48 and 60.
            pointRect.left = (pointWidth + marginHorizontal) * i;
            pointRect.right = pointRect.left + pointWidth;
            pointRect.top = getHeight() - height;
            // The bottom is offset by the width, so the box is square and the circle fills it
            // exactly.
            pointRect.bottom = pointRect.top + pointWidth;


            canvas.drawCircle((pointRect.left + pointRect.right) / 2, (pointRect.top + pointRect.bottom) / 2, pointWidth / 2, paint);
        }
    }

    public void setCurrentVolumePercent(float percent) {

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] colors = new int[3];
        colors[0] = getResources().getColor(R.color.hear_voice_start_color);
        colors[1] = getResources().getColor(R.color.hear_voice_medium_color);
        colors[2] = getResources().getColor(R.color.hear_voice_end_color);
        // The gradient runs along the horizontal mid-line from x 0 to the full width, with the
        // three colours at the start, middle and end.
        Shader shader = new LinearGradient(0, getHeight() / 2f, getWidth(), getHeight() / 2f, colors,
                                           new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    public VoiceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointHeight = getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_point_height);
        pointWidth = getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_point_width);
        marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.hear_voice_animation_margin_horizontal);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        pointRect = new RectF();
    }

    public VoiceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
