/*
 * Lays out a single child as the body of a tips bubble and draws a pointing arrow beside it.
 * onMeasure adds arrowHeight to the width for side arrows or to the height for top and bottom
 * arrows. onLayout shifts the child by that amount only for LEFT and the top gravities, so the
 * extra space lies on the arrow's side. getArrowTopPoint turns arrowGravity, arrowMargin and
 * arrowOffset into the arrow tip position, and dispatchDraw uses it to paint three tinted passes
 * of arrowDrawable over the drawn child. The colour setters push backgroundColor and strokeColor
 * into the RoundCornerDrawable that becomes the child's background.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

import app.tips.RoundCornerDrawable;
import app.tips.TipsPopupWindow;

/**
 * 基础容器视图封装的弹窗视图布局，充当实际显示的布局容器，处理气泡箭头，背景等布局显示
 */
public class VTipsLayout extends ViewGroup {
    /**
     * Length of the arrow's base along the edge it sits on; dispatchDraw centres this span on the
     * arrow point.
     */
    public int arrowWidth;

    /**
     * How far the arrow sticks out from the content; onMeasure reserves exactly this much extra
     * width or height for it.
     */
    public int arrowHeight;

    /**
     * Only the Gravity values listed in the switches below are handled; any other value reserves
     * no arrow space and draws no arrow.
     */
    public int arrowGravity;

    /**
     * Pixels added to the tip's x for top and bottom arrows, or to its y for left and right
     * arrows, after the base position is chosen.
     */
    public float arrowOffset = 0;

    /**
     * Background that updateBackground assigns to the first child, refreshing its colours and
     * paints first.
     */
    public RoundCornerDrawable backgroundDrawable = null;

    /**
     * Arrow picture for the current direction; setArrowGravity replaces it, and each draw tints it
     * three times.
     */
    public Drawable arrowDrawable;

    public int backgroundColor;

    public int strokeColor;

    /**
     * Cached first child, refreshed from getChildAt(0) by updateBackground and getContentSize.
     */
    public View tipsContent = null;

    /**
     * Distance from the content's left or right edge to the tip for corner gravities such as
     * TOP|LEFT or BOTTOM|RIGHT.
     */
    public int arrowMargin;

    /**
     * Static, so each instance's init writes the same shared value; it is the shift applied to the
     * third arrow pass in dispatchDraw.
     */
    public static int arrowStrokeOffset;

