/*
 * Exercises ChatSearchActivity against a DatabaseProvider registered under the contract's
 * authority. Messages and recent search words are inserted through the content resolver, then the
 * activity is started and text is typed into the search field. The tests cover highlighted
 * matches, the empty view for no match and for no recent words, clearing recent words, opening the
 * main screen at a picked message, and the five-word cap on recent words. Results appear
 * asynchronously, so every expectation after starting or typing goes through await until the list
 * or the provider shows the expected state.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.provider.DatabaseProvider;

import hear.ui.CommonWordContract;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.SharedPrefsHelper;

/** Search: matches with the word highlighted, the empty view, recent words, picking a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSearchActivityTest {
    private Application app;
    private ChatSearchActivity activity;
    private RecyclerView list;
    /**
     * Each insert takes this value and then increments it, so rows inserted in one test get
     * strictly rising times even within the same clock millisecond; the six words a1 to a6 get
     * time, time+1, up to time+5.
     */
    private long time = System.currentTimeMillis();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = app;
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
    }

    /** The helper keeps its context in a static: the next test's application must not read this one's preferences. */
    @After
    public void forgetPreferences() {
        SharedPrefsHelper.appContext = null;
    }

    private void start() throws InterruptedException {
        Intent intent = new Intent().setClassName(app, ChatSearchActivity.class.getName());
        activity = Robolectric.buildActivity(ChatSearchActivity.class, intent).setup().visible().get();
        list = activity.findViewById(R.id.search_result);
        // start returns only once the first load has settled into either the empty view or at
        // least one row, so later assertions never run against a list that is still loading.
        await(() -> visible(R.id.noResultLayout) || rows().size() > 0);
    }

    /**
     * Up to 500 rounds, each sleeping 10 ms in real time so other threads can work and then
     * advancing the main looper by 20 ms so posted work runs. The condition is checked before each
     * round, so a condition that is already true returns at once. After the last round, assertTrue
     * turns a timeout into a failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void insert(Uri uri, String text) {
        ContentValues values = new ContentValues();
        values.put("msg_content", text);
        // Messages get modify_time and recent words get order_time; the test compares the Uri by
        // reference against CONTENT_URI, so the caller must pass that very constant for a message.
        values.put(uri == CommonWordContract.Messages.CONTENT_URI ? "modify_time" : "order_time", time++);
        app.getContentResolver().insert(uri, values);
    }

    private List<String> stored(Uri uri) {
        List<String> words = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            while (c.moveToNext()) {
                words.add(c.getString(c.getColumnIndex("msg_content")));
            }
        }
        return words;
    }

    /** The text views of the list's rows (a result row or a recent word row). */
    private List<TextView> rows() {
        // Measured and laid out on each call because the RecyclerView creates child views only
        // during layout; 2000 px of height leaves room for every row these tests produce.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.result_content);
            // A row without result_content is taken as a recent-word row; a row with neither view
            // adds null.
            rows.add(text != null ? text : list.getChildAt(i).findViewById(R.id.recent_words));
        }
        return rows;
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText(text);
    }

    @Test
    public void typedWordShowsTheMatchingMessagesHighlighted() throws Exception {
        insert(CommonWordContract.Messages.CONTENT_URI, "Meet me at the station");
        insert(CommonWordContract.Messages.CONTENT_URI, "Call me later");
        insert(CommonWordContract.Messages.CONTENT_URI, "The Station is closed");
        start();
        type("station");
        // The wait also requires the first row's text to be Spanned, so the cast below never meets
        // plain text.
        await(() -> rows().size() == 2 && rows().get(0).getText() instanceof Spanned);
        for (TextView row : rows()) {
            Spanned text = (Spanned) row.getText();
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            // Each row must hold exactly one colour span covering the typed word, ignoring case;
            // "The Station is closed" therefore counts, and "Call me later" is not listed at all.
            assertEquals(1, spans.length);
            String marked = text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
            assertTrue(marked, marked.equalsIgnoreCase("station"));
        }
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        insert(CommonWordContract.Messages.CONTENT_URI, "Call me later");
        start();
        type("station");
        TextView none = activity.findViewById(R.id.searchNoneText);
        // The wait is on the empty view's text, not its visibility, because the same
        // searchNoneText also shows the no-recent-searches message; only the no-results string
        // proves the search has finished.
        await(() -> none.getText().toString().equals(app.getString(R.string.hear_no_search_results)));
        assertTrue(visible(R.id.noResultLayout));
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_layout).getVisibility());
    }

    @Test
    public void recentWordsShowAndClear() throws Exception {
        insert(CommonWordContract.RecentSearchWords.CONTENT_URI, "doctor");
        insert(CommonWordContract.RecentSearchWords.CONTENT_URI, "train");
        start();
        assertTrue(visible(R.id.search_recommend_title));
        assertEquals(2, rows().size());
        activity.findViewById(R.id.clear_bt).performClick();
        // The wait polls the provider itself until the clear button's delete has emptied the
        // recent-word table.
        await(() -> stored(CommonWordContract.RecentSearchWords.CONTENT_URI).isEmpty());
        assertTrue(visible(R.id.noResultLayout));
        assertEquals(app.getString(R.string.hear_no_recent_searches),
                ((TextView) activity.findViewById(R.id.searchNoneText)).getText().toString());
    }

    @Test
    public void pickedResultOpensTheMainScreenAtTheMessage() throws Exception {
        insert(CommonWordContract.Messages.CONTENT_URI, "Meet me at the station");
        start();
        type("station");
        await(() -> rows().size() == 1);
        rows().get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Meet me at the station", next.getStringExtra("message_content"));
        // The test expects id 1 for the only message inserted into the fresh provider.
        assertEquals(1, next.getIntExtra("message_id", -1));
        // The flag is tested by masking, since other flags may also be set; the search screen must
        // also finish itself after starting the main screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // The search word joins the recent words.
        await(() -> stored(CommonWordContract.RecentSearchWords.CONTENT_URI).equals(List.of("station")));
    }

    @Test
    public void atMostFiveRecentWordsShowAndPickingOneSearchesIt() throws Exception {
        // Six words are inserted with rising order times, but only five rows show. Picking the
        // first row puts "a6", the last inserted, into the search field, so the list shows the
        // newest word first. That search then matches "Seat a6 please".
        for (String word : List.of("a1", "a2", "a3", "a4", "a5", "a6")) {
            insert(CommonWordContract.RecentSearchWords.CONTENT_URI, word);
        }
        insert(CommonWordContract.Messages.CONTENT_URI, "Seat a6 please");
        start();
        assertEquals(5, rows().size());
        rows().get(0).performClick();
        assertEquals("a6", ((EditText) activity.findViewById(R.id.edit_search_content)).getText().toString());
        await(() -> rows().size() == 1 && rows().get(0).getText().toString().equals("Seat a6 please"));
    }
}
