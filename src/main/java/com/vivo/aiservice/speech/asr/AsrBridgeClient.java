/*
 * Carries speech-recognition callbacks across a Binder boundary. Stub.asInterface turns an IBinder
 * into either the local implementation or a Proxy2. Each Proxy2 method packs its arguments into a
 * Parcel and sends it as a one-way transaction. On the receiving side, Stub.onTransact picks the
 * callback by transaction code, checks the interface token, reads the arguments back in the order
 * the proxy wrote them and calls the abstract method the implementer supplies. Every parcel starts
 * with the DESCRIPTOR token and ends with an int presence flag followed, when nonzero, by the
 * LocalAsrResponse fields, so writer and reader must keep that layout in step.
 */
package com.vivo.aiservice.speech.asr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 此类为 本地asr 作为客户端的回调
 */
public interface AsrBridgeClient extends IInterface {
    /**
     * Callbacks reach the implementation through Stub.onTransact. Because Proxy2 sends them
     * one-way, the sender does not wait for them to return, and the response argument is null
     * whenever the sender passed null.
     */
    void onBufferReceived(String sid, LocalAsrResponse localAsrResponse);

    /**
     * The only callback without a leading string: its parcel holds just the token, the presence
     * flag and the optional response.
     */
    void onCallback(LocalAsrResponse localAsrResponse);

    void onEnd(String sid, LocalAsrResponse localAsrResponse);

    /**
     * Wire order is string, int, string, flag, response; onLexiconUpdated uses the same layout
     * under a different transaction code.
     */
    void onError(String sid, int errorType, String msg, LocalAsrResponse localAsrResponse);

    void onEvent(String sid, int eventType, LocalAsrResponse localAsrResponse);

    void onLexiconUpdated(String sid, int code, String msg, LocalAsrResponse localAsrResponse);

    void onRecordEnd(String sid, LocalAsrResponse localAsrResponse);

    void onRecordStart(String sid, LocalAsrResponse localAsrResponse);

    /**
     * The first string travels in the same slot that the other two-argument callbacks use for sid.
     */
    void onResult(String result, LocalAsrResponse localAsrResponse);

    void onSpeechEnd(String sid, LocalAsrResponse localAsrResponse);

    void onSpeechStart(String sid, LocalAsrResponse localAsrResponse);

    void onVolumeChanged(String sid, int volume, LocalAsrResponse localAsrResponse);

    /**
     * Receiving side: an implementer subclasses Stub, fills in the callbacks and hands the object
     * out as an IBinder; Stub itself only decodes transactions and dispatches them.
     */
    public static abstract class Stub extends Binder implements AsrBridgeClient {
        /**
         * Written first into every outgoing parcel and checked by enforceInterface on receipt, so
         * both sides must use the identical string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.vivo.aiservice.speech.asr.IAsrBridgeClient";
        /**
         * Transaction codes select the callback. The proxy sends these values and onTransact
         * switches on the same ones, so they must stay unique and agree with the peer's copy; for
         * example onSpeechStart is 1 and onCallback is 12.
         */
        static final int TRANSACTION_onBufferReceived = 4;
        static final int TRANSACTION_onCallback = 12;
        static final int TRANSACTION_onEnd = 10;
        static final int TRANSACTION_onError = 9;
        static final int TRANSACTION_onEvent = 8;
        static final int TRANSACTION_onLexiconUpdated = 11;
        static final int TRANSACTION_onRecordEnd = 6;
        static final int TRANSACTION_onRecordStart = 5;
        static final int TRANSACTION_onResult = 7;
        static final int TRANSACTION_onSpeechEnd = 2;
        static final int TRANSACTION_onSpeechStart = 1;
        static final int TRANSACTION_onVolumeChanged = 3;

        /**
         * Sending side, used when the IBinder does not yield a local AsrBridgeClient; it holds no
         * state besides mRemote.
         */
        public static final class Proxy2 implements AsrBridgeClient {
            /**
             * Assigned by asInterface right after construction. No constructor sets it, so a
             * callback made before assignment would dereference null.
             */
            public IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onBufferReceived(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    // The int flag tells the reader whether response fields follow: 1 means
                    // createFromParcel runs, 0 means the reader passes null and reads nothing
                    // more.
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        // Flag 0 asks for a plain write; the response writes its fields in the
                        // order its Parcel constructor reads them.
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting for the
                    // callee, which is why no reply parcel is passed.
                    mRemote.transact(TRANSACTION_onBufferReceived, obtain, null, 1);
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so a failed transact
                    // surfaces to the caller as an unchecked RuntimeException wrapping the
                    // RemoteException.
                    throw new RuntimeException(e);
                } finally {
                    // In finally so the pooled parcel is returned even when transact throws.
                    obtain.recycle();
                }
            }

