/*
 * Exercises the message, common-word and recent-search-word models end to end against a content
 * provider under Robolectric. Model calls deliver their results asynchronously, so each test
 * passes in a Results callback and then calls await. Await idles the main looper until the
 * callback reports either a result or a failure. Reads go through the query classes by calling
 * apply directly, which returns the list on the test thread. The last test installs a second
 * provider to show that rows outlive the first one.
 */
package hear.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Looper;

import app.model.AbsModel;
import app.model.CompletionCallback;
import app.model.QueryCallback;
import app.model.ResultCallback;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.entity.RecentSearchWord;
import com.vivo.accessibility.hear.provider.DatabaseProvider;

import hear.ui.CommonWordContract;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message, common-word and search-word tables, through the models and the provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDatabaseTest {

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
    }

    /** Runs the main looper until done holds: the models deliver their results there. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep followed by idling the main looper, about 5 s in
        // all; the final assertion fails the test if done still doesn't hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * One callback for all the model interfaces: a stored value, the "updated" marker or the
     * failure flag marks it done, so one await condition serves insert, update, delete and query.
     */
    static class Results implements ResultCallback, QueryCallback, CompletionCallback {
        /**
         * Null means no result yet; onResult stores the value as given, and onUpdated stores
         * "updated".
         */
        final AtomicReference<Object> result = new AtomicReference<>();
        /**
         * Set alike by onError, onEmpty and onUpdateFailed; because done() is also true on
         * failure, a test expecting success reads a null result if the call failed.
         */
        boolean failed;
        public void onError() { failed = true; }
        public void onEmpty() { failed = true; }
        public <T> void onResult(T value) { result.set(value); }
        public void onUpdated() { result.set("updated"); }
        public void onUpdateFailed() { failed = true; }
        boolean done() { return result.get() != null || failed; }
    }

    /**
     * Builds a message with only its content and modify time set.
     */
    private static HearMessage message(String text, long time) {
        HearMessage msg = new HearMessage();
        msg.setMsgContent(text);
        msg.setModifyTime(time);
        return msg;
    }

    @Test
    public void messageIsInsertedPagedMarkedAndDeleted() throws Exception {
        // As the main screen does: insert, load a page, update the mark, delete by modify time.
        HearMessageModel model = new HearMessageModel();
        Uri uri = CommonWordContract.Messages.CONTENT_URI;
        Results added = null;
        // Three inserts with times 1000, 2000 and 3000, each awaited before the next, so
        // afterwards added holds the last insert's result: the row URI of m3.
        for (int i = 1; i <= 3; i++) {
            added = new Results();
            model.insert(model.resolver, uri, HearMessageModel.toContentValues(message("m" + i, 1000L * i)), added);
            await(added::done);
        }
        // Row id of m3, parsed from the URI its insert returned.
        long id = ContentUris.parseId((Uri) added.result.get());

        // The newest page of two, read oldest first.
        List<HearMessage> page = (List<HearMessage>) new HearMessagePageQuery(model, 2, 0, 0).apply(0);
        // A page of two holds the two newest messages, listed oldest first, so m2 comes before m3,
        // and m3 carries the id its insert returned.
        assertEquals("m2", page.get(0).getMsgContent());
        assertEquals("m3", page.get(1).getMsgContent());
        assertEquals(id, page.get(1).getMsgId());

        HearMessage last = page.get(1);
        // Marks the span 0 to 1 on m3; the mark column should then hold "[[0,1]]", which the id
        // query reads back.
        last.addMark(0, 1);
        ContentValues values = new ContentValues();
        values.put("mark", last.getMark());
        // Rows are matched by modify time; m3 is the only row with time 3000.
        String[] time = {String.valueOf(last.getModifyTime())};
        Results marked = new Results();
        model.update(model.resolver, uri, values, "modify_time = ?", time, marked);
        await(marked::done);
        // Re-reads m3 by id so the check sees the stored mark, not the one set in memory.
        List<HearMessage> byId = (List<HearMessage>) new HearMessageIdQuery(model, (int) id).apply(0);
        assertEquals("[[0,1]]", byId.get(0).getMark());

        Results deleted = new Results();
        model.delete(model.resolver, uri, "modify_time = ?", time, deleted);
        await(deleted::done);
        // The delete reports one removed row, and a page of up to 15 then holds only m1 and m2.
        assertEquals(1, deleted.result.get());
        assertEquals(2, ((List<?>) new HearMessagePageQuery(model, 15, 0, 1).apply(0)).size());
    }

    /**
     * Reads the common-word list on the test thread; used both for polling and for checking the
     * order.
     */
    private static List<CommonWord> words(CommonWordsModel model) {
        return (List<CommonWord>) new CommonWordTask(model, 2).apply(0);
    }

    @Test
    public void commonWordsAreAddedListedReorderedAndDeleted() throws Exception {
        // As the common-word screen adds, its list reorders and its delete dialog deletes.
        CommonWordsModel model = new CommonWordsModel();
        // Adds w1 and w2 with order times 1 and 2; insertAsync gets the model itself as its
        // callback, so the test waits until the list grows to the expected count.
        for (int i = 1; i <= 2; i++) {
            CommonWord word = new CommonWord();
            word.setCommonWord("w" + i);
            word.setOrderTime(i);
            model.insertAsync(model.context, CommonWordContract.Uris.commonWordUri, CommonWordsModel.getContentValues(word), model);
            final int count = i;
            await(() -> words(model).size() == count);
        }
        List<CommonWord> words = words(model);
        // w2, which has the larger order time, is listed first.
        assertEquals("w2", words.get(0).getCommonWord());

        // Reordering swaps the order times, as the list's drag does.
        CommonWord first = words.get(0);
        CommonWord second = words.get(1);
        // Swapping the two order times and saving both words should reverse the list, so that w1
        // comes first.
        long time = first.getOrderTime();
        first.setOrderTime(second.getOrderTime());
        second.setOrderTime(time);
        Results one = new Results();
        Results two = new Results();
        model.updateWord(first, one);
        model.updateWord(second, two);
        // Both updates must finish before the list is read again, or it could show only one half
        // of the swap.
        await(() -> one.done() && two.done());
        words = words(model);
        assertEquals("w1", words.get(0).getCommonWord());

        Results deleted = new Results();
        // Deletes the first listed word, which is w1 after the swap, by its id, leaving w2 alone.
        model.deleteAsync(model.context, CommonWordContract.Columns.CONTENT_URI, "_id = ?",
                new String[]{String.valueOf(words.get(0).getId())}, deleted);
        await(deleted::done);
        words = words(model);
        assertEquals(1, words.size());
        assertEquals("w2", words.get(0).getCommonWord());
    }

    @Test
    public void recentSearchWordsAreRecordedAndListedNewestFirst() throws Exception {
        RecentSearchWordsModel model = new RecentSearchWordsModel();
        // This model has its context and resolver set by hand before it is used.
        model.context = BaseApplication.appContext;
        model.contentResolver = model.context.getContentResolver();
        for (int i = 1; i <= 2; i++) {
            // As the search screen records a word: the model itself takes the insert result.
            ContentValues values = new ContentValues();
            values.put("msg_content", i == 1 ? "first" : "second");
            values.put("create_time", i);
            values.put("order_time", i);
            // The model is its own insert callback, so the test polls queryRecentWords until the
            // count reaches i.
            model.insertAsync(model.context, CommonWordContract.RecentSearchWords.CONTENT_URI, values, model);
            final int count = i;
            await(() -> model.queryRecentWords().size() == count);
        }
        // "second", with order time 2, is listed before "first", with order time 1.
        List<RecentSearchWord> recent = model.queryRecentWords();
        assertEquals("second", recent.get(0).getSearchWord());
        assertEquals("first", recent.get(1).getSearchWord());
    }

    @Test
    public void messagesAndCommonWordsOutliveTheProvider() throws Exception {
        // The common-word screen seeds the default words; the main screen saves messages in bulk.
        CommonWordsModel words = new CommonWordsModel();
        // Seeds the default common words; the test then waits until three are listed.
        words.initDefaultWordsIfNeeded();
        await(() -> words(words).size() == 3);
        HearMessageModel messages = new HearMessageModel();
        ContentValues[] values = {HearMessageModel.toContentValues(message("kept", 1))};
        // bulkInsert returns the inserted row count directly, so no await is needed here.
        assertEquals(1, AbsModel.bulkInsert(messages.context, CommonWordContract.Messages.CONTENT_URI, values));

        // A new provider opens the same database file.
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        // After a new provider is set up for the same authority, the seeded first word and the
        // bulk-inserted message still read back, so the rows live in the database file and not in
        // the provider instance.
        assertEquals("Please speak slowly.", words(words).get(0).getCommonWord());
        List<HearMessage> page = (List<HearMessage>) new HearMessagePageQuery(messages, 15, 0, 0).apply(0);
        assertEquals("kept", page.get(0).getMsgContent());
    }
}
