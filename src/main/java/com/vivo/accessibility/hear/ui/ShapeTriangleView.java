/*
 * Draws a small filled triangle pointing up, 15 dp wide and 6 dp tall, in the popup window color
 * unless setColor replaces it. Both constructors run initTriangle to set the size and create the
 * paint and path. onMeasure fixes the view to exactly that size.
 */
package com.vivo.accessibility.hear.ui;

import app.util.ScreenMetricsUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.accessibility.R;

public class ShapeTriangleView extends View {
    public int triangleHeight = 0;
    public int triangleWidth = 0;
    public Paint paint;
    public Path path;
    public final Context context;

    public ShapeTriangleView(Context context) {
        super(context);
        this.context = context;
        initTriangle();
    }

    public ShapeTriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTriangle();
    }

    public final void initTriangle() {
        triangleWidth = ScreenMetricsUtil.dpToPx(context, 15f);
        triangleHeight = ScreenMetricsUtil.dpToPx(context, 6f);

        paint = new Paint();
        paint.setColor(this.getResources().getColor(R.color.hear_popup_win, null));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    /**
     * Takes a resolved color int, not a resource id; the change shows on the next draw.
     */
    public void setColor( int color ) {
        this.paint.setColor(color);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs from the bottom-left corner to the bottom-right corner to the top middle, so the
        // point faces up.
        path.moveTo(0, triangleHeight);
        path.lineTo(triangleWidth, triangleHeight);
        path.lineTo(triangleWidth * 0.5f, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size reported in setMeasuredDimension replaces whatever the super call measured.
        setMeasuredDimension(triangleWidth, triangleHeight);
    }

    /**
     * Width in pixels after dp conversion. For example, 15 dp is about 30 px at density 2.
     */
    public int getTriangleWidth() {
        return triangleWidth;
    }
}
