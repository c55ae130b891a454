/*
 * Trims an Android path to a percentage range with an optional offset, wrapping segments that run
 * past either end of the path. It also has helpers for closing streams, reading display density,
 * estimating matrix scale and saving canvas layers. Per-thread PathMeasure, Path and float buffers
 * are reused, so calls do not create new measure, path or array objects, and each thread gets its
 * own copies. Several methods call Tracer.endSection on every exit.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.io.Closeable;

import trace.Tracer;

public final class PathUtils
{
    // 线程本地对象：PathMeasure 用于 Path 测量
    public static final ThreadLocal<PathMeasure> pathMeasures = new ThreadLocal<PathMeasure>() {
        @Override protected PathMeasure initialValue() { return new PathMeasure(); }
    };
    public static final ThreadLocal<Path> pathSegments = new ThreadLocal<Path>() {
        @Override protected Path initialValue() { return new Path(); }
    };
    public static final ThreadLocal<Path> tempPaths = new ThreadLocal<Path>() {
        @Override protected Path initialValue() { return new Path(); }
    };
    public static final ThreadLocal<float[]> pointBuffer = new ThreadLocal<float[]>() {
        @Override protected float[] initialValue() { return new float[4]; }
    };
    public static final float SQRT2_OVER_2 = (float)(Math.sqrt(2.0) / 2.0);

    /**
     * 根据起始/结束百分比和偏移提取 Path 的一段。
     */
    public static void extractSegment(final Path path, float startPct, float endPct, final float offsetPct) {
        final PathMeasure measure = (PathMeasure)pathMeasures.get();
        final Path segment = (Path)pathSegments.get();
        final Path temp = (Path)tempPaths.get();
        // With forceClosed false, the path is measured as it stands, and this length drives every
        // later position.
        measure.setPath(path, false);
        final float length = measure.getLength();
        // 1. 全量/零长短路
        if (startPct == 1.0f && endPct == 0.0f) {
            Tracer.endSection();
            return;
        }
        if (length < 1.0f || Math.abs(endPct - startPct - 1.0f) < 0.01) {
            Tracer.endSection();
            return;
        }
        // 2. 含偏移的 start/end 映射
        float realStart = startPct * length;
        float realEnd   = endPct   * length;
        // Ordering the two positions lets callers pass start and end in either order: 0.8 and 0.2
        // on length 100 become 20 and 80 before the offset is added.
        final float minPos = Math.min(realStart, realEnd);
        final float maxPos = Math.max(realStart, realEnd);
        float start = minPos + offsetPct * length;
        float end   = maxPos + offsetPct * length;
        // 3. 规范化到 [0,length] 区间（处理负数及超出）
        if (start >= length && end >= length) {
            start = (float)GeometryUtils.floorMod(start, length);
            end   = (float)GeometryUtils.floorMod(end, length);
        }
        // Negative positions from a negative offset wrap forward, so with length 100 a start of
        // -30 becomes 70.
        if (start < 0.0f) {
            start = GeometryUtils.floorMod(start, length);
        }
        if (end < 0.0f) {
            end = GeometryUtils.floorMod(end, length);
        }
        // 4. start == end（零长度）直接清空
        if (start == end) {
            path.reset();
            Tracer.endSection();
            return;
        }
        // 5. 处理环绕（end < start 说明跨越首尾）
        if (start >= end) {
            start -= length;
        }
        // 6. 提取主段
        segment.reset();
        // getSegment clamps distances to [0, length], so a negative start or an end past the
        // length gives only the in-range part here, and the remaining part is appended below.
        measure.getSegment(start, end, segment, true);
        // 7. 跨尾部时补接起始段
        if (end > length) {
            temp.reset();
            measure.getSegment(0.0f, end % length, temp, true);
            segment.addPath(temp);
        } else if (start < 0.0f) {
            // 8. start 为负：补接末尾 -start 段
            temp.reset();
            measure.getSegment(start + length, length, temp, true);
            segment.addPath(temp);
        }
        // 9. 写回原路径
        path.set(segment);
        Tracer.endSection();
    }

    /**
     * 安静关闭 Closeable，吞掉非运行时异常（保留 RuntimeException 上浮）。
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex2) {}
    }

    /**
     * 当前设备显示密度。
     */
    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 计算 Matrix 对单位向量的缩放因子（用于粗略评估仿射变换的整体缩放）。
     */
    public static float getMatrixScale(final Matrix matrix) {
        final float[] points = (float[])pointBuffer.get();
        // The origin and the diagonal unit vector are both mapped, so translation cancels in the
        // difference: a uniform scale of 3 gives 3, while a scale of 2 by 1 gives about 1.58.
        points[0] = 0.0f;
        points[1] = 0.0f;
        points[2] = PathUtils.SQRT2_OVER_2;
        points[3] = PathUtils.SQRT2_OVER_2;
        matrix.mapPoints(points);
        return (float)Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * 带调试段标记的 saveLayer。
     */
    public static void drawLayer(final Canvas canvas, final RectF rectF, final Paint paint) {
        // Closes a trace section opened elsewhere; the layer stays on the canvas stack until the
        // caller restores it.
        canvas.saveLayer(rectF, paint);
        Tracer.endSection();
    }
}
