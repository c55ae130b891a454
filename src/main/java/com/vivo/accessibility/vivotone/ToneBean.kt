/*
 * Holds one voice tone, filled from JSON by Gson in the receiver. It also turns its ids and type
 * codes into speaker names, role names and display text.
 */
package com.vivo.accessibility.vivotone

import app.util.LogUtil2
import androidx.annotation.Keep
import android.content.Context
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R

/**
 * Keep stops shrinking from removing or renaming the fields that Gson fills by reflection.
 */
@Keep
class ToneBean {
    var timbreType: String? = null // types: F0 office F1 special F2 dialect

    var auditionContent: String? = null

    var timbreId: String? = null

    var isDownloaded = false

    var description: String? = null

    var oldId = 0

    var timbreAlias: String? = null

    var timbreName: String? = null

    var engineId: String? = null

    var timbreGender: String? = null

    var isSupportOffline = false

    var timbreAliasResId: Int = 0

    var isUnsupported: Boolean = false

    fun getSpeaker(): String {
        // For example, timbreId "xiaoming" with isDownloaded true gives "jovi_xiaoming", and a
        // null timbreId with no match gives "".
        if (isDownloaded && "xiaoming" == timbreId || "wanqing" == timbreId) {
            return "jovi_$timbreId"
        }
        return timbreId ?: ""
    }

    /**
     * Maps three ids to short role names, passes any other id through unchanged, and turns null
     * into "".
     */
    fun getRoleFromTimbreId(timberId: String?) = when (timberId) {
        "yige" -> {
            "yiyi"
        }

        "yunye" -> {
            "yy"
        }

        "yige_child" -> {
            "xm"
        }

        else -> {
            timberId ?: ""
        }
    }

    fun getTimberTypeDesc(): String {
        // F0, F1 and F2 resolve to localized strings through the application context; any other
        // code, null included, gives "NODEFINE".
        return when (timbreType) {
            "F0" -> {
                return BaseApplication.appContext.getString(R.string.timbre_type_office)
            }

            "F1" -> {
                return BaseApplication.appContext.getString(R.string.timbre_type_special)
            }

            "F2" -> {
                return BaseApplication.appContext.getString(R.string.timbre_type_dialect)
            }

            else -> {
                "NODEFINE"
            }
        }
    }

    //获取音色展示名
    fun getTimbreShowName(context: Context): String? {
        // A nonzero resource id is resolved against the resources of the com.vivo.agent package,
        // not this app. If that lookup throws, for example when the package cannot be opened, the
        // error is logged and the plain timbreAlias is returned instead.
        if (this.timbreAliasResId != 0) {
            try {
                return context.createPackageContext("com.vivo.agent", 0).getString(
                    this.timbreAliasResId
                )
            } catch (e: Exception) {
                LogUtil2.logError("ToneBean", e.message)
            }
        }
        return this.timbreAlias
    }

    override fun toString(): String {
        // Lists only a subset of the fields, one per line.
        return "timbreId = $timbreId " +
                "\nengineId = $engineId " +
                "\ntimbreName = $timbreName " +
                "\ntimbreAlias = $timbreAlias " +
                "\ntimbreType = $timbreType " +
                "\ntimbreGender = $timbreGender " +
                "\nisSupportOffline = $isSupportOffline" +
                "\nisDownloaded = $isDownloaded"
    }
}
