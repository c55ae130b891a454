/*
 * Receives binding callbacks for the global timbre service: a connect stores the binder as an
 * IGlobalTimbre proxy on the helper and starts a background tone sync.
 */
package timbre

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.util.LogUtil2
import timbre.ipc.IGlobalTimbre

class ServerServiceConnection(private val owner: ViVoToneServerHelper) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) = owner.run {
        try {
            service = IGlobalTimbre.GlobalTimbreStub.asInterface(binder)

            LogUtil2.logDebug(TAG, "onServiceConnected updateTone")
            refreshTones()
        } catch (e: Exception) {
            LogUtil2.logInfo(TAG, "onServiceConnected exception:${e.message}")
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtil2.logDebug(TAG, "onServiceDisconnected")
        // Clearing the proxy makes ensureServiceBound start a fresh bind on its next call.
        owner.service = null
    }
}
