/*
 * Handles taps on VoiceMsgActivity's "more" popup by list position, reading and writing the
 * activity's morePopup, msgRepository and mainHandler fields. Position 0 opens chat search and
 * reports an event, and position 1 shows the clear-history dialog. Position 2 asks a multi-window
 * service to show the activity in a small window after a 200 ms delay. That happens only when no
 * screen reader is active; otherwise a toast says the feature is unsupported. Any other position
 * does nothing.
 */
package com.vivo.accessibility.hear.activity;

import hear.ui.DialogUtils;

import app.util.AccessibilityUtil;
import app.util.LogUtil2;

import device.DeviceUtils;

import monitor.MonitorController;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vivo.accessibility.R;

import hear.model.HearMessageModel;

public final class VoiceMsgItemClickListener implements AdapterView.OnItemClickListener {
    public final VoiceMsgActivity activity;

    public VoiceMsgItemClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (i == 0) {
            voiceMsgActivity.startActivity(new Intent(voiceMsgActivity, ChatSearchActivity.class));
            MonitorController.getInstance().reportEvent("A678|1|10|10", null, DeviceUtils.isAccessibilityApp());
            // The popup is dismissed only after the search screen has been started and the event
            // reported.
            voiceMsgActivity.morePopup.dismiss();
        } else if (i == 1) {
            // Created on first use and stored on the activity, so later taps reuse the same
            // repository.
            if (voiceMsgActivity.msgRepository == null) {
                voiceMsgActivity.msgRepository = new HearMessageModel();
            }
            DialogUtils.showClearDialog(voiceMsgActivity, voiceMsgActivity.msgRepository);
            voiceMsgActivity.morePopup.dismiss();
        } else if (i == 2) {
            // Dismissed before any checks, so the popup closes whichever branch follows.
            voiceMsgActivity.morePopup.dismiss();
            ContentResolver contentResolver = voiceMsgActivity.getContentResolver();
            // Set when a screen reader other than TalkBack is active
            boolean otherScreenReaderEnabled = false;
            try {
                // The second setting is a colon-separated package list. The first listed package
                // that appears, as a substring, in the enabled-services string decides the result.
                // If that package is the TalkBack one the flag stays false, otherwise it becomes
                // true. For example, with list "x.reader:com.google.android.marvin.talkback" and
                // only TalkBack enabled, "x.reader" is skipped and TalkBack matches, so the flag
                // stays false. If either setting is null or empty, the loop is skipped.
                String string = Settings.Secure.getString(contentResolver, "enabled_accessibility_services");
                String string2 = Settings.Secure.getString(contentResolver, "third_srceen_read_packages");
                LogUtil2.logInfo("TalkBackUtil", "accessibilityService=" + string + ";screenReadPkgs=" + string2);
                if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string)) {
                    for (String str : string2.split(":")) {
                        if (string.contains(str)) {
                            LogUtil2.logInfo("TalkBackUtil", "isTopScreenReaderEnabled = " + str);
                            if ("com.google.android.marvin.talkback".equals(str)) {
                                LogUtil2.logInfo("TalkBackUtil", "com.google.android.marvin.talkback  open return false");
                                break;
                            }
                            otherScreenReaderEnabled = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while reading or scanning leaves the flag false, so only the TalkBack
                // check below can block the small window.
                LogUtil2.logError("Error", e.toString());
            }
            // Both checks must pass: no other listed reader matched, and AccessibilityUtil reports
            // TalkBack off.
            if (!otherScreenReaderEnabled && !AccessibilityUtil.isTalkBackEnabled(contentResolver)) {
                voiceMsgActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Context context = VoiceMsgItemClickListener.this.activity;
                        // The intent is aimed at one package by action. Its extras name this app
                        // and VoiceMsgActivity as the component to show, with mirror_type 0.
                        ComponentName componentName = new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.hear.activity.VoiceMsgActivity");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("source_package_name", "com.vivo.accessibility");
                        bundle.putParcelable("component_name", componentName);
                        bundle.putInt("mirror_type", 0);
                        intent.putExtras(bundle);
                        intent.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
                        intent.setPackage("com.vivo.smartmultiwindow");
                        try {
                            // A failed startService is logged and not retried, and the event below
                            // is reported either way.
                            context.startService(intent);
                        } catch (Exception e) {
                            LogUtil2.logError("SmallWindowUtil", "Start SmartMultiWindow Service error :" + e.getMessage());
                        }
                        MonitorController.getInstance().reportEvent("A678|1|6|10", null, DeviceUtils.isAccessibilityApp());
                    }
                }, 200L);
                // Returning here skips the toast, which is shown only when a screen reader blocked
                // the request.
                return;
            }
            LogUtil2.logInfo("getTalkbackState", "getTalkbackState = " + AccessibilityUtil.isTopScreenReaderEnabled(voiceMsgActivity.getContentResolver()));
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(voiceMsgActivity, R.string.hear_not_support_commonword_notify, 0).show();
        }
    }
}
