/*
 * Prepares a common base screen for activities. Before the framework's onCreate runs, it sets up
 * window blur, edge-to-edge layout, and system bar colours and flags, based on DeviceUtils checks.
 * It then inflates a shared layout holding a VToolbar and a fragment container. Subclasses put
 * their content into fragmentContainer and set the title through setToolbarTitle; the
 * notifyStateChanged callback drives the toolbar divider. The activity registers with
 * ActivityHelper in onCreate and unregisters in onDestroy. applyCompactWindowStyle dereferences
 * toolbar, so it can only run after onCreate has assigned it.
 */
package com.vivo.accessibility.lib.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.listener.NavigationClickListener
import app.util.ActivityHelper
import app.util.BuildVersion
import app.util.NightModeUtil
import app.util.ToolbarCallback
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.toolbar.VToolbar
import com.vivo.accessibility.R
import sysinfo.DeviceUtils
import view.anim.MoveButtonStateCallback

abstract class BaseVigourCompactActivity : FragmentActivity(), ToolbarCallback,
    MoveButtonStateCallback {

    /**
     * Assigned in onCreate from R.id.fragmentContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentContainer: FrameLayout
    /**
     * Open so subclasses can override the horizontal content padding, but onCreate overwrites both
     * start and end with 12 dp in pixels as its last step.
     */
    open var contentPaddingStart: Int = 0
    open var contentPaddingEnd: Int = 0
    /**
     * Read during onCreate before super.onCreate, so a subclass must change it in a field
     * initialiser or constructor for it to take effect.
     */
    @JvmField
    var lightStatusBar: Boolean = true
    @JvmField
    var blurEnabled: Boolean = false

    /**
     * Bound in onCreate to R.id.bbk_titleview and used afterwards by notifyStateChanged,
     * setToolbarTitle and applyCompactWindowStyle.
     */
    lateinit var toolbar: VToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Blur is switched on globally, for both views and windows, only when the system reports
        // blur support.
        if (VBlurUtils.isSystemSupportBlur(this)) {
            VBlurUtils.setGlobalBlurEnabled(true)
            VBlurUtils.setGlobalViewBlurEnabled(true)
            VBlurUtils.setGlobalWindowBlurEnabled(true)
        }

        // All window setup happens before super.onCreate. It is skipped for compatibility devices
        // and for an activity that is already finishing or destroyed.
        if (!DeviceUtils.isCompatibilityDevice(this) && !isFinishing && !isDestroyed) {
            if (DeviceUtils.isOs4Device()) {
                // 全面屏沉浸式
                val window = window
                // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds; it is
                // applied here only on API 35 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }
                val layoutParams = getWindow().attributes
                // Short-edges cutout mode lets content draw into the display cutout. The
                // attributes object has to be assigned back to the window for the change to apply.
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                getWindow().attributes = layoutParams
                if (lightStatusBar) {
                    window.getDecorView().setSystemUiVisibility(0x1500)
                }
                // Clearing translucent status and requesting system bar backgrounds are both
                // needed for the transparent status bar colour below to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.setStatusBarColor(Color.TRANSPARENT)
                window.setNavigationBarContrastEnforced(false)
                window.setNavigationBarColor(getColor(R.color.common_web_bg_color)) // 导航栏背景色
                // Toggles only the light-status-bar bit on the current decor flags, so bits set
                // earlier are kept. Night mode clears it (light icons) and day mode sets it (dark
                // icons).
                var newSystemVisibility = window.getDecorView().getSystemUiVisibility()
                if (NightModeUtil.isNightModeEnabled()) {
                    newSystemVisibility = newSystemVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    newSystemVisibility = newSystemVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                getWindow().getDecorView().setSystemUiVisibility(newSystemVisibility)
            } else {
                // Other devices get white status and navigation bars. Each branch below ORs the
                // light status and light navigation flags into the existing flags.
                getWindow().setStatusBarColor(getColor(R.color.white))
                getWindow().setNavigationBarColor(getColor(R.color.white))
                if (NightModeUtil.isNightModeEnabled()) {
                    if (DeviceUtils.isOs4Device()) {
                        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    }
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                }
            }
        }
        // super.onCreate is called only after the window has been configured, so the flags are in
        // place before any content is attached.
        super.onCreate(savedInstanceState)
        ActivityHelper.register(this)
        // The layout has to be set before the findViewById lookups for the toolbar and fragment
        // container.
        setContentView(R.layout.activity_base_layout)
        toolbar = findViewById(R.id.bbk_titleview)!!
        toolbar!!.bringToFront()
        // Measuring with zero specs means unspecified size, so the toolbar has measured dimensions
        // before its first layout pass.
        toolbar!!.measure(0, 0)
        toolbar!!.setVToolbarFitSystemBarHeight(true)
        toolbar!!.setUseVToolbarOSBackground(true)
        toolbar!!.setVToolbarBlureAlpha(0f)
        if (!DeviceUtils.isOs4Device()) {
            toolbar!!.setVToolbarCustomThemeResId(R.style.Torviria_VToolBar_BlackStyle_NoNight)
        }
        fragmentContainer = findViewById(R.id.fragmentContent)!!
        toolbar?.let {
            it.setNavigationIcon(3859)
            it.setNavigationOnClickListener(NavigationClickListener(this))
        }
        if (!DeviceUtils.isOs5Device()) {
            toolbar?.showInCenter(false)
            toolbar?.setHighlightVisibility(false)
        }
        // Activities whose simple class name is MusicAboutActivity keep the default inset
        // handling. Every other activity pads the content root only by the side navigation bar
        // insets and returns the insets unconsumed.
        if ("MusicAboutActivity" != this.javaClass.getSimpleName()) {
            getWindow().setStatusBarContrastEnforced(false)
            // Keeps the content clear of the navigation bar on the sides
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content)!!
            ) { view, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // For example, a 96 px navigation bar on the right in landscape gives padding (0,
                // 0, 96, 0); top and bottom padding are always 0.
                view.setPadding(navigationBars.left, 0, navigationBars.right, 0)
                insets
            }
        }

        contentPaddingStart = VResUtils.dp2Px(12)
        contentPaddingEnd = VResUtils.dp2Px(12)
    }

    /**
     * Final, so subclasses cannot change how the divider follows the reported state.
     */
    final override fun notifyStateChanged(showDivider: Boolean) {
        toolbar?.setTitleDividerVisibility(showDivider)
    }

    fun setToolbarTitle(titleStr: String?) {
        toolbar?.let {
            it.title = titleStr
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityHelper.unregister(this)
    }

    override fun onSetupComplete() {
    }

    /**
     * Applies the card background colour to the window and toolbar unless the whole theme style is set.
     */
    fun applyCompactWindowStyle() {
        // Acts only when both device checks hold; otherwise the window and toolbar are left as
        // onCreate set them.
        if (DeviceUtils.isOs4Device() && BuildVersion.isAndroid15OrLater()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // If reading the setting throws, the empty string used instead is treated like any
            // value other than "whole".
            val stringTheme = try {
                Settings.System.getString(contentResolver, "theme_style")
            } catch (e: Exception) {
                ""
            }
            // A null result from an absent setting also differs from "whole", so the card colour
            // is applied to the background and both system bars.
            if (stringTheme != "whole") {
                window.setBackgroundDrawable(getDrawable(R.color.preference_card_background_rom15_0))
                window.navigationBarColor = getColor(R.color.preference_card_background_rom15_0)
                window.statusBarColor = getColor(R.color.preference_card_background_rom15_0)
            }
            // With system blur the toolbar keeps its OS background; without it, custom blur is
            // turned off and the toolbar uses the same card colour as the window.
            if (VBlurUtils.isSystemSupportBlur(this)) toolbar!!.setUseVToolbarOSBackground(true)
            else {
                toolbar!!.setUseVToolbarOSBackground(false)
                toolbar!!.setSuportCustomBackgroundBlur(false)
                toolbar!!.setCustomVToolBarBackground(getDrawable(R.color.preference_card_background_rom15_0))
            }
        }
    }
}
