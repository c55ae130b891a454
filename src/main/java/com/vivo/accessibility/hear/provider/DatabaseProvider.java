/*
 * Shares three tables of the app's SQLite database with other processes through the standard
 * ContentProvider operations. insert, bulkInsert, query, update and delete each first turn the
 * URI's first path segment into a table name through resolveTableName, and give up with 0 or null
 * when the matcher rejects it. A second, all-digit segment then narrows the operation to that
 * rowid. Writes notify content observers afterwards, and call answers a single capability
 * question. query, insert and delete log and swallow exceptions, while update does not catch any.
 */
package com.vivo.accessibility.hear.provider;

import device.DeviceUtils;

import hear.ui.CommonWordContract;

import app.util.LogUtil2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import accessibility.store.AccessibilityDbHelper;

/**
 * 用于跨进程数据库读取
 */

public class DatabaseProvider extends ContentProvider {
    private static final String TAG = "DatabaseProvider";

    /**
     * Accepts only the paths "msg_info", "common_word_table" and "search_word_table" under the
     * contract authority;
     * every operation checks the table against it.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Bundle key under which call returns its boolean answer.
     */
    private static final String SETTING_SUPPORT = "vivo.settings.support";
    public Context context;
    /**
     * Set in onCreate and used by every data operation to open the database.
     */
    public AccessibilityDbHelper dbHelper;
    private static final int WHITE_LIST = 1;
    private static final int COMMON_WORD_TABLE = 2;
    private static final int SEARCH_WORD_TABLE = 3;

    static {
        // NO_MATCH as the root code makes any unregistered path match as -1, which
        // resolveTableName sends to its default case.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(CommonWordContract.Content.AUTHORITY, "msg_info", WHITE_LIST);
        uriMatcher.addURI(CommonWordContract.Content.AUTHORITY, "common_word_table", COMMON_WORD_TABLE);
        uriMatcher.addURI(CommonWordContract.Content.AUTHORITY, "search_word_table", SEARCH_WORD_TABLE);
    }

