/*
 * Wraps a one-item VTalraLinView menu inside a RelativeLayout; the item's icon and title switch
 * between the common_word_add and common_word_delete resources. Each constructor runs initView,
 * which inflates the layout, sets up the menu with one item and a MenuCallback built from this
 * view, and sets the item's title typeface after a 100 ms delay. setButtonMode then changes the
 * item's icon, title and enabled state through updateMenuItem, and setButtonBkg sets the menu's
 * top and bottom margins from two DeviceUtils flags and the activity's window mode. The action
 * listener is only stored and handed back.
 */
package com.vivo.accessibility.lib.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torviria.core.utils.VResUtils
import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.accessibility.R
import talralin.impl.MenuItem2
import view.anim.MenuCallback
import sysinfo.DeviceUtils

class CommonMarkUpView : RelativeLayout {
    companion object {
        /**
         * Mode value for the add item; setButtonMode also accepts 1 and 2, which both show the
         * delete item, disabled and enabled respectively.
         */
        const val defaultMode = 0
    }

    private var menuView: VTalraLinView? = null
    private var buttonParent: RelativeLayout? = null

    interface ActionClickListener {
        fun onActionClick(view: View?)
    }

    /**
     * Set and read through the accessor pair further down.
     */
    private var actionClickListener: ActionClickListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {

        // Inflating with this as the root attaches the layout to this view, so both lookups search
        // its children.
        val view = LayoutInflater.from(context).inflate(R.layout.call_markupview_os2, this)
        menuView = view.findViewById(R.id.call_common_word_add)
        buttonParent = view.findViewById(R.id.call_common_parent)

        // Blur is switched off before the rounded_corners drawable is set as the menu's custom
        // background.
        menuView?.setSuportCustomBackgroundBlur(false)
        menuView?.setCustomTalraLinViewBackground(resources.getDrawable(R.drawable.rounded_corners))
        // The single starting item carries the same icon and title that setButtonMode(defaultMode)
        // applies later.
        val item = MenuItem2(
            VResUtils.getDrawable(mContext, R.drawable.call_common_word_add_os2),
            0,
            mContext?.getString(R.string.common_word_add)
        )
        menuView?.setShowPopItemIcon(false)
        menuView?.addMenuItem(item)
        menuView?.setMenuListener(MenuCallback(this))
        menuView?.setItemLayoutUIMode(3)
        menuView?.notifyMenuChanged()
        // Caps the menu at one item, matching the single item added above.
        menuView?.setMaxItems(1)
        // Runs 100 ms after inflation, once the menu's first item view exists. The title is looked
        // up by its resource name because the id belongs to the "torviria.menu" package. The
        // lookup is null-safe, so if the item is still missing nothing changes.
        postDelayed({
            val view = menuView?.getChildAt(0)?.findViewById<TextView>(
                getResources().getIdentifier(
                    "vigour_menu_item_title",
                    "id",
                    "torviria.menu"
                )
            )
            // Builds a weight-500 version of the default typeface and then derives a NORMAL-style
            // typeface from it; the create overload that takes a weight is available from API 28.
            view?.typeface = Typeface.create(
                Typeface.create(Typeface.DEFAULT, 500, false),
                Typeface.NORMAL
            )
        }, 100)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun setButtonMode(mode: Int) {
        // A mode other than 0, 1 or 2 matches no branch and leaves the item unchanged.
        when (mode) {
            defaultMode -> {
                this@CommonMarkUpView.updateMenuItem(
                    mContext?.getDrawable(R.drawable.call_common_word_add_os2),
                    mContext?.getString(R.string.common_word_add), true
                )
            }

            // Modes 1 and 2 share the delete icon and title and differ only in the enabled flag,
            // false here and true below.
            1 -> {
                this@CommonMarkUpView.updateMenuItem(
                    mContext?.getDrawable(R.drawable.call_common_word_delete_os2),
                    mContext?.getString(R.string.common_word_delete), false
                )
            }

            2 -> {
                this@CommonMarkUpView.updateMenuItem(
                    mContext?.getDrawable(R.drawable.call_common_word_delete_os2),
                    mContext?.getString(R.string.common_word_delete), true
                )
            }

        }
    }

    private fun updateMenuItem(
        drawable: Drawable?,
        text: String?,
        enable: Boolean
    ) {
        // Both lines edit item 0 of the list returned by getListMenuNew, calling it once for each
        // property.
        menuView?.getListMenuNew()?.get(0)?.icon = drawable
        menuView?.getListMenuNew()?.get(0)?.title = text

        // In day mode the menu gets a white background and black title and icon tints; in night
        // mode these colours are left unchanged.
        if (!DeviceUtils.isNightMode()) {
            menuView?.setBackgroundColor(this@CommonMarkUpView.getContext().getColor(R.color.white))
            menuView?.setMenuTitleTint(
                this@CommonMarkUpView.getContext().getColorStateList(R.color.black)
            )
            menuView?.setMenuIconTint(
                this@CommonMarkUpView.getContext().getColorStateList(R.color.black)
            )
        }

        // After the item changes, its enabled state, icon visibility and layout mode are applied
        // again before the menu is rebuilt.
        menuView?.setItemEnabled(0, enable)
        menuView?.setShowPopItemIcon(false)
        menuView?.setItemLayoutUIMode(3)
        menuView?.notifyMenuChanged()
    }

    fun getButton(): VTalraLinView? {
        return menuView
    }

    fun getButtonParent(): View? {
        return buttonParent
    }

    fun getActionClickListener(): ActionClickListener? {
        return actionClickListener
    }

    fun setActionClickListener(mActionClickListener: ActionClickListener) {
        actionClickListener = mActionClickListener
    }

    /**
     * With fluid off, both margins are 0. With fluid on, the _os2 dimensions are used only when
     * useOs2Padding is true and the activity is not in multi-window mode; every other case uses
     * the _nex dimensions. getDimension returns pixels as a float, and toInt truncates them toward
     * zero. The casts need the menu's layout params to be RelativeLayout.LayoutParams.
     */
    fun setButtonBkg(activity: Activity) {
        val isEnableFluid = DeviceUtils.isEnableFluid()
        if (isEnableFluid) {
            if (DeviceUtils.useOs2Padding()) {
                if (activity.isInMultiWindowMode) {
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_top_os2_nex).toInt()
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_bottom_os2_nex)
                            .toInt()
                } else {
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_top_os2).toInt()
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_bottom_os2)
                            .toInt()
                }
            } else {
                // In this branch both window modes take the same _nex values.
                if (activity.isInMultiWindowMode) {
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_top_os2_nex).toInt()
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_bottom_os2_nex)
                            .toInt()
                } else {
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_top_os2_nex).toInt()
                    (menuView?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        resources.getDimension(R.dimen.call_common_word_btn_padding_bottom_os2_nex)
                            .toInt()
                }
            }
        } else {
            (menuView?.layoutParams as RelativeLayout.LayoutParams).topMargin = 0
            (menuView?.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
        }
    }
}
