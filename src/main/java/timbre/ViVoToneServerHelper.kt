/*
 * Owns the connection to the global timbre service and the keys used to query and set tones on it.
 * setSelectedTimbre writes the user's choice, opens a short pendingUpdate window and starts a
 * sync; the sync task and this helper share one connection instance and the service proxy that the
 * connection sets and clears.
 */
package timbre

import android.content.ComponentName
import android.content.Intent
import app.util.ContextSafeWrap
import app.util.LogUtil2
import app.util.SharedInstance
import com.google.gson.Gson
import android.content.Context
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.vivotone.ToneBean
import java.util.concurrent.TimeUnit
import timbre.ipc.IGlobalTimbre

/**
 * 与全局音色服务交互
 */

internal const val TAG: String = "ViVoToneServerHelper"

class ViVoToneServerHelper( val app: BaseApplication) {
    var service: IGlobalTimbre? = null
    /**
     * Volatile because setSelectedTimbre sets it, the io handler clears it and sync tasks read it
     * on other threads.
     */
    @Volatile
    var pendingUpdate = false

    /**
     * Lazy so app is read only when first needed; a package named a.b gives a.b_0_voice_tone.
     */
    val toneKey0 by lazy { "${app.packageName}_0_voice_tone" }
    val toneKey1 by lazy { "${app.packageName}_1_voice_tone" }
    val connection = ServerServiceConnection(this)

    fun ensureServiceBound() {
        // A live binder means no rebind; a dead or missing proxy is dropped and a new bind
        // requested, whose proxy arrives later in onServiceConnected.
        if (service?.asBinder()?.isBinderAlive == true) return

        service = null

        val bindIntent = Intent().apply {
            component = ComponentName("com.vivo.agent",
                    "com.vivo.agent.business.speakersettings.service.GlobalTimbreService")
        }
        ContextSafeWrap.bindServiceSafely(app, bindIntent, connection)
    }

    /**
     * 设置默认语音
     * @param toneBean
     */
    fun setSelectedTimbre(toneBean: ToneBean) {
        val key = toneKey0
        val info = Gson().toJson(toneBean)
        try {
            ensureServiceBound()

            val setResult = service?.processTimbre(key, info)
            LogUtil2.logInfo(TAG, "setSelectedTimbre by user key = $key :setResult = $setResult info = $info")
        } catch (e: Exception) {
            LogUtil2.logError(TAG, "setSelectedTimbre error:${e.message}")
        }

        // The reset runs about 200 ms later, so a sync finishing within that window caches the
        // synced tones without saving them; later syncs save them.
        pendingUpdate = true
        SharedInstance.getInstance().ioHandler
                .schedule(ServerSyncTask(this, 0), 200L, TimeUnit.MILLISECONDS)
        refreshTones()
    }

    /**
     * Binds the global tone service from the given context (the application, at its start);
     * onServiceConnected then refreshes the tones.
     */
    fun bindToneService(context: Context) {
        val bindIntent = Intent().apply {
            component = ComponentName("com.vivo.agent",
                    "com.vivo.agent.business.speakersettings.service.GlobalTimbreService")
        }
        ContextSafeWrap.bindServiceSafely(context, bindIntent, connection)
    }

    fun refreshTones() {
        SharedInstance.getInstance().normalTaskExecutor.execute(ServerSyncTask(this, 1))
    }
}
