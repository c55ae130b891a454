/*
 * JNI entry points for the offline engine, together with its ERR_ codes and session parameter
 * codes. The static block loads the vttsjni library once and records the outcome in loaded, so a
 * missing library leaves loaded false instead of failing class initialisation. A native method
 * called without its library throws UnsatisfiedLinkError, so callers can check isLoaded first.
 * initEngine and initEngineQuickly return an engine handle that createSession and getVersion take,
 * and createSession returns the session handle used by the parameter, synthesis, audio-data and
 * destroySession calls.
 */
package com.vivo.speechsdk.core.vivospeech.ttsoffline;

import com.vivo.speechsdk.core.vivospeech.ttsoffline.internal.session.SessionInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 离线tts native层功能接口
 */
public class VivoTtsOfflineNative {
    public static boolean loaded;

    static {
        try {
            System.loadLibrary("vttsjni");
            loaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * These error codes run from 0x7000 to 0x701c; CollectFlag has SOURCE retention, so the mark
     * exists for tooling and is absent at run time.
     */
    @CollectFlag
    public static final int ERR_ENGINE_INIT = 0x7000;
    @CollectFlag
    public static final int ERR_ENGINE_DESTROY = 0x7001;
    @CollectFlag
    public static final int ERR_SESSION_CREATE = 0x7002;
    @CollectFlag
    public static final int ERR_SESSION_DESTROY = 0x7003;
    @CollectFlag
    public static final int ERR_AUDIO_DATA = 0x7004;
    @CollectFlag
    public static final int ERR_PARAM_GET = 0x7005;
    @CollectFlag
    public static final int ERR_VERSION = 0x7007;
    @CollectFlag
    public static final int ERR_ENGINE_QUICK_INIT = 0x7008;
    @CollectFlag
    public static final int ERR_PARAM_SET = 0x7009;
    @CollectFlag
    public static final int ERR_SYNTHESIS = 0x700A;
    @CollectFlag
    public static final int ERR_SPEAK = 0x700B;
    @CollectFlag
    public static final int ERR_UNKNOWN = 0x701c;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface CollectFlag {
    }

    /**
     * 设置会话属性的取值
     */
    public static final class ParamCodes {
        /**
         * The codes run consecutively from 0x8000 to 0x8011, one per PARAM_n.
         */
        public static final int PARAM_1 = 0x8000;
        public static final int PARAM_2 = 0x8001;
        public static final int PARAM_3 = 0x8002;
        public static final int PARAM_4 = 0x8003;
        public static final int PARAM_5 = 0x8004;
        public static final int PARAM_6 = 0x8005;
        public static final int PARAM_7 = 0x8006;
        public static final int PARAM_8 = 0x8007;
        public static final int PARAM_9 = 0x8008;
        public static final int PARAM_10 = 0x8009;
        public static final int PARAM_11 = 0x800A;
        public static final int PARAM_12 = 0x800B;
        public static final int PARAM_13 = 0x800C;
        public static final int PARAM_14 = 0x800D;
        public static final int PARAM_15 = 0x800E;
        public static final int PARAM_16 = 0x800F;
        public static final int PARAM_17 = 0x8010;
        public static final int PARAM_18 = 0x8011;

        // true when the value is none of the parameter codes above
        public static boolean isNotParamCode(long param) {
            // Because the codes are consecutive, this equals checking param < 0x8000 or param >
            // 0x8011: 0x8011 gives false, while 0x8012 and any value beyond int range give true.
            return param != PARAM_1 && param != PARAM_2 && param != PARAM_3
                    && param != PARAM_4 && param != PARAM_5
                    && param != PARAM_6 && param != PARAM_7
                    && param != PARAM_8 && param != PARAM_9
                    && param != PARAM_10 && param != PARAM_11
                    && param != PARAM_12 && param != PARAM_13
                    && param != PARAM_14 && param != PARAM_15
                    && param != PARAM_16 && param != PARAM_17
                    && param != PARAM_18;
        }
    }

    public static native long initEngine(String configPath);

    public static native int destoryEngine(long handle);

    public static native long createSession(long engineHandle);

    public static native int getParam(long sessionHandle, int param);

    public static native int setParam(long sessionHandle, int param, int value);

    public static native int destroySession(long sessionHandle);

    /**
     * The text is passed as raw bytes, so the caller chooses its encoding.
     */
    public static native int synthesis(long sessionHandle, byte[] text);

    public static native byte[] getAudioData(long sessionHandle, SessionInfo sessionInfo);

    public static native int getVersion(long engineHandle);

    /**
     * Like initEngine, but takes modelData and configData as byte arrays instead of a config path.
     */
    public static native long initEngineQuickly(byte[] modelData, byte[] configData);
}
