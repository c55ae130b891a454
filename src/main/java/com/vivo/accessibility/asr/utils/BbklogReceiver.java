/*
 * Keeps one process-wide log switch. init reads a system property once, then registers a broadcast
 * receiver. Each broadcast flips the switch and passes the matching level to the speech SDK logger
 * and to LogUtil.DEBUG. Until init runs, isBbklogOn reports the default true.
 */
package com.vivo.accessibility.asr.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BbklogReceiver {
    public volatile boolean logEnabled = true;
    public volatile boolean initialized = false;

    public volatile static BbklogReceiver instance;

    public static BbklogReceiver getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance. The volatile field makes the finished object visible to other
        // threads.
        if (instance == null) {
            synchronized (BbklogReceiver.class) {
                if (instance == null) {
                    instance = new BbklogReceiver();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Repeat calls return here, so only the first Context passed in registers a receiver.
        if (initialized) {
            return;
        }
        initialized = true;
        // Any value other than "yes", including the "unknown" default when the property is absent,
        // starts with logging off. LogUtil.DEBUG is left unchanged here.
        logEnabled = "yes".equals(SystemPropertiesUtil.getSystemProperty(LogUtil.KEY_VIVO_LOG_CTRL, "unknown"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.vivo.bbklog.action.CHANGED");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.d("BbklogReceiver", "onReceive action: " + action);
                if ("android.vivo.bbklog.action.CHANGED".equals(action)) {
                    String value = intent.getStringExtra("adblog_status");
                    LogUtil.i("BbklogReceiver", "value: " + value);
                    // A missing extra or any value other than "on" turns logging off and passes 4
                    // instead of 3.
                    if ("on".equals(value)) {
                        logEnabled = true;
                        com.vivo.speechsdk.base.utils.LogUtil.setLogValue(3);
                    } else {
                        logEnabled = false;
                        com.vivo.speechsdk.base.utils.LogUtil.setLogValue(4);
                    }
                    LogUtil.setDEBUG(logEnabled);
                }
            }
        };
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public boolean isBbklogOn() {
        return logEnabled;
    }
}
