package app.asr;

import static org.junit.Assert.assertEquals;

import com.vivo.speechsdk.api.SpeechSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Locale;

import app.sdk.SdkStatusHolder;
import app.util.SharedPrefsHelper;
import standin.LanguageServer;

/**
 * Language detection as the settings screens start it: LanguageCallback.updateLanguage inits the
 * speech SDK, LanguageEngine posts the locale to /lasr/lang (host from the system property), and
 * LanguageListener stores the stand-in's answer in common_language_des.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageDetectionTest {
    private final LanguageServer server;

    public LanguageDetectionTest() throws Exception {
        server = new LanguageServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        destroySdk();
    }

    /** The SDK and its init state are process-wide: start from an uninitialised SDK. */
    private static void destroySdk() throws InterruptedException {
        // Destroying the SDK completes asynchronously, so this waits up to 10 s for isInit to turn
        // false before clearing the holder.
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        while (SpeechSdk.isInit() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        SdkStatusHolder.instance = null;
    }

    @Test
    public void detectedLanguageIsStoredInThePreference() throws Exception {
        // Set before the SDK starts so the language request goes to the local test server.
        ShadowSystemProperties.override("accessibility_vivo_language_host", server.base());
        // The default locale sets the posted lang field. Locale.US is sent as en_US.
        Locale.setDefault(Locale.US);
        destroySdk();
        // A fresh LanguageCallback, so no instance left by another test is reused.
        LanguageCallback.instance = null;

        LanguageCallback.getInstance().updateLanguage();
        String stored = "";
        long deadline = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s. Work posted to the main looper runs only when the looper is idled.
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            stored = (String) SharedPrefsHelper.getPreference("", "com.vivo.accessibility_preferences", "common_language_des");
        }

        // What the recognition stand-in's model (pocketsphinx en-us) covers, named in en_US.
        assertEquals("English (United States)", stored);
        JSONObject request = new JSONObject(server.lastRequest);
        assertEquals("en_US", request.getString("lang"));
        assertEquals("longasrlisten", request.getString("engineid"));
    }
}
