package com.vivo.vcode;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK's setup (com.vivo.vcode.TrackerConfig): records what it is
 * given and contacts no server.
 */
public final class TrackerConfig {
    public static volatile boolean initialized;
    public static final List<ModuleInfo> modules = new CopyOnWriteArrayList<>();
    public static final Map<String, Integer> identifiers = new ConcurrentHashMap<>();

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void initByComponent(Context context, boolean debug, ModuleInfo moduleInfo) {
        modules.add(moduleInfo);
        initialized = true;
    }

    public static void setIdentifier(String moduleId, int flags) {
        identifiers.put(moduleId, flags);
    }

    public static void setCustomIdentifier(String imei, String emmcId, String udid, String oaid,
            String vaid, String aaid, String sn, String guid) {
    }
}
