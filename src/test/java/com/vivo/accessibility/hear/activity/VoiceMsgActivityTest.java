package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.provider.DatabaseProvider;

import hear.ui.CommonWordContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: the chat list shows the stored messages, and a typed text sent is added. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgActivityTest {

    @Test
    public void listShowsStoredMessageAndSendAddsTypedText() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.vivo.accessibility_preferences", 0)
                .edit().putBoolean("sp_privacy_dia", true).commit();
        Robolectric.setupContentProvider(DatabaseProvider.class, CommonWordContract.Content.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("msg_content", "hello from the past");
        values.put("create_time", 1000L);
        values.put("modify_time", 1000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CommonWordContract.Messages.CONTENT_URI, values);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceMsgActivity.class);
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitForText(root, "hello from the past"));

        EditText edit = activity.findViewById(R.id.keyboard_edit);
        edit.setText("please speak up");
        activity.findViewById(R.id.keyboard_send).performClick();
        assertTrue(waitForText(root, "please speak up"));
    }

    /** Lets the background queries and the main looper run, laying out the list, until text shows. */
    private static boolean waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            if (shows(root, text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText)
                && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
