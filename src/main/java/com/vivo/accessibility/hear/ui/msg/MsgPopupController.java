/*
 * Builds and shows the action menu that pops up for a message bubble, placing it above or below
 * the anchor view and pointing its small triangle at the anchor. showPopTop inflates one of two
 * layouts, hides menu items by lock and mark state, creates a new window and computes the
 * horizontal offset and triangle margin. Item clicks come back through onClick, which closes the
 * popup before passing the view to the listener given to setOnClick. Set width (screen span) and
 * offsetY (top origin) before calling showPopTop, since its placement math reads them.
 */
package com.vivo.accessibility.hear.ui.msg;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.ui.BaseBubbleCustomPopWindow;
import com.vivo.accessibility.hear.ui.BottomShapeTriangleView;
import com.vivo.accessibility.hear.ui.ShapeTriangleView;
import com.vivo.accessibility.lib.util.DensityUtils;
import com.vivo.accessibility.lib.util.ScreenUtils;

/**
 * 消息气泡的点击弹窗
 */
public class MsgPopupController implements android.view.View.OnClickListener {
    public Context context = null;
    public BaseBubbleCustomPopWindow popWindow = null;
    public View.OnClickListener clickListener = null;

    public int height = 0;
    public int width = 0;
    /**
     * Subtracted from the anchor's window Y to measure how much room lies above the anchor.
     */
    public int offsetY = 0;

    public MsgPopupController(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no popup has been built yet or it is already hidden, because isShowing
     * checks for null first.
     */
    public void dimiss() {
        if (isShowing()) {
            popWindow.dissmiss();
        }
    }

    public int getmHeight() {
        return height;
    }

    public int getmOffsetY() {
        return offsetY;
    }

    public int getmWidth() {
        return width;
    }

    public boolean isShowing() {
        return popWindow != null && popWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the five menu item ids close the popup and reach the listener; clicks on any other
        // view are ignored.
        if (id == R.id.copy_msg || id == R.id.mark_msg || id == R.id.enquire_msg || id == R.id.del_msg || id == R.id.multi_msg) {
            dimiss();
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        }
    }

    public void setOnClick(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setmHeight(int height) {
        this.height = height;
    }

    public void setmOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setmWidth(int width) {
        this.width = width;
    }

    public void showPopTop(View viewAnchor, Boolean isMark, boolean isLockMode) {
        int aboveAnchor;
        ShapeTriangleView triangleView;
        BottomShapeTriangleView bottomTriangleView;
        int[] location = new int[2];
        viewAnchor.getLocationInWindow(location);
        // Space above the anchor, measured from offsetY rather than the window top.
        int screenHeight = location[1] - offsetY;
        int width = viewAnchor.getWidth();
        int anchorHeight = viewAnchor.getHeight();
        int screenWidth = this.width;
        View contentView = null;
        // 锚点上方空间足够时弹窗显示在上方
        if (screenHeight >= DensityUtils.dp2px(viewAnchor.getContext(), 78.0f)) {
            aboveAnchor = 1;
        } else {
            aboveAnchor = 0;
        }
        // Above the anchor the layout with the downward triangle at its bottom is used; below it,
        // the layout with the triangle on top.
        if (aboveAnchor != 0) {
            contentView = LayoutInflater.from(context).inflate(R.layout.hear_bottom_custom_longclick_popupwindow, null);
            bottomTriangleView = (BottomShapeTriangleView) contentView.findViewById(R.id.bottom_corner_direction_view);
            triangleView = null;
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.hear_custom_chatting_longclick_popupwindow, null);
            triangleView = (ShapeTriangleView) contentView.findViewById(R.id.corner_direction_view);
            bottomTriangleView = null;
        }
        // Lock mode hides both enquire and mark whatever isMark says; otherwise isMark is unboxed,
        // so a null value throws.
        if (isLockMode) {
            contentView.findViewById(R.id.enquire_msg).setVisibility(View.GONE);
            contentView.findViewById(R.id.mark_msg).setVisibility(View.GONE);
        } else if (isMark) {
            contentView.findViewById(R.id.mark_msg).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.mark_msg).setVisibility(View.GONE);
        }
        this.popWindow = new BaseBubbleCustomPopWindow.PopupWindowBuilder(this.context).setView(contentView).setFocusable(false).create();
        contentView.findViewById(R.id.mark_msg).setOnClickListener(this);
        contentView.findViewById(R.id.enquire_msg).setOnClickListener(this);
        contentView.findViewById(R.id.copy_msg).setOnClickListener(this);
        contentView.findViewById(R.id.del_msg).setOnClickListener(this);
        contentView.findViewById(R.id.multi_msg).setOnClickListener(this);
        // Half the spare width; it only feeds real_offset, since every branch below assigns offset
        // again.
        int offset = (screenWidth - this.popWindow.getWidth()) / 2;
        int which = 0;
        // An anchor wider than the popup gets a centred popup (x offset 0) with its triangle in
        // the middle.
        if (width > this.popWindow.getWidth()) {
            which = this.popWindow.getWidth() / 2;
            offset = 0;
        } else {
            // Room to the right of the anchor, e.g. screenWidth 1080, anchor x 100 and width 300
            // give 680.
            int param2Host = (screenWidth - location[0]) - width;
            int real_offset = offset - param2Host;
            boolean left;
            if (location[0] < param2Host) {
                left = true;
            } else {
                left = false;
            }
            // An anchor nearer the left edge shifts the popup left of centre: with popup 600 and
            // anchor x 100, offset = 100 - 240 = -140, triangle at half the anchor width.
            if (left) {
                which = width / 2;
                offset = location[0] - (screenWidth - this.popWindow.getWidth()) / 2;
            } else {
                int common_trangle_width = ScreenUtils.convertDpToPx(this.context, 26.0f);
                offset = Math.abs(real_offset + common_trangle_width);
                int diff = width - this.popWindow.getWidth();
                // Example with anchor x 700, width 200, popup 600, 3 px per dp: diff -400 plus 78
                // gives 322, plus 100, minus 24 makes which 398; offset is |60 + 78| = 138.
                which = (Math.abs(Math.abs(diff) >= common_trangle_width ? diff + common_trangle_width : diff) + (width / 2)) - ScreenUtils.convertDpToPx(context, 8.0f);
            }
        }
        // A 20x20 px slot whose left margin moves the triangle along the row; only one of the two
        // triangle views exists.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(20, 20);
        p.setMargins(which, 0, 0, 0);
        if (triangleView != null) {
            triangleView.setLayoutParams(p);
        }
        if (bottomTriangleView != null) {
            bottomTriangleView.setLayoutParams(p);
        }

        if (aboveAnchor != 0) {
            // Above, the popup's bottom meets the anchor's top; below, its top meets the anchor's
            // bottom.
            this.popWindow.showAtLocation(viewAnchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, offset, location[1] - this.popWindow.getHeight());
        } else {
            this.popWindow.showAtLocation(viewAnchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, offset, location[1] + anchorHeight);
        }

    }
}
