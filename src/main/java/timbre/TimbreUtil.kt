/*
 * Holds the process-wide current tone for each index (0 for the default voice, 1 for calls) and
 * picks a built-in replacement when the current default tone cannot be used. init seeds the cache
 * from preferences, ServerSyncTask later overwrites it through updateTone, and getToneInfo and
 * getFallbackTone read index 0, falling back to builtInDefaultTone when nothing is cached. A
 * chosen replacement is pushed back to the global service only through serverHelper.
 */
package timbre

import app.util.LogUtil2
import app.util.SharedPrefsHelper
import app.util.ToastUtils
import com.google.gson.Gson
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.vivotone.ToneBean

/**
 * 音色工具
 */
object TimbreUtil {
    /**
     * While null, getFallbackTone still returns the replacement tone but sends nothing to the
     * server.
     */
    @JvmField
    var serverHelper: ViVoToneServerHelper? = null   // 全局音色服务

    //默认音色——甜美少女
    private val builtInDefaultTone: ToneBean by lazy {
        ToneBean().apply {
            timbreId = "yige"
            timbreName = "T1"
            oldId = 2
            timbreAlias = BaseApplication.appContext.getString(R.string.golbal_timbre_sweet_girl)
            timbreAliasResId = R.string.golbal_timbre_sweet_girl
            timbreGender = "G2"
            isSupportOffline = true
            engineId = "short_audio_synthesis_jovi"
            timbreType = "F0"
        }
    }

    //内置音色——成熟男
    private val matureManTone: ToneBean by lazy {
        ToneBean().apply {
            timbreId = "yunye"
            timbreName = "T3"
            oldId = 1
            timbreAlias = BaseApplication.appContext.getString(R.string.golbal_timbre_mature_man)
            timbreAliasResId = R.string.golbal_timbre_mature_man
            timbreGender = "G1"
            isSupportOffline = true
            engineId = "short_audio_synthesis_jovi"
            timbreType = "F0"
        }
    }

    //内置音色——萌娃
    private val childTone: ToneBean by lazy {
        ToneBean().apply {
            timbreId = "yige_child"
            timbreName = "T5"
            oldId = 3
            timbreAlias = BaseApplication.appContext.getString(R.string.golbal_timbre_cute_child)
            timbreAliasResId = R.string.golbal_timbre_cute_child
            timbreGender = "G3"
            isSupportOffline = true
            engineId = "short_audio_synthesis_jovi"
            timbreType = "F0"
        }
    }

    /**
     * A missing key means no tone has been loaded or synced yet for that index.
     */
    private val curToneMap: HashMap<Int, ToneBean> = HashMap<Int, ToneBean>()
    private val onlineToneMap: HashMap<Int, ToneBean?> = HashMap<Int, ToneBean?>()
    val listenerMap: HashMap<String, ToneChangeListener> = HashMap<String, ToneChangeListener>()
    var hearSupported: Boolean? = null  //是否支持收听音色，读取失败时为null
    var callSupported: Boolean? = null  //是否支持通话音色，读取失败时为null

    fun getDefaultTone(): ToneBean = builtInDefaultTone

    /**
     * 兜底方案
     * @param isNeedUpdateVcn Boolean
     * @return ToneBean
     */
    fun getFallbackTone(isNeedUpdateVcn: Boolean): ToneBean {
        // With no cached index-0 tone the default built-in is returned and nothing is sent to the
        // server.
        val vcnTone: ToneBean = curToneMap[0] ?: return getDefaultTone()
        // 非内置且本地未下载的音色，按性别回退到内置音色
        if (!isDefaultTone(vcnTone) && !vcnTone.isDownloaded) {
            // Example: a tone that is not built-in, not downloaded and whose timbreGender equals
            // matureManTone's resolves to matureManTone; an unmatched gender resolves to the
            // default.
            val correctTone = if (vcnTone.timbreGender == getDefaultTone().timbreGender) {
                getDefaultTone()
            } else if (vcnTone.timbreGender == matureManTone.timbreGender) {
                matureManTone
            } else if (vcnTone.timbreGender == childTone.timbreGender) {
                childTone
            } else {
                getDefaultTone()
            }

            // The replacement becomes the server's selected default, which opens the pendingUpdate
            // window and queues a sync.
            if (isNeedUpdateVcn) {   // 更新vcn
                ToastUtils.showToastOnce(BaseApplication.appContext.getString(R.string.timbre_no_support_online_tip))
                serverHelper?.setSelectedTimbre(correctTone)
            }
            return correctTone
        }
        return vcnTone
    }

