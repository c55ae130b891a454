/*
 * Chains the segments of a long text so the caller's listener sees a single utterance. Each
 * segment's callback plays the next segment on completion. It forwards begin only for the first
 * segment, and completion or end only for the last. Per-segment progress is rescaled to whole-text
 * progress from the helper's share and start lists. Errors are forwarded and stop the chain by
 * clearing textList.
 */
package app.voice

import app.tts.RoleConfig
import app.tts.TtsEngine
import app.util.LogUtil2
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter

class SplitTtsCallback(
    val engine: TtsEngine,
    val data: RoleConfig,
    val listener: SynthesiseSpeakAdapter?,
    val helper: SplitTtsPlayerHelper,
) :
    SynthesiseSpeakAdapter() {
    override fun onPlayCompleted(id: Int, textId: Long) {
        val helper: SplitTtsPlayerHelper = helper
        // A null list, after an error or a new play, ends the chain silently.
        val textList = helper.textList ?: return
        if (helper.curIndex == textList.size - 1) {
            listener?.onPlayCompleted(id, textId)
            return
        }
        helper.playNext(engine, data, listener)
    }

    override fun onEnd(id: Int) {
        val helper: SplitTtsPlayerHelper = helper
        if (helper.textList == null || helper.curIndex == helper.textList!!
                .size - 1
        ) {
            listener?.onEnd(id)
        }
    }

    override fun onError(id: Int, errorCode: Int, reason: String, textId: Long) {
        listener?.onError(id, errorCode, reason, textId)
        LogUtil2.logInfo("SplitTtsPlayerHelper", "onError  code = $errorCode reason = $reason ")
        helper.textList = null
    }

    override fun onPlayBegin(id: Int, textId: Long) {
        if (helper.curIndex == 0) {
            helper.lastProgress = 0
            listener?.onPlayBegin(id, textId)
        }
    }

    override fun onPlayProgress(id: Int, textId: Long, progress: Int, beginPos: Int, endPos: Int) {
        if (helper.textList == null) {
            return
        }
        // Example: segment 1 with start 42 and share 57 at progress 50 gives 42 + 57 * 50 / 100 =
        // 70.
        var cumProgress = 0
        val curIndex: Int = helper.curIndex
        val preProgress: Int = helper.splitProgressList[curIndex]
        if (curIndex == 0) {
            cumProgress = preProgress * progress / 100
        } else {
            val preStartProgress: Int = helper.splitStartList[curIndex]
            cumProgress = preStartProgress + preProgress * progress / 100
        }
        // 99 or more becomes 100 because integer shares can sum below 100; a value below the last
        // one becomes last + 1 so reported progress never goes back.
        if (cumProgress >= 99) {
            cumProgress = 100
        }
        val lastProgress: Int = helper.lastProgress
        if (cumProgress < lastProgress) {
            cumProgress = lastProgress + 1
        }
        cumProgress = if (cumProgress >= 100) 100 else cumProgress
        helper.lastProgress = cumProgress
        LogUtil2.logInfo("SplitTtsPlayerHelper", "onPlayProgress  progress = $cumProgress ")
        listener?.onPlayProgress(id, textId, cumProgress, beginPos, endPos)
    }
}
