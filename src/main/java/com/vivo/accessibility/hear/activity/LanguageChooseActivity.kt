/*
 * Lets the user pick one of two language modes, shown as a pair of radio rows for mode 0 and mode
 * 1, and keeps the rows in step with the preference key sp_language_mode. onCreate builds both
 * rows, gives each a MessageClickListener carrying its mode number, and shapes them into one
 * rounded card on some devices. refreshLanguageMode then checks only the row matching the stored
 * value. onResume runs that check again, so a change made elsewhere shows on return, and it also
 * fills the second row's description from common_language_des, with a string resource as the
 * fallback.
 */
package com.vivo.accessibility.hear.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.hear.listener.MessageClickListener
import app.util.BuildVersion
import app.util.LogUtil2
import app.util.SharedPrefsHelper
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity
import com.vivo.accessibility.lib.view.RadioButtonView
import app.asr.LanguageCallback
import sysinfo.DeviceUtils

/**
 * 语言模式选择页面（普通话 / 自由输入）
 *
 * 提供两种语言模式的单选切换：
 *   - 普通话模式（0）
 *   - 自由输入模式（1）
 */
class LanguageChooseActivity : BaseVigourCompactActivity(), View.OnScrollChangeListener {

    /** 普通话模式单选按钮视图（R.id.language_putonghua） */
    lateinit var putonghuaButton: RadioButtonView

    /** 自由输入模式单选按钮视图（R.id.language_free） */
    lateinit var freeStyleButton: RadioButtonView

    /**
     * 加载布局、初始化 Toolbar、为两个单选按钮绑定点击监听与 G2 圆角，
     * 并同步当前语言模式状态。
     *
     * @param savedInstanceState Activity 重建时保存的状态 Bundle，无状态恢复时为 null
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with the application context and added to the base class's
        // fragmentContainer, instead of being set as the content view, so the base activity's
        // toolbar and window styling stay around it.
        val container = View.inflate(BaseApplication.appContext, R.layout.hear_activity_speaker_settings, null)
        fragmentContainer.addView(container)
        applyCompactWindowStyle()
        setToolbarTitle(getString(R.string.common_language_mode))
        putonghuaButton = findViewById(R.id.language_putonghua)!!
        // Only the first row shows its divider, which separates it from the second row below.
        val view = putonghuaButton?.divider
        view?.visibility = View.VISIBLE
        freeStyleButton = findViewById(R.id.language_free)!!
        putonghuaButton?.setTitleAndDescription(getString(R.string.common_language_putonghua), "")
        freeStyleButton?.setTitleAndDescription(getString(R.string.common_language_freestyle), getString(R.string.common_detail_dialog_des_1))
        freeStyleButton?.setExpanded(false)

        // Each listener gets the mode number its row stands for, 0 or 1, plus this activity; what
        // happens on a click is up to MessageClickListener.
        putonghuaButton?.setViewClickListener(MessageClickListener(0, this))
        freeStyleButton?.setViewClickListener(MessageClickListener(1, this))

        val preView = putonghuaButton.containerLayout
        // On pads or on Android 15 and later, both rows get 12 dp G2 corners: the first row on one
        // pair of corners and the second on the other, so the two read as one rounded block. The
        // boolean order follows G2CornerUtil's parameter list.
        if (DeviceUtils.isPad() || BuildVersion.isAndroid15OrLater()) {
            G2CornerUtil.setViewG2Corner(preView, VPixelUtils.dp2Px(12f), true, true, false, false)
        }
        val nextView = freeStyleButton.containerLayout
        if (DeviceUtils.isPad() || BuildVersion.isAndroid15OrLater()) {
            G2CornerUtil.setViewG2Corner(nextView, VPixelUtils.dp2Px(12f), false, false, true, true)
        }

        // The checked state is synced only after both rows and their listeners exist, so the first
        // state shown comes from preferences and not from layout defaults.
        refreshLanguageMode()
        // The container's top padding grows by the toolbar's measured height so the rows start
        // below the overlaying toolbar. For example, a 160 px toolbar over an existing 20 px
        // padding gives 180 px, and the other three paddings stay as they were.
        val height = toolbar.vToolbarMeasureHeight + fragmentContainer.paddingTop
        VViewUtils.setPaddingRelative(
            fragmentContainer,
            fragmentContainer.paddingStart, height, fragmentContainer.paddingEnd, fragmentContainer.paddingBottom
        )
    }

    /**
     * 从 SharedPreferences 读取当前语言模式（0 普通话 / 1 自由输入），
     * 并同步更新两个单选按钮的选中状态。
     * 在 onCreate 初始化和 onResume 中均被调用。
     */
    fun refreshLanguageMode() {
        // The preference is read with default 0 and cast to Int, so a missing key checks the first
        // row.
        val mode = SharedPrefsHelper.getPreference(
            0,
            "com.vivo.accessibility_preferences",
            "sp_language_mode"
        ) as Int
        // Only 0 and 1 are handled. Any other stored value leaves both rows in whatever state they
        // already had.
        when (mode) {
            0 -> {
                putonghuaButton?.setChecked(true)
                freeStyleButton?.setChecked(false)
            }
            1 -> {
                putonghuaButton?.setChecked(false)
                freeStyleButton?.setChecked(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 恢复时重新读取语言模式并刷新 UI，同时同步自由输入模式的描述文本。
     * 若 SP 中尚未记录描述，触发 LanguageCallback 刷新后使用默认描述。
     */
    override fun onResume() {
        super.onResume()
        refreshLanguageMode()
        // The description is read again on every resume, so text stored while the screen was away
        // shows the next time it comes back.
        var freeDes = SharedPrefsHelper.getPreference("", "com.vivo.accessibility_preferences", "common_language_des") as String?
        LogUtil2.logInfo("LanguageChooseActivity", "freeDes = $freeDes")
        // A null or empty value means no description is stored yet. LanguageCallback is asked to
        // update the language and the string resource is shown for now. A later resume picks up
        // whatever has been stored by then.
        if (TextUtils.isEmpty(freeDes)) {
            LanguageCallback.getInstance().updateLanguage()
            freeDes = getString(R.string.common_detail_dialog_des_1)
        }
        freeStyleButton.descText.text = freeDes
    }

    /**
     * 滚动变化时根据 scrollY 控制标题栏分隔线显隐：
     * 滚动超过 10 像素时显示分隔线，否则隐藏。
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only a scroll of strictly more than 10 px shows the toolbar's title divider; at exactly
        // 10 it stays hidden.
        toolbar?.setTitleDividerVisibility(scrollY > 10)
    }

    companion object {

        /** 默认语言模式（普通话模式） */
        const val DEFAULT_LANGUAGE_MODE = 0
    }
}
