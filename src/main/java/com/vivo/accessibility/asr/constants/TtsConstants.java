/*
 * Holds TTS engine, environment and speaker constants. Speaker ids and names are separate fields
 * with no mapping code, so id 0 goes with "yunye", 1 with "yige" and 2 with "yige_child" only
 * through the matching field names.
 */
package com.vivo.accessibility.asr.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TtsConstants {

    /**** engine ******/
    public static final int VIVO_TTS = 0x01;

    /**** not init ******/
    public static final int NOT_INIT = -1;

    /**** environment ******/
    public static final String ENVIRONMENT_KEY = "a11y_tts_appid";
    public static final String ENVIRONMENT_TEST = "a11y_test";
    public static final String ENVIRONMENT_NORMAL = "a11y_normal";

    /** 发音人相关信息 yge yunye yige_child **/
    public static class Speaker {

        /** 小梦 **/
        public static final int SPEAKER_ID_XIAOMENG = 2;
        /** 依格 **/
        public static final int SPEAKER_ID_YIGE = 1;
        /** 云野 **/
        public static final int SPEAKER_ID_YUNYE = 0;


        /**
         * SPEAKER_NAME_XIAOMENG holds "yige_child", so code that turns speaker id 2 into a name
         * uses this string.
         */
        public static final String SPEAKER_NAME_YUNYE = "yunye";
        public static final String SPEAKER_NAME_XIAOMENG = "yige_child";
        public static final String SPEAKER_NAME_YIGE = "yige";
    }

    /**
     * Lint lets an int marked TtsProcess take only VIVO_TTS (1).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIVO_TTS})
    public @interface TtsProcess {
    }
}
