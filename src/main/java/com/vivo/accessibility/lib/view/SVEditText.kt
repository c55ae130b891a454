/*
 * An edit text that can scroll its own lines inside a scrolling parent. On press, when the text
 * has more lines than maxLines, it asks the parent not to intercept touches. On every release it
 * gives interception back, whether or not it was taken.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import com.torviria.widget.edittext.VEditText

class SVEditText : VEditText {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 当editText行数大于最大行数时，触摸按下申请父View不拦截，上抬允许父View拦截，实现上下滑动
        if (lineCount > maxLines && event?.action == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }
}
