/*
 * Process-wide singleton that receives exception notices, passes each to registered listeners and
 * sends the outcome back over binder. A caller must first call initialize with a Context, which
 * starts a handler thread and registers a non-exported broadcast receiver for an action named
 * after the current process. Each broadcast carries a type, an id, a callback binder and an
 * optional bundle. handleException remembers the callback binder and offers the notice to each
 * listener in registration order until one claims it, otherwise it replies RESULT_UNHANDLED. The
 * reply methods send a one-way transaction of type, id, action and optional bundle to the
 * remembered binder, with the static listener list guarded by the instance lock.
 */
package vivo.app.epm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import vivo.util.VLog;

public class ExceptionReceiver implements IBinder.DeathRecipient {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_HANDLED = 1;
    public static final int RESULT_UNHANDLED = 2;
    public static final int RESULT_DEFERRED = 4;
    public static final String KEY_EX_TYPE = "exType";
    public static final String KEY_EX_ID = "exId";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_REASON = "reason";
    public static final String KEY_DEFERRED_MILLIS = "deferredMillis";
    private static final String TAG = "ExceptionReceiver";
    private static final int TRANSACTION_EXCEPTION_REPLY = IBinder.FIRST_CALL_TRANSACTION;
    private static final int MIN_DEFERRED_MILLIS = 1000;
    private static final ArrayList<Receiver> CALLBACKS = new ArrayList<>();
    /**
     * Computed once at class load; if the process name can't be read, string concatenation gives
     * the suffix "null".
     */
    public static final String NOTIFY_ACTION = "EPM.EXCEPTION_NOTIFY." + getProcName();
    private Handler mHandler;
    private IBinder mRemote;
    private boolean mInitialised;

    private ExceptionReceiver() {
    }

