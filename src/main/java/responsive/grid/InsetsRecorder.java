/*
 * Records display-cutout, status-bar and navigation-bar insets each time window insets reach the
 * view, on API 30 and above. When the cutout intrudes on the left or right edge, it writes the
 * cutout flag and the right navigation-bar inset into the owning GridIndentDelegate and makes it
 * recompute the indent. The insets are then passed to the view's default handling.
 */
package responsive.grid;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;

/**
 * 记录刘海/挖孔、状态栏、导航栏的insets；存在刘海/挖孔时通知GridIndentDelegate刷新缩进
 */
public final class InsetsRecorder implements View.OnApplyWindowInsetsListener {
    private static final String TAG = "responsive_5.1.0.5_VGridDelegate";

    public final GridIndentDelegate delegate;

    /**
     * The three rectangles are reused and overwritten on every dispatch.
     */
    public final Rect cutoutInsetRect;

    public final Rect statusBarInsetRect;

    public final Rect navigationBarInsetRect;

    public InsetsRecorder(GridIndentDelegate gridIndentDelegate) {
        delegate = gridIndentDelegate;
        cutoutInsetRect = new Rect();
        statusBarInsetRect = new Rect();
        navigationBarInsetRect = new Rect();
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // The WindowInsets.Type calls below require API 30; older versions return the insets
        // untouched and skip the view's default handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return insets;
        }
        StringBuffer sb = new StringBuffer().append(("view = " + VStringUtils.getObjectSimpleName(view) + "-" + VResUtils.getIdResNameByValue(view) + "@" + view.hashCode() + ";"));
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) {
            // With no cutout the rectangle is emptied, so its left and right are 0 and no refresh
            // is triggered.
            cutoutInsetRect.setEmpty();
        } else {
            cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
        }
        sb.append("cutoutInsetRect  = " + cutoutInsetRect + ";");
        Insets tmpInsets = insets.getInsets(WindowInsets.Type.statusBars());
        statusBarInsetRect.set(tmpInsets.left, tmpInsets.top, tmpInsets.right, tmpInsets.bottom);
        sb.append("statusBarInsetRect  = " + statusBarInsetRect + ";");
        tmpInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        navigationBarInsetRect.set(tmpInsets.left, tmpInsets.top, tmpInsets.right, tmpInsets.bottom);
        sb.append("navigationBarInsetRect  = " + navigationBarInsetRect + ";");
        // 左右存在刘海/挖孔时，记录导航栏右侧宽度并刷新缩进
        if (cutoutInsetRect.left != 0 || cutoutInsetRect.right != 0) {
            // The flag is only ever set to true here; it is never cleared in this class.
            delegate.mHasDisplayCutout = true;
            delegate.mNavigationBarRight = navigationBarInsetRect.right;
            // The fields are written before the refresh because getGridIndent reads them.
            delegate.refreshIndent();
        }
        VLogUtils.d(TAG, " onApplyWindowInsets: sb = " + sb);
        // Returns the result of the view's own inset handling rather than the insets as received.
        return view.onApplyWindowInsets(insets);
    }
}
