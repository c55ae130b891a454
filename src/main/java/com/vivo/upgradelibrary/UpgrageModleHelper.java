package com.vivo.upgradelibrary;

import android.app.Application;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.upmode.InstallOptimal;

/** Entry of the upgrade library: initialised once by the application. */
public final class UpgrageModleHelper {
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();

    public Application application;
    public Identifier identifier;
    public InstallOptimal backInstaller;
    private volatile boolean inited;

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return inited;
    }

    public synchronized void initialize(Application application, Identifier identifier) {
        this.application = application;
        this.identifier = identifier;
        this.inited = true;
    }

    public void registerBackInstaller(InstallOptimal installOptimal) {
        this.backInstaller = installOptimal;
    }
}
