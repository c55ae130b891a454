/*
 * Exercises language detection against a local LanguageServer under Robolectric. Each test resets
 * the process-wide SDK state first, then polls in a loop that idles the main looper and sleeps 20
 * ms until a result shows up or a deadline passes. The first test checks both the preference the
 * app writes and the JSON body the server received. The second inits LASREngine with no SDK and
 * waits for onError. tearDown stops the server and destroys the SDK again, so one test's init
 * never carries into the next.
 */
package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.lasr.api.ILasrListener;
import com.vivo.speechsdk.lasr.api.LASREngine;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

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
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server;
     * its base() address is what the host property is set to.
     */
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
        // destroy may finish on another thread, so isInit is polled every 10 ms for up to 10 s; if
        // the SDK is still initialised at the deadline the loop just stops and nothing fails here.
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        while (SpeechSdk.isInit() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Nulling the static holder drops the recorded init status together with the SDK, so the
        // next init is tracked from scratch.
        SdkStatusHolder.instance = null;
    }

    @Test
    public void detectedLanguageIsStoredInThePreference() throws Exception {
        // The host must be overridden before updateLanguage, because the request address comes
        // from this property.
        ShadowSystemProperties.override("accessibility_vivo_language_host", server.base());
        Locale.setDefault(Locale.US);
        // Resetting the SDK and the LanguageCallback singleton makes updateLanguage run a full
        // init instead of reusing one left by an earlier test.
        destroySdk();
        LanguageCallback.instance = null;

        LanguageCallback.getInstance().updateLanguage();
        // Starting from the empty string keeps the loop going until the preference holds any
        // value; the empty default is what getPreference gives while nothing is stored.
        String stored = "";
        long deadline = System.currentTimeMillis() + 15000;
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            // Running the main looper lets callbacks posted to the main thread execute, which the
            // listener's store depends on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            stored = (String) SharedPrefsHelper.getPreference("", "com.vivo.accessibility_preferences", "common_language_des");
        }

        // What the recognition stand-in's model (pocketsphinx en-us) covers, named in en_US.
        assertEquals("English (United States)", stored);
        // lastRequest is the raw body of the most recent request; "en_US" is Locale.US.toString(),
        // which shows the default locale set above is what gets sent.
        JSONObject request = new JSONObject(server.lastRequest);
        assertEquals("en_US", request.getString("lang"));
        assertEquals("longasrlisten", request.getString("engineid"));
    }

    @Test
    public void initWithoutLasrServiceReportsFailure() throws Exception {
        // Starting with no SDK means no LASR module is registered when the engine inits.
        destroySdk();
        AtomicReference<SpeechError> failure = new AtomicReference<>();
        new LASREngine().init(new Bundle(), new ILasrListener() {
            @Override public void onSuccess() { }
            @Override public void onError(SpeechError error) { failure.set(error); }
            @Override public void onTaskCreate(LasrSqlEntity entity, String taskId, String path, SpeechError error) { }
            @Override public void onTaskProcess(LasrSqlEntity entity, String taskId, String path, int taskStep, SpeechError error) { }
            @Override public void onTaskResult(LasrSqlEntity entity, List<LasrResultEntity> results, SpeechError error) { }
            @Override public void onUploadFileProcess(String filePath, int percent) { }
            @Override public void onUploadFileResult(LasrSqlEntity entity, String filePath, String fileId, String uploadResult, SpeechError error) { }
            @Override public void onEvent(int eventType, Bundle bundle) { }
        });
        // Waits up to 30 s; if onError never fires, failure stays null and assertNotNull fails.
        long deadline = System.currentTimeMillis() + 30000;
        while (failure.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // No SDK, so no LASR module serves the engine: init has to say so.
        assertNotNull(failure.get());
        assertEquals(SpeechError.ERROR_MODULE_NOT_FOUND, failure.get().getCode());
    }
}
