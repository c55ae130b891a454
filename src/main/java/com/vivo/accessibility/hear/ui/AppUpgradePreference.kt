/*
 * Settings row that shows the app version and starts an upgrade check when tapped. onCreateView
 * finds the new-version dot, hidden at first, and the version text. onBindView fills in the
 * current version and registers with UpgradeStateManager, whose onUpgradeStateChanged then sets
 * the dot, the text and hasNewVersion. A tap asks UpgrageModleHelper for a query only when it is
 * initialised and the network is up, and always reports the click with is_new taken from
 * hasNewVersion. onPrepareForRemoval stops any query.
 */
package com.vivo.accessibility.hear.ui

import android.annotation.SuppressLint
import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vivo.accessibility.R
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import hear.model.UpgradeQueryHandler
import hear.ui.UpgradeStateListener
import hear.ui.UpgradeStateManager
import monitor.MonitorController
import sysinfo.DeviceUtils

class AppUpgradePreference : Preference, Preference.OnPreferenceClickListener, UpgradeStateListener {
    // 左上角的“新”小圆点
    var newVersionIndicator: View? = null
    // 版本名称TextView
    var versionText: TextView? = null
    // 标记是否有新版本
    var hasNewVersion = false

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 左上角“新”标志 - 显示/隐藏
     * 版本号文字 - 显示新版本/是否成功和版本号
     * 设置hasNewVersion标志位
     */
    override fun onUpgradeStateChanged(versionName: String?, hasNewVersion: Boolean, isUpdateSuccess: Boolean, isSuccess: Boolean) {
        // A successful check changes the views only when isUpdateSuccess is set: the plain version
        // text shows and the dot hides.
        if (isSuccess) {
            if (isUpdateSuccess) {
                versionText?.text = context.resources.getString(R.string.hear_setting_upgrade_version, versionName)
                newVersionIndicator?.visibility = View.GONE
            }
        } else {
            // When isSuccess is false, the dot and the text follow hasNewVersion: the new-version
            // wording with the dot, or the plain version text without it.
            newVersionIndicator?.visibility = if (hasNewVersion) View.VISIBLE else View.GONE
            versionText?.text = if (hasNewVersion) context.resources.getString(
                R.string.hear_setting_upgrade_version_new, versionName
            ) else context.resources.getString(R.string.hear_setting_upgrade_version, versionName)
        }
        // The flag is stored in every case and feeds the is_new value of the next click report.
        this@AppUpgradePreference.hasNewVersion = hasNewVersion
    }

    /**
     * 绑定数据到已有布局：显示当前版本号，设置点击监听并注册升级状态监听
     */
    @SuppressLint("StringFormatInvalid")
    override fun onBindView(view: View) {
        super.onBindView(view)
        val currentVersion = UpgradeStateManager.currentVersion
        versionText?.text = context.resources.getString(R.string.hear_setting_upgrade_version, currentVersion)
        // This preference is its own click listener, and the UpgradeStateManager registration is
        // made again on every bind.
        setOnPreferenceClickListener(this)
        // 注册升级状态监听，状态变化时回调 onUpgradeStateChanged 更新 UI
        UpgradeStateManager.addListener(this)
    }

    /**
     * 视图填充的时候，就是把 xml 压成一个 preference
     * 但是 onBindView() 才是给它赋值
     *
     * @param parent the parent this View added to.
     * @return View that builds within Preference Layout.
     */
    override fun onCreateView(parent: ViewGroup): View {
        val view = super.onCreateView(parent)
        // 标签
        val title = view.findViewById<TextView>(R.id.upgrade_title)
        // 左上角的“新”，小圆点
        newVersionIndicator = view.findViewById(R.id.upgrade_new)
        newVersionIndicator?.visibility = View.GONE
        // 版本号
        versionText = view.findViewById<TextView>(R.id.upgrade_version_name)

        val decoration = view.findViewById<ImageView>(R.id.upgrade_arrow_decoration)
        return view
    }

    /**
     * 用户点击 Preference 项时调用
     * 点击后 → 向升级服务发起版本检查，并上报点击事件
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // 配置升级参数
        val configure = UpgradeConfigure.getConfigure(67108864)
        // SDK 初始化完成 && 网络可用 → 才执行升级检查
        if (UpgrageModleHelper.getInstance().isInited && DeviceUtils.isNetworkAvailable()) {
            // The query is sent only when the helper is initialised and the network is available.
            // A tap otherwise only reports.
            UpgrageModleHelper.getInstance().doQueryProgress(
                configure, UpgradeQueryHandler(1, this, configure),
                UpgradeStateManager.queryCallback
            )
        }
        // is_new is "1" when the last state said a new version exists, else "0".
        val param2 = if (hasNewVersion) "1" else "0"
        MonitorController.getInstance().report(
            "A678|2|2|10",
            mutableMapOf<String, String?>("is_new" to param2), DeviceUtils.isPad()
        )
        // Returning true marks the click as handled.
        return true
    }

    /**
     * 在这个 Preference 被移除前，停止查询
     */
    override fun onPrepareForRemoval() {
        super.onPrepareForRemoval()
        // Any query still running is stopped before the row leaves its screen.
        UpgrageModleHelper.getInstance().doStopQuery()
    }
}
