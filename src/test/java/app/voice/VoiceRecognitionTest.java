package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.asr.api.IRecognizerListener;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.FileUtils;
import com.vivo.speechsdk.module.api.record.RecordListener;
import com.vivo.speechsdk.module.record.FileRecorder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppGlobals;
import app.sdk.SdkStatusHolder;
import app.speech.AsrSession;
import app.speech.VoiceRecognizeListener;
import standin.AsrServer;
import standin.Speech;

/**
 * Recognition as the main screen drives it: a VoiceController set up as initVoiceController does,
 * requestInit (SDK init, then the recogniser, which starts itself), the app's recorder reading
 * Robolectric's AudioRecord fed with espeak-ng speech, stopRecognize. The host comes from the
 * system property; the app encodes the audio as Opus, which the stand-in server decodes and
 * recognises with pocketsphinx, ending a sentence after the silence the start frame names. What reaches the app's
 * VoiceRecognizeListener is recorded on its way in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionTest {
    private AsrServer server;
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private VoiceController controller;
    private ByteBuffer source;
    private volatile int emptyReads;
    private volatile boolean ended;

    @Before
    public void setUp() throws Exception {
        server = new AsrServer();
        ShadowSystemProperties.override("accessibility_vivo_asr_host", server.url());
        destroySdk();
        byte[] first = Speech.pcm16k("hello world");
        byte[] second = Speech.pcm16k("see you tomorrow");
        // Two sentences two seconds apart, more than the 1440 ms end_vad_time the app sends.
        source = ByteBuffer.allocate(first.length + 64000 + second.length);
        source.put(first).position(first.length + 64000);
        source.put(second).flip();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, source.remaining());
                source.get(buffer, offset, n);
                if (n == 0) {
                    emptyReads++;
                }
                pace(n);
                return n;
            }
        });
        AsrSession session = new AsrSession();
        session.engineType = 3;
        session.requestModule = 2;
        session.recognizerListener = recording(new VoiceRecognizeListener(session));
        AppGlobals.speechState = session;

        controller = new VoiceController();
        controller.language = "cn";
        controller.recognizeStatus = 1;
        controller.recognizeListener = new InitHandler(controller);
        controller.initListener = new InitCallback(controller);
        controller.recognizeCallback = new RecognizeHandler(controller);
        controller.audioListener = new AudioSource(controller);
        controller.context = RuntimeEnvironment.getApplication();
        controller.handlerThread = new HandlerThread("VoiceController");
        controller.handlerThread.start();
        controller.handler = new Handler(controller.handlerThread.getLooper());
        controller.requestInit();
    }

    @After
    public void tearDown() throws Exception {
        controller.release();
        server.stop();
        destroySdk();
        AppGlobals.speechState = null;
    }

    @Test
    public void sentencesSentAsOpusComeBackAsPartialThenFinalTextEach() throws Exception {
        // The long-speech session goes on after a sentence's final: once the server has all the
        // audio (the encoder keeps back less than a 20 ms frame), listening is stopped.
        waitFor(() -> server.audioBytes > source.capacity() - 640);
        controller.stopRecognize();
        waitFor(() -> ended);

        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals("opus", new JSONObject(server.startMessage).getJSONObject("asr_info").getString("audio_type"));
        assertEquals(8, new JSONObject(results.get(0)).getInt("code"));
        List<String> finals = new ArrayList<>();
        for (String result : results) {
            JSONObject json = new JSONObject(result);
            String text = json.getJSONObject("data").optString("onebest");
            if (json.getInt("code") != 8 && !text.isEmpty()) {
                finals.add(text);
            }
        }
        assertEquals(results.toString(), 2, finals.size());
        assertTrue(finals.get(0), finals.get(0).contains("world"));
        assertTrue(finals.get(1), finals.get(1).contains("tomorrow"));
    }

    @Test
    public void lostConnectionEndsRecognitionWithTheNetworkIoError() throws Exception {
        waitFor(() -> server.audioBytes > 0);
        server.dropConnections();
        waitFor(() -> ended);

        assertEquals("[" + SpeechError.ERROR_NETWORK_WS_IO_ERROR + "]", errors.toString());
        assertEquals(SpeechError.ERROR_NETWORK_WS_IO_ERROR, controller.recognizeCallback.errorCode);
        assertEquals(1, controller.recognizeStatus);
        assertEquals(null, controller.recorder);
    }

    @Test
    public void stopKeepsTheAudioStillQueuedForTheEngine() throws Exception {
        // The engine's work thread is held while the microphone hears both sentences, so their
        // audio is still queued when listening is stopped; it is recognised all the same.
        waitFor(() -> server.audioBytes > 0);
        CountDownLatch held = new CountDownLatch(1);
        new Handler(ModuleManager.getInstance().workLooper()).post(() -> {
            try {
                held.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A second read finding the source empty comes after the last audio was handed on.
        waitFor(() -> emptyReads > 1);
        controller.stopRecognize();
        held.countDown();
        waitFor(() -> ended);

        StringBuilder finals = new StringBuilder();
        for (String result : results) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") != 8) {
                finals.append(json.getJSONObject("data").optString("onebest")).append('|');
            }
        }
        assertTrue(results.toString(), finals.toString().contains("tomorrow"));
    }

    @Test
    public void dumpFolderPermissionsLeaveOtherUsersOut() throws Exception {
        // The SDK's init opens the dump folder it creates to the app with this call.
        File folder = Files.createTempDirectory("speechsdk").toFile();
        try {
            FileUtils.changeFolderPermission(folder);
            assertEquals("rwxrwx---", PosixFilePermissions.toString(Files.getPosixFilePermissions(folder.toPath())));
        } finally {
            folder.delete();
        }
    }

    @Test
    public void fileRecorderStopReturnsWithoutWaitingOutTheJoinTimeout() throws Exception {
        File file = File.createTempFile("record", ".pcm");
        Files.write(file.toPath(), new byte[64000]);
        FileRecorder recorder = new FileRecorder(file.getPath(), FileRecorder.TYPE_RAW, 16000, 1, 16);
        CountDownLatch reading = new CountDownLatch(1);
        recorder.init();
        recorder.start(new RecordListener() {
            public void onRecordStart() { }
            public void onRecord(byte[] data, int size) { reading.countDown(); }
            public void onRecordStop() { }
            public void onError(int code, String message) { }
            public void onEvent(int event, Bundle params) { }
        });
        assertTrue(reading.await(10, TimeUnit.SECONDS));
        long start = System.currentTimeMillis();
        recorder.stop();
        // Waiting out the 2000 ms join timeout is the fault; the record thread itself ends at once.
        assertTrue(System.currentTimeMillis() - start < 2000);
        file.delete();
    }

    /** Hands every call on to the app's listener, noting results and errors. */
    private IRecognizerListener recording(VoiceRecognizeListener app) {
        return new IRecognizerListener() {
            public void onRecordStart() { app.onRecordStart(); }
            public void onRecordEnd() { app.onRecordEnd(); }
            public void onSpeechStart() { app.onSpeechStart(); }
            public void onSpeechEnd() { app.onSpeechEnd(); }
            public void onVolumeChanged(int volume, byte[] data) { app.onVolumeChanged(volume, data); }
            public void onEvent(int event, Bundle params) { app.onEvent(event, params); }

            public void onEnd() {
                app.onEnd();
                ended = true;
            }

            public void onResult(int type, String result) {
                results.add(result);
                app.onResult(type, result);
            }

            public void onError(SpeechError error) {
                errors.add(error.getCode());
                app.onError(error);
            }
        };
    }

    private static void destroySdk() throws InterruptedException {
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        while (SpeechSdk.isInit() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        SdkStatusHolder.instance = null;
    }

    /** A microphone delivers 32 bytes a millisecond, in real time. */
    private static void pace(int bytes) {
        try {
            Thread.sleep(bytes / 32);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
