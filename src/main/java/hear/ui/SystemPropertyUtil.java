package hear.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/** Shared state of the offline-speech dialogs: the screen, its handler, its callback and the open dialog. */
public class SystemPropertyUtil {
    public static Context context;
    public static Handler handler;
    public static OfflineDialogCallback callback;
    public static Dialog dialog;

    /** The screen's answer to offline state changes (105: back online). */
    public interface OfflineDialogCallback {
        void onAction(int state);
    }
}
