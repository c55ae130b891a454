/*
 * Drives text-to-speech playback. When the engine is ready, play speaks short text in one call.
 * Longer text is split into segments of at most 100 characters, and SplitTtsPlayerHelper plays
 * them one after another. Otherwise play starts SDK or engine initialisation. The engine
 * reference, the status in state and the pending text fields are shared with the base controller.
 * destroy releases the engine for the current engine type, and SpeakerPrefListener keeps
 * engineName in step with a stored preference so the next play uses it.
 */
package app.voice

import android.content.SharedPreferences
import android.text.TextUtils
import app.sdk.SdkStatusHolder
import app.tts.RoleConfig
import app.tts.TtsEngine
import app.tts.TtsFactory
import app.tts.TtsPlayerController
import app.util.LogUtil2
import app.util.SharedPrefsHelper
import com.vivo.speechsdk.api.SpeechSdk
import kotlin.text.Regex
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter

class HearTtsPlayerController : TtsPlayerController() {
    var prefsListener: SpeakerPrefListener? = null
    /**
     * Speaker name copied into each RoleConfig built by play; SpeakerPrefListener overwrites it
     * when the stored speaker changes.
     */
    var engineName: String? = null
    /**
     * Factory key for the engine, 2 when offline is set and 1 otherwise; play and destroy both
     * look the engine up by it, so changing offline between them changes which engine destroy
     * releases.
     */
    private val mEngineType: Int
        get() = if (offline) 2 else 1
    /**
     * Created lazily and reused across plays; the segment list and progress tables it holds always
     * belong to the most recent long text.
     */
    @JvmField var splitHelper: SplitTtsPlayerHelper? = null

