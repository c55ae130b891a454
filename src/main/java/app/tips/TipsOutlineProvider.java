/*
 * Builds the shadow outline of a tip bubble from the container's arrow gravity and arrow tip
 * point. It takes a rounded body rectangle that leaves out the arrow's strip on one side and
 * merges it with a triangle whose base lies on that body edge and whose apex is the tip point. The
 * outline is set only on API 30 (R) and later.
 */
package app.tips;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.tipspopupwindow.VTipsContainer;

public final class TipsOutlineProvider extends ViewOutlineProvider {
    public final VTipsContainer container;
    /**
     * Radius passed to the rounded-body path builder.
     */
    public final int cornerRadius;

    public TipsOutlineProvider(VTipsContainer container, int cornerRadius) {
        this.container = container;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {

        VTipsContainer container = this.container;
        PointF arrowTopPoint = container.tips.getArrowTopPoint();

        Path path = new Path();
        Path path2 = new Path();

        int arrowGravity = container.tips.getArrowGravity();
        int radius = this.cornerRadius;
        // Rounded body without the arrow strip, joined with the arrow triangle
        if (arrowGravity != 3) {
            // Gravity 3 is LEFT and 5 is RIGHT. The body starts or ends arrowHeight in from that
            // side, and the triangle base is a vertical segment arrowWidth long, centred on the
            // tip's y.
            if (arrowGravity != 5) {
                // 48, 51 and 53 are TOP, TOP|LEFT and TOP|RIGHT: the body starts arrowHeight down
                // and the triangle base lies at y = arrowHeight. Any gravity outside the eight
                // handled values leaves both paths empty.
                if (arrowGravity != 48 && arrowGravity != 51 && arrowGravity != 53) {
                    // 80, 83 and 85 are the BOTTOM variants. For example, width 200, height 80 and
                    // an arrow 20 wide and 10 high with its tip at (100, 80) give a body from 0,0
                    // to 200,70 and a triangle (90,70), (100,80), (110,70).
                    if (arrowGravity == 80 || arrowGravity == 83 || arrowGravity == 85) {
                        path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, view.getWidth(), view.getHeight() - container.tips.getArrowHeight(), radius));
                        path2.moveTo(arrowTopPoint.x - (container.tips.getArrowWidth() / 2.0f), arrowTopPoint.y - container.tips.getArrowHeight());
                        path2.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                        path2.lineTo((container.tips.getArrowWidth() / 2.0f) + arrowTopPoint.x, arrowTopPoint.y - container.tips.getArrowHeight());
                    }
                } else {
                    path.set(G2CornerUtil.getG2RoundConerPath(0.0f, container.tips.getArrowHeight(), view.getWidth(), view.getHeight(), radius));
                    path2.moveTo(arrowTopPoint.x - (container.tips.getArrowWidth() / 2.0f), container.tips.getArrowHeight());
                    path2.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    path2.lineTo(arrowTopPoint.x + (container.tips.getArrowWidth() / 2.0f), container.tips.getArrowHeight());
                }
            } else {
                path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, (view.getWidth() - container.tips.getArrowHeight()), view.getHeight(), radius));
                path2.moveTo(view.getWidth() - container.tips.getArrowHeight(), arrowTopPoint.y - (container.tips.getArrowWidth() / 2.0f));
                path2.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                path2.lineTo(view.getWidth() - container.tips.getArrowHeight(), arrowTopPoint.y + (container.tips.getArrowWidth() / 2.0f));
            }
        } else {
            path.set(G2CornerUtil.getG2RoundConerPath(container.tips.getArrowHeight(), 0.0f, view.getWidth(), view.getHeight(), radius));
            path2.moveTo(container.tips.getArrowHeight(), arrowTopPoint.y - (container.tips.getArrowWidth() / 2.0f));
            path2.lineTo(arrowTopPoint.x, arrowTopPoint.y);
            path2.lineTo(container.tips.getArrowHeight(), arrowTopPoint.y + (container.tips.getArrowWidth() / 2.0f));
        }
        path2.close();
        // Merging into path yields the single path handed to the outline.
        path.op(path2, Path.Op.UNION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        }
    }
}
