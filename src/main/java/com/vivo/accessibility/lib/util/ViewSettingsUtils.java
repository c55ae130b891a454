/*
 * Highlights the preference whose key is given by the ":settings:fragment_args_key" intent extra.
 * It finds that key's index among the root's children and calls a highlightBackground(int) method
 * found reflectively on the list view. 200 ms later it scrolls the list to that index. A null
 * argument, an empty or unmatched key, or a reflection failure ends the method without
 * highlighting.
 */
package com.vivo.accessibility.lib.util;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.widget.ListView;

import java.lang.reflect.Method;

public class ViewSettingsUtils {

    public static void highlightPreference(Intent intent, PreferenceScreen preferenceRoot, final ListView listView) {
        if (intent == null) return;
        if (preferenceRoot == null) return;
        if (listView == null) return;
        try {
            String highlightPref = intent.getStringExtra(":settings:fragment_args_key");
            if (TextUtils.isEmpty(highlightPref)) {
                return;
            }
            int preferenceIndex = -1;
            int preferenceCount = preferenceRoot.getPreferenceCount();
            // Only the root's direct children are searched, so a key inside a nested group is not
            // found.
            for (int i = 0; i < preferenceCount; i++) {
                Preference curPreference = preferenceRoot.getPreference(i);
                if (TextUtils.equals(highlightPref, curPreference.getKey())) {
                    preferenceIndex = i;
                    break;
                }
            }
            if (preferenceIndex == -1) return;
            Class<?> listClass = listView.getClass();
            try {
                Logit.d("ViewSettingsUtils", "high light " + preferenceIndex);
                Method highlight = listClass.getMethod("highlightBackground", int.class);
                // Header views shift list positions. With index 2 and one header, version 13 or
                // later highlights position 3, and earlier versions highlight position 4.
                if (RomVersionUtil.isRom13()) {
                    highlight.invoke(listView, preferenceIndex + listView.getHeaderViewsCount());
                } else {
                    highlight.invoke(listView, preferenceIndex + 1 + listView.getHeaderViewsCount());
                }
                final int finalindex = preferenceIndex;
                // setSelection gets the raw index, without the header count or the extra 1 used
                // for highlighting.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(finalindex);
                    }
                }, 200);
            } catch (Exception e) {
                Logit.e("ViewSettingsUtils", "exception is ", e);
            }
        } catch (Exception e) {
            Logit.d("ViewSettingsUtils", "error is ", e);
        }
    }
}