    override fun play(text: String?, textId: Long, listener: SynthesiseSpeakAdapter?) {
        this.listener = listener
        LogUtil2.logInfo(
            "HearTtsPlayerController", "engine = " + engine
                    + ",state.getStatus() =" + state.getStatus()
                    + ",mEngineType = " + mEngineType
        )
        // When an engine is held, it is re-fetched from the factory for the current type, and the
        // status is reset to 0 if that engine is missing, not initialised or destroyed, which
        // sends the call to the initialisation branch.
        if (engine != null) {
            engine = TtsFactory.getEngine(mEngineType)
            if ((engine == null || !engine!!.isInit || engine!!.isDestroy)) {
                state.setStatus(0)
            }
        }
        // Only an engine with status 2 speaks immediately; empty text in this branch does nothing
        // except clear the pending text.
        if (engine != null
            && state.getStatus() == 2
        ) {
            pendingTextId = textId
            pendingText = text
            if (!TextUtils.isEmpty(text)) {
                stop()
                if (splitHelper == null) {
                    splitHelper = SplitTtsPlayerHelper()
                }
                // Clearing textList first makes callbacks still running from an earlier long text
                // find no list, so they stop chaining segments after this new text starts.
                splitHelper!!.textList = null
                val roleConfig = RoleConfig(
                    pendingText!!,
                    engineName,
                    3,
                    null,
                    false,
                    false,
                    null,
                    textId,
                    null
                )
                // Text of up to 100 characters is spoken in one call with the caller's listener
                // and no segment callback.
                if (pendingText!!.length <= 100) {
                    LogUtil2.logDebug("HearTtsPlayerController", "speak ,speaker = $engineName")
                    engine!!.speak(roleConfig, listener)
                } else {
                    if (splitHelper == null) {
                        splitHelper = SplitTtsPlayerHelper()
                    }
                    val helper: SplitTtsPlayerHelper = splitHelper!!
                    val engine: TtsEngine = engine!!
                    val content: String = pendingText!!
                    // Split after punctuation and cut pieces longer than 100 chars into chunks
                    val pieces: List<String> = if (content.length < 100) {
                        arrayListOf(content)
                    } else {
                        // The zero-width lookbehind keeps each punctuation mark at the end of its
                        // piece, so the pieces joined in order give back the text unchanged.
                        val regex = Regex("(?<=\\p{Punct})")
                        val list = ArrayList<String>()
                        for (s in regex.split(content)) {
                            if (s.length > 100) {
                                list.addAll(s.chunked(100))
                                continue
                            }
                            list.add(s)
                        }
                        list
                    }
                    // Merge the pieces into segments of at most 100 chars
                    val textList = ArrayList<String>()
                    var builder = StringBuilder()
                    for (s in pieces) {
                        // Example: pieces of 60, 50 and 30 characters give segments of 60 and 80,
                        // because 60 + 50 exceeds 100, so the 60 is flushed and a new builder
                        // starts with 50, to which 30 is then appended.
                        if (s.length + builder.length > 100) {
                            textList.add(builder.toString())
                            builder = StringBuilder(s)
                            continue
                        }
                        builder.append(s)
                    }
                    // The final builder is always added, so textList holds at least one segment.
                    textList.add(builder.toString())
                    helper.textList = textList
                    if (!textList.isEmpty()) {
                        helper.totalLength = 0
                        val splitProgressList = helper.splitProgressList
                        splitProgressList.clear()
                        val splitStartList = helper.splitStartList
                        splitStartList.clear()
                        for (s in helper.textList!!) {
                            helper.totalLength = s.length + helper.totalLength
                        }
                        // Share of the whole text per segment and the progress at which each segment starts
                        for ((i, s) in helper.textList!!.withIndex()) {
                            // Integer division: segments of 60 and 80 out of 140 give shares 42
                            // and 57 and starts 0 and 42; the shares can sum below 100, which the
                            // callback's rounding near the end makes up.
                            splitProgressList.add(s.length * 100 / helper.totalLength)
                            if (i == 0) {
                                splitStartList.add(0)
                            } else {
                                splitStartList.add(splitStartList[i - 1] + splitProgressList[i - 1])
                            }
                        }
                    }
                    // playNext increments before use, so -1 makes the first segment played index
                    // 0.
                    helper.curIndex = -1
                    // Long text, like short text, accepts a null listener.
                    helper.playNext(engine, roleConfig, listener)
                }
            }
            // Cleared once the text has been handed to the engine or skipped as empty.
            pendingText = null
        } else {
            LogUtil2.logInfo(
                "HearTtsPlayerController",
                "engine = " + engine + "state.getStatus() =" + state.getStatus()
            )
            // The text is kept in the pending fields while an engine is created or the SDK is
            // initialised.
            pendingTextId = textId
            pendingText = text
            // Status 2 but no engine: create the online or offline engine according to offline.
            if (state.getStatus() == 2) {
                if (!offline) {
                    LogUtil2.logInfo("HearTtsPlayerController", "createVivoOnlineTts!")
                    createOnlineEngine()
                } else {
                    LogUtil2.logInfo("HearTtsPlayerController", "createOfflineTts!")
                    createOfflineEngine()
                }
            } else {
                // Network use follows a stored boolean preference, false when absent.
                val netEnable = SharedPrefsHelper.getPreference(
                    false,
                    "com.vivo.accessibility_preferences",
                    "sp_privacy_dia"
                ) as Boolean
                LogUtil2.logInfo("TtsPlayerController", "initTtsSdkReal : " + state + "net enable " + netEnable)
                val sdkState = SdkStatusHolder.getInstance().status
                // A missing SDK status counts as 0, which starts SDK initialisation with
                // initCallback; 2 moves on to engine setup, and any other value only logs.
                val sdkInitStatus: Int = if (sdkState != null) sdkState.state else 0
                if (sdkInitStatus == 0) {
                    initSdk(context, netEnable, initCallback)
                } else if (sdkInitStatus == 2) {
                    SpeechSdk.setNetEnable(netEnable)
                    // This status is read before the reset below, and that earlier value decides
                    // whether an engine is created.
                    val ttsInitStatus = state.getStatus()
                    if (ttsInitStatus != 1) {
                        val engine = engine
                        if (engine == null || !engine.isInit) {
                            state.setStatus(0)
                            LogUtil2.logDebug("TtsPlayerController", "reset TtsInitStatus")
                        }
                    }
                    if (ttsInitStatus == 0) {
                        if (!offline) {
                            createOnlineEngine()
                        } else {
                            createOfflineEngine()
                        }
                    } else {
                        LogUtil2.logDebug("TtsPlayerController", "online tts is initializing or has callback!")
                    }
                } else {
                    LogUtil2.logDebug("TtsPlayerController", "tts sdk is initializing!")
                }
            }
        }
    }

    fun isSpeaking(): Boolean = isPlaying()

    fun destroy() {
        LogUtil2.logInfo("HearTtsPlayerController", "destroyEngine")
        // Does nothing without an engine; otherwise it releases the factory engine for the current
        // type and drops the reference, so the next play goes through initialisation.
        if (engine != null) {
            TtsFactory.release(mEngineType)
            engine = null
        }
    }

    /**
     * Register it with a SharedPreferences store to follow speaker changes; it re-reads the value
     * through SharedPrefsHelper from the named store rather than from the passed preferences, with
     * a fixed default when unset.
     */
    class SpeakerPrefListener(val controller: HearTtsPlayerController) :
        SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences,
            key: String?
        ) {
            if (TextUtils.equals(key, "speaker_key_name")) {
                val speakName: String =
                    SharedPrefsHelper.getPreference(
                        "yiyi",
                        "com.vivo.accessibility_preferences",
                        "speaker_key_name"
                    ) as String
                controller.engineName = speakName
            }
        }
    }
}