    /**
     * With skipFallback the cached tone is returned even if it is not downloaded, only logged;
     * otherwise getFallbackTone decides and may update the server.
     */
    fun getToneInfo(skipFallback: Boolean, isNeedUpdateVcn: Boolean): ToneBean {
        val info = if (skipFallback) {
            val tBean = curToneMap[0] ?: getDefaultTone()
            LogUtil2.logInfo("JoviTimbreUtil", "getToneInfo  vcn = ${tBean.timbreId} name = ${tBean.timbreName}")
            tBean
        } else {
            getFallbackTone(isNeedUpdateVcn)
        }
        return info
    }

    /**
     * getOrPut keeps any tone updateTone already cached, so init does not overwrite a newer synced
     * value. An exception is logged and leaves later fields untouched, so the support flags stay
     * null if it fails before reaching them.
     */
    fun init() {
        try {
            // 初始化在线音色
            val toneString = SharedPrefsHelper.getPreference(
                    "",
                    "com.vivo.accessibility_preferences", "jovitimbre_tone_0") as String
            var tone = Gson().fromJson(toneString, ToneBean::class.java)
            onlineToneMap[0] = tone
            // A null parse result leaves curToneMap without that index.
            tone?.let { curToneMap.getOrPut(0) { it } }

            val callToneString = SharedPrefsHelper.getPreference(
                    "",
                    "com.vivo.accessibility_preferences", "jovitimbre_tone_1") as String
            tone = Gson().fromJson(callToneString, ToneBean::class.java)
            onlineToneMap[1] = tone
            tone?.let { curToneMap.getOrPut(1) { it } }

            hearSupported = SharedPrefsHelper.getPreference(
                    false,
                    "com.vivo.accessibility_preferences", "hear_support_tone") as Boolean
            callSupported = SharedPrefsHelper.getPreference(
                    false,
                    "com.vivo.accessibility_preferences", "call_support_tone") as Boolean
            LogUtil2.logInfo("JoviTimbreUtil", "init: isHearSupport = $hearSupported" +
                    ", isCallSupport = $callSupported" + ", hearToneString = $toneString, callString = $callToneString")
        } catch (e: Exception) {
            LogUtil2.logError("JoviTimbreUtil", "init: ${e.message}")
        }
    }

    /**
     * Matches by timbreId against the three built-in tones.
     */
    fun isDefaultTone(tone: ToneBean): Boolean =
            tone.timbreId == getDefaultTone().timbreId
                    || tone.timbreId == matureManTone.timbreId
                    || tone.timbreId == childTone.timbreId

    /**
     * 更新当前使用的音色，isOnline为false时同时保存为在线音色
     * @param toneIndex Int
     * @param tone ToneBean
     * @param isOnline Boolean
     */

    fun updateTone( toneIndex: Int,  tone: ToneBean,  isOnline: Boolean) {
        if (toneIndex == 0) {
            LogUtil2.logInfo("JoviTimbreUtil", "updateTone ${tone.timbreId} toneIndex $toneIndex")
        }
        // The cache is always replaced; only when isOnline is false is the tone also stored in
        // onlineToneMap and saved as JSON under the key name jovitimbre_tone_<index> that init
        // reads.
        curToneMap.put(toneIndex, tone)
        if (!isOnline) {
            if (toneIndex == 0) {
                LogUtil2.logInfo("JoviTimbreUtil", "saveOnlineTone ${tone.timbreId} toneIndex $toneIndex")
            }
            onlineToneMap[toneIndex] = tone
            val key = "jovitimbre_tone_$toneIndex"
            SharedPrefsHelper.setDefaultPreference(Gson().toJson(tone), key)
        }
    }
}
