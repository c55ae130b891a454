/*
 * Shared helpers for the scrollbar: dp-to-pixel conversion, a rounded thin-bar LayerDrawable with
 * a side inset, detection of display 1 when VDeviceUtils.isFlip holds, a default popup TextView
 * styler and a reflective class check. createPopupBackground uses dpToPx and isFoldedDisplay for
 * its sizes; the other helpers stand alone and keep no mutable state.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.scrollbar.R;

/**
 * dpToPx rounds half up for positive values: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
 */
public final class ScrollbarUtils {
    /**
     * 将dp单位转换为像素单位
     * @param dpValue 需要转换的dp值
     * @param context 上下文环境
     * @return 对应的像素值（整型）
     */
    public static int dpToPx(int dpValue, Context context) {
        // 获取显示度量对象
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 计算并返回像素值（使用0.5f偏移实现四舍五入）
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * 创建圆角细条的LayerDrawable
     * @param context 上下文环境
     * @param edgeSide 为1时设置起始内边距，否则设置结束内边距
     * @param borderColor 填充颜色值
     * @return 配置好的LayerDrawable
     */
    public static LayerDrawable createPopupBackground(Context context, int edgeSide, int borderColor) {
        // 转换细条宽度为像素
        int borderWidth = dpToPx(2, context);
        // 转换圆角半径为像素
        float borderRadius = dpToPx(10, context);
        
        // 创建基础圆角矩形背景
        GradientDrawable roundedBackground = new GradientDrawable();
        // 设置固定宽度（动态高度）
        roundedBackground.setSize(borderWidth, -1);
        // 设置矩形形状
        roundedBackground.setShape(GradientDrawable.RECTANGLE);
        // 应用圆角效果
        roundedBackground.setCornerRadius(borderRadius);
        // 设置纯色填充
        roundedBackground.setColor(borderColor);
        
        // 创建图层容器
        LayerDrawable layeredDrawable = new LayerDrawable(new Drawable[]{roundedBackground});
        
        // 根据边缘位置设置内边距
        if (edgeSide == 1) {
            // 根据显示状态选择内边距
            int leftInset = ScrollbarUtils.isFoldedDisplay(context) ? 
                    dpToPx(3, context) : dpToPx(2, context);
            // On a matching display the inset is 3 dp, otherwise 2 dp; at density 3 that is 9 or 6
            // px on the start side.
            layeredDrawable.setLayerInsetStart(0, leftInset);
        } else {
            // 根据显示状态选择内边距
            int rightInset = ScrollbarUtils.isFoldedDisplay(context) ? 
                    dpToPx(3, context) : dpToPx(2, context);
            // Any edgeSide other than 1, including the 0 that ScrollbarBuilder passes, insets the
            // end side instead.
            layeredDrawable.setLayerInsetEnd(0, rightInset);
        }
        
        // The single layer has a 2 dp intrinsic width and a height of -1, which means no intrinsic
        // height, so its height comes from the bounds it is drawn in.
        return layeredDrawable;
    }

    /**
     * 检测是否为翻盖设备上ID为1的显示屏
     * @param context 上下文环境
     * @return true表示是，false表示否
     */
    public static boolean isFoldedDisplay(Context context) {
        // Stays null below API 30, so older devices always return false.
        Display currentDisplay = null;
        // Context.getDisplay throws for a context not tied to a display; the exception is logged
        // and treated as no display.
        try {
            // 根据Android版本获取显示信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { 
                // API 30+
                currentDisplay = context.getDisplay();
            }
        } catch (Exception exception) {
            // 捕获异常并记录日志
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("mContext.getDisplay() == null, pkgName = ")
                    .append(context.getPackageName());
            VLogUtils.d(logBuilder.toString());
            currentDisplay = null;
        }
        
        // 判断条件：显示对象存在 && 设备为翻盖设备 && 显示ID为1
        return currentDisplay != null && 
                VDeviceUtils.isFlip() && 
                currentDisplay.getDisplayId() == 1;
    }

    // 弹出窗口样式配置器
    public static final Consumer<TextView> popupStyler = textView -> {
        // Sizes come from dimension resources in pixels: the width rounds via
        // getDimensionPixelSize, while the height and margin truncate via getDimensionPixelOffset.
        // The TextView must already have layout params castable to FrameLayout.LayoutParams.
        Resources res = textView.getResources();
        // 从资源获取最小宽度
        int minWidthRes = R.dimen.vfastscroll_popupview_minwidth_size;
        int minWidth = res.getDimensionPixelSize(minWidthRes);
        // 从资源获取最小高度
        int minHeightRes = R.dimen.vfastscroll_popupview_minheight_size;
        int minHeight = res.getDimensionPixelOffset(minHeightRes);
        // 从资源获取结束边距
        int marginEndRes = R.dimen.vfastscroll_popupview_margin_end;
        int marginEnd = res.getDimensionPixelOffset(marginEndRes);
        
        // 设置最小宽度（像素单位）
        textView.setMinimumWidth(minWidth);
        // 设置最小高度（像素单位）
        textView.setMinimumHeight(minHeight);
        
        // 获取布局参数
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // 设置结束边距
        params.setMarginEnd(marginEnd);
        // 更新布局参数
        textView.setLayoutParams(params);
        // 设置文本居中显示
        textView.setGravity(Gravity.CENTER);
    };

    /**
     * 检查视图是否属于指定类
     * @param targetView 待检查的视图对象
     * @param className 目标类的完整类名
     * @return true表示属于该类，false表示不属于
     */
    public static boolean isViewOfClass(View targetView, String className) {
        // Class.forName loads and initializes the named class; isInstance also accepts subclasses
        // and returns false for a null view.
        try {
            // 获取目标类
            Class<?> targetClass = Class.forName(className);
            // 检查视图是否是该类的实例
            return targetClass.isInstance(targetView);
        } catch (ClassNotFoundException ignored) {
            // 类不存在时返回false
            return false;
        }
    }
}
