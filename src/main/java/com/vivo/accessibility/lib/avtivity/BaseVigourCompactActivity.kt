/*
 * Sets up a base activity whose window bars, display-cutout mode and toolbar depend on whether
 * NightModeConfig reports night mode enabled and whether the system supports blur. onCreate
 * changes the window before calling super.onCreate, then inflates activity_base_layout, looks up
 * the toolbar and fragment container, and wires the navigation click. applyWindowTheme
 * dereferences the toolbar with !!, so it must only run after onCreate has assigned it.
 * ThemeHelper registration is paired: it is registered in onCreate and unregistered in onDestroy.
 */
package com.vivo.accessibility.lib.avtivity

import F0.NavigationClickListener

import J.NightModeConfig

import N0.NightCssUtil
import N0.NightStateChecker
import N0.ThemeHelper
import N0.ToolbarCallback
import N0.WindowInsetsHelper

import P0.ThemeAware

import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.toolbar.VToolbar
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R

abstract class BaseVigourCompactActivity : FragmentActivity(), ToolbarCallback, ThemeAware {

    /**
     * Stays null until onCreate finds R.id.bbk_titleview; the safe-call setters before then do
     * nothing, while applyWindowTheme would throw.
     */
    var toolbar: VToolbar? = null
    var fragmentContainer: FrameLayout? = null

    /**
     * Read only in the night-mode branch of onCreate, so it has to be changed before onCreate runs
     * for it to have any effect.
     */
    var immersiveEnabled: Boolean = true

    final override fun setTitleDividerVisible(visible: Boolean) {
        toolbar?.setTitleDividerVisibility(visible)
    }

    /**
     * Does nothing unless night mode is enabled and NightStateChecker.isSupported() also returns
     * true.
     */
    fun applyWindowTheme() {
        if (NightModeConfig.isNightModeEnabled() && NightStateChecker.isSupported()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            var themeStyle = ""
            try {
                // If the call throws, themeStyle stays empty; a null or empty result also differs
                // from "whole", so the card colour is applied.
                themeStyle = Settings.System.getString(contentResolver, "theme_style")
            } catch (e: Exception) {
            }
            // Only an exact "whole" value leaves the window background and bar colours untouched.
            if (themeStyle != "whole") {
                window.setBackgroundDrawable(
                    getDrawable(
                        R.color.preference_card_background_rom15_0
                    )
                )
                window.navigationBarColor = getColor(
                    R.color.preference_card_background_rom15_0
                )
                window.statusBarColor = getColor(R.color.preference_card_background_rom15_0)
            }

            // With blur support the toolbar keeps its OS background; otherwise blur is turned off
            // and the card colour is painted behind it instead.
            if (VBlurUtils.isSystemSupportBlur(this)) {
                toolbar!!.setUseVToolbarOSBackground(true)
            } else {
                toolbar!!.setUseVToolbarOSBackground(false)
                toolbar!!.setSuportCustomBackgroundBlur(false)
                toolbar!!.setCustomVToolBarBackground(
                    getDrawable(
                        R.color.preference_card_background_rom15_0
                    )
                )
            }
        }
    }

    fun setToolbarTitle(string: String) {
        toolbar?.setTitle(string)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The global blur switches are only enabled when the system reports blur support.
        if (VBlurUtils.isSystemSupportBlur(this)) {
            VBlurUtils.setGlobalBlurEnabled(true)
            VBlurUtils.setGlobalViewBlurEnabled(true)
            VBlurUtils.setGlobalWindowBlurEnabled(true)
        }

        if (NightModeConfig.isNightModeEnabled()) {
            window.apply {
                // FLAG_LAYOUT_NO_LIMITS is only set on API 35 and later.
                if (VERSION.SDK_INT >= VERSION_CODES.VANILLA_ICE_CREAM) {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }

                attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    // Assigning the modified attributes back to the window is what makes the
                    // cutout mode take effect.
                    window.attributes = this
                }
                decorView.apply {
                    if (immersiveEnabled) {
                        systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }
                }

                // Android only honours statusBarColor when translucent status is cleared and the
                // window draws the system bar backgrounds.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT

                isNavigationBarContrastEnforced = false
                navigationBarColor = getColor(R.color.common_web_bg_color)
                // Reads the flags back after the immersive assignment, so only the
                // light-status-bar bit is toggled; with night CSS enabled the bit is cleared,
                // which draws light status icons.
                var systemUiVisibility = window.decorView.systemUiVisibility
                if (NightCssUtil.isNightCssEnabled()) {
                    systemUiVisibility =
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                window.decorView.systemUiVisibility = systemUiVisibility
            }

        } else {
            // Outside night mode both bars are white, and the light-bar flags make their icons
            // dark.
            window.statusBarColor = getColor(R.color.white)
            window.navigationBarColor = getColor(R.color.white)
            if (NightCssUtil.isNightCssEnabled() && NightModeConfig.isNightModeEnabled()) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                // This assignment keeps the other system UI flags and adds the light status and
                // navigation bar flags for the white bars.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        // Runs after all window setup, so the flags are in place before the content view is
        // created.
        super.onCreate(savedInstanceState)
        ThemeHelper.register(this)
        setContentView(R.layout.activity_base_layout)
        toolbar = findViewById(R.id.bbk_titleview)
        toolbar!!.apply {
            bringToFront()
            setVToolbarFitSystemBarHeight(true)
            setUseVToolbarOSBackground(true)
            // An alpha of 0 keeps the toolbar background blur invisible at start.
            setVToolbarBlureAlpha(0f)
            // Outside night mode the toolbar is forced to a style without a night variant.
            if (!NightModeConfig.isNightModeEnabled()) {
                setVToolbarCustomThemeResId(R.style.Torviria_VToolBar_BlackStyle_NoNight)
            }
        }
        fragmentContainer = findViewById(R.id.fragmentContent)
        toolbar?.apply {
            setNavigationIcon(3859)
            setNavigationOnClickListener(NavigationClickListener(this@BaseVigourCompactActivity))
        }

        if (!NightModeConfig.isTitleCenterable()) {
            toolbar?.showInCenter(false)
            toolbar?.setHighlightVisibility(false)
        }

        // The inset padding is applied only with gesture navigation enabled and on API 35 or
        // later.
        if (WindowInsetsHelper.isGestureNavEnabled(
                BaseApplication.instance.contentResolver
            ) && VERSION.SDK_INT >= VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            window.isStatusBarContrastEnforced = false
            // Keep the content clear of the navigation bar when drawing edge to edge
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content)
            ) { view, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Replaces any existing padding on the content view, keeping only the bottom
                // navigation-bar inset.
                view.setPadding(0, 0, 0, navigationBars.bottom)
                // Returns the insets unconsumed, so child views still receive them.
                insets
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, mirroring the register call in onCreate.
        ThemeHelper.unregister(this)
    }

    override fun onDefaultCallback() {

    }
}
