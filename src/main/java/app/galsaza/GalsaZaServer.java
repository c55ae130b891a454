/*
 * Defines the client side of the update-service Binder interface: five calls, which Stub.Proxy2
 * packs into a Parcel and sends through its remote IBinder. Every call writes the server
 * descriptor token, the marker 1 and the request. All calls except queryUpdate then add the
 * callback binder and transact one-way, so they return without waiting and the service reports
 * back through that callback. queryUpdate alone waits for a reply and unpacks the response using
 * the same presence-marker rule as ParcelUtil.readParcelable.
 */
package app.galsaza;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.accessibility.offline.ais.MLUpdateManager;
import com.vivo.aiservice.galsaza.GalsaZaRequest;
import com.vivo.aiservice.galsaza.GalsaZaResponse;

public interface GalsaZaServer extends IInterface {
    GalsaZaResponse queryUpdate(GalsaZaRequest request) throws RemoteException;

    void startDownload(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException;

    void startUpdate(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException;

    void reportProgress(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException;

    void pauseDownload(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException;


    abstract class Stub extends Binder implements GalsaZaServer {
        public static final int CODE_DEFAULT = 0;

        public static final class Proxy2 implements GalsaZaServer {
            /**
             * This field must hold the service binder before any call, because asBinder and every
             * transact use it directly.
             */
            public IBinder remote;
            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final GalsaZaResponse queryUpdate(GalsaZaRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.galsaza.IMLUpdateServer");
                    // The 1 marks the request as present, and writeToParcel is then called
                    // unconditionally, so request must not be null.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    // Each method has a fixed transaction number (queryUpdate 5, startDownload 2,
                    // startUpdate 1, reportProgress 3, pauseDownload 4), and the receiving side
                    // must dispatch on the same numbers.
                    remote.transact(5, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply before
                    // the result is read.
                    reply.readException();
                    // A zero marker yields null, and any other value builds the response from the
                    // rest of the reply.
                    return reply.readInt() != 0 ? GalsaZaResponse.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // unpacking throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void startDownload(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.galsaza.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    // The callback is written as a strong binder so the service holds a live
                    // handle it can call later.
                    data.writeStrongInterface(callback);
                    // Flag 1 makes the call one-way, so no reply parcel is passed and the method
                    // returns once the data has been sent.
                    remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void startUpdate(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.galsaza.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(callback);
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void reportProgress(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.galsaza.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(callback);
                    remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void pauseDownload(GalsaZaRequest request, MLUpdateManager.UpdateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.galsaza.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(callback);
                    remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
