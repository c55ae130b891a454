/*
 * Drives the offline error dialog's "download again" button against an update service bound
 * in-process. The service's maps decide which resources are installed, how large each one is and
 * which downloads fail. Before each test the manager singleton and the shared dialog state are
 * cleared and pointed at a fresh activity and a main-looper handler; after each test they are
 * cleared again. A test runs the error dialog task and clicks its positive button. It then polls
 * the main looper until a new download dialog has shown and closed and the supported status reads
 * 1.
 */
package hear.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import offline.OfflineManager;
import standin.AiUpdateService;

/** "Download again" on the offline error dialog checks the resources and downloads the missing ones. */
@RunWith(RobolectricTestRunner.class)
public class OfflineErrorDialogTest {
    /**
     * Its sizes, installed, failures and downloads collections set, and record, what the bound
     * service reports.
     */
    private final AiUpdateService service = new AiUpdateService();
    private Activity activity;

    @Before
    public void offerTwoMissingResources() {
        // Drops the manager singleton so each test starts from a new config.
        OfflineManager.instance = null;
        // Two resources are offered but not installed, at 4096 and 2048 bytes, while two others
        // count as installed, so a check finds exactly asr and tts_jovi_yige missing.
        service.sizes.put("asr", 4096);
        service.sizes.put("tts_jovi_yige", 2048);
        service.installed.addAll(Arrays.asList("tts_jovi_yunye", "tts_jovi_xiaomeng"));
        // Routes the bind intent for the update server action to the in-process service object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.vivo.aiservice.galsaza.IMLUpdateServer").setPackage("com.vivo.aiservice"), new ComponentName("com.vivo.aiservice", "com.vivo.aiservice.galsaza.MLUpdateService"), service);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog task reads its context, its handler and the current dialog from these
        // statics.
        OfflineDialogState.context = activity;
        OfflineDialogState.handler = new Handler(Looper.getMainLooper());
        OfflineDialogState.dialog = null;
    }

    @Test
    public void downloadAgainDownloadsTheMissingResources() throws Exception {
        // The download dialog shows the progress and closes when both are in; the state is checked again.
        downloadAgainUntilDownloaded();
        // Each missing resource was downloaded once, in either order, the config's pending
        // download size is back to 0, and both now count as installed.
        assertEquals(new HashSet<>(Arrays.asList("asr", "tts_jovi_yige")), new HashSet<>(service.downloads));
        assertEquals(0, OfflineManager.getInstance().config.downloadSize);
        assertTrue(service.installed.containsAll(Arrays.asList("asr", "tts_jovi_yige")));
        // The figure is both resources' amounts summed.
        assertEquals(progressText(6144), downloadDialog().getMessageView().getText().toString());

        // A later error asks the service again, which finds both present.
        OfflineManager.getInstance().config.offlineSupportedStatus.set(-1);
        // With the status reset to -1, the check finds nothing missing, so no download starts and
        // the status returns to 1.
        downloadAgain();
        waitFor(() -> OfflineManager.getInstance().config.offlineSupportedStatus.get() == 1);
        ShadowLooper.idleMainLooper();
        // Still only the first two downloads are recorded, and the error dialog has been
        // dismissed.
        assertEquals(2, service.downloads.size());
        assertFalse(OfflineDialogState.dialog.isShowing());

        // A resource missing again is downloaded again.
        service.installed.remove("asr");
        // With asr removed from the installed set, the next check downloads only asr, and the
        // dialog text shows its 4096 bytes alone rather than a running total.
        downloadAgainUntilDownloaded();
        assertEquals(Arrays.asList("asr"), service.downloads.subList(2, service.downloads.size()));
        assertEquals(progressText(4096), downloadDialog().getMessageView().getText().toString());
    }

    @Test
    public void aFailedDownloadShowsTheFailedText() throws Exception {
        // The service fails tts_jovi_yige with this code, so the download dialog switches to the
        // failed text.
        service.failures.put("tts_jovi_yige", 52013);
        downloadAgain();
        waitFor(() -> downloadDialog() != null && downloadDialog().isShowing()
                && activity.getString(R.string.hear_offline_download_err).equals(
                        downloadDialog().getMessageView().getText().toString()));

        // "Quit download", and the next error shows the error dialog again.
        downloadDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that "quit download" posted before the error task shows its dialog
        // again.
        ShadowLooper.idleMainLooper();
        new OfflineErrorDialogTask(state -> { }).run();
        assertEquals(activity.getString(R.string.hear_offline_error_dialog_title),
                ((VDialog) OfflineDialogState.dialog).getTitleView().getText().toString());

        // With the service no longer failing, "download again" asks for the resource again.
        service.failures.clear();
        // The two earlier download requests, the failed one included, stay recorded, so only the
        // entries from index 2 on belong to this attempt.
        downloadAgainUntilDownloaded();
        assertEquals(Arrays.asList("tts_jovi_yige"), service.downloads.subList(2, service.downloads.size()));
        assertEquals(progressText(2048), downloadDialog().getMessageView().getText().toString());
    }

    @After
    public void forgetTheDialog() {
        // Clears the statics so no later test can reach this activity or its dialogs.
        OfflineDialogState.context = null;
        OfflineDialogState.handler = null;
        OfflineDialogState.callback = null;
        OfflineDialogState.dialog = null;
        OfflineManager.instance = null;
    }

    /** Shows the offline error dialog and taps "download again". */
    private static void downloadAgain() {
        new OfflineErrorDialogTask(state -> { }).run();
        ((VDialog) OfflineDialogState.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps "download again" and waits until a new download dialog shows and closes. */
    private void downloadAgainUntilDownloaded() throws InterruptedException {
        // Remembers the previous download dialog so the wait needs a new one, not one that has
        // already closed.
        VDialog before = downloadDialog();
        // Marks the status unsupported so the check has to set it back to 1, which the wait uses
        // as its end signal.
        OfflineManager.getInstance().config.offlineSupportedStatus.set(-1);
        downloadAgain();
        waitFor(() -> downloadDialog() != before && !downloadDialog().isShowing()
                && OfflineManager.getInstance().config.offlineSupportedStatus.get() == 1);
    }

    /** The download dialog's text for an amount. */
    private String progressText(long amount) {
        // Subtitle, a newline, then the amount in short form; for example, 6144 is the 4096 and
        // 2048 of the two resources added together.
        return activity.getString(R.string.hear_offline_download_subtitle) + "\n" + Formatter.formatShortFileSize(activity, amount);
    }

    /** The last download dialog shown. */
    private VDialog downloadDialog() {
        // Scans every shown dialog and keeps the last one bearing the download title, or returns
        // null if there is none.
        VDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (activity.getString(R.string.hear_offline_download_title).equals(((VDialog) dialog).getTitleView().getText().toString())) {
                found = (VDialog) dialog;
            }
        }
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 30 s, idling the main looper and sleeping 20 ms each round; the
        // condition is asserted once more at the end, so a timeout fails the test.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
