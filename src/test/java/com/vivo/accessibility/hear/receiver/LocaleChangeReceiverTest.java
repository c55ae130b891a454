/*
 * Tests that a locale-change broadcast makes the app rewrite the pinned shortcut's short label to
 * the app-name string. With no pinned shortcut, the same broadcast must not pin anything. A small
 * launcher provider is registered under the launcher's settings authority and returns an empty
 * favourites cursor, so the shortcut is found among the ShortcutManager's pinned shortcuts.
 */
package com.vivo.accessibility.hear.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.vivo.accessibility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Locale change: the pinned shortcut's label is rebuilt from the resources. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {

    /** The launcher's favourites table, here with no row, so the pinned shortcuts are asked. */
    public static class Launcher extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query answers with the same three columns and no rows, whatever the URI,
         * projection, selection or order.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return new MatrixCursor(new String[] {"_id", "title", "intent"});
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The write methods change nothing. Insert returns null, and delete and update report zero
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void localeChangeRebuildsTheShortcutLabel() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the broadcast so that the receiver's query has a provider to reach.
        Robolectric.setupContentProvider(Launcher.class, "com.bbk.launcher2.settings");
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        // The label "old label" differs from the resource string, so an equal label afterwards can
        // only come from a rewrite of the shortcut with id voice_msg_id.
        manager.requestPinShortcut(new ShortcutInfo.Builder(app, "voice_msg_id")
                .setShortLabel("old label").setIntent(new Intent(Intent.ACTION_MAIN)).build(), null);

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads back the single pinned shortcut. Its short label must now equal the app-name
        // string in the current resources.
        ShortcutInfo shortcut = manager.getPinnedShortcuts().get(0);
        assertEquals(app.getString(R.string.hear_app_name), shortcut.getShortLabel().toString());
    }

    @Test
    public void withoutAShortcutNothingIsPinned() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Launcher.class, "com.bbk.launcher2.settings");
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays zero, so the broadcast does not create a shortcut when none was pinned.
        assertEquals(0, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }
}