    public static ExceptionReceiver getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * Reads at most 128 bytes of /proc/<pid>/cmdline and keeps the bytes before the first NUL, so
     * "app\0--flag" gives "app". It returns null if the file is missing, nothing is read, or an
     * I/O error occurs.
     */
    private static String getProcName() {
        String cmdline = String.format("/proc/%d/cmdline", Integer.valueOf(android.os.Process.myPid()));
        File procFile = new File(cmdline);
        if (procFile.exists()) {
            FileInputStream fin = null;
            try {
                byte[] pre = new byte[128];
                fin = new FileInputStream(procFile);
                int read = fin.read(pre);
                if (read > 0) {
                    int i = 0;
                    // the name ends at the first NUL byte or at the end of the data read
                    for (; i < read && pre[i] != 0; i++) {
                    }
                    return new String(pre, 0, i);
                }
            } catch (FileNotFoundException e) {
                // NOP
            } catch (IOException e) {
                // NOP
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        // NOP
                    }
                    fin = null;
                }
            }
        }
        return null;
    }

    @Override
    public void binderDied() {
        // Clearing the binder lets the next checkRemote link to a new callback; until then reply
        // sends nothing.
        synchronized (this) {
            mRemote = null;
        }
    }

    /**
     * Links only while no binder is held; if one is already held, it returns true without looking
     * at the given binder, so replies go to the first linked binder until it dies.
     */
    private boolean checkRemote(IBinder remote) {
        synchronized (this) {
            if (mRemote == null) {
                try {
                    remote.linkToDeath(this, 0);
                    mRemote = remote;
                } catch (RemoteException e) {
                    mRemote = null;
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Runs on the handler thread that the broadcast receiver was registered with.
     */
    private void handleException(int exType, int exId, IBinder callback, Bundle bundle) {
        if (!checkRemote(callback)) {
            return;
        }
        ArrayList<Receiver> callbacks;
        synchronized (this) {
            // Iterating a snapshot lets listeners register or unregister during the loop without
            // disturbing the shared list.
            callbacks = new ArrayList<>(CALLBACKS);
        }

        for (Receiver receiver : callbacks) {
            // Skips listeners removed after the snapshot was taken.
            if (isRemoved(receiver)) {
                continue;
            }
            // A true return means the listener took the notice and replies itself, so no reply is
            // sent here.
            if (receiver.onReceive(exType, exId, bundle)) {
                return;
            }
        }

        reply(exType, exId, RESULT_UNHANDLED);
    }

    private boolean isRemoved(Receiver receiver) {
        synchronized (this) {
            return !CALLBACKS.contains(receiver);
        }
    }

    /**
     * Repeated calls do nothing once mInitialised is set, so only one thread and one registration
     * exist.
     */
    public void initialize(Context context) {
        synchronized (this) {
            if (!mInitialised) {
                HandlerThread thread = new HandlerThread(TAG);
                thread.start();
                mHandler = new Handler(thread.getLooper());
                IntentFilter filter = new IntentFilter(NOTIFY_ACTION);
                // Broadcasts are delivered on mHandler's thread, and RECEIVER_NOT_EXPORTED keeps
                // other apps from reaching this receiver.
                context.registerReceiver(mReceiver, filter, null, mHandler, Context.RECEIVER_NOT_EXPORTED);
                mInitialised = true;

                VLog.d(TAG, "initialize " + NOTIFY_ACTION);
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NOTIFY_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                // -1 marks a missing key, so notices without a type, an id or a callback are
                // dropped.
                int exType = extras.getInt(KEY_EX_TYPE, -1);
                int exId = extras.getInt(KEY_EX_ID, -1);
                IBinder callback = extras.getBinder(KEY_CALLBACK);
                Bundle extra = extras.getBundle(KEY_EXTRA);
                if (exType != -1 && exId != -1 && callback != null) {
                    handleException(exType, exId, callback, extra);
                }
            }
        }
    };

    /**
     * Null and duplicate listeners are ignored, so each listener is called at most once per
     * notice.
     */
    public void register(Receiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (this) {
            if (!CALLBACKS.contains(receiver)) {
                CALLBACKS.add(receiver);
            }
        }
    }

    public void reply(int exType, int exId, int action) {
        reply(exType, exId, action, null);
    }

    /**
     * Only delays over MIN_DEFERRED_MILLIS carry a bundle: 5000 sends deferredMillis=5000, while
     * 500 sends RESULT_DEFERRED with null extras.
     */
    public void replyDefferred(int exType, int exId, long millis) {
        Bundle extras = null;
        if (millis > MIN_DEFERRED_MILLIS) {
            extras = new Bundle();
            extras.putLong(KEY_DEFERRED_MILLIS, millis);
        }
        reply(exType, exId, RESULT_DEFERRED, extras);
    }

    /**
     * A null or empty reason sends null extras.
     */
    public void replyWithReason(int exType, int exId, int action, String reason) {
        Bundle extras = null;
        if (!TextUtils.isEmpty(reason)) {
            extras = new Bundle();
            extras.putString(KEY_REASON, reason);
        }
        reply(exType, exId, action, extras);
    }

    /**
     * Does nothing while no binder is linked. The write order of type, id, action and bundle is
     * the layout the receiving side reads.
     */
    public void reply(int exType, int exId, int action, Bundle extras) {
        synchronized (this) {
            if (mRemote != null) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInt(exType);
                    data.writeInt(exId);
                    data.writeInt(action);
                    data.writeBundle(extras);
                    // FLAG_ONEWAY makes transact return without waiting for the other side, and
                    // any exception is swallowed below.
                    mRemote.transact(TRANSACTION_EXCEPTION_REPLY, data, reply, IBinder.FLAG_ONEWAY);
                    reply.readException();
                } catch (Exception e) {
                } finally {
                    // Both parcels go back to the pool on every path, including failures.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public void unregister(Receiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (this) {
            CALLBACKS.remove(receiver);
        }
    }

    /**
     * Return true to claim a notice and take over replying, or false to pass it to the next
     * listener.
     */
    public interface Receiver {
        boolean onReceive(int exType, int exId, Bundle extras);
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call through Java class
     * initialisation.
     */
    public static class Instance {
        private static final ExceptionReceiver INSTANCE = new ExceptionReceiver();

        private Instance() {
        }
    }
}
