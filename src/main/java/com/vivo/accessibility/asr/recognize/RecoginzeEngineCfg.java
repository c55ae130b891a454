/*
 * Supplies engine-initialization bundles for two uses, voice and caption, that differ only in
 * their app id and key. Both disable the VAD module.
 */
package com.vivo.accessibility.asr.recognize;

import android.os.Bundle;

/**
 *@desc engine config.
 */

public class RecoginzeEngineCfg {
    public static final String VOICE_APPID = "YOUR_VOICE_APP_ID";
    public static final String VOICE_APIKEY = "YOUR_VOICE_API_KEY";

    /**
     * A null argument gets a new Bundle. Otherwise the caller's bundle is modified in place and
     * returned, overwriting any existing values for these three keys.
     */
    public static Bundle getVoiceBundle(Bundle engineBundle) {
        if (engineBundle == null) {
            engineBundle = new Bundle();
        }
        engineBundle.putString("key_appid", VOICE_APPID);
        engineBundle.putString("key_appkey", VOICE_APIKEY);
        engineBundle.putBoolean("key_vad_module_enable", false);

        return engineBundle;
    }

    private static final String CAPTION_APPID = "YOUR_CAPTION_APP_ID";
    private static final String CAPTION_APIKEY = "YOUR_CAPTION_API_KEY";

    /**
     * Same three keys as getVoiceBundle but with the caption credentials, so whichever of the two
     * runs last on a shared bundle wins.
     */
    public static Bundle getCaptionBundle(Bundle engineBundle) {
        if (engineBundle == null) {
            engineBundle = new Bundle();
        }
        engineBundle.putString("key_appid", CAPTION_APPID);
        engineBundle.putString("key_appkey", CAPTION_APIKEY);
        engineBundle.putBoolean("key_vad_module_enable", false);
        return engineBundle;
    }
}
