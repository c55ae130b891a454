/*
 * Keeps the recognition text for kind 1, and otherwise the JSON "nlu_info" value, as set by the
 * init block.
 */
package app.asr

import org.json.JSONException
import org.json.JSONObject

/**
 * 保存文本结果；kind 不为 1 时从 JSON 中读取 nlu_info，解析失败时为 null。
 */
public class RecognizeFragment @Throws(JSONException::class) constructor(text: String, public val kind: Int) {
    public val nluInfo: String?

    override fun toString(): String = when (kind) {
        // For kind 1, nluInfo is the non-null text, so the !! holds. Other kinds use the default
        // Object string.
        SR_RSLT_TPYE_NLU_INFO -> nluInfo!!
        else -> super.toString()
    }

    private companion object {
        const val SR_RSLT_TPYE_NLU_INFO = 1
    }

    init {
        val fragment: String?

        nluInfo = if (kind == SR_RSLT_TPYE_NLU_INFO) {
            text
        } else {
            fragment = try {
                // optString returns an empty string when the key is missing, so null here only
                // means the text was not valid JSON.
                JSONObject(text).optString("nlu_info")
            } catch (e: Exception) {
                null
            }
            fragment
        }
    }
}
