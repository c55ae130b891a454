/*
 * Static helpers that build platform objects through their constructors:
 * WindowInsetsAnimation.Bounds from lower and upper insets, and DisplayCutout from safe insets,
 * four edge rectangles and waterfall insets; noOp does nothing.
 */
package app.scrollbar;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsetsAnimation;

// 兼容性工厂类
public final class CompatFactory {
    // 空方法
    public static void noOp() {
        // 不执行任何操作
    }

    // 创建插入动画边界
    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    // 创建显示切口
    public static DisplayCutout createDisplayCutout(
            Insets safeInsets,
            Rect leftBound,
            Rect topBound,
            Rect rightBound,
            Rect bottomBound,
            Insets waterfallInsets
    ) {
        // Arguments pass straight through in constructor order, and this DisplayCutout constructor
        // exists only from API 30, so callers must guard by SDK level.
        return new DisplayCutout(
                safeInsets,
                leftBound,
                topBound,
                rightBound,
                bottomBound,
                waterfallInsets
        );
    }
}
