package com.vivo.speechsdk.common.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * String helpers of the SDK: URL query handling for the signed requests and log formatting.
 */
public class StringUtils {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Null parts appear as "null".
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Sorts the query parameters of a URL by ASCII order; the part before '?' stays as it is.
     */
    public static String asciiSort(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf('?');
        // No '?' or nothing after it: returned unchanged.
        if (index < 0 || index == url.length() - 1) {
            return url;
        }
        List<String> params = new ArrayList<>();
        for (String param : url.substring(index + 1).split("&")) {
            // Empty pieces from "&&" or a trailing '&' are dropped.
            if (!param.isEmpty()) {
                params.add(param);
            }
        }
        // Whole "key=value" strings are compared by char code; e.g. "a?c=1&b=2" gives "a?b=2&c=1".
        Collections.sort(params);
        return url.substring(0, index + 1) + TextUtils.join("&", params);
    }

    /**
     * Drops whitespace and control characters, which a URL must not hold.
     */
    public static String filterSpecialCharacters(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Keeps every char above space except DEL, so non-ASCII text stays.
            if (c > ' ' && c != 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The query string of a URL (without '?'), "" when it has none.
     */
    public static String getUrlQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The encoded query keeps percent escapes as they are in the URL.
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    /**
     * Keeps the first and last character of recognised text for the log and masks the rest.
     */
    public static String hideSensitiveWords(String text) {
        // Two chars or fewer are returned unmasked; e.g. "hello" gives "h***o".
        if (TextUtils.isEmpty(text) || text.length() <= 2) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        sb.append(text.charAt(0));
        for (int i = 1; i < text.length() - 1; i++) {
            sb.append('*');
        }
        sb.append(text.charAt(text.length() - 1));
        return sb.toString();
    }

    /**
     * Text for a single line of a debug file: line breaks become spaces.
     */
    public static String formatStr(String text) {
        // Null gives an empty string.
        return text == null ? "" : text.replace('\n', ' ').replace('\r', ' ');
    }

    public static String toString(Bundle bundle) {
        return BundleUtils.toString(bundle);
    }
}
