package com.vivo.accessibility.lib.activity

import android.view.View

/**
 * Once the list is laid out, blurs the toolbar when content already lies under it.
 */
class ToolbarBlurRunnable(val activity: BaseVigourCompactActivity, val list: View) : Runnable {
    override fun run() {
        activity.toolbar.setVToolbarBlureAlpha(if (list.canScrollVertically(-1)) 1.0f else 0f)
    }
}
