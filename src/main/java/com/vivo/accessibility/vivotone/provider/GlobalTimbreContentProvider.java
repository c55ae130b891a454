/*
 * A base content provider that hands out global-timbre configuration only through call(). A
 * subclass fills a list of GlobalTimbre entries, and that list is serialized with Gson into one
 * JSON string stored under KEY_CONFIG. The query, insert, delete and update entry points only log
 * and then return null or 0, and getType returns a fixed type. Each provide_config call
 * reschedules one shared ExitProcessTask on the main looper, so the hosting process ends once
 * calls stop arriving.
 */
package com.vivo.accessibility.vivotone.provider;

import app.util.LogUtil2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;

import vivo.util.VLog;

public abstract class GlobalTimbreContentProvider extends ContentProvider {

    public static final String TAG = "GlobalTimbreContentProvider";

    /**
     * Callers must pass exactly this method name; any other name falls through to
     * ContentProvider's default call handling.
     */
    public static final String METHOD_NAME_PROVIDE_CONFIG = "provide_config";
    public static final String KEY_CONFIG_URI = "global_timbre_uri";
    public static final String KEY_CONFIG = "timbre_config";
    public static final int DEFAULT_VALUE = 0;

    /**
     * 处理客户端的调用，通过call来获取配置列表，以json字符串放在Bundle中返回。
     * 每次调用都会重新安排 {@link ExitProcessTask}，在5秒后退出进程。
     */
    @Override
    public final Bundle call(@NonNull String method, String arg, Bundle extras) {
        LogUtil2.logInfo(TAG, "call method: " + method + ", arg: " + arg + ", extras: " + extras);
        if (METHOD_NAME_PROVIDE_CONFIG.equals(method)) {
            // 取消上次的销毁进程任务，重新设置5秒后销毁进程的定时任务
            mainHandler.removeCallbacks(exitTask);
            // Example: calls at 0 s and at 3 s leave a single pending exit at 8 s, because
            // removeCallbacks drops the earlier post.
            mainHandler.postDelayed(exitTask, 5 * 1000);
            Uri globalTimbreUri = extras.getParcelable(KEY_CONFIG_URI);
            ArrayList<GlobalTimbre> globalTimbres = new ArrayList<>();
            // fillConfig runs on every call with a new, empty list; if it adds nothing, the
            // returned string is "[]".
            fillConfig(globalTimbres);

            Bundle result = new Bundle();
            // Under Gson's default settings, String fields that are still null are left out of
            // each object.
            String temp = new Gson().toJson(globalTimbres);
            result.putString(KEY_CONFIG, temp);
            LogUtil2.logDebug(TAG, "call result: " + temp);
            return result;
        }
        return super.call(method, arg, extras);
    }

    public abstract void fillConfig(ArrayList<GlobalTimbre> globalTimbres);

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        VLog.d(TAG, "query " + uri);
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        VLog.d(TAG, "query " + uri);
        return null;
    }

    @Override
    public final Cursor query(@NonNull Uri url, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        VLog.d(TAG, "query " + url);
        return null;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        VLog.d(TAG, "getType " + uri);
        return "vnd.vivo.global_timbre";
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        VLog.d(TAG, "insert " + uri);
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        VLog.d(TAG, "delete " + uri);
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        VLog.d(TAG, "update " + uri);
        return 0;
    }

    /**
     * The handler is bound to the main looper, so the exit runs on the main thread.
     * removeCallbacks matches only because exitTask is this one shared instance.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExitProcessTask exitTask = new ExitProcessTask();

}
