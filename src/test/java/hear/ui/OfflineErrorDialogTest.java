package hear.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import offline.OfflineManager;
import standin.AiUpdateService;

/** "Download again" on the offline error dialog checks the resources and downloads the missing ones. */
@RunWith(RobolectricTestRunner.class)
public class OfflineErrorDialogTest {
    @Test
    public void downloadAgainDownloadsTheMissingResources() throws Exception {
        OfflineManager.instance = null;
        AiUpdateService service = new AiUpdateService();
        service.sizes.put("asr", 4096);
        service.sizes.put("tts_jovi_yige", 2048);
        service.installed.addAll(Arrays.asList("tts_jovi_yunye", "tts_jovi_xiaomeng"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.vivo.aiservice.galsaza.IMLUpdateServer").setPackage("com.vivo.aiservice"), new ComponentName("com.vivo.aiservice", "com.vivo.aiservice.galsaza.MLUpdateService"), service);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemPropertyUtil.context = activity;
        SystemPropertyUtil.handler = new Handler(Looper.getMainLooper());
        SystemPropertyUtil.dialog = null;
        new OfflineErrorDialogTask(state -> { }).run();

        ((VDialog) SystemPropertyUtil.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> service.downloads.size() == 2 && SystemPropertyUtil.dialog.isShowing()
                && activity.getString(R.string.hear_offline_download_title).equals(
                        ((VDialog) SystemPropertyUtil.dialog).getTitleView().getText().toString()));
        assertEquals(new HashSet<>(Arrays.asList("asr", "tts_jovi_yige")), new HashSet<>(service.downloads));
        assertEquals(6144, OfflineManager.getInstance().config.downloadSize);
        assertTrue(service.installed.containsAll(Arrays.asList("asr", "tts_jovi_yige")));
    }

    @After
    public void forgetTheDialog() {
        SystemPropertyUtil.context = null;
        SystemPropertyUtil.handler = null;
        SystemPropertyUtil.callback = null;
        SystemPropertyUtil.dialog = null;
        OfflineManager.instance = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
