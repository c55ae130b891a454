package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.asr.api.ASREngine;
import com.vivo.speechsdk.asr.api.IRecognizerListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.audio.AudioRecorder;
import standin.AsrServer;
import standin.Speech;

/**
 * Recognition through the speech SDK as the app drives it: SDK init, engine init and start with
 * the app's start keys (its own recorder, not the SDK's), the app's AudioRecorder reading
 * Robolectric's AudioRecord fed with espeak-ng speech, audio fed to the engine, stop; the
 * stand-in server recognises with pocketsphinx.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private AsrServer server;
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);
    private ASREngine engine;
    private AudioRecorder recorder;

    @Before
    public void setUp() throws Exception {
        server = new AsrServer();
        CountDownLatch inited = new CountDownLatch(1);
        SpeechSdk.init(RuntimeEnvironment.getApplication(),
                new SpeechSdk.SdkParams.Builder().withVaid("vaid").withDid("did").withModel("model")
                        .withSysVer("1").withAppVer("1").withProduct("product").withAnVer("15")
                        .withNetEnable(true).withPkg("com.vivo.accessibility").build(),
                new InitListener() {
                    @Override
                    public void onSuccess() {
                        inited.countDown();
                    }

                    @Override
                    public void onError(SpeechError error) {
                    }
                });
        await(inited);
        engine = ASREngine.createEngine();
        CountDownLatch engineInited = new CountDownLatch(1);
        Bundle init = new Bundle();
        init.putString("key_appid", "YOUR_APP_ID");
        init.putString("key_appkey", "YOUR_APP_KEY");
        init.putInt("key_engine_mode", 1);
        init.putInt("key_ping_interval", 30000);
        init.putBoolean("key_preload_enable", false);
        engine.init(init, new InitListener() {
            @Override
            public void onSuccess() {
                engineInited.countDown();
            }

            @Override
            public void onError(SpeechError error) {
            }
        });
        await(engineInited);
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
    public void spokenWordsComeBackAsPartialThenFinalText() throws Exception {
        byte[] pcm = Speech.pcm16k("hello world");
        ByteBuffer source = ByteBuffer.wrap(pcm);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, source.remaining());
                source.get(buffer, offset, n);
                pace(n);
                return n;
            }
        });
        assertEquals(0, engine.start(startParams(), listener()));
        long deadline = System.currentTimeMillis() + 20000;
        while (source.hasRemaining() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        recorder.stopRecording();
        engine.stop();
        await(ended);

        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(results.toString(), results.size() >= 2);
        JSONObject partial = new JSONObject(results.get(0));
        JSONObject last = new JSONObject(results.get(results.size() - 1));
        assertFalse(partial.getBoolean("is_last"));
        assertTrue(last.getBoolean("is_last"));
        assertTrue(last.getString("text"), last.getString("text").contains("world"));
        assertTrue(server.startMessage.contains("\"started\""));
    }

    @Test
    public void lostConnectionEndsRecognitionWithTheNetworkIoError() throws Exception {
        byte[] pcm = Speech.pcm16k("hello world");
        ByteBuffer source = ByteBuffer.wrap(pcm);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, source.remaining());
                source.get(buffer, offset, n);
                pace(n);
                return n;
            }
        });
        assertEquals(0, engine.start(startParams(), listener()));
        long deadline = System.currentTimeMillis() + 20000;
        while (server.audioBytes == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        server.dropConnections();
        await(ended);
        recorder.stopRecording();

        assertEquals("[" + SpeechError.ERROR_NETWORK_WS_IO_ERROR + "]", errors.toString());
        assertFalse(engine.isListening());
    }

    /** The keys VoiceController.startRecognize hands the engine off the maker's devices. */
    private Bundle startParams() {
        Bundle b = new Bundle();
        b.putString("key_ws_host", server.url());
        b.putInt("key_session_id", 0);
        b.putInt("key_vad_end_time", 1440);
        b.putInt("key_sample_rate", 16000);
        b.putInt("key_channel_config", 16);
        b.putInt("key_request_mode", 0);
        b.putBoolean("key_encode_enable", true);
        b.putInt("key_audio_format", 2);
        b.putInt("key_opus_type", 1);
        b.putString("key_language", "en");
        b.putInt("key_punctuation", 1);
        b.putInt("key_ping_interval", 30000);
        b.putBoolean("key_inner_record", false);
        b.putBoolean("key_denoise", false);
        b.putInt("key_nlu_time_out", 5000);
        return b;
    }

    private IRecognizerListener listener() {
        return new IRecognizerListener() {
            @Override
            public void onResult(int type, String result) {
                results.add(result);
            }

            @Override
            public void onError(SpeechError error) {
                errors.add(error.getCode());
            }

            @Override
            public void onEnd() {
                ended.countDown();
            }

            @Override
            public void onEvent(int type, Bundle bundle) {
            }

            @Override
            public void onRecordStart() {
                // As VoiceRecognizeListener.onRecordStart: the app's recorder feeds the engine.
                HandlerThread thread = new HandlerThread("record");
                thread.start();
                recorder = new AudioRecorder();
                recorder.recordTask = new AudioRecorder.RecordTask(recorder);
                recorder.timeoutTask = new AudioRecorder.StartTimeout(recorder);
                recorder.handler = new Handler(thread.getLooper());
                recorder.audioListener = data -> engine.feedAudioData(data, data.length);
                recorder.recordBuilder = new AudioRecord.Builder().setAudioSource(1).setBufferSizeInBytes(1280)
                        .setAudioFormat(new AudioFormat.Builder().setSampleRate(16000).setEncoding(2).setChannelMask(16).build());
                recorder.audioRecord = recorder.recordBuilder.build();
                recorder.mStartRecord = true;
                recorder.handler.post(recorder.recordTask);
            }

            @Override
            public void onRecordEnd() {
            }

            @Override
            public void onSpeechStart() {
            }

            @Override
            public void onSpeechEnd() {
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }
        };
    }

    /** A microphone delivers 32 bytes a millisecond, in real time. */
    private static void pace(int bytes) {
        try {
            Thread.sleep(bytes / 32);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("timed out", 0, latch.getCount());
    }
}
