/*
 * Robolectric tests that act on VoiceMsgActivity's chat list as a user would. Before each test,
 * statics are cleared and local ASR and TTS servers are started and addressed through system
 * properties. A Wi-Fi network with internet is faked, consent is marked given, and three messages
 * are stored. The launcher activity is then started and the test waits until the newest message
 * shows. Tests find message text views with bubble, act with menu, touch or clicks, then poll with
 * waitFor. waitFor advances the main looper 10 ms a step and lays the window out at 1080x2340 so
 * visibility and positions are real. After each test, the TTS engine is released, the servers stop
 * and the SDK is destroyed.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.provider.DatabaseProvider;
import com.vivo.accessibility.hear.ui.VoiceRecordView;
import com.vivo.speechsdk.api.SpeechSdk;

import app.sdk.SdkStatusHolder;
import app.tts.TtsFactory;
import app.util.SharedPrefsHelper;
import hear.ui.CommonWordContract;
import standin.AsrServer;
import standin.TtsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Taps and long presses on the main screen's messages: select, copy, mark, delete, replay, drag, enlarge, jump. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    /**
     * Rebuilt for every test in startWithMessages; root is the decor view that waitFor lays out.
     */
    private ActivityController<VoiceMsgActivity> controller;
    private VoiceMsgActivity activity;
    private View root;
    private AsrServer server;
    private TtsServer ttsServer;

    @Before
    public void startWithMessages() throws Exception {
        // Statics an earlier test's Application may have left behind (as VoiceMsgActivityTest).
        sysinfo.DeviceUtils.context = null;
        // Cleared so that this test's Application, not an earlier one's, is the context these
        // holders pick up.
        SharedPrefsHelper.appContext = null;
        app.core.AppGlobals.speechState = null;
        app.asr.LanguageCallback.instance = null;
        // Both servers start first so their addresses are in the properties when the screen starts
        // its speech clients.
        server = new AsrServer();
        ShadowSystemProperties.override("accessibility_vivo_asr_host", server.url());
        ttsServer = new TtsServer();
        ShadowSystemProperties.override("accessibility_vivo_tts_host", ttsServer.url());
        // No SDK may be left initialised by an earlier test when this screen starts.
        destroySdk();
        // The active network reports Wi-Fi with internet, so the screen's connectivity checks see
        // it online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // sp_privacy_dia true keeps the consent dialog away; VoiceMsgActivityTest sets it false to
        // get the dialog.
        SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
        SharedPrefsHelper.setDefaultPreference(true, "sp_fresh_guid");
        // Registers the provider under its authority so the content resolver's insert and query
        // calls below reach it.
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        // modify_time rises from 1000 to 3000, so "and me too" is the newest. Seeing its bubble
        // means the list has loaded to its end. Type 1 and type 2 rows are both present.
        insert("hello from the past", 1, 1000L);
        insert("read me again", 2, 2000L);
        insert("and me too", 2, 3000L);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent resolves to VoiceMsgActivity, as VoiceMsgActivityTest
        // asserts.
        controller = Robolectric.buildActivity(VoiceMsgActivity.class, launch).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> bubble("and me too") != null));
        // Taps in a test come long after the app started, as a user's do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void stop() throws Exception {
        // The replayed message built the online speech engine, which is kept per process.
        TtsFactory.release(1);
        server.stop();
        ttsServer.stop();
        // Destroys again so the next test, in a new Application, finds no SDK running.
        destroySdk();
    }

    @Test
    public void longPressSelectsTextAndShowsMenu() throws Exception {
        TextView bubble = bubble("hello from the past");
        // performLongClick is true only when a long-click listener took the press.
        assertTrue(bubble.performLongClick());
        assertEquals("hello from the past", activity.adapter.getSelectedText().toString());
        // 19 is the length of "hello from the past", so exactly one background highlight must
        // cover the whole text.
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, 19, BackgroundColorSpan.class).length);
        assertTrue(activity.longClickPopup.isShowing());
        // A tap on another message closes the selection and its menu.
        bubble("read me again").performClick();
        // Another message's tap must remove that highlight and hide the menu.
        assertEquals(0, ((Spanned) bubble.getText()).getSpans(0, 19, BackgroundColorSpan.class).length);
        assertTrue(!activity.longClickPopup.isShowing());
    }

    @Test
    public void copyAndMark() throws Exception {
        menu("read me again", R.id.copy_msg);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy puts the message text in the first item of the primary clip.
        assertEquals("read me again", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu("read me again", R.id.mark_msg);
        // Marking stores the range 0 to 13, the full length of "read me again", in the row's mark
        // column. The bubble must then show one highlight over it.
        assertTrue(waitFor(() -> "[[0,13]]".equals(column("read me again", "mark"))
                && ((Spanned) bubble("read me again").getText()).getSpans(0, 13, BackgroundColorSpan.class).length == 1));
    }

    @Test
    public void deleteRemovesFromChatAndDatabase() throws Exception {
        menu("hello from the past", R.id.del_msg);
        // Button -1 is AlertDialog's positive button, which confirms the delete.
        activity.deleteConfirmDialog.getButton(-1).performClick();
        // column returns null for _id once no row has that text, so both the database row and the
        // bubble must be gone.
        assertTrue(waitFor(() -> column("hello from the past", "_id") == null && bubble("hello from the past") == null));
    }

    @Test
    public void tapPlaysReadMessageAgain() throws Exception {
        bubble("read me again").performClick();
        // texts records every text the TTS server was asked for, so the tap on a type 2 message
        // must have sent it for synthesis.
        assertTrue(waitFor(() -> ttsServer.texts.contains("read me again")));
    }

    @Test
    public void touchOnRecordViewStopsAutoPlayOfSentMessage() throws Exception {
        ((EditText) activity.findViewById(R.id.keyboard_edit)).setText("do not read me");
        // Sending stores the typed text as a new row, which would play on its own, as
        // VoiceMsgActivityTest's sendAndHear checks.
        activity.findViewById(R.id.keyboard_send).performClick();
        VoiceRecordView record = activity.findViewById(R.id.voice_record_view);
        // One task at a time: the touch comes after the new row's bind, before the volume check answers.
        for (int i = 0; i < 5000 && record.playCallback == null; i++) {
            // runOneTask runs a single main-looper task, so the loop stops right after the one
            // that sets playCallback. It tries up to 5000 times.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        // Only a down event is sent; that alone must cancel the pending playback.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> activity.adapter.messages.stream()
                .anyMatch(m -> "do not read me".equals(m.getMsgContent()) && m.getStatus() == 20)));
        assertFalse(ttsServer.texts.contains("do not read me"));
    }

    @Test
    public void dragOverCheckBoxesSelects() throws Exception {
        // Multi-select starts with the long-pressed message already checked.
        menu("read me again", R.id.multi_msg);
        assertEquals(1, activity.adapter.checkedMessages.size());
        // Down beside the last row's check box, then up over the rows above it.
        int[] last = centre(bubble("and me too"));
        touch(MotionEvent.ACTION_DOWN, last[1]);
        touch(MotionEvent.ACTION_MOVE, last[1] - 10);
        touch(MotionEvent.ACTION_MOVE, centre(bubble("read me again"))[1]);
        touch(MotionEvent.ACTION_MOVE, centre(bubble("hello from the past"))[1]);
        touch(MotionEvent.ACTION_UP, centre(bubble("hello from the past"))[1]);
        // Dragging from the last row up over the two others checks all three messages.
        assertEquals(3, activity.adapter.checkedMessages.size());
    }

    @Test
    public void doubleTapEnlargesAndTapOutsideCloses() throws Exception {
        TextView bubble = bubble("hello from the past");
        bubble.performClick();
        // The two clicks come with no clock advance between them, so the second counts as a double
        // tap.
        bubble.performClick();
        assertEquals(View.VISIBLE, activity.enlargeView.getVisibility());
        assertEquals("hello from the past", activity.enlargeTextView.getText().toString());
        // A down at x 1, y 1000 lands outside the enlarged text and must close it.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1000, 0));
        assertEquals(View.GONE, activity.enlargeView.getVisibility());
    }

    @Test
    public void searchJumpShowsMessageThenPullLoadsOlderAndNewerStayReachable() throws Exception {
        // Message 10 of 60: the setup's three, six older, the picked one, fifty newer.
        List<String> all = new ArrayList<>(List.of("hello from the past", "read me again", "and me too"));
        Intent intent = new Intent(activity, VoiceMsgActivity.class);
        // Rows 4 to 60 add 57 messages, so there are 60 in all. The picked one is index 9 of all,
        // with times 3004 to 3060 after the setup's rows.
        for (int i = 4; i <= 60; i++) {
            all.add(i == 10 ? "the one I searched" : "message " + i);
            Uri uri = insert(all.get(i - 1), 1, 3000L + i);
            if (i == 10) {
                intent.putExtra("message_content", all.get(i - 1));
                // The row's id is the last path segment of the uri insert returned.
                intent.putExtra("message_id", Integer.parseInt(uri.getLastPathSegment()));
            }
        }
        // newIntent delivers the search extras to the running activity through onNewIntent.
        controller.newIntent(intent);
        // The list must start at the searched message: it is adapter position 0 and the first
        // visible row, so older rows are not yet loaded.
        assertTrue(waitFor(() -> bubble("the one I searched") != null
                && activity.layoutManager.findFirstVisibleItemPosition() == 0
                && "the one I searched".equals(activity.adapter.getMessage(0).getMsgContent())));
        // A pull at the top, as a finger does it.
        long t = SystemClock.uptimeMillis();
        // A drag down from y 300 to 900 at x 500, with every event sharing the down time t.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 500, step[1], 0));
        }
        // The pull must put the refresh layout into Refreshing as soon as the finger lifts.
        assertEquals(RefreshState.Refreshing, activity.refreshLayout.state);
        assertTrue(waitFor(() -> activity.refreshLayout.state == RefreshState.None));
        List<String> shown = new ArrayList<>();
        activity.adapter.messages.forEach(m -> shown.add(m.getMsgContent()));
        // After the refresh, the adapter must hold all 60 messages in stored order: the nine older
        // ones loaded above and the 50 newer still below.
        assertEquals(all, shown);
        // Position 59 is the last of 60, "message 60".
        activity.recyclerView.scrollToPosition(59);
        assertTrue(waitFor(() -> bubble("message 60") != null));
    }

    /** Long-presses the message and taps a button of its menu. */
    private void menu(String text, int button) throws Exception {
        assertTrue(bubble(text).performLongClick());
        // Reaches the menu's buttons through the popup window's content view, since the popup is
        // not in the activity's view tree.
        activity.longClickPopup.popup.popupWindow.getContentView().findViewById(button).performClick();
        // A condition that is already true makes waitFor run one 10 ms step and one layout, then
        // return.
        assertTrue(waitFor(() -> true));
    }

    private void touch(int action, int y) throws Exception {
        // Every event uses down time 0 and x 5; each is followed by one waitFor step so the list
        // can react.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
        assertTrue(waitFor(() -> true));
    }

    private static int[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Only y moves to the middle; x stays at the view's left edge.
        location[1] += view.getHeight() / 2;
        return location;
    }

    private static Uri insert(String content, int type, long time) {
        ContentValues values = new ContentValues();
        values.put("msg_content", content);
        values.put("msg_type", type);
        values.put("modify_time", time);
        // Goes through the registered DatabaseProvider; the returned uri identifies the new row.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(CommonWordContract.Messages.CONTENT_URI, values);
    }

    private static String column(String content, String column) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                CommonWordContract.Messages.CONTENT_URI, null, "msg_content = ?", new String[] {content}, null)) {
            // Returns the first matching row's value as a string, or null when no row has this
            // content.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        }
    }

    private static void destroySdk() throws InterruptedException {
        // Destroys repeatedly until the SDK has stayed down for a whole second. It gives up after
        // 10 s, then clears the static holders.
        SpeechSdk.destroy();
        long deadline = System.currentTimeMillis() + 10000;
        long down = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - down < 1000) {
            if (SpeechSdk.isInit()) {
                SpeechSdk.destroy();
                down = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        app.asr.LanguageCallback.instance = null;
        SdkStatusHolder.instance = null;
    }

    /** Lets the background work and the main looper run (10 ms of app time a step), laid out, until done. */
    private boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    private TextView bubble(String text) {
        // Searches only the chat list, so text in menus, the enlarged view or the edit field never
        // matches.
        return find(activity.recyclerView, text);
    }

    private static TextView find(View view, String text) {
        // Depth first, returning the first shown TextView that is not an EditText and whose text
        // equals the given text exactly. isShown needs every parent visible too.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.contentEquals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
