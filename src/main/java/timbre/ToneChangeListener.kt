/*
 * Callback receiving the new ToneBean; TimbreUtil.listenerMap stores instances by string key.
 */
package timbre

import com.vivo.accessibility.vivotone.ToneBean

/**
 * 音色变更监听器
 */
interface ToneChangeListener {
    fun onToneChanged(toneBean: ToneBean)
}
