/*
 * Builds speech service engines by reflection and caches them in one static map. get turns the
 * simple name of the requested class into a fixed engine class name, loads that class with
 * Class.forName, instantiates it, and stores it under that name. getTtsEngine does the same, keyed
 * by a TTS type string. Both methods first look in the map, reuse an engine that is not destroyed,
 * and evict one whose isDestroy reports true before building a replacement. Both lock the same
 * map, and class simple names and TTS type strings share one key space.
 */
package com.vivo.speechsdk.application.factory;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.service.ServiceEngine;
import com.vivo.speechsdk.core.portinglayer.service.TtsServiceEngineImpl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VivoCoreEngineFactory extends ServiceEngine.Factory {

    public VivoCoreEngineFactory() {
    }


    /**
     * Shared by every factory instance and by both lookup methods. All reads and writes below
     * happen inside synchronized(engines), so the look-up, evict and create steps of one call are
     * not interleaved with another call.
     */
    public static final Map<String, ServiceEngine> engines = new ConcurrentHashMap<>();

    /**
     * Lazy holder: the instance is created when Holder is first initialized, on the first
     * getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static class Holder {
        public static final VivoCoreEngineFactory instance = new VivoCoreEngineFactory();
    }

    public static VivoCoreEngineFactory getInstance() {

        return Holder.instance;
    }

    /**
     * The only keys getTtsEngine builds an engine for; they are also stored as-is as map keys.
     */
    public static final String TYPE_ENGINE_TTS_ONLINE = "type_engine_tts_online";
    public static final String TYPE_ENGINE_TTS_OFFLINE = "type_engine_tts_offline";

    /**
     * SOURCE retention means the compiler discards this annotation, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface EngineType {
    }

    /**
     * Returns null for a null class, or when reflective creation throws; in that case nothing is
     * stored and the next call tries again.
     */
    @Override
    public ServiceEngine get(Class clazz) {

        LogUtil.d("VivoCoreEngineFactory", "get ServiceEngine");
        ServiceEngine engine = null;
        if (clazz == null) {
            return null;
        }

        synchronized (engines) {

            // The key is only the simple name, so a class named AsrService from any package
            // resolves to the recognize engine below, and the class object passed in is not
            // instantiated for the five known names.
            String name = clazz.getSimpleName();
            ServiceEngine e = engines.get(name);
            if (e != null) {
                // A destroyed engine is dropped, and control falls through to build a fresh one
                // under the same key.
                if (e.isDestroy()) {
                    LogUtil.i("VivoCoreEngineFactory", "engine has destroyed , remove it");
                    engines.remove(name);
                } else {
                    engine = e;
                    return engine;
                }
            }
            try {
                if ("AsrService".equals(name)) {
                    Class engineClass = Class.forName("com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put("AsrService", engine);
                } else if ("SynthesizeService".equals(name)) {

                    Class engineClass = Class.forName(
                            "com.vivo.speechsdk.core.vivospeech.synthesise" +
                                    ".VivoSynthesiseEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put("SynthesizeService", engine);
                } else if ("NluService".equals(name)) {

                    Class engineClass = Class.forName("com.vivo.speechsdk.core.vivospeech.nlu" +
                            ".VivoNluEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put("NluService", engine);
                } else if ("VivoOfflineRecognizeEngine".equals(name)) {

                    Class engineClass = Class.forName(
                            "com.vivo.speechsdk.core.vivospeech.asroffline" +
                                    ".VivoOfflineRecognizeEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put("VivoOfflineRecognizeEngine", engine);
                } else if ("VivoLasrEngine".equals(name)) {

                    Class engineClass = Class.forName("com.vivo.speechsdk.core.vivospeech.lasr.VivoLasrEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put("VivoLasrEngine", engine);
                } else {
                    // For an unknown name, the passed class itself is instantiated through its
                    // no-arg constructor and cached under its simple name; the "can not find"
                    // message is logged even though an engine was created.
                    engine = (ServiceEngine) clazz.newInstance();
                    engines.put(name, engine);
                    LogUtil.i("VivoCoreEngineFactory", "can not find engine class");
                }
            } catch (Exception e1) {
                // Catches a missing class, an inaccessible or absent no-arg constructor, a
                // constructor failure, or a failed ServiceEngine cast. put runs only after a
                // successful cast, so engine stays null and the map is unchanged.
                LogUtil.i("VivoCoreEngineFactory", "make engine class error e = " + e1.toString
                        ());
            }
        }

        return engine;
    }

    /**
     * A null or empty type returns null at once, through TextUtils.isEmpty, without taking the
     * lock.
     */
    public TtsServiceEngineImpl getTtsEngine(String type) {

        LogUtil.d("VivoCoreEngineFactory", "getTtsEngine");
        ServiceEngine engine = null;
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        synchronized (engines) {
            ServiceEngine e = engines.get(type);
            if (e != null) {
                // Same eviction rule as get: a destroyed entry is removed, and a new engine of the
                // same type is then built.
                if (e.isDestroy()) {
                    LogUtil.i("VivoCoreEngineFactory", "engine has destroyed , remove it");
                    engines.remove(type);
                } else {
                    engine = e;
                    return (TtsServiceEngineImpl) engine;
                }
            }
            try {
                if (TYPE_ENGINE_TTS_ONLINE.equals(type)) {
                    Class engineClass = Class.forName("com.vivo.speechsdk.core.vivospeech.tts" +
                            ".VivoTtsEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put(TYPE_ENGINE_TTS_ONLINE, engine);
                } else if (TYPE_ENGINE_TTS_OFFLINE.equals(type)) {
                    Class engineClass = Class.forName("com.vivo.speechsdk.core.vivospeech" +
                            ".ttsoffline" +
                            ".VivoOfflineSynthesiseEngine");
                    engine = (ServiceEngine) engineClass.newInstance();
                    engines.put(TYPE_ENGINE_TTS_OFFLINE, engine);
                } else {

                    // Unknown type: nothing is created or stored, so the method returns null.
                    LogUtil.i("VivoCoreEngineFactory", "can not find engine class");
                }
            } catch (Exception e1) {
                LogUtil.i("VivoCoreEngineFactory", "make engine class error e = " + e1.toString
                        ());
            }
        }
        return (TtsServiceEngineImpl) engine;
    }


}
