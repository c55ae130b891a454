/*
 * Shows one toast at a time. Each show method first cancels the previous toast held in lastToast,
 * then creates and shows a new one and stores it, so a burst of calls leaves only the newest on
 * screen. createToast builds the custom-layout toast that both showToast overloads use, while
 * showToastByVerticalRatio uses the platform's default toast. Toasts are created only on the main
 * thread: the String overload reposts itself there, and the other two drop calls from other
 * threads.
 */
package com.vivo.accessibility.hear.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.lib.util.DensityUtils;
import com.vivo.accessibility.lib.util.Logit;

import java.lang.ref.WeakReference;

public class ToastUtils {
    /**
     * Held weakly, so this field does not keep a finished toast reachable. hideToast replaces it
     * with an empty reference after cancelling.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<Toast>(null);
    /**
     * Read once at class load and reused by every method here.
     */
    public static Context appContext = BaseApplication.getAppContext();
    /**
     * -1 marks the offset as not yet computed. createToast fills it on first use with 140 dp
     * converted by DensityUtils.dp2px, and every later toast reuses that value.
     */
    public static int bottomMargin = -1;

    public static Toast createToast(String str, int duration) {
        View layout = LayoutInflater.from(appContext).inflate(R.layout.hear_toast_layout, null);
        Toast toast = new Toast(appContext);
        toast.setView(layout);
        TextView contentView = layout.findViewById(R.id.toast_text);
        contentView.setText(str);
        if(bottomMargin < 0){
            bottomMargin =  DensityUtils.dp2px(appContext, 140.0F);
        }
        toast.setGravity(Gravity.BOTTOM, 0, bottomMargin);
        toast.setGravity(Gravity.BOTTOM, 0, bottomMargin);
        toast.setDuration(duration);
        return toast;
    }

    public static void hideToast(){
        if(lastToast != null){
            Toast toast = lastToast.get();
            if(toast != null){
                toast.cancel();
            }
            lastToast = new WeakReference<Toast>(null);
        }
    }

    public static void showToast(int id, final int duration) {
        Logit.i("ToastUtils","showToast");
        // A call from any other thread is only logged, and no toast is shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logit.i("ToastUtils","toast from thread!!!!");
        } else {
            try {
                hideToast();
                final Toast toast = createToast(appContext.getString(id), duration);
                toast.show();
                lastToast = new WeakReference<Toast>(toast);
            } catch (Exception e) {
                Logit.e("ToastUtils","error is " , e);
            }
        }
    }

    /**
     * The y offset is measured down from the top as a fraction of screen height. For example, a
     * ratio of 0.25 on a 2400-pixel-high screen gives (int)600.
     */
    public static void showToastByVerticalRatio(String str, final int duration, float verticalRatio) {
        Logit.i("ToastUtils","showToast : " + str);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logit.i("ToastUtils","toast from thread!!!!");
        } else {
            try {
                hideToast();
                Toast toast = Toast.makeText(appContext, str, duration);
                int height = DensityUtils.getScreenHeight(appContext);
                toast.setGravity(Gravity.TOP, 0, (int)(height * verticalRatio));
                toast.show();
                lastToast = new WeakReference<Toast>(toast);
            } catch (Exception e) {
                Logit.e("ToastUtils","error is " , e);
            }
        }
    }

    public static void showToast(final String str, final int duration) {
        Logit.i("ToastUtils","showToast : " + str);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logit.i("ToastUtils","toast from thread!!!!");
            // Posts the same cancel, create, show and store steps to the main looper, so the toast
            // appears only after the current call has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideToast();
                        final Toast toast = createToast(str, duration);
                        toast.show();
                        lastToast = new WeakReference<Toast>(toast);
                    } catch (Exception e) {
                        Logit.e("ToastUtils","error is " , e);
                    }
                }
            });
        } else {
            try {
                hideToast();
                final Toast toast = createToast(str, duration);
                toast.show();
                lastToast = new WeakReference<Toast>(toast);
            } catch (Exception e) {
                Logit.e("ToastUtils","error is " , e);
            }
        }
    }
}
