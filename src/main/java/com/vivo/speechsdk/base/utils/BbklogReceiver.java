/*
 * Keeps one process-wide on/off flag for bbklog output. A lazily created singleton reads the
 * system property once in init, then registers a broadcast receiver that updates the flag each
 * time the change broadcast arrives. Until init runs, isBbklogOn reports the default true, and
 * release unregisters the receiver.
 */
package com.vivo.speechsdk.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * bbklog状态监听类
 */
public class BbklogReceiver {
	/**
	 * Double-checked locking: volatile makes the fully built instance visible to threads that skip
	 * the lock.
	 */
	public static volatile BbklogReceiver instance = null;
	public static final String LOG_CTRL = "persist.sys.log.ctrl"; // bbk日志开关属性

	public volatile boolean bbklogOn = true; // bbk日志开关状态
	public volatile boolean initialized = false;
	private Context registeredContext;
	private BroadcastReceiver receiver;

	public static BbklogReceiver getInstance() {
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
		if (initialized) {
			return;
		}

		// Set before registering, so a second init returns early and never registers a second
		// receiver.
		initialized = true;

		// Any value other than "yes" turns the flag off, including the "unknown" default when the
		// property cannot be read.
		bbklogOn = "yes".equals(SystemPropertiesUtil.getSystemProperty(LOG_CTRL, "unknown"));
		LogUtil.d("BbklogReceiver", "bbkLog init isBbklogOn=" + bbklogOn);
		registeredContext = context;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				LogUtil.d("BbklogReceiver", "onReceive action: " + String.valueOf(action));
				if ("android.vivo.bbklog.action.CHANGED".equals(action)) {
					String value = intent.getStringExtra("adblog_status");
					LogUtil.i("BbklogReceiver", "value: " + String.valueOf(value));
					// A missing extra gives null, which also turns the flag off.
					bbklogOn = "on".equals(value);
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter("android.vivo.bbklog.action.CHANGED"));
	}

	public void release() {
		if (receiver != null) {
			// Unregisters with the context that registered; clearing receiver makes a repeated
			// release a no-op.
			registeredContext.unregisterReceiver(receiver);
			receiver = null;
		}
		initialized = false;
	}

	public boolean isBbklogOn() {
		return bbklogOn;
	}
}
