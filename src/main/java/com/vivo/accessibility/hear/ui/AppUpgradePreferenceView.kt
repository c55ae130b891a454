/*
 * View form of the upgrade row with the same behavior as the preference version. Construction
 * finds the new-version dot, hidden at first, and the version text. Attaching shows the current
 * version and registers with UpgradeStateManager, whose onUpgradeStateChanged sets the dot, the
 * text and hasNewVersion. A tap queries only when the helper is initialised and the network is up,
 * and always reports with is_new. Detaching stops any query.
 */
package com.vivo.accessibility.hear.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vivo.accessibility.R
import com.vivo.accessibility.lib.view.PreferenceView
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import hear.model.UpgradeQueryHandler
import hear.ui.UpgradeStateListener
import hear.ui.UpgradeStateManager
import monitor.MonitorController
import sysinfo.DeviceUtils

class AppUpgradePreferenceView : PreferenceView, View.OnClickListener, UpgradeStateListener {
    // 左上角的“新”小圆点
    val newVersionIndicator: View?

    // 版本名称TextView
    val versionText: TextView?

    // 标记是否有新版本
    var hasNewVersion = false


    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * The lookups run after the superclass constructor, so PreferenceView's content must already
     * be in place. Ids that are missing leave the fields null, and every later use is null-safe.
     */
    init {
        val title = findViewById<TextView?>(R.id.upgrade_title)
        val decoration = findViewById<ImageView?>(R.id.upgrade_arrow_decoration)

        newVersionIndicator = findViewById<View?>(R.id.upgrade_new)
        newVersionIndicator?.visibility = GONE
        versionText = findViewById<TextView?>(R.id.upgrade_version_name)
    }

    override fun onUpgradeStateChanged(versionName: String?, hasNewVersion: Boolean, isUpdateSuccess: Boolean, isSuccess: Boolean) {
        // A successful check changes the views only when isUpdateSuccess is set. Otherwise the dot
        // and text follow hasNewVersion.
        if (isSuccess) {
            if (isUpdateSuccess) {
                versionText?.text = context.resources.getString(R.string.hear_setting_upgrade_version, versionName)
                newVersionIndicator?.visibility = GONE
            }
        } else {
            newVersionIndicator?.visibility = if (hasNewVersion) VISIBLE else GONE
            versionText?.text = if (hasNewVersion) context.resources.getString(
                R.string.hear_setting_upgrade_version_new, versionName
            ) else context.resources.getString(R.string.hear_setting_upgrade_version, versionName)
        }
        // The flag is stored in every case and becomes is_new in the next click report.
        this@AppUpgradePreferenceView.hasNewVersion = hasNewVersion
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val currentVersion = UpgradeStateManager.currentVersion
        versionText?.text = context.resources.getString(R.string.hear_setting_upgrade_version, currentVersion)
        // Each attach sets the click listener and registers with UpgradeStateManager again.
        setOnClickListener(this)
        UpgradeStateManager.addListener(this)
    }

    override fun onClick(v: View?) {
        val configure = UpgradeConfigure.getConfigure(67108864)
        // The query is sent only when the helper is initialised and the network is available. The
        // click report is sent either way.
        if (UpgrageModleHelper.getInstance().isInited && DeviceUtils.isNetworkAvailable()) {
            UpgrageModleHelper.getInstance().doQueryProgress(
                configure, UpgradeQueryHandler(1, this, configure),
                UpgradeStateManager.queryCallback
            )
        }

        val param2 = if (hasNewVersion) "1" else "0"
        MonitorController.getInstance().report(
            "A678|2|2|10",
            mutableMapOf<String, String?>("is_new" to param2), DeviceUtils.isPad()
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any query still running is stopped when the view leaves the window.
        UpgrageModleHelper.getInstance().doStopQuery()
    }
}
