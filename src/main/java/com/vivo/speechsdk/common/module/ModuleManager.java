/*
 * Keeps one instance of each registered module, created by reflection from its name, and whether
 * it has been initialised. A module is initialised with whatever speech context is set at that
 * moment, eagerly at register or on the first getFactory, so setSpeechContext must come first or
 * init gets null. register, unRegister and getFactory lock the manager, so a module is initialised
 * at most once per registration. getService builds a service through a module's ServiceFactory, on
 * the given looper or the speech context's.
 */
package com.vivo.speechsdk.common.module;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.base.ServiceFactory;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registry of the SDK modules by name. A name "X" stands for the class
 * com.vivo.speechsdk.module.x.XModule; a name with no such class is skipped. Modules whose
 * ModuleAnno is not lazy are initialised at register, the others on first use.
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";
    private static final String MODULE_PACKAGE = "com.vivo.speechsdk.module.";
    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, IModule> modules = new HashMap<>();
    private final Map<String, Boolean> inited = new HashMap<>();
    private volatile SpeechContext speechContext;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public SpeechContext getSpeechContext() {
        return speechContext;
    }

    public void setSpeechContext(SpeechContext speechContext) {
        this.speechContext = speechContext;
    }

    public Looper workLooper() {
        SpeechContext context = speechContext;
        return context == null ? null : context.getLooper();
    }

    public synchronized void register(String name) {
        // Registering a name again is ignored, keeping the existing instance and its init state.
        if (modules.containsKey(name)) {
            return;
        }
        IModule module;
        try {
            // The name "Asr" loads com.vivo.speechsdk.module.asr.AsrModule; Locale.ROOT keeps
            // lowercasing independent of the device language.
            Class<?> clazz = Class.forName(MODULE_PACKAGE + name.toLowerCase(Locale.ROOT) + "." + name + "Module");
            module = (IModule) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            LogUtil.w(TAG, "module not found | " + name);
            return;
        }
        modules.put(name, module);
        inited.put(name, false);
        ModuleAnno anno = module.getClass().getAnnotation(ModuleAnno.class);
        if (anno != null && !anno.lazyLoad()) {
            initModule(name, module);
        }
    }

    public synchronized void unRegister(String name) {
        IModule module = modules.remove(name);
        Boolean wasInited = inited.remove(name);
        // Only a module that was initialised is released.
        if (module != null && Boolean.TRUE.equals(wasInited)) {
            module.release();
        }
    }

    private void initModule(String name, IModule module) {
        int code = module.init(speechContext);
        // The module is marked initialised whatever code init returns, so a failed init is not
        // retried on later getFactory calls.
        inited.put(name, true);
        LogUtil.i(TAG, "init module " + name + " code " + code);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends ModuleFactory> T getFactory(String name) {
        IModule module = modules.get(name);
        if (module == null) {
            return null;
        }
        if (!Boolean.TRUE.equals(inited.get(name))) {
            initModule(name, module);
        }
        return (T) module.getFactory();
    }

    public Object getService(String name, Bundle params) {
        return getService(name, params, workLooper());
    }

    @SuppressWarnings("rawtypes")
    public Object getService(String name, Bundle params, Looper looper) {
        ModuleFactory factory = getFactory(name);
        // Null for an unregistered name or for a factory that is null or not a ServiceFactory.
        if (!(factory instanceof ServiceFactory)) {
            return null;
        }
        return ((ServiceFactory) factory).create(params, looper);
    }
}
