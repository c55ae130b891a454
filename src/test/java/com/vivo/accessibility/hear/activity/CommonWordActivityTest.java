/*
 * Drives CommonWordActivity with its provider registered and the seeding flag preset, so the word
 * list starts empty. Words are added through the bottom action button and the dialog's positive
 * button. Results are then compared in two places: stored reads the provider and shown reads the
 * laid-out RecyclerView rows. The tests cover adding, placement below the toolbar, input rules in
 * the dialog, editing, deleting in manage mode after a confirm, and reordering by dragging a row's
 * handle. Writes finish asynchronously, so checks after an action poll with await until the
 * provider and the list agree.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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

/** Common words: add, edit, delete after the confirm, reorder; an empty word cannot be saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWordActivityTest {
    private CommonWordActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = app;
        // Both statics point at this test's application before the activity is built; @After
        // clears SharedPrefsHelper.appContext again.
        SharedPrefsHelper.appContext = app;
        // The default words were seeded before: the list starts empty.
        app.getSharedPreferences("com.vivo.accessibility_preferences", 0).edit().putBoolean("sp_common_word_init", true).commit();
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        Intent intent = new Intent().setClassName(app, CommonWordActivity.class.getName());
        activity = Robolectric.buildActivity(CommonWordActivity.class, intent).setup().visible().get();
        list = activity.findViewById(R.id.common_words_activity_recycler);
    }

    /** The helper keeps its context in a static: the next test's application must not read this one's preferences. */
    @After
    public void forgetPreferences() {
        SharedPrefsHelper.appContext = null;
    }

    /**
     * Up to 500 rounds, each a 10 ms real sleep followed by 20 ms of main-looper time, then
     * assertTrue, so a condition never met within about five seconds fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The words in the provider, in the screen's order (newest order time first). */
    private List<String> stored() {
        List<String> words = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(CommonWordContract.Uris.commonWordUri, null, null, null, "order_time desc")) {
            while (c.moveToNext()) {
                words.add(c.getString(c.getColumnIndex("msg_content")));
            }
        }
        return words;
    }

    private List<String> shown() {
        // Rows exist only after layout, so the list is measured and laid out before its children
        // are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.common_words)).getText().toString());
        }
        return words;
    }

    private View positive() {
        // Read on each call, so it returns the positive (save) button of the dialog the activity
        // currently holds in createDialog.
        return activity.createDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Clicks the bottom button (add, or delete in manage mode). */
    private void clickAction() {
        // The bottom action is child 0 of the button's own recyclerView; idling the main looper
        // then runs whatever the click posts, such as showing the dialog.
        activity.markUpView.getButton().recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addWord(String word) throws InterruptedException {
        // The count taken before the add lets the wait require exactly one more row in both the
        // provider and the list.
        int before = stored().size();
        Thread.sleep(2); // each word gets its own order time (the clock's milliseconds)
        clickAction();
        activity.editText.setText(word);
        positive().performClick();
        await(() -> stored().size() == before + 1 && shown().size() == before + 1);
    }

    @Test
    public void addedWordReachesTheProviderAndTheList() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_no_data_view).getVisibility());
        // On a phone the typed spaces are dropped.
        addWord("Speak slowly");
        assertEquals(List.of("Speakslowly"), stored());
        assertEquals(List.of("Speakslowly"), shown());
        assertEquals(View.GONE, activity.findViewById(R.id.common_no_data_view).getVisibility());
    }

    @Test
    public void firstWordSitsBelowTheToolbar() throws Exception {
        addWord("Hello");
        int[] word = new int[2];
        list.getChildAt(0).getLocationInWindow(word);
        // A positive toolbar height keeps the position check below from passing against a toolbar
        // that was never laid out.
        assertTrue(activity.toolbar.getHeight() > 0);
        assertTrue(word[1] >= activity.toolbar.getBottom());
    }

    @Test
    public void emptyWordCannotBeSaved() {
        clickAction();
        // The dialog opens with an empty field, so save starts disabled; textNumView shows the
        // typed length against 50, and "Hi" gives "2/50".
        assertFalse(positive().isEnabled());
        activity.editText.setText("Hi");
        assertTrue(positive().isEnabled());
        assertEquals("2/50", activity.textNumView.getText().toString());
        activity.editText.setText("");
        assertFalse(positive().isEnabled());
        // Characters outside the allowed set are refused.
        activity.editText.setText("\uD83D\uDE00");
        // The surrogate pair is refused as a whole, leaving the field empty and save disabled.
        assertEquals("", activity.editText.getText().toString());
        assertFalse(positive().isEnabled());
    }

    @Test
    public void editedWordIsWrittenBack() throws Exception {
        addWord("Thanks");
        // The row's edit button opens the dialog prefilled with the word; saving replaces that row
        // instead of adding one, so the provider ends up holding only "Cheers".
        list.getChildAt(0).findViewById(R.id.common_word_edit).performClick();
        assertEquals("Thanks", activity.editText.getText().toString());
        activity.editText.setText("Cheers");
        positive().performClick();
        await(() -> stored().equals(List.of("Cheers")) && shown().equals(List.of("Cheers")));
    }

    @Test
    public void selectedWordIsDeletedAfterTheConfirm() throws Exception {
        addWord("Yes");
        addWord("No");
        // The manage menu item puts the adapter into edit mode; the shown() call after it lays out
        // the rows again so their checkboxes become visible.
        activity.toolbar.getMenuItemView(CommonWordActivity.MENU_MANAGE_ID).performClick();
        assertTrue(activity.adapter.editMode);
        shown();
        CheckBox box = list.getChildAt(0).findViewById(R.id.cb_common_word);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setChecked(true);
        // Checking a box moves actionMode to 2, the mode in which the bottom button deletes.
        assertEquals(2, activity.actionMode);
        clickAction();
        // Nothing is removed before the confirm: both words are still stored, with "No" first as
        // the newest.
        assertEquals(List.of("No", "Yes"), stored());
        activity.adapter.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> stored().equals(List.of("Yes")) && shown().equals(List.of("Yes")));
        // The confirmed delete also takes the adapter out of edit mode.
        assertFalse(activity.adapter.editMode);
    }

    @Test
    public void draggingAWordDownReordersIt() throws Exception {
        addWord("First");
        addWord("Second");
        assertEquals(List.of("Second", "First"), shown());
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.common_word_order);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The touch starts at the handle's horizontal centre and the row's vertical centre.
        float x = at[0] + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a fifth of a row lower, reach two row heights down; with a
        // 150 px row, y grows by 30 px a step to y+300. Idling after each move lets the list
        // process it before the next, and the up event lands at that same two-row offset.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 5f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        // The rows swapped their order times; the drag ends once the row has settled.
        await(() -> stored().equals(List.of("First", "Second")) && !activity.isPending);
    }
}
