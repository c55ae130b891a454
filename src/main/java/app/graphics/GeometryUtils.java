/*
 * Small math helpers for points, clamping, integer floor modulo and linear interpolation, plus a
 * helper that collects an extended element path when a pattern path accepts an element's name.
 * PathUtils uses the modulo helper to wrap segment positions into a path's length.
 */
package app.graphics;

import android.graphics.PointF;

import androidx.annotation.FloatRange;

import content.NamedElement;

import java.util.ArrayList;

import keypath.ElementPath;

public final class GeometryUtils
{
    public static final PointF tempPoint = new PointF();

    /**
     * 点加法
     */
    public static PointF addPoints(final PointF pointF, final PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    /**
     * 数值钳制
     */
    public static float clamp(final float n, final float n2, final float n3) {
        // Clamps n to [n2, n3]; if n2 is greater than n3, the result is always n2.
        return Math.max(n2, Math.min(n3, n));
    }

    /**
     * 取模运算（处理负数问题）
     */
    public static int floorMod(final float n, final float n2) {
        // Both arguments are truncated toward zero to ints first, so fractions are dropped; a
        // divisor that truncates to 0 throws ArithmeticException.
        final int n3 = (int)n;
        final int n4 = (int)n2;
        final int n5 = n3 / n4;
        final boolean b = (n3 ^ n4) >= 0;
        final int n6 = n3 % n4;
        // The quotient is stepped down when the signs differ and the remainder is nonzero, so the
        // result takes the divisor's sign: for -3 and 10, n5 is 0 and n6 is -3, the quotient
        // becomes -1, and the result is -3 - 10*(-1) = 7.
        return n3 - n4 * ((b || n6 == 0) ? n5 : (n5 - 1));
    }

    /**
     * 线性插值
     */
    public static float lerp(final float n, final float n2, @FloatRange(from = 0.0, to = 1.0) final float n3) {
        // A t of 0 gives n and 1 gives n2; for example, lerp(2, 6, 0.25) = 2 + 0.25*4 = 3.
        return n + n3 * (n2 - n);
    }

    /**
     * 收集匹配的键
     */
    public static void collectMatching(final ElementPath d, final int n, final ArrayList<ElementPath> list, final ElementPath d2, final NamedElement element) {
        if (d.matches(n, element.getName())) {
            final String name = element.getName();
            final ElementPath d3 = new ElementPath(d2);
            d3.keys.add(name);
            final ElementPath d4 = new ElementPath(d3);
            d4.resolvedElement = element;
            list.add(d4);
        }
    }
}
