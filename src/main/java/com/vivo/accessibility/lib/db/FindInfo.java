/*
 * Bundles the arguments of a content query (context, uri, projection, selection, selection args,
 * sort order) and can compare two such bundles field by field. Strings treat null and empty as
 * equal, while arrays need equal length and equal elements in the same order.
 */
package com.vivo.accessibility.lib.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FindInfo {

    public FindInfo(@NonNull Context context, @NonNull Uri uri,
             @Nullable String[] projection,
             @Nullable String selection, @Nullable String[] selectionArgs,
             @Nullable String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }


    @NonNull
    public Uri uri;
    @NonNull
    public Context context;
    @Nullable
    public String selection;
    @Nullable
    public String[] selectionArgs;
    @Nullable
    public String sortOrder;
    @Nullable
    public String[] projection;


    /**
     * Null and empty count as the same, so null against "" is true; otherwise a case-sensitive
     * equals decides, e.g. "a" against "a" is true and "a" against "A" is false.
     */
    public final boolean isSameString(String actualParam, String param) {
        return (TextUtils.isEmpty(actualParam) && TextUtils.isEmpty(param)) || (!TextUtils.isEmpty(actualParam) && actualParam.equals(param));
    }

    /**
     * Both null gives true, while one null or different lengths gives false. Otherwise true is
     * returned only from the last index of the loop, e.g. {"x","y"} against {"x","y"} returns true
     * at i = 1. Two empty arrays skip the loop and fall through to false.
     */
    public final boolean isSameArray(String[] actualParam, String[] param) {
        if (actualParam == null && param == null) {
            return true;
        } else if (actualParam != null && param == null) {
            return false;
        } else if (actualParam != null && actualParam.length != param.length) {
            return false;
        } else if (actualParam != null) {
            for (int i = 0; i < param.length; i++) {
                if (!param[i].equals(actualParam[i])) {
                    return false;
                } else if (i == param.length - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the two arguments rather than this object. The context is compared with equals, and
     * the order of selectionArgs matters.
     */
    public boolean isEqual(FindInfo info1, FindInfo info2) {
        return info1.uri.equals(info2.uri) && info1.context.equals(info2.context) && isSameString(info1.selection, info2.selection)
                && isSameString(info1.sortOrder, info2.sortOrder) && isSameArray(info1.projection, info2.projection) && isSameArray(info1.selectionArgs, info2.selectionArgs);
    }
}
