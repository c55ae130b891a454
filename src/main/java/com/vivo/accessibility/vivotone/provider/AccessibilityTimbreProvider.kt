/*
 * Supplies two GlobalTimbre scenarios, hearing (order 0) and call (order 1), to the list passed in
 * by the base provider. Each scenario gets its supported type codes, a default official timbre id
 * mapped from a legacy preference, a recommended list, the old timbre read from the system
 * setting, string resource ids for titles and sample text, and a support flag. The support flags
 * come from TimbreUtil, which is initialized lazily the first time a flag is still null. Both
 * scenarios share the same old timbre lookup.
 */
package com.vivo.accessibility.vivotone.provider

import app.util.LogUtil2
import app.util.SharedPrefsHelper
import timbre.TimbreUtil
import com.vivo.accessibility.R
import android.provider.Settings

class AccessibilityTimbreProvider : GlobalTimbreContentProvider() {
    @JvmField
    val TAG = "AccessibilityTimbreProvider"

    /**
     * Name of the Settings.System integer that holds the legacy play id.
     */
    @JvmField
    val TONE_SETTING = "voice_tone"

    override fun fillConfig(scenarios: ArrayList<GlobalTimbre>) {
        LogUtil2.logInfo(TAG, "onProvideConfig")
        var hearScenario = GlobalTimbre()
        // 排序
        hearScenario.scenarioOrder = 0
        // The types are semicolon-separated codes, the same F0/F1/F2 codes as ToneBean.timbreType.
        // The default id that follows comes from the string preference speaker_key_name: a stored
        // "yunye" gives T3, and an empty or unknown value gives T1.
        hearScenario.supportTimbreFuncList = "F0;F1;F2"

        /**
         *     原音色映射关系：
         *     老用户使用设置
         */
        hearScenario.defaultOfficialTimbreId =
            when (SharedPrefsHelper.getPreference("", "com.vivo.accessibility_preferences", "speaker_key_name")) {
                "yige" -> "T1"
                "yunye" -> "T3"
                "yige_child" -> "T5"
                else -> "T1"
            }
        hearScenario.recommendOfficialTimbreList = "T6;T7;T1"
        hearScenario.isShowScenarioTimbre = true
        hearScenario.isExistMultipleRoles = true
        hearScenario.scenarioOldTimbre = getScenarioOldTimbre()
        hearScenario.selectedPlayText = R.string.common_global_speech_content
        hearScenario.scenarioMainTitle = R.string.hear_app_name
        hearScenario.scenarioSubTitle = R.string.hear_global_voice_des_v1
        // init is called only while the flag is null; the non-null assertion below throws if init
        // leaves it null.
        if(TimbreUtil.hearSupported == null) {
            TimbreUtil.init()
        }
        hearScenario.setIsSupportGlobalTimbre(TimbreUtil.hearSupported!!)
        scenarios.add(hearScenario)

        var callScenario = GlobalTimbre()
        callScenario.scenarioOrder = 1
        callScenario.supportTimbreFuncList = "F0;F1;F2"
        // Reads the integer preference sp_speaker_cole with a default of -1: 0 gives T3, 1 gives
        // T7, 2 gives T12, and -1 or any other value gives T1.
        callScenario.defaultOfficialTimbreId =
            when (SharedPrefsHelper.getPreference(
                -1 as Int,
                "com.vivo.accessibility_preferences",
                "sp_speaker_cole"
            )) {
                0 -> "T3"
                1 -> "T7"
                2 -> "T12"
                else -> "T1"
            }
        callScenario.recommendOfficialTimbreList = "T6;T7;T1"
        callScenario.isShowScenarioTimbre = true
        callScenario.isExistMultipleRoles = true
        callScenario.scenarioOldTimbre = getScenarioOldTimbre()
        callScenario.selectedPlayText = R.string.common_global_speech_content
        callScenario.scenarioMainTitle = R.string.call_app_name
        callScenario.scenarioSubTitle = R.string.call_global_voice_des_v1
        // Same lazy init as the hearing flag, and the same assertion below.
        if(TimbreUtil.callSupported == null) {
            TimbreUtil.init()
        }
        callScenario.setIsSupportGlobalTimbre(TimbreUtil.callSupported!!)
        scenarios.add(callScenario)
    }

    /**
     * Returns "" when the setting is absent (-1) or when reading it throws, for example when the
     * provider has no context yet; otherwise it maps the play id, so 2 gives "yige".
     */
    fun getScenarioOldTimbre(): String {
        var playId = -1
        var timbreId = ""
        try {
            playId = Settings.System.getInt(context!!.contentResolver, TONE_SETTING, -1)
            if (playId != -1) {
                timbreId = getTimbreIdFromPlayId(playId)
            }
        } catch (e: Exception) {
            LogUtil2.logError(TAG, "onProvideConfig: Exception = ${e.message}")
        }
        LogUtil2.logDebug(
            TAG,
            "onProvideConfig: scenarioOldTimbre = $timbreId, playId = $playId"
        )
        return timbreId
    }

    fun getTimbreIdFromPlayId(playId: Int): String {
        // Play ids 0 to 13 map to timbre ids; any other value gives "".
        val timbreId = when (playId) {
            0 -> "vivoHelper"
            1 -> "yunye"
            2 -> "yige"
            3 -> "yige_child"
            4 -> "wanqing"
            5 -> "xiaofu"
            6 -> "xiaoming"
            7 -> "yiyi"
            8 -> "x2_yige_news"
            9 -> "F245_natural"
            10 -> "M24"
            11 -> "F22"
            12 -> "M10"
            13 -> "M193"
            else -> ""
        }
        LogUtil2.logDebug(TAG, "getTimbreIdFromPlayId: timbreId = $timbreId")
        return timbreId
    }
}
