/*
 * Manages a bound Android service for subclasses that supply a default action and package. Every
 * instance shares one static HandlerThread, whose users are counted under mSync. bindService and
 * unbindService post MSG_CONNECT and MSG_DISCONNECT to a handler on that thread. handleMessage
 * checks that the target component exists, falls back to the defaults, then binds or unbinds. init
 * supplies the Context used by every bind, unbind and component check, so it must run before them.
 * Callbacks are stored by integer serial. After serviceReady marks the remote side ready, a
 * PendingList on the same looper is asked to retry. Package add and remove events update the
 * cached existence flag.
 */
package com.vivo.aisdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.aisdk.support.LogUtils;
import com.vivo.aisdk.support.PackageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsConnection<T> implements Handler.Callback, ServiceConnection,
        PackageManager.IPackageListener {
    private static final String TAG = "AbsConnection";
    private static final int MSG_CONNECT = 2;
    private static final int MSG_DISCONNECT = 3;
    /**
     * A static lock shared by every instance: it guards thread creation, the user count and each
     * instance's callback map.
     */
    private static final Object mSync = new Object();
    private static HandlerThread sConnectionThread;
    /**
     * The number of live instances using the shared thread; the thread is quit only when this
     * drops to 0 or below.
     */
    private static int sThreadUsers = 0;
    /**
     * Ensures each instance decrements sThreadUsers at most once, even if destroy is retried.
     */
    private boolean mHoldsThread;
    private final Map<Integer, T> mCallbacks = new HashMap<>();
    private final AtomicBoolean isDestroy = new AtomicBoolean(false);
    protected final AtomicBoolean isServiceReady = new AtomicBoolean(false);
    private String mAction;
    private String mPackage;
    private String mTag;
    private Context mContext;
    private int mSerial = 0;
    private AtomicBoolean mConnected = new AtomicBoolean(false);
    private AtomicBoolean isServerExists = new AtomicBoolean(false);
    /**
     * The caller's intent to stay bound: bindService sets it, while unbindService and a
     * SecurityException during binding clear it.
     */
    private AtomicBoolean isShouldConnect = new AtomicBoolean(false);
    private Handler mHandler;
    protected final PendingList<T> mPendingList;

    public AbsConnection() {
        synchronized (mSync) {
            if (null == sConnectionThread) {
                sConnectionThread = new HandlerThread("AISdk-Connection-Thread");
                sConnectionThread.start();
            }
            sThreadUsers++;
            mHoldsThread = true;
            // getName is abstract and called from this constructor, so overrides run before
            // subclass fields are initialised; a null result falls back to TAG.
            mTag = getName() == null ? TAG : getName();
            mHandler = new Handler(sConnectionThread.getLooper(), this);
            mPendingList = new PendingList<>(sConnectionThread.getLooper());
        }
    }

    private synchronized boolean shouldConnect() {
        boolean shouldConnect = isShouldConnect.get();
        return shouldConnect;
    }

    public synchronized void bindService() {
        LogUtils.i(TAG, "bindService, action = " + mAction);
        isShouldConnect.set(true);
        // The intent is recorded even when already connected, so a later needConnect can post a
        // reconnect.
        if (isConnected()) {
            LogUtils.i(TAG, "is connected, return");
            return;
        }
        mHandler.sendEmptyMessage(MSG_CONNECT);
    }

    /**
     * Return codes: -1 means empty action or package, -7 a SecurityException, -3 any other
     * exception, and 0 that the bind was requested; handleMessage reacts to -1 and -7.
     */
    public int connect(String action, String packageName) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(packageName)) {
            LogUtils.w(mTag, "Connection error, parameter empty :" + action + "," + packageName);
            return -1;
        }
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        try {
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LogUtils.e("bindService error " + e);
            return -7;
        } catch (Exception e) {
            LogUtils.e("bindService error " + e);
            return -3;
        }
        LogUtils.i(mTag, "connect to " + action + ", " + packageName);
        return 0;
    }

    /**
     * Quits the shared looper and clears the static thread once no other instance uses it. Any
     * later instance then creates a new thread.
     */
    public void destroy() {
        if (isDestroy.get()) {
            LogUtils.e(mTag, "had destroy !");
            return;
        }
        synchronized (mSync) {
            try {
                // Queued connect and disconnect messages are dropped before the shared looper may
                // be quit.
                mHandler.removeCallbacksAndMessages(null);
                PackageManager.getInstance().removePackageListener(AbsConnection.this);
                mPendingList.destroy();
                if (mHoldsThread) {
                    mHoldsThread = false;
                    sThreadUsers--;
                }
                // E.g. with two instances, the first destroy leaves a count of 1 and keeps the
                // thread, and the second brings it to 0 and quits it.
                if (sConnectionThread != null && sThreadUsers <= 0) {
                    if (sConnectionThread.getLooper() != null) {
                        sConnectionThread.getLooper().quit();
                    }
                    sConnectionThread = null;
                }
                // disconnect also calls onDestroy, so the call on the next line makes overrides
                // run twice for each destroy.
                disconnect();
                onDestroy();
                isDestroy.set(true);
            } catch (Exception e) {
                LogUtils.e(mTag, "on destroy error: " + e);
            }
        }
    }

    /**
     * If unbindService throws, for example when nothing is bound, the exception is logged and the
     * connected and ready flags keep their values.
     */
    public void disconnect() {
        try {
            mContext.unbindService(this);
            mConnected.set(false);
            isServiceReady.set(false);
            onDestroy();
        } catch (SecurityException e) {
            LogUtils.e("unbindService error " + e);
        } catch (Exception e) {
            LogUtils.e("unbindService error " + e);
        }
    }

    public abstract String getDefaultAction();

    public abstract String getDefaultPackage();

    public int getReqServiceVersion() {
        return 1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT:
                // If the configured component is missing, the defaults are swapped in and checked
                // again; if the defaults themselves are missing, the request is dropped.
                if (!isServeExist()) {
                    LogUtils.i(TAG, "server app not exist : " + mPackage + " - " + mAction);
                    if (TextUtils.equals(mPackage, getDefaultPackage()) && TextUtils.equals(mAction, getDefaultAction())) {
                        break;
                    }
                    mPackage = getDefaultPackage();
                    mAction = getDefaultAction();
                    isServerExists.set(PackageUtils.isComponentExists(mContext, mAction, mPackage));
                }
                // A request posted before unbindService cleared the intent is dropped here.
                if (!shouldConnect()) {
                    break;
                }
                LogUtils.i(TAG, "connect to " + mPackage + ", " + mAction);
                if (isConnected()) {
                    LogUtils.i(TAG, "is connected, return");
                    return false;
                }
                int r = connect(mAction, mPackage);
                LogUtils.i(TAG, "try connection, res = " + r);
                // After an empty action or package, the defaults are stored but no retry is
                // posted; a later MSG_CONNECT, for example from needConnect, uses them.
                if (-1 == r) {
                    if (TextUtils.isEmpty(mAction) || TextUtils.isEmpty(mPackage)) {
                        mPackage = getDefaultPackage();
                        mAction = getDefaultAction();
                    }
                } else if (-7 == r) {
                    // Binding is not permitted, so the intent is cleared and needConnect stops
                    // posting reconnects.
                    isShouldConnect.set(false);
                }
                break;
            case MSG_DISCONNECT:
                if (!isServeExist()) {
                    LogUtils.i(TAG, "server app not exist : " + mPackage + mAction);
                    break;
                }
                // A bind request that arrived after the unbind cancels this disconnect.
                if (shouldConnect()) {
                    break;
                }
                if (!isConnected()) {
                    break;
                }
                LogUtils.i(TAG, "try unbind service " + mPackage + " - " + mAction);
                disconnect();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Post-increment: the first call returns 0, then 1, and so on; past Integer.MAX_VALUE the int
     * wraps to negative.
     */
    public final int increaseSerial(T callback) {
        synchronized (mSync) {
            int serial = mSerial++;
            mCallbacks.put(serial, callback);
            return serial;
        }
    }

    /**
     * A caller-chosen serial replaces any callback already stored under it.
     */
    public final void increaseSerial(T callback, int serial) {
        synchronized (mSync) {
            mCallbacks.put(serial, callback);
        }
    }

    /**
     * Returns null for an unknown serial; the entry is removed, so each callback is returned only
     * once.
     */
    public final T decreaseSerial(int serial) {
        synchronized (mSync) {
            T callback = mCallbacks.get(serial);
            mCallbacks.remove(serial);
            return callback;
        }
    }

    /**
     * A null context throws at once; the package listener is registered and isDestroy is reset, so
     * an instance can be re-initialised.
     */
    public void init(Context context, String pkg, String action) {
        if (null == context) {
            throw new NullPointerException("can not init with null context");
        }
        mContext = context;
        mAction = action;
        mPackage = pkg;
        if (!PackageUtils.isComponentExists(context, action, pkg)) {
            isServerExists.set(false);
        } else {
            isServerExists.set(true);
        }
        PackageManager.getInstance().addPackageListener(this);
        isDestroy.set(false);
    }

    public boolean isConnected() {
        return mConnected.get();
    }

    public boolean isRemoteServiceReady() {
        return isServiceReady.get();
    }

    /**
     * A cached true is returned without checking again; only a false triggers a PackageUtils
     * query. A package removal or service disconnect resets the flag to false.
     */
    public boolean isServeExist() {
        if (!isServerExists.get()) {
            if (!PackageUtils.isComponentExists(mContext, mAction, mPackage)) {
                isServerExists.set(false);
            } else {
                isServerExists.set(true);
            }
        }
        return isServerExists.get();
    }

    public abstract String getName();

    /**
     * Posts a connect only while the bindService intent is still set, and reports whether it did.
     */
    public boolean needConnect() {
        if (shouldConnect()) {
            mHandler.sendEmptyMessage(MSG_CONNECT);
            return true;
        }
        return false;
    }

    public void onDestroy() {

    }

    @Override
    public void onPackageAdded(String pkg) {
        if (TextUtils.equals(mPackage, pkg)) {
            // The package may be back without the action, so the component is checked before the
            // flag is set.
            if (PackageUtils.isComponentExists(mContext, mAction, mPackage)) {
                isServerExists.set(true);
            }
            LogUtils.i(TAG, mPackage + " add");
        }
    }

    @Override
    public void onPackageRemoved(String pkg) {
        if (TextUtils.equals(mPackage, pkg)) {
            isServerExists.set(false);
            LogUtils.i(TAG, mPackage + " remove");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mConnected.set(true);
        // The bind has finished, so queued connect or disconnect requests are discarded.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.i(mTag, "onServiceConnected " + name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        isServiceReady.set(false);
        mConnected.set(false);
        LogUtils.e(mTag, "onServiceDisconnected " + name);
        // Clearing the flag makes the next connect check again that the component exists.
        isServerExists.set(false);
    }

    public void serviceReady() {
        LogUtils.i(mTag, "on service Ready");
        isServiceReady.set(true);
        // Readiness is set first, so anything the pending list runs already sees
        // isRemoteServiceReady as true.
        mPendingList.postRetryPending();
    }

    public synchronized void unbindService() {
        LogUtils.i(TAG, "unbindService, action = " + mAction);
        isShouldConnect.set(false);
        if (!isConnected()) {
            LogUtils.i(TAG, "is not connected, return");
            return;
        }
        // Queued connects are removed so none run after this disconnect. When the early return
        // above skips this, a queued MSG_CONNECT is still dropped by handleMessage, because the
        // intent is now false.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(MSG_DISCONNECT);
    }
}
