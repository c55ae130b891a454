/*
 * Runnable that either ends the helper's pendingUpdate window or pulls both current tones from the
 * global timbre service. In sync mode it requests a bind if needed, queries the keys for index 0
 * and 1, parses each JSON reply into a ToneBean with Gson and hands it to TimbreUtil.updateTone. A
 * dead binder triggers a rebind through the helper's shared connection.
 */
package timbre

import android.content.ComponentName
import android.content.Intent
import android.os.DeadObjectException
import app.util.ContextSafeWrap
import app.util.LogUtil2
import com.google.gson.Gson
import com.vivo.accessibility.vivotone.ToneBean

/**
 * mode 0：重置pendingUpdate；其他：从全局音色服务同步当前音色
 */
class ServerSyncTask(private val helper: ViVoToneServerHelper, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                helper.pendingUpdate = false
            }
            else -> {
                try {
                    // Binding is asynchronous, so when no live proxy exists yet the service?.
                    // calls below are skipped, and onServiceConnected queues a new sync once the
                    // bind completes.
                    helper.ensureServiceBound()

                    // 更新默认语音
                    LogUtil2.logInfo(TAG, "updateTone ${helper.service} = ${helper.service?.queryTimbre(helper.toneKey0)}")
                    helper.service?.queryTimbre(helper.toneKey0)?.let { ret ->
                        LogUtil2.logDebug(TAG, "updateTone getSelectedTimbre $ret")
                        val tone = Gson().fromJson<ToneBean>(ret, ToneBean::class.java)
                        if (tone != null) {
                            // While pendingUpdate is true the tone is only cached, not saved to
                            // preferences.
                            TimbreUtil.updateTone(0, tone, helper.pendingUpdate)
                        }
                    }

                    // 更新通话语音
                    helper.service?.queryTimbre(helper.toneKey1)?.let { ret ->
                        val tone = Gson().fromJson<ToneBean>(ret, ToneBean::class.java)
                        if (tone != null) {
                            TimbreUtil.updateTone(1, tone, helper.pendingUpdate)
                        }
                    }
                } catch (e: DeadObjectException) {
                    // 服务已失效，尝试重新绑定
                    LogUtil2.logError(TAG, "Service has died. Attempting to reconnect.")
                    val bindIntent = Intent().apply {
                        component = ComponentName("com.vivo.agent",
                                "com.vivo.agent.business.speakersettings.service.GlobalTimbreService")
                    }
                    ContextSafeWrap.bindServiceSafely(helper.app, bindIntent, helper.connection)
                } catch (e: Exception) {
                    LogUtil2.logError(TAG, "Exception in updateTone: ${e.message}")
                }
            }
        }
    }

}
