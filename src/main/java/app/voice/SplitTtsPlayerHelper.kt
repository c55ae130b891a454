/*
 * Holds the segment list and progress tables for one long text and plays its segments in order.
 * Each segment is spoken through a new SplitTtsCallback that calls playNext again when that
 * segment completes.
 */
package app.voice

import app.tts.RoleConfig
import app.tts.TtsEngine
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter

class SplitTtsPlayerHelper {
    /**
     * 播放中的被拆分后的子文本index
     */
    var curIndex = 0
    var textList: ArrayList<String>? = null
    var totalLength = 0
    var lastProgress = 0
    val splitProgressList = ArrayList<Int>()
    val splitStartList = ArrayList<Int>()

    fun playNext(engine: TtsEngine, data: RoleConfig, listener: SynthesiseSpeakAdapter?) {
        val list: Collection<String>? = textList
        if (list != null && !list.isEmpty()) {
            // Increment first, then stop past the end; the shared RoleConfig is updated in place
            // with this segment's text and, when one follows, the next segment as nextText.
            val index = ++curIndex
            if (index >= textList!!.size) {
                return
            }
            data.text = textList!![curIndex]
            if (curIndex < textList!!.size - 1) {
                data.nextText = textList!![curIndex + 1]
            }
            engine.speak(data, SplitTtsCallback(engine, data, listener, this))
        }
    }
}
