/*
 * Holds the hover state shared with HoverHandler: the hover object stored as a tag on the
 * activity's decor view, the menu views and the handler. refreshHoverTargets fetches that object
 * once and clears the current targets. It then schedules a delayed MSG_CHILD_SHOW so the handler
 * rebuilds the targets after the RecyclerView's posted work runs.
 */
package talralin.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.VTalraLinView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class HoverTargetHelper {

    /**
     * 悬停菜单对象
     */
    public Object hoverHelper;

    /**
     * Resource id cached across all instances; it is resolved by name only while it is still 0, so
     * a failed lookup is retried on the next attach.
     */
    public static int shadowColorId = 0;
    /**
     * 是否支持悬停
     */
    public boolean hoverSupported;

    /**
     * 父视图
     */
    public VTalraLinView parentView;
    public VTalraLinView menuView;
    public RecyclerView recyclerView;
    public HoverHandler handler;

    /**
     * Reads menuView, not parentView, and menuView must be non-null; device value 2 is the same
     * value that selects the tabletpad resources in TalraLinLayoutHelper.
     */
    public final boolean isHoverAvailable() {
        VTalraLinView parentView = this.menuView;
        return parentView.getResponsiveState() != null && parentView.getResponsiveState().device == 2 && hoverSupported && parentView.isAttachedToWindow();
    }

    /**
     * Runs the lookup once, because every later call returns at once after hoverHelper is
     * non-null. A missing activity or window leaves it null, and the next refresh tries again.
     */
    public final void attachHover() {
        if (hoverHelper != null) {
            return;
        }
        if (!isHoverAvailable()) {
            return;
        }
        Context context = this.menuView.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (HoverTargetHelper.shadowColorId == 0)
            HoverTargetHelper.shadowColorId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        hoverHelper = VViewUtils.getTag(decor, HoverTargetHelper.shadowColorId);
    }

    public final void clearHoverTargets() {
        if (hoverHelper == null) {
            return;
        }
        VReflectionUtils.invokeMethod(hoverHelper, "clearTargetsByParent", new Class[]{View.class}, new Object[]{parentView});
    }

    /**
     * The handler field must be set before the posted Runnable runs. Removing pending
     * MSG_CHILD_SHOW messages before sending collapses several quick refreshes into one rebuild,
     * 300 ms after the last.
     */
    public final void refreshHoverTargets() {
        if (recyclerView == null) {
            return;
        }

        attachHover();
        clearHoverTargets();
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                HoverHandler hoverHandler = HoverTargetHelper.this.handler;
                Message message = hoverHandler.obtainMessage(HoverHandler.MSG_CHILD_SHOW);
                if (message != null) {
                    hoverHandler.removeMessages(message.what);
                    hoverHandler.sendMessageDelayed(message, 300);
                }
            }
        });
    }
}
