/*
 * Drives the background recognition service through Robolectric's service controller. A first
 * start command must put the service in the foreground with notification id 10008 on its own
 * channel, titled from the keep-back string, and opening VoiceMsgActivity when tapped. A second
 * start command carrying the stop action must make the service stop itself.
 */
package com.vivo.accessibility.hear.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/** Background service: starting it puts up its notification; the stop action stops it. */
@RunWith(RobolectricTestRunner.class)
public class KeepBackRecognizeServiceTest {

    @Test
    public void startShowsTheNotificationAndTheStopActionStops() {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component intent with no action, so the first command takes the normal start
        // path rather than the stop path.
        Intent start = new Intent().setClassName(app, KeepBackRecognizeService.class.getName());
        ServiceController<KeepBackRecognizeService> controller =
                Robolectric.buildService(KeepBackRecognizeService.class, start).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());

        // The foreground notification's id and content are read from the service's shadow after
        // the start command.
        assertEquals(10008, service.getLastForegroundNotificationId());
        Notification notification = service.getLastForegroundNotification();
        assertEquals(app.getString(R.string.hear_keep_back), notification.extras.getString(Notification.EXTRA_TITLE));
        // The channel id is the service's simple class name.
        assertEquals("KeepBackRecognizeService", notification.getChannelId());
        // Its tap opens the main screen.
        assertEquals(VoiceMsgActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Checked before the stop action, so the later assertion shows it is the stop intent, and
        // not the start, that ends the service.
        assertFalse(service.isStoppedBySelf());

        controller.withIntent(new Intent("ACTION_STOP_BACK_RECOGNIZE_SERVICE")
                .setClassName(app, KeepBackRecognizeService.class.getName())).startCommand(0, 2);
        assertTrue(service.isStoppedBySelf());
    }
}
