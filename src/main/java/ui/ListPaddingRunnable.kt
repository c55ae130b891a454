package ui

import android.view.View
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity

/**
 * Once laid out, moves the list's content below the activity's toolbar.
 */
class ListPaddingRunnable(val activity: BaseVigourCompactActivity, val list: View, val extra: Any?) : Runnable {
    override fun run() {
        // The top padding is replaced rather than added to, so running again leaves the same
        // result. The other sides are kept.
        list.setPaddingRelative(list.paddingStart, activity.toolbar.vToolbarMeasureHeight, list.paddingEnd, list.paddingBottom)
    }
}
