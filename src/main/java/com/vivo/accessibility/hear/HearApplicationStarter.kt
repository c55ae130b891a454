/*
 * Keeps the process's Application in a lazily created singleton; onCreate stores it and then
 * initializes the upgrade helper, so later upgrade calls can find a context.
 */
package com.vivo.accessibility.hear

import android.app.Application

import com.vivo.accessibility.hear.util.AppUpgradeUtils

class HearApplicationStarter private constructor() {

    companion object {
        val instance: HearApplicationStarter
                get() = Wrapper.instance
    }

    var application : Application ?= null
        private set

    fun onCreate(application: Application) {
        this.application = application
        //升级包初始化
        AppUpgradeUtils.init(application)
    }

    /**
     * The nested object builds the single instance on first access to instance.
     */
    private object Wrapper {
        val instance = HearApplicationStarter()
    }

}
