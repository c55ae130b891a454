/*
 * Client-side Binder proxy that forwards scene notifications to a remote observer. onNotify logs
 * the event and hands it to transactEvent, which packs major, minor and the extras Bundle behind
 * an interface token and sends them as transaction code 1 in a one-way call. asBinder returns the
 * wrapped IBinder, so the proxy can be written back into a Parcel as the remote object itself.
 */
package com.sp.sdk.scene.observer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sp.sdk.log.SdkLog;

public class SpSystemStateObserverProxy implements ISpSystemStateObserver {
    private IBinder mRemote;

    public SpSystemStateObserverProxy(IBinder binder) {
        mRemote = binder;
    }

    /**
     * Writes the interface token, then major, minor and extra, in that order, and the receiving
     * stub has to read them in the same order. No reply Parcel is passed because FLAG_ONEWAY
     * returns without waiting for the remote side.
     */
    private void transactEvent(int major, int minor, Bundle extra, int code) {
        Parcel _data = Parcel.obtain();
        try {
            SdkLog.i("SceneEventObserverProxy transactEvent major: " + major + ", code: " + code
                    + ", extra: " + (extra != null ? extra.toString() : "null"));
            _data.writeInterfaceToken("com.vivo.common.SceneEventObserver");
            _data.writeInt(major);
            _data.writeInt(minor);
            _data.writeBundle(extra);
            mRemote.transact(code, _data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException ex) {
            SdkLog.e("transactEvent proxy failed", ex);
        } finally {
            // Recycling in finally returns the pooled Parcel even when the transaction fails.
            _data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onNotify(int major, int minor, Bundle extra) {
        SdkLog.i("major scene: " + major
                + ", minor scene: " + minor
                + ", extra: " + (extra != null ? extra.toString() : "null"));
        transactEvent(major, minor, extra, 1);
    }
}
