/*
 * Shows toasts built from the application context and keeps a weak reference to the last one so
 * the next call can cancel it. createToast picks a custom layout or the system toast depending on
 * the device's call-mode state. showToastOnce filters out the same text repeated within one second
 * and reposts calls made off the main thread to the main looper through ToastRunnable. The Y
 * offset and the last message and time are static state shared by all callers.
 */
package app.util;

import android.annotation.SuppressLint;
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
import com.vivo.accessibility.R;

import java.lang.ref.WeakReference;

import device.DeviceUtils;

public class ToastUtils {
    public static final String TAG = "ToastUtils";
    public static WeakReference<Toast> lastToast = new WeakReference<>(null);
    @SuppressLint("StaticFieldLeak")
    public static final Context context = BaseApplication.appContext;
    // 标记Y轴偏移量默认值
    public static int toastYOffset = -1;
    public static String lastMessage = "";
    /**
     * Starts at -1 so that the first call passes the time check.
     */
    public static long lastShowTime = -1L;


    public static Toast createToast(int duration, String content) {
        Toast toast = null;
        // Outside call mode the custom hear layout is used; in call mode the system toast is used
        // when available, and otherwise the call layout.
        if (!DeviceUtils.isCallMode()) {
            View view = LayoutInflater.from(context).inflate(R.layout.hear_toast_layout, null);
            TextView textView = view.findViewById(R.id.toast_text);
            toast = new Toast(context);
            toast.setView(view);
            textView.setText(content);
            if (toastYOffset < 0) {
                toastYOffset = DeviceUtils.dpToPx(context, 140.0F);
            }
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
        } else if (DeviceUtils.isSystemToastAvailable()) {
            toast = Toast.makeText(context, content, duration);
            toast.setDuration(duration);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.call_toast_layout, null);
            TextView textView = view.findViewById(R.id.toast_text);
            toast = new Toast(context);
            toast.setView(view);
            textView.setText(content);
            if (toastYOffset < 0) {
                toastYOffset = DeviceUtils.dpToPx(context, 140.0F);
            }
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
        }
        // Applies the requested duration in every branch, including the two custom layouts.
        toast.setDuration(duration);
        return toast;
    }


    public static void cancelLastToast() {
        // Only a weak reference is held, so a toast already collected is skipped; the reference is
        // cleared in both cases.
        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
            ToastUtils.lastToast = new WeakReference<>(null);
        }
    }

    /**
     * Does not cancel the previous toast itself, so callers cancel first; a failure is logged and
     * nothing is shown.
     */
    public static void showToast(int duration, String content) {
        try {
            Toast toast = createToast(duration, content);
            toast.show();
            lastToast = new WeakReference<>(toast);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(TAG, "error is ", e);
        }
    }


    public static void showToastResource(int resource, int duration) {
        LogUtil2.logInfo(TAG, "showToast");
        // Off the main thread this only logs and shows nothing, whereas showToastOnce posts the
        // work to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil2.logInfo(TAG, "toast from thread!!!!");
        } else {
            try {
                cancelLastToast();
                Toast toast = createToast(duration, context.getString(resource));
                toast.show();
                lastToast = new WeakReference<>(toast);
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable(TAG, "error is ", e);
            }
        }
    }

    /**
     * 显示提示，相同内容 1 秒内不重复显示
     *
     * @param content 内容
     */
    public static void showToastOnce(String content) {
        if (null == content || content.isEmpty()) {
            return;
        }
        long showTime = System.currentTimeMillis();
        // For example, the same text at 0 ms and 800 ms is shown once, and at 1200 ms it is shown
        // again; a different text is shown at once.
        if (lastMessage.equals(content) && (showTime - lastShowTime) < 1000L) {
            return;
        }
        // Recorded before showing, so the same text is held back for a second even if showing it
        // fails.
        lastMessage = content;
        lastShowTime = showTime;

        LogUtil2.logInfo(TAG, "showToast : " + content);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil2.logInfo(TAG, "toast from thread!!!!");
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(content));
        } else {
            try {
                cancelLastToast();
                showToast(Toast.LENGTH_SHORT, content);
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable(TAG, "error is ", e);
            }
        }
    }

}
