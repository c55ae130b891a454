/*
 * Holds the table names, column names and CREATE statements for the two tables DBHelper builds:
 * message records and saved common words. Both tables use an autoincrement _id primary key and a
 * required msg_content text column.
 */
package com.vivo.accessibility.hear.db.tables;

public class HearTables {
    public static final String MSG_TABLE = "msg_info";
    public static final String MSG_ID = "_id";//主键
    public static final String MSG_CONTENT = "msg_content";
    public static final String MSG_TYPE = "msg_type";
    public static final String PLAY_PROGRESS = "play_progress";
    public static final String MODIFY_TIME = "modify_time";
    public static final String DESCRIPTION = "description";
    public static final String MARK = "mark";//备注
    public static final String SUCCESS = "success";
    public static final String MSG_TABLE_URI = "msg_info";

    /**
     * Because of IF NOT EXISTS, running this against an existing table does nothing. It does not
     * add missing columns, which is why DBHelper.onUpgrade adds MARK separately.
     */
    public static final String CREATE_MSG_TABLE = "CREATE TABLE IF NOT EXISTS " + MSG_TABLE + "(" +
            MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            MSG_CONTENT + " TEXT NOT NULL, " +
            MSG_TYPE + " INTEGER, " +
            PLAY_PROGRESS + " INTEGER, " +
            MODIFY_TIME + " INTEGER, " +
            DESCRIPTION + " TEXT," +
            MARK + " TEXT," +
            SUCCESS + " INTEGER " + ")";

    public static final String COMMON_WORD_TABLE = "common_word_table";

    public static final String COMMON_WORD_ID = "_id";//主键
    /**
     * This column has the same name as MSG_CONTENT. The two sit in separate tables, so they never
     * clash, but a query joining both tables has to qualify them.
     */
    public static final String COMMON_WORD_CONTENT = "msg_content";
    public static final String COMMON_WORD_CREATE_TIME = "create_time";
    public static final String COMMON_WORD_ORDER_TIME = "order_time";

    /**
     * Also guarded by IF NOT EXISTS, so onCreate running after onDowngrade's drops always builds
     * an empty table again.
     */
    public static final String CREATE_COMMON_WORDS_TABLE = "CREATE TABLE IF NOT EXISTS " + COMMON_WORD_TABLE + "(" +
            COMMON_WORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            COMMON_WORD_CONTENT + " TEXT NOT NULL, " +
            COMMON_WORD_CREATE_TIME + " INTEGER, " +
            COMMON_WORD_ORDER_TIME + " INTEGER " + ")";
}
