/*
 * Keeps the speech engine, its options, the voice name and a context for one voice session, and
 * creates the engine only after the SDK reports a successful init. The nested init callback reads
 * and writes the session's public fields. On success it builds an engine only while none is set,
 * and it sends the voice only if options were assigned before the callback fired.
 */
package app.asr;

import android.content.Context;

import anim.value.BaseEngineController;
import app.speech.LanguageEngine;
import app.sdk.InitListener;
import app.util.LogUtil2;

public final class VoiceSession extends BaseEngineController
{
    public LanguageEngine engine;
    public LanguageCallback options;
    public InitCallback initCallback;
    public String voiceName;

    public Context context;

    public static final class InitCallback implements InitListener
    {
        private final VoiceSession session;

        public InitCallback(VoiceSession session)
        {
            this.session = session;
        }

        @Override
        public void onInitFailed(final int i, final String s)
        {
            LogUtil2.logInfo("HearLanguageController", "onInitFailed code:" + i + " msg:" + s);
        }

        @Override
        public void onInitSuccess()
        {
            LogUtil2.logInfo("HearLanguageController", "onInitSuccess");
            // Skipping creation when an engine already exists keeps a repeated success callback
            // from replacing it or resending the voice.
            if(session.engine == null) {
                session.engine = new LanguageEngine();
                if(session.options != null) {
                    session.engine.sendLanguageSynchronized(session.voiceName, session.options);
                }
            }
        }

    }
}