            @Override
            public void onCallback(LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onCallback, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onEnd(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onEnd, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onError(String sid, int errorType, String errorDesc, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    obtain.writeInt(errorType);
                    obtain.writeString(errorDesc);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onError, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onEvent(String sid, int eventType, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    obtain.writeInt(eventType);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onEvent, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onLexiconUpdated(String name, int errorType, String errorDesc, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(name);
                    obtain.writeInt(errorType);
                    obtain.writeString(errorDesc);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onLexiconUpdated, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onRecordEnd(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onRecordEnd, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onRecordStart(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onRecordStart, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onResult(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onResult, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onSpeechEnd(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onSpeechEnd, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onSpeechStart(String sid, LocalAsrResponse localAsrResponse) {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onSpeechStart, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onVolumeChanged(String sid, int volume, LocalAsrResponse localAsrResponse) {

                android.os.Parcel obtain = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(sid);
                    obtain.writeInt(volume);
                    if (localAsrResponse != null) {
                        obtain.writeInt(1);
                        localAsrResponse.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onVolumeChanged, obtain, null, 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    obtain.recycle();
                }
            }
        }

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on it in
         * the same process returns the object itself and asInterface skips the proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is a local
         * AsrBridgeClient, and otherwise a new Proxy2 wrapping the binder; each call with a remote
         * binder builds a fresh proxy.
         */
        public static AsrBridgeClient asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local match turns callbacks into direct method calls with no parceling; anything
            // else, including a local object of another type, is treated as remote.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AsrBridgeClient)) {
                Proxy2 proxy = new Proxy2();
                proxy.mRemote = iBinder;
                return proxy;
            }
            return (AsrBridgeClient) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the onCallback branch uses this variable; the other branches decode the
            // response inline.
            LocalAsrResponse localAsrResponse = null;
            switch (code) {
                case TRANSACTION_onSpeechStart:
                    // enforceInterface throws SecurityException when the leading token is not
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so readString runs before readInt.
                    // This matches the proxy's order: sid first, then the flag that decides
                    // whether createFromParcel is called.
                    onSpeechStart(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                // 2 is the value of TRANSACTION_onSpeechEnd.
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onSpeechEnd(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onVolumeChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads sid, then volume, then the presence flag; swapping the two readInt
                    // calls would pass the flag as the volume.
                    onVolumeChanged(data.readString(), data.readInt(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onBufferReceived:
                    data.enforceInterface(DESCRIPTOR);
                    onBufferReceived(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onRecordStart:
                    data.enforceInterface(DESCRIPTOR);
                    onRecordStart(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onRecordEnd:
                    data.enforceInterface(DESCRIPTOR);
                    onRecordEnd(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onEvent:
                    data.enforceInterface(DESCRIPTOR);
                    onEvent(data.readString(), data.readInt(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Trace for a parcel holding "s1", 3, "timeout", 1 plus response fields: sid
                    // is "s1", errorType is 3, msg is "timeout", and CREATOR rebuilds the
                    // response.
                    onError(data.readString(), data.readInt(), data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onEnd:
                    data.enforceInterface(DESCRIPTOR);
                    onEnd(data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onLexiconUpdated:
                    data.enforceInterface(DESCRIPTOR);
                    onLexiconUpdated(data.readString(), data.readInt(), data.readString(), data.readInt() != 0 ? LocalAsrResponse.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence check as the other branches, written as a statement because no
                    // earlier argument has to be read first.
                    if (data.readInt() != 0) {
                        localAsrResponse = LocalAsrResponse.CREATOR.createFromParcel(data);
                    }
                    onCallback(localAsrResponse);
                    return true;
                // For this code the stub writes the same string as DESCRIPTOR into reply instead
                // of calling a callback.
                case 1598968902:
                    reply.writeString("com.vivo.aiservice.speech.asr.IAsrBridgeClient");
                    return true;
                default:
                    // Other codes go to Binder.onTransact, which handles the framework's standard
                    // codes and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
