package com.vivo.speechsdk.lasr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.vivo.speechsdk.api.InitListener;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.LanguageServer;

/**
 * Language detection as app.speech.LanguageEngine asks for it: the LASR engine inits against the
 * language host, action 108 posts /lasr/lang, and event 7000 carries the answer.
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
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        while (SpeechSdk.isInit() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    @Test
    public void languageResultArrivesAsEvent7000() throws Exception {
        AtomicReference<Boolean> sdkReady = new AtomicReference<>();
        SpeechSdk.init(RuntimeEnvironment.getApplication(), new SpeechSdk.SdkParams.Builder().withVaid("vaid")
                .withDid("did").withModel("model").withSysVer("1").withAppVer("1").withProduct("product")
                .withAnVer("15").withNetEnable(true).withPkg("com.vivo.accessibility").build(), new InitListener() {
                    @Override
                    public void onSuccess() {
                        sdkReady.set(true);
                    }

                    @Override
                    public void onError(SpeechError error) {
                        sdkReady.set(false);
                    }
                });
        waitFor(sdkReady);
        server.answer = "en";

        AtomicReference<Bundle> event = new AtomicReference<>();
        LASREngine engine = new LASREngine();
        Bundle info = new Bundle();
        info.putString("key_appid", "YOUR_APP_ID");
        info.putString("key_appkey", "YOUR_APP_KEY");
        info.putInt("key_engine_mode", 1);
        info.putString("key_server_url", server.base());
        engine.init(info, listener(event));
        Bundle extra = new Bundle();
        extra.putString("key_language", "en_US");
        extra.putString("key_engine_type", "longasrlisten");
        extra.putString("key_request_id", "req-1");
        extra.putString("key_user_id", "111");
        engine.doAction(108, extra);
        waitFor(event);

        assertEquals(0, event.get().getInt("key_error_code"));
        assertEquals("en", new JSONObject(event.get().getString("key_dialect_result")).getString("value"));
        JSONObject request = new JSONObject(server.lastRequest);
        assertEquals("en_US", request.getString("lang"));
        assertEquals("longasrlisten", request.getString("engineid"));
        assertTrue(engine.isInit());
    }

    private static ILasrListener listener(AtomicReference<Bundle> event) {
        return new ILasrListener() {
            @Override
            public void onEvent(int type, Bundle bundle) {
                if (type == 7000) {
                    event.set(bundle);
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(SpeechError error) {
            }

            @Override
            public void onTaskCreate(LasrSqlEntity entity, String taskId, String path, SpeechError error) {
            }

            @Override
            public void onTaskProcess(LasrSqlEntity entity, String taskId, String path, int step, SpeechError error) {
            }

            @Override
            public void onTaskResult(LasrSqlEntity entity, List<LasrResultEntity> results, SpeechError error) {
            }

            @Override
            public void onUploadFileProcess(String filePath, int percent) {
            }

            @Override
            public void onUploadFileResult(LasrSqlEntity entity, String filePath, String fileId, String result,
                    SpeechError error) {
            }
        };
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", ref.get() != null);
    }
}
