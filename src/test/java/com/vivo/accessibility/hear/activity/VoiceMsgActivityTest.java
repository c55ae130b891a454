/*
 * Robolectric tests of VoiceMsgActivity started from the package's launch intent with consent
 * already given. Setup starts local ASR and TTS servers named by system properties and counts
 * bytes written to AudioTrack. It feeds the shadow microphone from the speech buffer in real time,
 * fakes Wi-Fi, stores one old message and waits until it shows. Tests cover typed text that is
 * stored and spoken, recognised speech stored sentence by sentence, and layout and icons. They
 * also cover consent links, tone broadcasts, reopening and deleting, checking the adapter and the
 * database through count and countType. Teardown removes the listener, stops the servers and
 * destroys the SDK.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.provider.DatabaseProvider;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

import app.asr.AsrResult;
import app.util.SharedPrefsHelper;
import hear.ui.CommonWordContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.sdk.SdkStatusHolder;

import com.vivo.speechsdk.api.SpeechSdk;
import standin.AsrServer;
import standin.TtsServer;
import standin.Speech;

/** The main screen started as the launcher after consent: history, typed text, speech, multi-delete. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgActivityTest {
    private VoiceMsgActivity activity;
    private ActivityController<VoiceMsgActivity> screen;
    private Intent launch;
    private View root;
    private AsrServer server;
    private TtsServer ttsServer;
    /**
     * Written by the AudioTrack listener and read by the test thread; the atomic makes the count
     * visible across threads.
     */
    private final AtomicInteger playedBytes = new AtomicInteger();
    /**
     * Adds the length of every chunk written to any AudioTrack, so any playback counts.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener played = (track, audio, format) -> playedBytes.addAndGet(audio.length);
    /**
     * Replaced by the test thread and read by the recording thread, hence volatile. While empty,
     * each read returns 0 bytes.
     */
    private volatile ByteBuffer speech = ByteBuffer.allocate(0);

    @Before
    public void startAfterConsent() throws Exception {
        // Statics an earlier test's Application may have left behind.
        sysinfo.DeviceUtils.context = null;
        SharedPrefsHelper.appContext = null;
        app.core.AppGlobals.speechState = null;
        app.asr.LanguageCallback.instance = null;
        server = new AsrServer();
        ShadowSystemProperties.override("accessibility_vivo_asr_host", server.url());
        ttsServer = new TtsServer();
        ShadowSystemProperties.override("accessibility_vivo_tts_host", ttsServer.url());
        // Registered before the screen starts so every playback is counted.
        ShadowAudioTrack.addAudioDataListener(played);
        destroySdk();
        // The microphone hears silence until a test hands it speech, in real time (32 bytes a ms).
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Copies at most what is left of speech, then sleeps size/32 ms. 16 kHz 16-bit
                // mono is 32 bytes a ms, so a 640-byte read takes 20 ms.
                int n = Math.min(size, speech.remaining());
                speech.get(buffer, offset, n);
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        // Without this permission the screen could not open the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
        SharedPrefsHelper.setDefaultPreference(true, "sp_fresh_guid");
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("msg_content", "hello from the past");
        values.put("msg_type", 1);
        values.put("modify_time", 1000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CommonWordContract.Messages.CONTENT_URI, values);
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent must resolve to this activity, which reopenedScreenSpeaksTypedText
        // builds again from.
        assertEquals(VoiceMsgActivity.class.getName(), launch.getComponent().getClassName());
        screen = Robolectric.buildActivity(VoiceMsgActivity.class, launch).setup();
        activity = screen.get();
        root = activity.getWindow().getDecorView();
        // The stored message showing means the screen has loaded its history.
        assertTrue(waitFor(() -> shows(root, "hello from the past")));
    }

    @Test
    public void typedTextIsStoredShownAndSpoken() throws Exception {
        sendAndHear("please speak up");
    }

    private void sendAndHear(String text) throws Exception {
        // Reset so only the playback of this text counts.
        playedBytes.set(0);
        EditText edit = activity.findViewById(R.id.keyboard_edit);
        edit.setText(text);
        activity.findViewById(R.id.keyboard_send).performClick();
        // The text must be shown and stored exactly once.
        assertTrue(waitFor(() -> shows(root, text) && count(text) == 1));
        // The new message plays on its own: synthesised by the stand-in, played, then its item ends.
        assertTrue("sent " + ttsServer.texts + " played " + playedBytes + " at " + activity.adapter.playingPosition,
                waitFor(() -> ttsServer.texts.contains(text) && playedBytes.get() > 0
                        && activity.adapter.playingPosition == -1));
    }

    @After
    public void stop() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(played);
        server.stop();
        ttsServer.stop();
        destroySdk();
    }

    /** The SDK state is per process; each test starts as a new process. */
    private static void destroySdk() throws InterruptedException {
        // An init still running (started by the screen) may finish after a destroy: destroy until
        // the SDK has stayed down for a second.
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        long down = System.currentTimeMillis();
        // down holds the last time a destroy was still needed. The loop ends after a full second
        // with the SDK down, or after 10 s overall.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - down < 1000) {
            if (SpeechSdk.isInit()) {
                SpeechSdk.destroy();
                down = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        // Cleared after the SDK is down so the next screen builds new holders.
        app.asr.LanguageCallback.instance = null;
        SdkStatusHolder.instance = null;
    }

    @Test
    public void heardSentencesShowInProgressThenAreStoredOnceEachUntilTheSecondTap() throws Exception {
        VoiceRecordView record = activity.findViewById(R.id.voice_record_view);
        // A screen reader's double tap (the accessibility click) starts it, a finger tap stops it.
        assertTrue(record.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        String[] sentences = {"where are you going", "see you later", "hello world"};
        String[] words = {"going", "later", "world"};
        int heard = 0;
        for (int i = 1; i <= sentences.length; i++) {
            // Index 0 holds the stored old message, so sentence i lands at row i; the copy is
            // effectively final for the lambdas.
            int row = i;
            byte[] pcm = Speech.pcm16k(sentences[i - 1]);
            // Two seconds of quiet follow each sentence but the last, which the second tap ends.
            speech = ByteBuffer.wrap(Arrays.copyOf(pcm, pcm.length + (i < sentences.length ? 64000 : 0)));
            // Counts every byte handed to the microphone, silence included, to compare with what
            // the server received.
            heard += speech.capacity();
            // Row i must first appear while still in progress, not final.
            assertTrue(waitFor(() -> activity.adapter.messages.size() == row + 1
                    && !activity.adapter.messages.get(row).isLastAsr()));
            if (i < sentences.length) {
                // Each earlier sentence must become final and be stored: the old message plus i
                // rows of type 1.
                assertTrue(waitFor(() -> activity.adapter.messages.get(row).isLastAsr() && countType(1) == row + 1));
            }
        }
        // Still listening once the server has all the audio (the encoder keeps back less than a
        // 20 ms frame); the second tap stops it and stores the last sentence.
        int sent = heard;
        // 640 bytes is 20 ms at 32 bytes a ms. The server must have received everything but less
        // than one such frame.
        assertTrue(waitFor(() -> server.audioBytes > sent - 640));
        assertEquals(VoiceRecordView.RECORDING, record.recordState);
        tap(record);
        // The second tap must end recording, make row 3 final and leave four rows of type 1.
        assertTrue(waitFor(() -> record.recordState == VoiceRecordView.RECORD_NORMAL
                && activity.adapter.messages.get(3).isLastAsr() && countType(1) == 4));
        for (int i = 1; i <= sentences.length; i++) {
            String text = activity.adapter.messages.get(i).getMsgContent();
            // Recognised text may differ from the input, so each row only has to contain its key
            // word and be stored once.
            assertTrue(text, text.contains(words[i - 1]) && count(text) == 1);
        }
        // No extra or duplicate rows came from the stop.
        assertEquals(4, activity.adapter.messages.size());
        assertEquals(4, countType(1));
        // And the other way round: a finger tap starts it, the accessibility click stops it.
        tap(record);
        // A finger tap must start recording again.
        assertTrue(waitFor(() -> record.recordState == VoiceRecordView.RECORDING));
        assertTrue(record.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(waitFor(() -> record.recordState == VoiceRecordView.RECORD_NORMAL));
    }

    private static void tap(View view) {
        // Down at time 0 and up at 50 ms, both at 10,10 in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void listFillsTheSpaceAboveTheRecordBar() throws Exception {
        View bar = activity.findViewById(R.id.recognize_bar);
        View list = activity.findViewById(R.id.voice_msg_refresh_layout);
        assertTrue(waitFor(() -> bar.getHeight() > 0));
        // The list's bottom padding must equal the record bar's height plus 20 dp.
        assertEquals(bar.getHeight() + VResUtils.dp2Px(20), list.getPaddingBottom());
        // The list's content height must be more than half of the 2340 px window.
        assertTrue(list.getHeight() - list.getPaddingTop() - list.getPaddingBottom() > 2340 / 2);
    }

    @Test
    public void placeholdersTellStatesApart() {
        // The idle and listening state drawables must differ in colour.
        assertNotEquals(color(R.drawable.hear_ic_record_state_idle), color(R.drawable.hear_ic_record_state_listen));
        ImageView keys = activity.findViewById(R.id.toggle_keyboard);
        ImageView more = activity.findViewById(R.id.ic_more);
        // The keyboard and more icons must not share the same bitmap.
        assertFalse(((BitmapDrawable) keys.getDrawable()).getBitmap().sameAs(((BitmapDrawable) more.getDrawable()).getBitmap()));
    }

    private int color(int drawable) {
        // Reads the default colour of the drawable's colour state list.
        return ((GradientDrawable) activity.getDrawable(drawable)).getColor().getDefaultColor();
    }

    @Test
    public void consentLinksSitOnTheDocumentNames() {
        // With consent marked not given, checkPrivacy shows the consent dialog.
        SharedPrefsHelper.setDefaultPreference(false, "sp_privacy_dia");
        activity.checkPrivacy();
        shadowOf(Looper.getMainLooper()).idle();
        Spanned text = (Spanned) activity.privacyDialog.getMessageView().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link's span must cover exactly "Priv."; the second covers "Perms" once
        // trimmed.
        assertEquals("Priv.", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Perms", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString().trim());
        // The first link must start PrivacyActivity, and the second must open the permission info
        // dialog.
        links[0].onClick(activity.privacyDialog.getMessageView());
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(activity.privacyDialog.getMessageView());
        assertTrue(activity.permissionInfoDialog.isShowing());
    }

    @Test
    public void toneBroadcastReachesTheScreen() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.action.GLOBAL_TIMBRE_CHANGED")
                .putExtra("timbre.app_unique_id", RuntimeEnvironment.getApplication().getPackageName() + "_0")
                .putExtra("timbre.selected_voice_tone", "{\"timbreId\":\"yige\",\"engineId\":\"e1\"}"));
        // The activity must copy timbreId into ttsSpeaker and engineId into ttsEngine.
        assertTrue(waitFor(() -> "yige".equals(activity.ttsSpeaker) && "e1".equals(activity.ttsEngine)));
    }

    @Test
    public void reopenedScreenSpeaksTypedText() throws Exception {
        sendAndHear("before closing");
        // The first screen is fully destroyed before a new one is built from the same launch
        // intent.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(VoiceMsgActivity.class, launch).setup();
        activity = screen.get();
        root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(root, "hello from the past")));
        // The rebuilt screen must again store, show and speak a typed message.
        sendAndHear("after reopening");
    }

    @Test
    public void multiDeleteRemovesMessage() throws Exception {
        HearMessage message = activity.adapter.messages.get(0);
        // Set directly, as a long press would, so onClick acts on this message.
        activity.longClickMessage = message;
        View multi = new View(activity);
        // A bare view with the multi_msg id stands in for the menu button when passed to onClick.
        multi.setId(R.id.multi_msg);
        activity.onClick(multi);
        assertTrue(activity.adapter.checkedMessages.contains(message));
        activity.showDeleteConfirmDialog();
        activity.deleteConfirmDialog.getButton(-1).performClick();
        // The row must be gone from the database and the adapter, and the text from the screen.
        assertTrue(waitFor(() -> count("hello from the past") == 0 && !activity.adapter.messages.contains(message)));
        assertFalse(shows(root, "hello from the past"));
    }

    @Test
    public void firstHeardSentenceOpeningWithAMarkIsStored() throws Exception {
        activity.longClickMessage = activity.adapter.messages.get(0);
        View multi = new View(activity);
        multi.setId(R.id.multi_msg);
        activity.onClick(multi);
        activity.showDeleteConfirmDialog();
        activity.deleteConfirmDialog.getButton(-1).performClick();
        // Deleting the only message leaves the list empty, so the next result becomes the first
        // row.
        assertTrue(waitFor(() -> activity.adapter.messages.isEmpty()));
        // The recognizer may open a final result with the mark that ends the sentence before it.
        AsrResult result = new AsrResult();
        // The final result opens with an escaped punctuation mark before the sentence.
        result.text = "\uff0csee you later";
        result.isLast = true;
        // The result goes straight to handleControllerMessage with code 1, without any audio.
        activity.handleControllerMessage(1, result);
        // Both the shown and the stored text must equal "see you later", so the leading mark is
        // dropped and the row is stored once.
        assertTrue(waitFor(() -> shows(root, "see you later") && count("see you later") == 1));
    }

    private static int countType(int type) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                CommonWordContract.Messages.CONTENT_URI, null, "msg_type = ?", new String[] {String.valueOf(type)}, null)) {
            // Counts rows of the given msg_type, or 0 when the query returns no cursor.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    private static int count(String content) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                CommonWordContract.Messages.CONTENT_URI, null, "msg_content = ?", new String[] {content}, null)) {
            // Counts rows whose msg_content equals the text exactly, or 0 when the query returns
            // no cursor.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** Lets the background work and the main looper run, laying out the screen, until done. */
    private boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            // idle runs only tasks already due and does not move the clock; background threads get
            // their time from the 10 ms sleep. 1500 steps means at least 15 s of real time.
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
