/*
 * Sends text either to the system clipboard or, as a broadcast, to a notes app. copyToNote first
 * checks that app's installed version and reports the outcome as an int code.
 */
package com.vivo.accessibility.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;

public class CopyAndNoteUtil {
    public static final int COPY_RESULT_SUCCESS = 0;

    public static void copyToClipBoard(final String text) {
        try {
            final Context ctx = BaseApplication.getAppContext();
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any error, including a missing clipboard service, is logged and swallowed, so
            // callers get no signal of failure.
            ClipData mClipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(mClipData);
        } catch (Exception ex) {
            Logit.e("CopyAndNoteUtil", "copy to clip error ",ex);
        }
    }

    public static int copyToNote(final String text) {
        long noteVersion = 0L;
        final String INSERT_NEW_NOTE_ACTION = "vivo.intent.action.INSERT_NEW_NOTE";
        final String NOTE_CONTENT = "note_content";
        final String FROM_PACKET_NAME = "from_package";
        final String VA11Y_PACKET_NAME = "com.vivo.accessibility";
        final String NOTE_PACKET_NAME = "com.android.notes";

        try {
            final Context ctx = BaseApplication.getAppContext();
            String needVersion = ctx.getPackageManager().getPackageInfo(NOTE_PACKET_NAME, 0).versionName;

            if(!TextUtils.isEmpty(needVersion)) {
                String apkVersion = needVersion.replaceAll("\\.","");
                noteVersion = Long.parseLong(apkVersion);
                Logit.d("CopyAndNoteUtil", "note version is " + noteVersion);
            }

        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            Logit.e("CopyAndNoteUtil","exception is "+ e);
        }

        // Codes: 1 when no version was read, 2 when it is below 4200, COPY_RESULT_SUCCESS (0) once
        // the broadcast is sent, and 3 if sending throws.
        if (noteVersion == 0) {
            //未获取到版本号
            return 1;
        } else if (noteVersion < 4200) {
            //note版本过低
            return 2;
        } else {
            try {
                Intent intent = new Intent(INSERT_NEW_NOTE_ACTION);
                Bundle bundle = new Bundle();
                bundle.putString(NOTE_CONTENT, text);
                bundle.putString(FROM_PACKET_NAME, VA11Y_PACKET_NAME);
                intent.putExtras(bundle);
                // setPackage limits delivery to the notes package.
                intent.setPackage(NOTE_PACKET_NAME);
                final Context ctx = BaseApplication.getAppContext();
                ctx.sendBroadcast(intent);
                return COPY_RESULT_SUCCESS;
            } catch (Exception ex) {
                Logit.d("CopyAndNoteUtil", "send to note error ",ex);
                return 3;
            }

        }
    }
}