    public VTipsLayout(Context context) {
        super(context);
        init();
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Colours are read before createBackgroundDrawable so the drawable starts with them;
        // strokeColor is still its default 0 here until setStrokeColor is called.
        backgroundColor = getContext().getResources().getColor(R.color.torviria_vtipspopupwindow_background_color_rom13_5);
        backgroundDrawable = VTipsLayout.createBackgroundDrawable(backgroundColor, strokeColor);
        // Replaces the inset set inside createBackgroundDrawable with a value computed from this
        // view's context.
        backgroundDrawable.inset = TipsPopupWindow.dpToPx(getContext(), 1f);
        arrowStrokeOffset = TipsPopupWindow.dpToPx(getContext(), 1.3f);
        arrowGravity = Gravity.TOP;
        // A merged ROM version below 6.0 takes the fos14 arrow dimensions, otherwise the rom13_5
        // ones; the int casts truncate the float sizes.
        if(VRomVersionUtils.getMergedRomVersion(getContext()) < 6.0f){
            arrowWidth = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_width_fos14);
            arrowHeight = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_height_fos14);
        }else {
            arrowWidth = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_width_rom13_5);
            arrowHeight = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_height_rom13_5);
        }
        arrowMargin = TipsPopupWindow.dpToPx(getContext(), 28f);
        // The upward picture matches the TOP gravity set above; setArrowGravity swaps it for other
        // directions.
        arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.9");
    }


    /**
     * 创建气泡背景和文本背景的圆角矩形
     * @param backgroundColor 气泡背景和文本背景的颜色
     * @param strokeColor 气泡背景和文本背景的描边颜色
     * @return Drawable 矩形背景
     */
    private static RoundCornerDrawable createBackgroundDrawable(int backgroundColor, int strokeColor) {
        // Anti-aliasing is turned on for both paints so the rounded edges are drawn smoothly.
        RoundCornerDrawable backgroundDrawable = new RoundCornerDrawable();
        backgroundDrawable.inset = VResUtils.dp2Px(1);
        backgroundDrawable.fillColor = backgroundColor;
        backgroundDrawable.strokeColor = strokeColor;
        Paint fillPaint = new Paint();
        backgroundDrawable.fillPaint = fillPaint;
        fillPaint.setColor(backgroundDrawable.fillColor);
        Paint strokePaint = new Paint();
        backgroundDrawable.strokePaint = strokePaint;
        strokePaint.setColor(backgroundDrawable.strokeColor);
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        return backgroundDrawable;
    }

    public final void updateBackground() {
        // Only the first child is treated as the bubble content; with no child the method does
        // nothing, so calling it before a child is added leaves the background unset.
        tipsContent = getChildAt(0);
        VLogUtils.d(VTipsLayout.class.getSimpleName(),"VTipsLayout mTipsContent: "+ tipsContent);
        if (tipsContent != null) {
            if(backgroundDrawable!=null){
                backgroundDrawable.fillColor = backgroundColor;
                backgroundDrawable.strokeColor = strokeColor;
                // The paints keep their own colours, so updating the fields alone would not change
                // what is drawn; both paints are set before invalidateSelf.
                backgroundDrawable.fillPaint.setColor(backgroundColor);
                backgroundDrawable.strokePaint.setColor(backgroundDrawable.strokeColor);
                backgroundDrawable.invalidateSelf();
                VReflectionUtils.setNightMode(tipsContent,0);
                tipsContent.setBackground(backgroundDrawable);
            }
        }
    }

    public void setRadius(float radius) {
        // backgroundDrawable is created in init, so it is not null here; only the content
        // background's corners change, not the arrow.
        backgroundDrawable.cornerRadius = radius;
        backgroundDrawable.invalidateSelf();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // Overrides View.setBackgroundColor: the colour goes to the content's rounded background
        // and to the arrow fill in dispatchDraw, not to this view's own background.
        updateBackground();
        requestLayout();
    }

    /**
     * 设置描边的颜色
     * @param color 描边颜色
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        // The stroke colour is used both by the rounded background and by the middle arrow pass in
        // dispatchDraw.
        updateBackground();
        requestLayout();
    }

    public void setArrowOffset(float arrowOffset) {
        this.arrowOffset = arrowOffset;
        // The offset only feeds getArrowTopPoint; it does not change the measured size.
        requestLayout();
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(int arrowWidth) {
        // arrowWidth only sizes the arrow bounds in dispatchDraw; it does not enter onMeasure.
        this.arrowWidth = arrowWidth;
        requestLayout();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight(int arrowHeight) {
        // arrowHeight also sets the extra space reserved in onMeasure and the child shift in
        // onLayout.
        this.arrowHeight = arrowHeight;
        requestLayout();
    }

    public int getArrowGravity() {
        return arrowGravity;
    }

    public void setArrowGravity(int gravity) {
        this.arrowGravity = gravity;
        // Directions are matched as whole Gravity values, so TOP|LEFT and TOP|RIGHT share the
        // upward picture; an unlisted value keeps the previous drawable while still storing the
        // gravity.
        switch (arrowGravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_bottom_rom14_0);
                break;
            case Gravity.LEFT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_left_rom14_0);
                break;
            case Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_right_rom14_0);
                break;

            default:
                break;

        }

        requestLayout();
    }

    public PointF getArrowTopPoint() {
        // Starts at (0,0), which is what is returned when there is no child or the gravity is
        // unlisted, apart from the offset added below.
        PointF pointF = new PointF();
        pointF.x = 0;
        pointF.y = 0;

        View contentView = getChildAt(0);
        if (contentView != null) {
            int contentWidth = contentView.getMeasuredWidth();
            int contentHeight = contentView.getMeasuredHeight();

            // For top and bottom arrows, x comes from the content's measured width: centred,
            // arrowMargin from the left, or arrowMargin from the right. For example, TOP|RIGHT
            // with contentWidth 300 and arrowMargin 84 gives x = 216. y is 0 for top, this view's
            // full measured height for bottom, and half the content height for side arrows.
            switch (arrowGravity) {
                case Gravity.LEFT:
                    pointF.x = 0;
                    pointF.y = contentHeight / 2.0f;
                    break;
                case Gravity.LEFT | Gravity.BOTTOM:
                    pointF.x = arrowMargin;
                    pointF.y = getMeasuredHeight();
                    break;
                case Gravity.RIGHT:
                    pointF.x = getMeasuredWidth();
                    pointF.y = contentHeight / 2.0f;
                    break;
                case Gravity.RIGHT | Gravity.BOTTOM:
                    // 箭头的坐标y值等于getMeasuredHeight：箭头的方向在文本下方的时候，TipsPopupWindow此控件的高度包含箭头高度
                    pointF.x = contentWidth - arrowMargin;
                    pointF.y = getMeasuredHeight();
                    break;

                case Gravity.TOP:
                    pointF.x = contentWidth / 2.0f;
                    pointF.y = 0;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                    pointF.x = arrowMargin;
                    pointF.y = 0;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    pointF.x = contentWidth - arrowMargin;
                    pointF.y = 0;
                    break;

                case Gravity.BOTTOM:
                    // 箭头的坐标y值等于getMeasuredHeight：箭头的方向在文本下方的时候，TipsPopupWindow此控件的高度包含箭头高度
                    pointF.x = contentWidth / 2.0f;
                    pointF.y = getMeasuredHeight();
                    break;
                default:
            }
        }

        // The offset is applied in a second switch, so it still takes effect without a child; with
        // the TOP|RIGHT example above and arrowOffset 10, x becomes 226.
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                pointF.y += arrowOffset;
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                pointF.x += arrowOffset;
                break;
            default:

        }

        return pointF;
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is laid out; any other children are neither measured nor positioned.
        final View child = getChildAt(0);

        if (child == null) {
            return;
        }

        VLogUtils.d(VTipsLayout.class.getSimpleName(),"onLayout mGravity:" + arrowGravity);

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childRight = childLeft + child.getMeasuredWidth();
        int childBottom = childTop + child.getMeasuredHeight();

        // RIGHT and the bottom gravities fall to default, which keeps the child at the padding
        // origin so the arrow space reserved in onMeasure lies after it; LEFT and the top
        // gravities push the child past the arrow.
        switch (arrowGravity) {
            case Gravity.LEFT:
                childLeft += arrowHeight;
                childRight = childLeft + child.getMeasuredWidth();
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.TOP | Gravity.LEFT:
                childTop += arrowHeight;
                childBottom = childTop + child.getMeasuredHeight();
                break;
            default:
        }

        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View child = getChildAt(0);

        // Without a child the view collapses to 0x0 and nothing is drawn.
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }

        // measureChild applies the child's layout params and this view's padding to the parent's
        // specs.
        measureChild(child, widthMeasureSpec, heightMeasureSpec);

        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childState = child.getMeasuredState();

        int w = getPaddingLeft() + childWidth + getPaddingRight();
        int h = getPaddingTop() + childHeight + getPaddingBottom();

        // Example: a 200x80 child with no padding, TOP gravity and arrowHeight 24 asks for
        // 200x104. resolveSizeAndState then fits that to the specs and carries the child's
        // too-small state.
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                w += arrowHeight;
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.LEFT:
                h += arrowHeight;
                break;
            default:
        }

        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, childState),
                resolveSizeAndState(h, heightMeasureSpec, childState));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arrow passes below paint over the content's edge where
        // the two meet.
        super.dispatchDraw(canvas);
        
        VReflectionUtils.setCanvasNightMode(canvas, 0);

        VLogUtils.d(VTipsLayout.class.getSimpleName(),"drawArrow mGravity:" + arrowGravity + " mArrowWidth: " + arrowWidth + " mArrowHeight:" + arrowHeight + " mArrowTopOffset:" + arrowOffset);

        View contentView = getChildAt(0);

        if (contentView != null) {
            int contentWidth = contentView.getMeasuredWidth();
            int contentHeight = contentView.getMeasuredHeight();

            int measuredHeight = canvas.getHeight();

            PointF arrowPoint = getArrowTopPoint();

            //drawArrow layers three, they are:controls the background color,stroke color is inside arrows, controls the background color.
            switch (arrowGravity) {
                case Gravity.LEFT:
                    // The first layer, controls the background color, is inside the stroke color
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // The box spans arrowHeight horizontally from the left edge and arrowWidth
                    // vertically, centred on the tip; for example, tip y 50 with arrowWidth 30
                    // gives top 35 and bottom 65.
                    arrowDrawable.setBounds(0, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowHeight, (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    // The second layer, controls stroke color, inside the arrow
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds(0, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowHeight, (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    // The third layer,which controls the color of outer stroke
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // Shifted right by arrowStrokeOffset into the content, this pass covers the
                    // content's left stroke under the arrow base and leaves a strip of the stroke
                    // pass showing at the arrow's outer edge.
                    arrowDrawable.setBounds(arrowStrokeOffset, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowStrokeOffset + arrowHeight, (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    break;

                case Gravity.RIGHT:
                    // The first layer,which controls the color of arrow.
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // The tip lies at this view's right edge, so the box ends at arrowPoint.x and
                    // extends arrowHeight to the left.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2.0f), (int) arrowPoint.x, (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    // The second layer, controls stroke color, inside the arrow
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2.0f), (int) arrowPoint.x, (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    // The third layer,which controls the color of outer stroke
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // Moved left by arrowStrokeOffset, mirroring the LEFT case.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight - arrowStrokeOffset), (int) (arrowPoint.y - arrowWidth / 2.0f), (int) (arrowPoint.x - arrowStrokeOffset), (int) (arrowPoint.y + arrowWidth / 2.0f));
                    arrowDrawable.draw(canvas);
                    break;

                case Gravity.TOP:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.RIGHT:
                    // The first layer, controls the background color, is inside the stroke color
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // Top arrows start at y 0; the box is arrowWidth wide, centred on the tip x,
                    // and arrowHeight tall, matching the band onLayout leaves above the child when
                    // top padding is 0.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), 0, (int) (arrowPoint.x + arrowWidth / 2.0f), arrowHeight);
                    arrowDrawable.draw(canvas);
                    // The second layer, controls stroke color, inside the arrow
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), 0, (int) (arrowPoint.x + arrowWidth / 2.0f), arrowHeight);
                    arrowDrawable.draw(canvas);
                    // The third layer,which controls the color of outer stroke
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);//颜色改回溢出和背景颜色一致的颜色
                    // Shifted down by arrowStrokeOffset so this pass overlaps the child's top edge
                    // under the arrow base.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), arrowStrokeOffset, (int) (arrowPoint.x + arrowWidth / 2.0f), arrowHeight + arrowStrokeOffset);
                    arrowDrawable.draw(canvas);
                    break;

                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.RIGHT:
                    // The first layer, controls the background color, is inside the stroke color
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // arrowPoint.y is the full measured height here, so the box sits in the bottom
                    // arrowHeight rows that onMeasure added below the child.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight), (int) (arrowPoint.x + arrowWidth / 2.0f), (int) arrowPoint.y);
                    arrowDrawable.draw(canvas);
                    // The second layer, controls stroke color, inside the arrow
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight), (int) (arrowPoint.x + arrowWidth / 2.0f), (int) arrowPoint.y);
                    arrowDrawable.draw(canvas);
                    // The third layer,which controls the color of outer stroke, shifted upwards
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    // Shifted up into the child by arrowStrokeOffset, mirroring the top case.
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight - arrowStrokeOffset), (int) (arrowPoint.x + arrowWidth / 2.0f), (int) (arrowPoint.y - arrowStrokeOffset));
                    arrowDrawable.draw(canvas);
                    break;

                default:
                    break;
            }
            VLogUtils.i("myDraw","drawArrow is run! ");
        }
    }

    public Size getContentSize(){
        tipsContent = this.getChildAt(0);
        if (tipsContent != null) {
            // The child's current measured width and height are passed back into measure, and the
            // resulting size is returned; with no child the method returns null, so callers must
            // check for it.
            tipsContent.measure(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
            return new Size(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
        }
        return null;
    }
}
