/*
 * Runs as a foreground service whose silent, low-importance notification opens VoiceMsgActivity
 * when tapped. onCreate registers the "KeepBackRecognizeService" channel, which must exist before
 * onStartCommand posts a notification on it through startForeground. A start intent whose action
 * is ACTION_STOP_BACK_RECOGNIZE_SERVICE stops the service instead. onBind returns null, so the
 * service can only be started, not bound.
 */
package com.vivo.accessibility.hear.service;

import app.util.LogUtil2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import vivo.util.VLog;

public class KeepBackRecognizeService extends Service {


    @Override
    @Nullable
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String name = getString(R.string.hear_app_name);
        String description = getString(R.string.hear_title_back_describtion);
        // IMPORTANCE_LOW, together with vibration turned off and a null sound, keeps the channel
        // silent. Creating a channel id that already exists only updates its name and description,
        // so a repeated onCreate does not duplicate it.
        NotificationChannel channel = new NotificationChannel("KeepBackRecognizeService",
                        name, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(description);
        channel.enableVibration(false);
        channel.setSound(null, null);
        // 注册 NotificationChannel 到系统
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtil2.logDebug("KeepBackRecognizeService", "onDestroy: ");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action other than the stop action, takes the start branch.
        if (null != intent && "ACTION_STOP_BACK_RECOGNIZE_SERVICE".equals(intent.getAction())) {
            stopSelf();
        } else {
            Intent activityIntent = new Intent(this, VoiceMsgActivity.class);
            // FLAG_IMMUTABLE is mandatory for PendingIntents on current Android targets. Request
            // code 0 means every start resolves to the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        activityIntent, PendingIntent.FLAG_IMMUTABLE);
            final Bundle bundle = new Bundle();
            // Puts the app icon drawable id into the notification extras under the summary icon
            // key.
            bundle.putInt("vivo.summaryIconRes", R.drawable.common_app_ic);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "KeepBackRecognizeService")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.common_app_ic_for_status)
                .setContentTitle(getString(R.string.hear_keep_back))
                .setContentText(getString(R.string.hear_keep_three_minute_back))
                .setSound(null)
                .setExtras(bundle);
            try {
                Notification notification = notificationBuilder.build();
                // From API 34 a foreground service must pass its service type, here media
                // playback; older releases use the untyped overload. The fixed id 10008 means a
                // repeated start replaces the same notification instead of adding another one.
                if (Build.VERSION.SDK_INT >= 34) {
                    int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                    startForeground(10008, notification, type);
                } else {
                    startForeground(10008, notification);
                }
            } catch (Exception e) {
                // startForeground can throw, for example when starting a foreground service is not
                // allowed at that moment. The error is only logged, and the service keeps running
                // without foreground status.
                VLog.w("VA11Y-KeepBackRecognizeService", "startForeground: ", e);
            }
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }
}
