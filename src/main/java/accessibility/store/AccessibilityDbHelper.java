/*
 * Opens a local SQLite database with three tables: message records, common words and search words.
 * The platform helper calls onCreate for a fresh database, onUpgrade when the stored version is
 * below 1002, and onDowngrade when it is above.
 */
package accessibility.store;

import app.util.LogUtil2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AccessibilityDbHelper extends SQLiteOpenHelper {
    public AccessibilityDbHelper(Context context) {
        // Raising this version number is what makes the platform call onUpgrade or onDowngrade on
        // databases created under an earlier number.
        super(context, "VivoAccessibility.db", null, 1002);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil2.logVerbose("onCreate");
        db.execSQL("CREATE TABLE IF NOT EXISTS msg_info(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_content TEXT NOT NULL, msg_type INTEGER, play_progress INTEGER, modify_time INTEGER, description TEXT,mark TEXT,success INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS common_word_table(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_content TEXT NOT NULL, create_time INTEGER, order_time INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_word_table(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_content TEXT NOT NULL, create_time INTEGER, order_time INTEGER )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil2.logVerbose("onDowngrade  oldVersion:" + oldVersion + ",newVersion: " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS msg_info");
        db.execSQL("DROP TABLE IF EXISTS common_word_table");
        db.execSQL("DROP TABLE IF EXISTS search_word_table");
        // A downgrade drops every table, so all stored rows are lost before the current schema is
        // rebuilt.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil2.logVerbose("onUpgrade oldVersion :" + oldVersion + ",newVersion: " + newVersion);
        // The steps are cumulative: a database at 1000 gets the mark column and then the search
        // table, while one at 1001 gets only the search table.
        if (oldVersion < 1001) {
            db.execSQL("ALTER TABLE msg_info ADD COLUMN mark text");
        }
        if (oldVersion < 1002) {
            db.execSQL("CREATE TABLE IF NOT EXISTS search_word_table(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_content TEXT NOT NULL, create_time INTEGER, order_time INTEGER )");
        }
    }
}
