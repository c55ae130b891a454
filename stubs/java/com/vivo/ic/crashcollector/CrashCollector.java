package com.vivo.ic.crashcollector;

import android.content.Context;

import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;

/**
 * Stand-in for the crash-collector SDK (com.vivo.ic.crashcollector.CrashCollector): it uploads
 * nothing, it only keeps what init was given.
 */
public final class CrashCollector {
    private static final CrashCollector INSTANCE = new CrashCollector();
    public Context context;
    public Identifer identifer;
    public IUserConfig userConfig;

    public static CrashCollector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, boolean nativeCrash, Identifer identifer, IUserConfig userConfig) {
        this.context = context;
        this.identifer = identifer;
        this.userConfig = userConfig;
    }
}
