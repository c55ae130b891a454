/*
 * Sends a language request to an LASR engine, creating and initialising the engine first when
 * needed. The answer arrives asynchronously in LanguageListener, which destroys the engine
 * afterwards. sendLanguageSynchronized locks on the class, so calls from all instances run one at
 * a time.
 */
package app.speech;

import app.util.LogUtil2;
import app.util.SystemPropertiesUtil2;

import android.os.Bundle;
import android.text.TextUtils;

import asr.AsrLog;

import com.vivo.speechsdk.lasr.api.LASREngine;

import java.util.UUID;

import app.asr.LanguageCallback;

public final class LanguageEngine {
    public LASREngine engine;

    public final void initAndSendLanguage(String language, LanguageCallback callback) {
        AsrLog.logInfo("VivoLanguageEngine", "initVivoLanguageEngine language = " + language);
        // An empty or null language, or a null callback, only logs an error; nothing is created or
        // sent.
        if (TextUtils.isEmpty(language) || callback == null) {
            AsrLog.logError("VivoLanguageEngine", "initVivoLanguageEngine error");
            return;
        }

        // A new engine is built only when there is none or the current one is not initialised.
        if (this.engine == null || !this.engine.isInit()) {
            try {
                this.engine = new LASREngine();
            } catch (Exception ex) {
                AsrLog.logError(null, "error is " + ex);
            }

            Bundle info = sysinfo.DeviceUtils.buildInitBundle(null, "YOUR_APP_ID", "YOUR_APP_KEY", 1, false);
            String host = SystemPropertiesUtil2.getSystemProperty("accessibility_vivo_language_host", "https://asr-v2.vivo.com.cn");
            // The server URL comes from a system property with a built-in default, and is set only
            // when non-empty.
            if (!host.isEmpty()) {
                info.putString("key_server_url", host);
            }

            LogUtil2.logInfo("RecognizeConstants", "accessibility_vivo_language_host = " + host);
            this.engine.init(info, new LanguageListener(callback));
        }

        Bundle extra = new Bundle();
        LogUtil2.logInfo("VivoLanguageEngine", "sendMessage" + this.engine);
        extra.putString("key_language", language);
        extra.putString("key_engine_type", "longasrlisten");
        // Each request gets a new random id, so no two requests share one.
        extra.putString("key_request_id", UUID.randomUUID().toString());
        extra.putString("key_user_id", "111");
        this.engine.doAction(108, extra);
    }

    public final void sendLanguageSynchronized(String language, LanguageCallback callback) {
        synchronized (LanguageEngine.class) {
            this.initAndSendLanguage(language, callback);
        }
    }
}
