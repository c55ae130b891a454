// Stand-in for the web library's chrome client (com.vivo.ic.multiwebview.HtmlWebChromeClient), a
// chrome client of the project's engine view:
// the hooks the app overrides for camera and file choosing, and full-screen toggling.
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import com.vivo.v5.webkit.WebChromeClient;

import java.io.File;

public class HtmlWebChromeClient extends WebChromeClient {
    protected final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }

    /** True when a permission request was started and the caller must wait. */
    public boolean checkCameraPermission() {
        return false;
    }

    public Uri generateFileUri(File file) {
        return Uri.fromFile(file);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Shows the activity full screen or leaves full screen. */
    public static void fullScreen(Activity activity, boolean full, View view) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
