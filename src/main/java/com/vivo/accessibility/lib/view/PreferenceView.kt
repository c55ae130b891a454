/*
 * A list row that inflates one shared layout holding every possible part (category header, title,
 * summaries, arrow, switch, custom panel) and shows only the parts the chosen XML style needs. The
 * style is applied once, in the constructor. After that, callers change the row through setTitle,
 * setSummary, setChecked and setUpdateVisibility. Switch toggles go from the inner button to this
 * view's onCheckedChanged, which passes them on to the listener stored in onCheckedChangeListener.
 * When the view is built without attributes, the constructor changes no visibility, so the
 * layout's own defaults stay.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.accessibility.R

/**
 * 自定义列表项,通过style区分首选项的样式：
 * 0：分类栏
 * 1：单栏选中按钮
 * 2：开关按钮
 * -1：自定义布局
 */
open class PreferenceView : LinearLayout, BbkMoveBoolButton.OnCheckedChangeListener {
    // 首选项标题
    val titleView: TextView
    // 首选项概述
    val summaryView: TextView
    // 首选项开关
    val switcherView: BbkMoveBoolButton
    // 首选项更新
    val newIconView: ImageView
    /**
     * BbkMoveBoolButton开关选中改变监听
     */
    var onCheckedChangeListener: BbkMoveBoolButton.OnCheckedChangeListener? = null

    /**
     * Chains on with null attributes, so no style is applied and no part is shown or hidden.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setBackgroundResource(R.drawable.preference_item_selector_bg)
        // Inflation must come before every findViewById below. Each lookup uses !!, so a layout
        // missing one of these ids fails here with an exception.
        LayoutInflater.from(context).inflate(R.layout.layout_preference, this)
        // 分割线
        val categoryLineView: View = findViewById(R.id.categoryLineView)!!
        // 分类栏标题
        val categoryTitleView: TextView = findViewById(R.id.categoryTitleView)!!
        // 首选项标题
        titleView = findViewById(R.id.titleView)!!
        // 首选项标题下展开的简介
        val summaryExView: TextView = findViewById(R.id.summaryExView)!!
        // 首选项概述
        summaryView = findViewById(R.id.summaryView)!!
        // 跳转按钮
        val arrowView: ImageView = findViewById(R.id.arrowView)!!
        // 首选项开关
        switcherView = findViewById(R.id.switcherView)!!
        // 首选项布局
        val customPanel: FrameLayout = findViewById(R.id.customPanel)!!
        // 首选项更新
        newIconView = findViewById(R.id.new_iv)!!

        if (null != attrs) {
            // Every value is read before recycle, because the TypedArray must not be used after it
            // is recycled.
            val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView)
            // The style defaults to 0, so XML with attributes but no preference_style becomes a
            // disabled category header.
            val styleId: Int = array.getInt(R.styleable.PreferenceView_preference_style, 0)
            val showDivider: Boolean = array.getBoolean(R.styleable.PreferenceView_preference_showDivider, false)
            val title: String? = array.getString(R.styleable.PreferenceView_preference_title)
            val summary: String? = array.getString(R.styleable.PreferenceView_preference_summary)
            val summaryWhileChecked: String? = array.getString(R.styleable.PreferenceView_preference_summary_checked)
            val isChecked: Boolean = array.getBoolean(R.styleable.PreferenceView_preference_checked, false)
            // -1 means no custom layout was given; the style -1 branch checks for it.
            val customLayout: Int = array.getResourceId(R.styleable.PreferenceView_preference_layoutId, -1)
            array.recycle()
            // The update badge starts hidden for every styled row; only setUpdateVisibility shows
            // it.
            newIconView.visibility = View.GONE

            when(styleId){
                // 分类栏样式
                0 -> {
                    // A category header is disabled, and its divider shows only when showDivider
                    // is true.
                    this.isEnabled = false
                    categoryLineView.visibility =  if (showDivider) VISIBLE else GONE
                    if(null != title){
                        categoryTitleView.visibility = VISIBLE
                        categoryTitleView.text = title
                    }
                }

                // 单栏选中样式
                1 -> {
                    // Each text part is revealed only when its attribute is set, so a missing
                    // title or summary leaves that view as the layout defines it.
                    if(null != title){
                        titleView.visibility = VISIBLE
                        titleView.text = title
                    }
                    if(null != summary){
                        summaryExView.visibility = VISIBLE
                        summaryExView.text = summary
                    }
                    if(null != summaryWhileChecked){
                        summaryView.visibility = VISIBLE
                        // In this style summaryView holds preference_summary_checked, while
                        // preference_summary goes to summaryExView under the title.
                        summaryView.text = summaryWhileChecked
                    }
                    arrowView.visibility = VISIBLE
                }
                // 开关样式
                2 -> {
                    if(null != title){
                        titleView.visibility = VISIBLE
                        titleView.text = title
                    }
                    if(null != summary){
                        summaryExView.visibility = VISIBLE
                        summaryExView.text = summary
                    }
                    switcherView.visibility = VISIBLE
                    // The checked state is set before this view registers as the listener, so
                    // applying the XML value does not reach onCheckedChanged.
                    switcherView.isChecked = isChecked
                    switcherView.setOnBBKCheckedChangeListener(this)
                }
                // 自定义布局样式
                -1 -> {
                    // Style -1 without preference_layoutId is rejected; otherwise the given layout
                    // is inflated into customPanel.
                    if(-1 == customLayout){
                        throw IllegalArgumentException("must has custom layout")
                    }
                    customPanel.visibility = VISIBLE
                    LayoutInflater.from(context).inflate(customLayout, customPanel)
                }
                else -> {
                    // Any other style value throws, so inflating such XML fails.
                    throw IllegalArgumentException("must has valid style!")
                }
            }

            // Styles 0, 2 and -1 are excluded here and all other values already threw, so only
            // style 1 gets this equal top and bottom padding. The dimension is truncated to an
            // int, and horizontal padding is zero.
            if(2 != styleId
                && 0 != styleId
                && -1 != styleId){
                //  设置view上下边距
                var paddingVertical = getResources().getDimension(R.dimen.preference_content_padding_vertical).toInt()
                setPadding(0, paddingVertical, 0, paddingVertical)
            }
        }
    }

    /**
     * Final, so subclasses cannot replace the forwarding. With no listener set, the change is
     * dropped.
     */
    final override fun onCheckedChanged(button: BbkMoveBoolButton, checked: Boolean) {
        if (null != onCheckedChangeListener) {
            onCheckedChangeListener!!.onCheckedChanged(button, checked)
        }
    }

    fun setChecked(check: Boolean) {
        // switcherView exists in every style, so this always sets its state, but it is visible
        // only in style 2.
        switcherView.setChecked(check)
    }

    fun setOnBBKCheckedChangeListener(listener: BbkMoveBoolButton.OnCheckedChangeListener) {
        // Only one listener is held; a new one replaces the previous one.
        onCheckedChangeListener = listener
    }

    fun setSummary(txt: String) {
        // Forces summaryView visible even in styles that left it hidden; summaryExView is not
        // touched.
        summaryView.visibility = VISIBLE
        summaryView.text = txt
    }

    fun setTitle(txt: String) {
        titleView.visibility = VISIBLE
        titleView.text = txt
    }

    fun setUpdateVisibility(shouldShow: Boolean) {
        newIconView?.apply {
            visibility = if (shouldShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
