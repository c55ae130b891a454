/*
 * Mutable path data: an optional starting vertex, a closed flag and a list of curves. The
 * no-argument constructor starts with an empty list and no vertex; setInitialPoint creates the
 * vertex on first use and overwrites it in place afterwards.
 */
package app.shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import curve.CurveData;

public final class ShapeData {
    public final ArrayList curves;
    public boolean closed;
    public PointF vertex;

    public ShapeData() {
        this.curves = new ArrayList();
    }

    public ShapeData(PointF vertex, boolean closed, List<CurveData> list) {
        this.vertex = vertex;
        this.closed = closed;
        // Copies list into a new ArrayList, so later changes to the caller's list do not reach
        // curves.
        this.curves = new ArrayList(list);
    }

    public final void setInitialPoint(float x, float y) {
        if (this.vertex == null) {
            this.vertex = new PointF();
        }
        this.vertex.set(x, y);
    }

    public final String toString() {
        return "ShapeData{numCurves=" + this.curves.size() + "closed=" + this.closed + '}';
    }
}
