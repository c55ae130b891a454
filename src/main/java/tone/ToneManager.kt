package tone

import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.vivotone.ToneBean
import timbre.TimbreUtil
import timbre.ToneChangeListener

/**
 * The hearing tone (index 0) as the voice-message screen checks it in offline mode.
 */
object ToneManager {
    /** Current tones by index; index 0 is the hearing tone. */
    val toneList: List<ToneBean?>
        get() = listOf(TimbreUtil.getToneInfo(true, false))

    /** The listener registered for this app's hearing tone (key: package name plus "_0"). */
    val toneChangeListener: ToneChangeListener?
        get() = TimbreUtil.listenerMap[BaseApplication.appContext.packageName + "_0"]

    /** Offline, a tone is available when it supports offline synthesis. */
    fun isAvailable(bean: ToneBean): Boolean = bean.isSupportOffline
}
