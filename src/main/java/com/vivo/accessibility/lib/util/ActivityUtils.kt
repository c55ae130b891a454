/*
 * Builds intents that open the system app-details settings screen for the calling package, reusing
 * a given intent when one is passed and otherwise creating a new one.
 */
package com.vivo.accessibility.lib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

object ActivityUtils {
    fun getSetIntent(context: Context, intent: Intent?, isSupportSmallWin: Boolean): Intent {
        // A passed intent is changed in place and returned.
        val tempIntent = intent?: Intent()
        val action = tempIntent.action
        if (TextUtils.isEmpty(action) || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            tempIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        // In small-window mode only SINGLE_TOP is added; otherwise the screen opens in a fresh
        // task that clears any existing one.
        if(isSupportSmallWin){
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else{
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        tempIntent.data = Uri.fromParts("package", context.packageName, null)
        return tempIntent
    }

    /**
     * Same as getSetIntent but adds no launch flags, leaving them to the caller.
     */
    fun getSetIntentNoNewTaskFlag(context: Context, intent: Intent?): Intent {
        val tempIntent = intent?: Intent()
        val action = tempIntent.action
        if (TextUtils.isEmpty(action) || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            tempIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        tempIntent.data = Uri.fromParts("package", context.packageName, null)
        return tempIntent
    }
}
