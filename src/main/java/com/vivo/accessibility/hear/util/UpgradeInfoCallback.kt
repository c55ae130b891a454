/*
 * Receives an upgrade query's result from AppUpgradeUtils; byHandle is true for configured
 * queries.
 */
package com.vivo.accessibility.hear.util

interface UpgradeInfoCallback {
    fun onUpgradeResponse(
        needUpdate: Boolean,
        latestVersion: Boolean,
        versionName: String,
        byHandle: Boolean
    )
}
