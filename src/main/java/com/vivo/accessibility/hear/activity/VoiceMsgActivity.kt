package com.vivo.accessibility.hear.activity

import android.content.ContentUris
import android.net.Uri
import android.widget.PopupWindow
import app.model.ResultCallback
import app.util.LogUtil2
import com.vivo.accessibility.hear.entity.HearMessage

/**
 * MsgAddCallback 类：实现 ResultCallback 接口，处理语音消息添加结果
 * 作用：获取插入成功后返回的消息 ID，给当前 HearMessage 对象赋值 msgId
 */
class MsgAddCallback(message: HearMessage): ResultCallback {

    /**
     * 要更新 msgId 的原始消息对象（外部传入）
     */
    val message: HearMessage

    init {
        this.message = message
    }

    /**
     * 消息添加成功后的回调
     * @param result 泛型返回值，实际类型为 Uri
     * 执行逻辑：
     * 1. 打印日志确认回调触发
     * 2. 判断 result 是否为 Uri 类型
     * 3. 解析 Uri 获取 ID，并赋值给 message 对象
     */
    override fun <T : Any?> onResult(result: T) {
        LogUtil2.logInfo("VoiceMsgActivity", "===onDataAdded===")
        // Results that are not a Uri are ignored, and msgId keeps its earlier value.
        if (result is Uri) {
            // parseId reads the last path segment as a Long; toInt keeps only the low 32 bits, so
            // very large row IDs would not fit.
            val msgId = ContentUris.parseId(result).toInt()
            message.msgId = msgId
        }
    }

    /**
     * On failure only a log line is written, and msgId stays unchanged.
     */
    override fun onError() {
        LogUtil2.logInfo("VoiceMsgActivity", "===onDataAddFail===:")
    }
}

/**
 * 弹窗关闭监听：在 500ms 判定时间内关闭时通知处理器并标记为已关闭；
 * 未标记关闭时计数并重新弹出。
 */
class PopupDismissListener(val activity: VoiceMsgActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val currentTimeMillis = System.currentTimeMillis()
        // A dismiss within 500 ms of dismissCheckTime counts as intended only while
        // dismissCheckEnabled is set. Setting isPopupClosed then stops the reshow below.
        if (activity.dismissCheckEnabled && currentTimeMillis - activity.dismissCheckTime < 500L) {
            activity.popupDismissHandler?.onQuickDismiss()
            activity.isPopupClosed = true
        }
        // Any other dismiss queues a reshow on the main thread, so the popup comes back until
        // something sets isPopupClosed.
        if (!activity.isPopupClosed) {
            activity.popupReshowCount++
            activity.mainHandler.post(PopupReshowRunnable(this))
        }
    }
}

/**
 * 重新弹出弹窗并恢复其焦点
 */
class PopupReshowRunnable(val listener: PopupDismissListener) : Runnable {

    override fun run() {
        val activity = listener.activity
        VoiceMsgActivity.showPopup(activity)
        // Focus is restored after the popup is shown again, so it can take input as before.
        activity.popupWindow?.isFocusable = true
    }
}