    public static String getTableName(Uri uri) {
        String tableName = "";
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty() || pathSegments.size() <= 0) {
            return tableName;
        }
        return pathSegments.get(0);
    }

    private static String resolveTableName(Uri uri) {
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            return "";
        }
        // The URI is rebuilt with only the table segment so that a row URI such as
        // .../common_word_table/12 still matches the one-segment pattern. The caller's authority
        // is kept, so a URI with another authority gives an empty name.
        Uri tableUri = uri.buildUpon().path(tableName).build();
        switch (uriMatcher.match(tableUri)) {
            case WHITE_LIST:
            case COMMON_WORD_TABLE:
            case SEARCH_WORD_TABLE:
                return tableName;
            default:
                return "";
        }
    }

    /**
     * A URI ending in a row id, as insert returns, limits the selection to that row; the id is
     * appended to the selection arguments by withRowIdArg.
     */
    private static String withRowId(Uri uri, String selection) {
        // concatenateWhere returns rowid = ? alone when selection is empty, and otherwise joins
        // both parts, each in parentheses, with AND. Because the placeholder comes last, its value
        // must be appended last, as withRowIdArg does.
        return hasRowId(uri) ? DatabaseUtils.concatenateWhere(selection, "rowid = ?") : selection;
    }

    private static String[] withRowIdArg(Uri uri, String[] selectionArgs) {
        return hasRowId(uri)
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()})
                : selectionArgs;
    }

    private static boolean hasRowId(Uri uri) {
        final List<String> segments = uri.getPathSegments();
        // True only for exactly two segments whose second is all digits: search_word_table/7
        // qualifies, while msg_info/abc and any three-segment path do not.
        return segments.size() == 2 && TextUtils.isDigitsOnly(segments.get(1));
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String tableName = resolveTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            LogUtil2.logError(TAG, uri + " TABALE NAME IS EMPTY");
            return 0;
        }

        switch (uriMatcher.match(uri)) {
            case WHITE_LIST:
            case COMMON_WORD_TABLE:
                break;
        }

        int changedRow = 0;
        // All inserts commit together at endTransaction. A row that insert rejects returns -1 and
        // is simply not counted, so the other rows still commit.
        database.beginTransaction();
        try {
            for (ContentValues value : values) {
                long row = database.insert(tableName, null, value);
                if (row > 0) {
                    changedRow++;
                }
            }
            database.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            LogUtil2.logWarning(TAG, "bulkInsert WHITE_LIST, e = " + e.getMessage());
        } finally {
            database.endTransaction();
        }
        return changedRow;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        LogUtil2.logInfo(TAG, "call: " + method + "  arg:" + arg);
        Bundle bundle = new Bundle();
        if ("isSupport".equals(method)) {
            boolean isSupport = !"tablet".equals(DeviceUtils.getDeviceType());
            bundle.putBoolean(SETTING_SUPPORT, isSupport);
        }
        return bundle;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int line = 0;
        try {
            String tableName = resolveTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                LogUtil2.logError(TAG, uri + " TABALE NAME IS EMPTY");
                return line;
            }

            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case WHITE_LIST:
                case COMMON_WORD_TABLE:
                    break;
            }
            line = database.delete(tableName, withRowId(uri, selection), withRowIdArg(uri, selectionArgs));
            // The notification goes to the table URI with a trailing delete segment rather than to
            // uri itself, and it is sent even when no row was deleted.
            Uri deleteUri = Uri.parse(uri.toString()).buildUpon().appendPath("delete").build();
            getContext().getContentResolver().notifyChange(deleteUri, null);
        } catch (Exception e) {
            LogUtil2.logError(TAG, "delete error!!!" + e.getMessage());
        }
        return line;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            String tableName = resolveTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                LogUtil2.logError(TAG, uri + " TABALE NAME IS EMPTY");
                return null;
            }
            switch (uriMatcher.match(uri)) {
                case WHITE_LIST:
                case COMMON_WORD_TABLE:
                    break;
            }
            // insert returns -1 on failure, which skips the notification and yields null. On
            // success the returned URI carries the new rowid, for example
            // .../common_word_table/12, and hasRowId recognises that form later.
            long row = database.insert(tableName, null, values);
            if (row > 0) {
                Uri update = ContentUris.withAppendedId(uri, row);
                getContext().getContentResolver().notifyChange(update, null);
                return update;
            }
        } catch (Exception e) {
            LogUtil2.logError(TAG, "insert Error!" + e.getMessage());
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Every data operation relies on context and dbHelper being set here; the method returns
        // true whether or not the database file exists.
        context = getContext();
        dbHelper = new AccessibilityDbHelper(context);
        File file = context.getDatabasePath("VivoAccessibility.db");
        if (!file.exists()) {
            dbHelper = new AccessibilityDbHelper(context);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Strict mode makes the builder check the caller's selection before running it, so a
            // selection that closes the wrapping parentheses early is refused and the failure is
            // logged below.
            queryBuilder.setStrict(true);
            String tableName = resolveTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                LogUtil2.logError(TAG, uri + " TABALE NAME IS EMPTY");
                return null;
            } else {
                queryBuilder.setTables(tableName);
            }
            // Returns null when the table is rejected or the query throws; grouping and having are
            // never applied.
            cursor = queryBuilder.query(db, projection, withRowId(uri, selection), withRowIdArg(uri, selectionArgs), null, null, sortOrder);
        } catch (Exception e) {
            LogUtil2.logError(TAG, "query Error!" + e.getMessage());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike query, insert and delete, nothing here is caught, so database errors reach the
        // caller. Observers of uri are notified even when no row changed.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String tableName = resolveTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            LogUtil2.logError(TAG, uri + " TABALE NAME IS EMPTY");
            return 0;
        }
        switch (uriMatcher.match(uri)) {
            case WHITE_LIST:
            case COMMON_WORD_TABLE:
                break;
        }
        int update = database.update(tableName, values, withRowId(uri, selection), withRowIdArg(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        LogUtil2.logInfo(TAG, "update:" + update + "  name:" + tableName);
        return update;
    }
}
