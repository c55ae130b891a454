/*
 * Handles a broadcast that carries an app id and a JSON tone. It creates the shared TimbreUtil
 * server helper if needed and makes sure it is bound, passes the decoded ToneBean to the listener
 * registered under that id, and then asks the helper to refresh its tones.
 */
package com.vivo.accessibility.vivotone

import app.util.LogUtil2
import com.google.gson.Gson
import com.vivo.accessibility.BaseApplication
import timbre.TimbreUtil
import timbre.ViVoToneServerHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class JoviGlobalTimbreChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val uid = intent.getStringExtra("timbre.app_unique_id")
            val value = intent.getStringExtra("timbre.selected_voice_tone")
            LogUtil2.logDebug("JoviGlobalTimbreChangedReceiver", "onReceive appId:$uid value:$value")
            // If either extra is missing, nothing further happens: no binding, no notification and
            // no refresh.
            if (uid == null || value == null) {
                return
            }
            if (TimbreUtil.serverHelper == null) {
                // The helper is created only when BaseApplication.instance exists; otherwise the
                // later safe calls on serverHelper do nothing.
                BaseApplication.instance?.let { TimbreUtil.serverHelper = ViVoToneServerHelper(it) }
            }
            TimbreUtil.serverHelper?.ensureServiceBound()
            if (TimbreUtil.listenerMap.containsKey(uid)) {
                LogUtil2.logInfo("JoviTimbreUtil", "notifyGlobalTimbreChanged $value")
                try {
                    val bean = Gson().fromJson(value, ToneBean::class.java)
                    TimbreUtil.listenerMap[uid]?.onToneChanged(bean)
                } catch (e: Exception) {
                    LogUtil2.logError("JoviTimbreUtil", e.message)
                }
            }
            LogUtil2.logInfo("JoviTimbreUtil", "refreshToneInfo $uid")
            // The refresh runs whether or not a listener was registered for this id.
            TimbreUtil.serverHelper?.refreshTones()
        }
    }
}
