/*
 * Plays text through HearTtsPlayerController against a local TtsServer and checks the requests the
 * server received, the audio written to AudioTrack and the callbacks reported. A ShadowAudioTrack
 * listener adds every written buffer's length to playedBytes. listener() turns each callback into
 * a short string in events, which is a CopyOnWriteArrayList so callbacks on other threads can
 * append while the test reads it. awaitEvent idles the main looper until a given string appears.
 * setUp points the TTS host at the server, records privacy consent and builds the controller;
 * tearDown releases the controller, the shared engine, the server and the SDK, in that order.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import app.sdk.SdkStatusHolder;
import app.tts.TtsEngine;
import app.tts.TtsFactory;
import app.tts.TtsPlayerController;
import app.util.SharedPrefsHelper;

import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.common.module.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import standin.Speech;
import standin.TtsServer;

/**
 * Speaking typed text as the main screen sets its TTS controller up: SDK init with the user's
 * consent, the online engine created on the first play, the text split into segments of at most
 * 100 characters, each synthesised by the espeak-ng stand-in, sent as Opus, decoded by the app's
 * Opus decoder and played through AudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
public class HearTtsPlayerControllerTest {
    /**
     * These three sentences are 59, 48 and 28 characters long, so all three together are 135 (over
     * 100) and the last two are 76. The split therefore comes after FIRST, at a sentence end.
     */
    private static final String FIRST = "This sentence is spoken first and it runs sixty chars long.";
    private static final String SECOND = "The second one has fifty characters in it right.";
    private static final String THIRD = "And a third of thirty chars.";

    private TtsServer server;
    private HearTtsPlayerController controller;
    private final AtomicInteger playedBytes = new AtomicInteger();
    /**
     * The listener is registered in setUp, before any play, and removed in tearDown, so it counts
     * exactly one test's audio.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audioListener =
            (track, audio, format) -> playedBytes.addAndGet(audio.length);
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TtsServer();
        SdkStatusHolder.instance = null;
        ShadowSystemProperties.override("accessibility_vivo_tts_host", server.url());
        // Consent is stored as true so that SDK init goes ahead.
        SharedPrefsHelper.setPreference(true, "com.vivo.accessibility_preferences", "sp_privacy_dia");
        ShadowAudioTrack.addAudioDataListener(audioListener);
        controller = newController();
    }

    /** A controller as the main screen's speak path sets it up. */
    private static HearTtsPlayerController newController() {
        HearTtsPlayerController c = new HearTtsPlayerController();
        // offline false makes play take the online engine path; the two init objects take the
        // controller itself, so the engine reports back to this controller.
        c.offline = false;
        c.initCallback = new TtsPlayerController.PlayerInitCallback(c);
        c.initListener = new TtsPlayerController.EngineInitListener(c);
        c.context = RuntimeEnvironment.getApplication();
        c.setEngineName("yiyi");
        return c;
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(audioListener);
        // The controller is destroyed before its engine is released, and release(1) clears the
        // engine shared under key 1, so the next test creates a new one.
        controller.destroy();
        TtsFactory.release(1);
        server.stop();
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        while (SpeechSdk.isInit() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The SDK state is per process; the next test starts as a new process.
        SdkStatusHolder.instance = null;
    }

    @Test
    public void longTextIsSplitSynthesisedPlayedAndCompleted() throws Exception {
        controller.play(FIRST + SECOND + THIRD, 7L, listener());
        awaitEvent("completed 7");

        // This shows the split traced above: 59 characters, then 48+28=76, each under the limit.
        assertEquals(Arrays.asList(FIRST, SECOND + THIRD), server.texts);
        assertEquals("begin 7", events.get(0));
        assertTrue(events.toString(), events.contains("end"));
        assertEquals(0, events.stream().filter(e -> e.startsWith("error")).count());
        // The stand-in sends Opus (the aue the app asks for); the app's decoder gives the PCM back.
        int pcm = Speech.pcm(FIRST, 24000).length + Speech.pcm(SECOND + THIRD, 24000).length;
        // Passes if at least nine tenths of the reference PCM length (at 24000 Hz) was written.
        // Integer math rounds down, so a reference of 1000 bytes needs 900.
        assertTrue("played " + playedBytes + " of " + pcm, playedBytes.get() >= pcm * 9 / 10);
        // Progress names the text being spoken, from its start to its end character in the segment.
        List<int[]> spans = events.stream().filter(e -> e.startsWith("progress")).map(e -> new int[] {
                Integer.parseInt(e.split(" ")[1]), Integer.parseInt(e.split(" ")[2])}).collect(Collectors.toList());
        // Each span lies inside one segment of at most 100 characters. One span ends at 59 with a
        // nonzero start, so progress is reported within FIRST. Another ends at 76, the end of the
        // second segment.
        assertTrue(events.toString(), spans.stream().allMatch(p -> p[0] <= p[1] && p[1] <= 100)
                && spans.stream().anyMatch(p -> p[0] > 0 && p[1] == FIRST.length())
                && spans.stream().anyMatch(p -> p[1] == (SECOND + THIRD).length()));
    }

    @Test
    public void textWithoutPunctuationIsCutIntoRunsOfAHundredCharacters() throws Exception {
        // Thirty copies of "word " make 150 characters with no punctuation, so the cut falls at
        // exactly 100 characters (20 words) and the remaining 50 go in a second request.
        String words = String.join("", Collections.nCopies(30, "word "));
        controller.play(words, 3L, listener());
        awaitEvent("completed 3");

        assertEquals(Arrays.asList(words.substring(0, 100), words.substring(100)), server.texts);
    }

    @Test
    public void longTextWithoutAListenerIsSpokenWhole() throws Exception {
        // With no listener there are no events to wait on, so the test polls server.texts until
        // both segments have arrived. This shows the text is split even without a listener.
        controller.play(FIRST + SECOND + THIRD, 9L, null);
        long deadline = System.currentTimeMillis() + 30000;
        while (server.texts.size() < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(FIRST, SECOND + THIRD), server.texts);
    }

    @Test
    public void emptyTextIsNotSpoken() throws Exception {
        // Speaking THIRD first leaves the engine ready and records a baseline of played bytes, so
        // the empty-text call can be judged on its own.
        controller.play(THIRD, 1L, listener());
        awaitEvent("completed 1");
        int played = playedBytes.get();
        events.clear();

        controller.play("", 2L, listener());
        // The 500 ms wait and a looper pass give any wrongly started work time to show up as a
        // request, an event or audio.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(THIRD), server.texts);
        assertTrue(events.toString(), events.isEmpty());
        assertEquals(played, playedBytes.get());
        assertTrue(controller.state.getStatus() == 2 && !controller.isSpeaking());
    }

    @Test
    public void secondControllerAskingWhileTheEngineInitRunsSpeaksWhenItIsDone() throws Exception {
        HearTtsPlayerController second = newController();
        // initSdk is called directly, and the test waits until the holder reports state 2 before
        // it blocks the SDK's work thread.
        controller.initSdk(RuntimeEnvironment.getApplication(), true, null);
        long deadline = System.currentTimeMillis() + 10000;
        while (SdkStatusHolder.getInstance().status.state != 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The engine's init waits on the SDK's work thread until both controllers have asked.
        CountDownLatch gate = new CountDownLatch(1);
        // The Handler blocks the SDK's work looper on the latch, so the engine init that play
        // posts there cannot run until gate.countDown. That leaves a window in which the second
        // controller asks while the init is still pending.
        new Handler(ModuleManager.getInstance().workLooper()).post(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        controller.play(FIRST, 1L, null);
        // The engine is read right after the first play, before its init has run, so the
        // assertSame below proves the factory still holds the same object afterwards.
        TtsEngine engine = controller.engine;
        second.play(THIRD, 2L, listener());
        gate.countDown();
        awaitEvent("completed 2");

        // The second controller waited for the init of the engine the first one set up, and took
        // neither it as ready early nor rebuilt it.
        assertSame(engine, TtsFactory.getEngine(1));
        assertEquals(THIRD, server.texts.get(server.texts.size() - 1));
        assertEquals(0, events.stream().filter(e -> e.startsWith("error")).count());
        second.destroy();
    }

    @Test
    public void controllerRecreatingItsEngineLeavesTheSharedOneSpeaking() throws Exception {
        HearTtsPlayerController second = newController();
        controller.play(THIRD, 1L, listener());
        awaitEvent("completed 1");
        second.play(FIRST, 2L, listener());
        awaitEvent("begin 2");

        // createOnlineEngine runs while the second controller is mid-speech (after "begin 2").
        // Reaching "completed 2" and both controllers holding the same engine shows the shared
        // engine kept playing.
        controller.createOnlineEngine();
        awaitEvent("completed 2");

        assertSame(second.engine, controller.engine);
        assertEquals(Arrays.asList(THIRD, FIRST), server.texts);
        second.destroy();
    }

    private SynthesiseSpeakAdapter listener() {
        return new SynthesiseSpeakAdapter() {
            @Override
            public void onPlayBegin(int type, long id) {
                events.add("begin " + id);
            }

            @Override
            public void onPlayCompleted(int type, long id) {
                events.add("completed " + id);
            }

            @Override
            public void onPlayProgress(int type, long id, int progress, int begin, int end) {
                // Only the begin and end character positions are recorded; the progress value is
                // dropped, and the span assertions parse these two numbers.
                events.add("progress " + begin + " " + end);
            }

            @Override
            public void onEnd(int type) {
                events.add("end");
            }

            @Override
            public void onError(int type, int errorCode, String desc, long id) {
                events.add("error " + errorCode + " " + desc);
            }
        };
    }

    /**
     * Waits up to 30 s, idling the main looper every 20 ms, then asserts; the full event list is
     * the failure message, which helps when an expected callback is missing.
     */
    private void awaitEvent(String event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!events.contains(event) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains(event));
    }
}
