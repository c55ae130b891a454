/*
 * Defines a binder interface with two string-returning calls. GlobalTimbreStub.asInterface turns
 * an IBinder into an IGlobalTimbre: it returns the same-process object when the binder has one for
 * this descriptor, and otherwise wraps the binder in GlobalTimbreProxy. The proxy writes the
 * interface token and arguments into a Parcel, calls transact with a fixed code, rethrows any
 * exception the remote side reported, and reads back a single string.
 */
package timbre.ipc;

public interface IGlobalTimbre extends android.os.IInterface {

    public abstract String queryTimbre(String value) throws android.os.RemoteException;

    public abstract String processTimbre(String regionId, String value) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class GlobalTimbreStub extends android.os.Binder implements IGlobalTimbre {
        /**
         * Transaction codes are offsets from this base: queryTimbre sends 1 and processTimbre
         * sends 5.
         */
        public static final int TRANSACTION_NONE = 0;

        /** The local object when the binder lives in this process, else a proxy over it. */
        public static IGlobalTimbre asInterface(android.os.IBinder obj) {
            // A null binder maps to null rather than to a proxy.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process
            // under this descriptor; the call then skips parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface("com.vivo.global.timbre.IGlobalTimbre");
            if (iin instanceof IGlobalTimbre) {
                return (IGlobalTimbre) iin;
            }
            GlobalTimbreProxy proxy = new GlobalTimbreProxy();
            proxy.mRemote = obj;
            return proxy;
        }

        /**
         * Remote-side proxy that forwards calls over the binder.
         */
        public static final class GlobalTimbreProxy implements IGlobalTimbre {
            /**
             * Assigned directly by asInterface right after construction; every proxy call goes
             * through it.
             */
            public android.os.IBinder mRemote;

            @Override
            public final android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final String queryTimbre(String value) throws android.os.RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    // The token goes first so the receiving side can check the descriptor before
                    // reading any arguments.
                    _data.writeInterfaceToken("com.vivo.global.timbre.IGlobalTimbre");
                    _data.writeString(value);
                    // Flags 0 make this a blocking call that waits for the reply parcel to be
                    // filled.
                    mRemote.transact(TRANSACTION_NONE + 1, _data, _reply, 0);
                    // Must come before readString; it rethrows an exception written by the remote
                    // side instead of letting it be read as the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final String processTimbre(String regionId, String value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.vivo.global.timbre.IGlobalTimbre");
                    // regionId and then value: the receiving side must read the strings in this
                    // same order.
                    _data.writeString(regionId);
                    _data.writeString(value);
                    mRemote.transact(TRANSACTION_NONE + 5, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }


    }
}
