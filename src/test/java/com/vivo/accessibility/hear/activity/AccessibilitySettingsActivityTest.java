/*
 * Robolectric tests that open AccessibilitySettingsActivity, let the main looper run, then click
 * its rows and check what follows. Depending on the row, that is the next started activity or
 * viewed address, the stored shared preference, the row summaries, the voice dialog, the
 * clear-chat confirm dialog, or an upgrade check against a local UpgradeServer. Before each start,
 * the prefs helper's static context is set; after each test, the speech SDK and two static holders
 * are cleared. The last test checks that a closed screen's version view can be garbage collected.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.ui.AppUpgradePreferenceView;
import com.vivo.accessibility.lib.view.PreferenceView;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.modulebridge.BridgeHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.ref.WeakReference;
import java.time.Duration;

import app.hear.ui.SettingsFragment;
import app.asr.LanguageCallback;
import app.sdk.SdkStatusHolder;
import app.util.SharedPrefsHelper;
import com.vivo.speechsdk.api.SpeechSdk;
import hear.ui.CommonWordContract;
import hear.ui.SpeechDialogManager;
import hear.ui.UpgradeStateManager;
import standin.UpgradeServer;

/** Settings: each row opens what it names or flips its preference; clear chat empties the messages. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilitySettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The package-named preference file the rows write to; reading it is how the tests see what a
     * switch or a picked voice stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.vivo.accessibility_preferences", 0);

    /** onResume asks the language engine, which starts the speech SDK: leave none of it to later tests. */
    @After
    public void stopSpeech() {
        SpeechSdk.destroy();
        // Nulling the static holders keeps a later test from reusing instances that this test's
        // screen created.
        SdkStatusHolder.instance = null;
        LanguageCallback.instance = null;
    }

    private AccessibilitySettingsActivity start() {
        // Set before the activity is built, so that anything the screen reads through the helper
        // during setup uses this application.
        SharedPrefsHelper.appContext = app;
        Intent intent = new Intent().setClassName(app, AccessibilitySettingsActivity.class.getName());
        AccessibilitySettingsActivity activity = Robolectric.buildActivity(AccessibilitySettingsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds, running queued messages and delayed
        // ones that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String opened(AccessibilitySettingsActivity activity, int row) {
        activity.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each row's click is read on its
        // own. An intent with no component, such as a view of an address, yields its data string
        // instead of a class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void eachRowOpensWhatItNamesOrFlipsItsPreference() {
        AccessibilitySettingsActivity activity = start();
        assertEquals(LanguageChooseActivity.class.getName(), opened(activity, R.id.pv_language_mode));
        assertEquals(FontSizeSettingsActivity.class.getName(), opened(activity, R.id.pv_font_size));
        assertEquals(CommonWordActivity.class.getName(), opened(activity, R.id.pv_commonon_word));
        assertEquals(FeedbackActivity.class.getName(), opened(activity, R.id.pv_faq));
        assertEquals(PrivacyActivity.class.getName(), opened(activity, R.id.pv_privacy));
        assertEquals("https://beian.miit.gov.cn/", opened(activity, R.id.tv_app_register));
        TextView version = activity.findViewById(R.id.upgrade_version_name);
        // With no newer version found, the version line is formatted from the installed version.
        assertEquals(app.getString(R.string.hear_setting_upgrade_version, UpgradeStateManager.getCurrentVersion()), version.getText().toString());

        PreferenceView improve = activity.findViewById(R.id.pv_improve);
        // The click goes to the switch itself, not the row; the idle lets the preference write
        // finish before it is read.
        improve.getSwitcherView().performClick();
        idle();
        assertTrue(prefs.getBoolean("sp_improve_listening", false));

        // The speaker row opens the voice dialog; picking the first voice stores it.
        activity.findViewById(R.id.pv_speak_role).performClick();
        idle();
        assertTrue(SpeechDialogManager.dialog.isShowing());
        RecyclerView voices = findList(SpeechDialogManager.dialog.getWindow().getDecorView());
        // Its horn plays the voice's sample from res/raw.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        voices.getChildAt(0).findViewById(R.id.iv_call_horn).performClick();
        assertTrue(SpeechDialogManager.callback.mediaPlayer.isPlaying());
        // The horn icon only plays the sample; tapping the layout around it picks the voice, and
        // the first entry stores its key.
        voices.getChildAt(0).findViewById(R.id.ly_call_horn).performClick();
        idle();
        assertEquals("yunye", prefs.getString("speaker_key_name", null));
        PreferenceView speaker = activity.findViewById(R.id.pv_speak_role);
        assertEquals(app.getString(R.string.common_speaker_yunye), speaker.getSummaryView().getText().toString());
    }

    @Test
    public void rowArrowsShow() {
        View arrow = start().findViewById(R.id.pv_font_size).findViewById(R.id.arrowView);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertTrue(arrow.getWidth() > 0 && arrow.getHeight() > 0);
    }

    @Test
    public void clearChatAfterItsConfirmEmptiesTheMessages() {
        ContentValues values = new ContentValues();
        values.put("msg_content", "hello");
        app.getContentResolver().insert(CommonWordContract.Messages.CONTENT_URI, values);
        AccessibilitySettingsActivity activity = start();

        activity.findViewById(R.id.pv_clear_chat_record).performClick();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContent);
        assertTrue(fragment.clearDialog.isShowing());
        fragment.clearDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clear may take several looper turns, so the loop idles up to 100 times, two seconds
        // each, stopping as soon as the count reaches zero.
        for (int i = 0; i < 100 && count() > 0; i++) {
            idle();
        }
        assertEquals(0, count());
    }

    @Test
    public void summariesFollowTheStoredModeAndSpeaker() {
        // commit writes at once, so the screen sees mode 1 and the child voice when it starts.
        prefs.edit().putInt("sp_language_mode", 1).putString("speaker_key_name", "yige_child").commit();
        AccessibilitySettingsActivity activity = start();
        PreferenceView language = activity.findViewById(R.id.pv_language_mode);
        PreferenceView speaker = activity.findViewById(R.id.pv_speak_role);
        assertEquals(app.getString(R.string.common_language_freestyle), language.getSummaryView().getText().toString());
        assertEquals(app.getString(R.string.common_speaker_xiaomeng), speaker.getSummaryView().getText().toString());

        // A stored speaker the list does not name shows the default voice, at once.
        prefs.edit().putString("speaker_key_name", "someone").commit();
        assertEquals(app.getString(R.string.common_speaker_yiyi), speaker.getSummaryView().getText().toString());

        // The language row's new-dot goes once the page was opened, also after coming back.
        assertEquals(View.VISIBLE, language.getNewIconView().getVisibility());
        language.performClick();
        assertEquals(View.GONE, language.getNewIconView().getVisibility());
        assertEquals(false, prefs.getBoolean("sp_language_mode_red_dot", true));
    }

    @Test
    public void appUpdateRowAsksTheServerForANewerVersion() throws Exception {
        UpgradeServer server = new UpgradeServer();
        try {
            // The upgrade library takes its query address from this system property, which sends
            // the check to the local server.
            System.setProperty(BridgeHost.URL_PROPERTY, server.queryUrl());
            // One above the installed version code makes the server's answer newer; the cast keeps
            // only the low 32 bits of the long code.
            server.latestVersionCode = (int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode() + 1;
            server.latestVersionName = "9.9.9";
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            // The active network is given the internet capability, so code that checks
            // connectivity through ConnectivityManager sees a usable connection.
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            UpgrageModleHelper.getInstance().initialize(app, new Identifier() {
                public String getOaid() { return ""; }
                public String getVaid() { return "vaid"; }
                public String getAaid() { return ""; }
                public boolean getGaidLimited() { return false; }
            });
            AccessibilitySettingsActivity activity = start();
            TextView version = activity.findViewById(R.id.upgrade_version_name);
            View row = version;
            // Parents are walked up from the version text until the AppUpgradePreferenceView that
            // holds it is reached.
            while (!(row instanceof AppUpgradePreferenceView)) {
                row = (View) row.getParent();
            }
            AppUpgradePreferenceView upgrade = (AppUpgradePreferenceView) row;
            upgrade.performClick();
            // The answer comes from a real network request, so the loop sleeps and drains the main
            // looper, for at most 500 × 10 ms = 5 s, until the row reports a newer version.
            for (int i = 0; i < 500 && !upgrade.getHasNewVersion(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(upgrade.getHasNewVersion());
            assertEquals(View.VISIBLE, upgrade.getNewVersionIndicator().getVisibility());
            assertEquals(app.getString(R.string.hear_setting_upgrade_version_new, "9.9.9"), version.getText().toString());

            // With no newer version the row shows the installed one, unmarked.
            server.latestVersionCode--;
            // The code is now equal to the installed one, so a second check must clear the
            // new-version mark.
            upgrade.performClick();
            for (int i = 0; i < 500 && upgrade.getHasNewVersion(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, upgrade.getNewVersionIndicator().getVisibility());
            assertEquals(app.getString(R.string.hear_setting_upgrade_version, UpgradeStateManager.getCurrentVersion()), version.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aClosedScreensUpgradeRowIsNotKept() throws Exception {
        SharedPrefsHelper.appContext = app;
        Intent intent = new Intent().setClassName(app, AccessibilitySettingsActivity.class.getName());
        ActivityController<AccessibilitySettingsActivity> screen = Robolectric.buildActivity(AccessibilitySettingsActivity.class, intent).setup();
        idle();
        // Only a weak reference to the version view is kept, so the test itself does not stop it
        // from being collected.
        WeakReference<View> version = new WeakReference<>(screen.get().findViewById(R.id.upgrade_version_name));
        screen.pause().stop().destroy();
        idle();
        // Dropping the controller removes the test's last strong path to the activity and its
        // views.
        screen = null;
        for (int i = 0; i < 100 && version.get() != null; i++) {
            // System.gc is only a request, so it is repeated up to 100 times, with 20 ms pauses,
            // until the reference clears.
            System.gc();
            Thread.sleep(20);
        }
        assertTrue(version.get() == null);
    }

    private int count() {
        // try-with-resources closes the cursor once its count has been read.
        try (Cursor cursor = app.getContentResolver().query(CommonWordContract.Messages.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Depth-first search of the view tree: returns the first RecyclerView met, or null when there
     * is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
