/*
 * Stands in for another view by copying its measured size and drawing that view's content onto its
 * own canvas, unless skipDraw is set.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class FakeView extends View {
    public View fakedView;
    public boolean skipDraw;

    public FakeView(Context context) {
        super(context);
    }

    public FakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFakedView(View view) {
        fakedView = view;
        // Assigning a view turns drawing back on.
        skipDraw = false;
    }

    public View getFakeView() {
        return fakedView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setFakedView must run before measuring, because the size is taken exactly from the faked
        // view's measured width and height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(fakedView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fakedView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (fakedView != null && !skipDraw) fakedView.draw(canvas);
    }
}
