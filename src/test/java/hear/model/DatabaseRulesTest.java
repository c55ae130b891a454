/*
 * Checks the content provider's rules through the message model. URIs outside its tables are
 * refused, and the URI an insert returns deletes only that row. An update that matches no row
 * reports failure, and a keyword selection finds the messages that hold the word. Each test points
 * the app context at the Robolectric application and installs a new provider for the authority
 * before building the model, so the model and provider work on the test application.
 */
package hear.model;

import static hear.model.MessageDatabaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.model.AbsModel;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.provider.DatabaseProvider;

import hear.ui.CommonWordContract;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the message database rests on: served tables, failed updates, keyword search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseRulesTest {
    /**
     * Built fresh for each test, after the provider is set up.
     */
    private HearMessageModel model;

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        model = new HearMessageModel();
    }

    /**
     * Bulk-inserts one message per text, with modify times 1, 2, 3 and so on in argument order,
     * and asserts that every row was inserted.
     */
    private void addMessages(String... texts) {
        ContentValues[] values = new ContentValues[texts.length];
        for (int i = 0; i < texts.length; i++) {
            HearMessage msg = new HearMessage();
            msg.setMsgContent(texts[i]);
            msg.setModifyTime(i + 1);
            values[i] = HearMessageModel.toContentValues(msg);
        }
        assertEquals(texts.length, AbsModel.bulkInsert(model.context, CommonWordContract.Messages.CONTENT_URI, values));
    }

    @Test
    public void tablesTheProviderDoesNotServeAreRefused() {
        // A path under the provider's base URI naming a table the provider does not serve; insert,
        // query and delete must each answer null or zero.
        Uri other = Uri.withAppendedPath(CommonWordContract.Content.BASE_URI, "sqlite_master");
        ContentValues values = new ContentValues();
        values.put("msg_content", "x");
        assertNull(model.contentResolver.insert(other, values));
        assertNull(model.contentResolver.query(other, null, null, null, null));
        assertEquals(0, model.contentResolver.delete(other, null, null));
    }

    @Test
    public void theUriAnInsertReturnsDeletesThatRowAlone() {
        ContentValues values = new ContentValues();
        values.put("msg_content", "keep me");
        model.contentResolver.insert(CommonWordContract.Messages.CONTENT_URI, values);
        // The same values object is reused with new text, so the second row differs from the first
        // only by its content.
        values.put("msg_content", "drop me");
        Uri row = model.contentResolver.insert(CommonWordContract.Messages.CONTENT_URI, values);
        // Deleting by the returned row URI removes exactly one row, and the query then confirms
        // the first row is the one left.
        assertEquals(1, model.contentResolver.delete(row, null, null));
        try (Cursor left = model.contentResolver.query(CommonWordContract.Messages.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals("keep me", left.getString(left.getColumnIndexOrThrow("msg_content")));
        }
    }

    @Test
    public void anUpdateThatMatchesNothingReportsFinish() throws Exception {
        MessageDatabaseTest.Results update = new MessageDatabaseTest.Results();
        ContentValues values = new ContentValues();
        // No row has modify time 42, so the update touches nothing and must report failure through
        // the callback rather than success.
        values.put("mark", "[[0,1]]");
        model.updateAsync(model.context, CommonWordContract.Messages.CONTENT_URI, values, "modify_time = ?", new String[]{"42"}, update);
        await(update::done);
        assertTrue(update.failed);
    }

    @Test
    public void keywordSearchFindsTheMessagesThatHoldIt() {
        // The rows get modify times 1, 2 and 3, and two of the three texts hold "rain".
        addMessages("it's raining", "sunny", "more rain's coming");
        StringBuffer selection = model.buildSelectionByKeyWords("rain");
        // Calling apply runs the query on the test thread; the message with time 3, "more rain's
        // coming", comes first among the two matches.
        List<HearMessage> found = (List<HearMessage>) new UpgradeQueryHandler(0, model, selection).apply(0);
        assertEquals(2, found.size());
        assertEquals("more rain's coming", found.get(0).getMsgContent());
        // The apostrophe in the keyword must not break the selection; the single message holding
        // "it's" is found.
        selection = model.buildSelectionByKeyWords("it's");
        found = (List<HearMessage>) new UpgradeQueryHandler(0, model, selection).apply(0);
        assertEquals("it's raining", found.get(0).getMsgContent());
    }
}
