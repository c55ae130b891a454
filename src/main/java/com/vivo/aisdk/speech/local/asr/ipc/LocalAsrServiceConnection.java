/*
 * Binds to a service in another package through an explicit intent, keeps the binder interface
 * once connected, and forwards recognition commands (engine init and destroy, start, stop, cancel,
 * lexicon update, audio feed) to it. Each command first rejects a null request and then checks the
 * connected flag and the interface reference. Local failures are reported through the same
 * callback forwarder the remote side calls, so the caller sees local and remote outcomes on one
 * path. AsrCallbackForwarder turns each callback into a Handler Message tagged with one of the
 * MSG_ codes, so results reach the caller on the handler's looper thread. Connection state lives
 * in an AtomicBoolean that is set on connect and cleared on disconnect, unbind or destroy, and an
 * optional listener is told of both.
 */
package com.vivo.aisdk.speech.local.asr.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;

import com.vivo.aisdk.speech.local.asr.LocalAsrLog;
import com.vivo.aiservice.speech.asr.AsrBridgeClient;
import com.vivo.aiservice.speech.asr.IAsrBridgeServer;
import com.vivo.aiservice.speech.asr.LocalAsrRequest;
import com.vivo.aiservice.speech.asr.LocalAsrResponse;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one binding at a time. The handler given to setHandler must be in place before any command
 * is sent, because until then callbacks are only logged and dropped.
 */
public class LocalAsrServiceConnection implements ServiceConnection {
    /**
     * These are the Message.what codes posted by AsrCallbackForwarder, one per callback method,
     * with the LocalAsrResponse carried as Message.obj. Handler code switches on these values and
     * casts obj, which may be null when the remote side passed no response.
     */
    public static final int MSG_SPEECH_START = 1;
    public static final int MSG_SPEECH_END = 2;
    public static final int MSG_VOLUME_CHANGED = 3;
    public static final int MSG_BUFFER_RECEIVED = 4;
    public static final int MSG_RECORD_START = 5;
    public static final int MSG_RECORD_END = 6;
    public static final int MSG_RESULT = 7;
    public static final int MSG_EVENT = 8;
    public static final int MSG_ERROR = 9;
    public static final int MSG_END = 10;
    public static final int MSG_LEXICON_UPDATED = 11;
    public static final int MSG_CALLBACK = 12;
    private static final String LOG_TAG = "LocalAsrConn";
    private static final int UNSET_VALUE = -1;
    /**
     * The package is used with the action to make the bind intent explicit, so only that package's
     * service can match. It is also the name reported to the listener by unbindService and
     * destroy.
     */
    private static final String SERVICE_PACKAGE = "com.vivo.aiservice";
    private static final String SERVICE_ACTION = "vivo.intent.action_AI_SPEECH_ASR_SERVICE";
    private static final Object WAIT_LOCK = new Object();
    /**
     * One instance is passed as the callback binder on every remote call, and the command methods
     * also call its onError directly for local failures. All outcomes therefore reach the same
     * handler.
     */
    private AsrCallbackForwarder callback = new AsrCallbackForwarder();
    private Context context;
    /**
     * This is assigned only in onServiceConnected and set to null on every disconnect path.
     * Commands require both this and the connected flag before calling it.
     */
    private IAsrBridgeServer remoteEngine;
    /**
     * Optional. It is notified from onServiceConnected and from all three disconnect paths
     * (unbindService, destroy, onServiceDisconnected).
     */
    private IIpcConnListener connListener;
    private AtomicInteger connectState = new AtomicInteger(UNSET_VALUE);
    /**
     * Becomes true only in onServiceConnected, and only after a non-null interface was stored.
     * bindService skips binding while it is true, and unbindService acts only while it is true.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);
    private long[] retryDelays = {200, 500, 1000, 1500};

    /**
     * The context is kept as given and used for both bindService and unbindService, so it must
     * outlive this connection.
     */
    public LocalAsrServiceConnection(Context context) {
        this.context = context;
    }

    /**
     * A null handler is ignored, so a handler once set cannot be cleared through this method.
     */
    public void setHandler(Handler handler) {
        if (handler != null) {
            callback.setHandler(handler);
        }
    }

    /**
     * Does nothing unless connected, so repeated calls are harmless. The listener is told here
     * directly because the framework does not call onServiceDisconnected for an explicit unbind.
     * If Context.unbindService throws, the exception is only logged and the state below stays as
     * it was.
     */
    public void unbindService() {
        if (connected.get()) {
            LocalAsrLog.info(LOG_TAG, "unbindService");
            try {
                context.unbindService(this);
                remoteEngine = null;
                connected.set(false);
                if (connListener != null) {
                    connListener.onServiceDisconnected(SERVICE_PACKAGE, "");
                }
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "unbindService error " + e);
            }
        }
    }

    /**
     * Runs whether or not a connection was made, so it also releases a bind still waiting for
     * onServiceConnected. If unbindService throws (for example IllegalArgumentException when
     * nothing was bound), the catch logs it and the resets and listener call after it are skipped.
     */
    public void destroy() {
        LocalAsrLog.info(LOG_TAG, "destroy");
        try {
            if (context != null) {
                context.unbindService(this);
            }
            remoteEngine = null;
            connected.set(false);
            if (connListener != null) {
                connListener.onServiceDisconnected(SERVICE_PACKAGE, "");
            }
        } catch (Throwable e) {
            LocalAsrLog.error(LOG_TAG, "destroy error " + e);
        }
    }

    public boolean isConnected() {
        return this.connected.get();
    }

    /**
     * Binding is asynchronous. Returning from here does not mean connected, and any command sent
     * before onServiceConnected arrives fails with 90012. BIND_AUTO_CREATE starts the service if
     * it is not already running.
     */
    public void bindService() {
        if (!connected.get()) {
            LocalAsrLog.info(LOG_TAG, "bindService");
            Intent i = new Intent(SERVICE_ACTION);
            i.setPackage(SERVICE_PACKAGE);
            try {
                // A false return means no service matched the intent or the bind was refused. That
                // case is reported through the callback with code 90019, while thrown exceptions
                // such as SecurityException are only logged.
                if (!context.bindService(i, this, Context.BIND_AUTO_CREATE)) {
                    LocalAsrLog.error(LOG_TAG, "bindService not success");
                    if (callback != null) {
                        // No request exists at this point, so the response holds only code and
                        // message, and the session id passed is empty.
                        LocalAsrResponse response = new LocalAsrResponse();
                        response.setCode(90019);
                        response.setMsg("bindService not success");
                        callback.onError("", 90019, "bindService not success", response);
                    }
                }
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "bindService error " + e);
            }
        }
    }

    private void waitForBindService() {
        if (!connected.get()) {
            LocalAsrLog.info(LOG_TAG, "try bind service");
            bindService();
            boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
            if (mainThread) {
                LocalAsrLog.warn(LOG_TAG, "checkBindService run in main thread");
                return;
            }
            synchronized (WAIT_LOCK) {
                long startTime = System.currentTimeMillis();
                int i = 0;
                while (!connected.get()) {
                    long thisWait = System.currentTimeMillis() - startTime;
                    if (thisWait <= 5000L && i <= retryDelays.length - 1) {
                        try {
                            WAIT_LOCK.wait(retryDelays[i]);
                        } catch (Exception e) {
                            LocalAsrLog.error(LOG_TAG, "checkBindService, e:" + e);
                            break;
                        }
                        i++;
                    } else {
                        LocalAsrLog.warn(LOG_TAG, "checkBindService wait timeout");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every command method here has the same three failure outcomes. A null request gives 90002
     * with only code and message set. An exception from the binder call gives 90001. A
     * disconnected state gives 90012. The last two copy reqId, type and subType from the request
     * into the response. For example, a request with reqId "r1" sent before the bind completes
     * posts MSG_ERROR with respId "r1" and code 90012.
     */
    public void startRecognize(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "startRecognize");
        // 参数校验
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "startRecognize request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("startRecognize request is null");
            callback.onError("", 90002, "startRecognize request is null", response);
            return;
        }
        // 执行
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.startRecognize(request, callback);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "startRecognize e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("startRecognize ipc error");
                callback.onError("", 90001, "startRecognize ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "startRecognize ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("startRecognize ipc is not connected");
            callback.onError("", 90012, "startRecognize ipc is not connected", response);
        }
    }

    /**
     * The framework reports a binding that will not reconnect by itself. unbindService releases it
     * so a later bindService can start fresh, but unbindService acts only while the connected flag
     * is set.
     */
    @Override
    public void onBindingDied(ComponentName name) {
        LocalAsrLog.error(LOG_TAG, "onBindingDied " + (name != null ? name.getPackageName() : ""));
        // The interface's default implementations of these methods do nothing, so these super
        // calls only keep the framework contract.
        ServiceConnection.super.onBindingDied(name);
        unbindService();
    }

    /**
     * The service returned a null binder from onBind. This is only logged, so connected stays
     * false and commands keep failing with 90012.
     */
    @Override
    public void onNullBinding(ComponentName name) {
        LocalAsrLog.error(LOG_TAG, "onNullBinding " + (name != null ? name.getPackageName() : ""));
        ServiceConnection.super.onNullBinding(name);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LocalAsrLog.info(LOG_TAG, "onServiceConnected " + (name != null ? name.getPackageName() : ""));
        if (service == null) {
            LocalAsrLog.error(LOG_TAG, "onServiceConnected service is null");
            return;
        }
        try {
            // The descriptor must equal the one the service's stub registered. Inside the same
            // process this returns the stub object itself, and across processes it returns null,
            // which falls through to the proxy branch.
            IInterface localInterface = service.queryLocalInterface("com.vivo.aiservice.speech.asr.IAsrBridgeServer");
            IAsrBridgeServer server;
            if (localInterface != null && localInterface instanceof IAsrBridgeServer) {
                server = (IAsrBridgeServer) localInterface;
            } else {
                // remote binder: wrap it in a proxy
                IAsrBridgeServer.Stub.Proxy proxy = new IAsrBridgeServer.Stub.Proxy();
                server = proxy;
                proxy.mRemote = service;
            }
            remoteEngine = server;
        } catch (Exception e) {
            LocalAsrLog.error(LOG_TAG, "onServiceConnected e: " + e);
        }
        if (remoteEngine != null) {
            connected.set(true);
        }
        // This is reached even when the lookup above threw, so the listener can be told of a
        // connection while isConnected still returns false.
        if (connListener != null) {
            connListener.onServiceConnected(name != null ? name.getPackageName() : "", name != null ? name.getClassName() : "");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LocalAsrLog.error(LOG_TAG, "onServiceDisconnected " + (name != null ? name.getPackageName() : ""));
        remoteEngine = null;
        connected.set(false);
        if (connListener != null) {
            connListener.onServiceDisconnected(name != null ? name.getPackageName() : "", name != null ? name.getClassName() : "");
        }
    }

    /**
     * A null listener is ignored, so the previous listener is kept.
     */
    public void setConnListener(IIpcConnListener listener) {
        if (listener != null) {
            connListener = listener;
        }
    }

    /**
     * Forwards a stop for the session described by the request, with the same null, IPC-error and
     * not-connected outcomes as startRecognize.
     */
    public void stopRecognize(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "stopRecognize");
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "stopRecognize request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("stopRecognize request is null");
            callback.onError("", 90002, "stopRecognize request is null", response);
            return;
        }
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.stopRecognize(request, this.callback);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "stopRecognize e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("stopRecognize ipc error");
                callback.onError("", 90001, "stopRecognize ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "stopRecognize ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("stopRecognize ipc is not connected");
            callback.onError("", 90012, "stopRecognize ipc is not connected", response);
        }
    }

    /**
     * Forwards a cancel, with the same three failure outcomes and response fields as
     * startRecognize.
     */
    public void cancelRecognize(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "cancelRecognize");
        // 参数校验
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "cancelRecognize request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("cancelRecognize request is null");
            callback.onError("", 90002, "cancelRecognize request is null", response);
            return;
        }
        // 执行
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.cancelRecognize(request, callback);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "cancelRecognize e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("cancelRecognize ipc error");
                callback.onError("", 90001, "cancelRecognize ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "cancelRecognize ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("cancelRecognize ipc is not connected");
            callback.onError("", 90012, "cancelRecognize ipc is not connected", response);
        }
    }

    /**
     * Along with the request, this passes the caller package taken from the request and
     * Binder.getCallingPid(). Outside an incoming binder transaction, that pid is this process's
     * own.
     */
    public void initEngine(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "initEngine");
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "initEngine request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("initEngine request is null");
            callback.onError("", 90002, "initEngine request is null", response);
            return;
        }
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.initEngine(callback, request.getUserPkg(), Binder.getCallingPid(), request);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "initEngine e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("initEngine ipc error");
                callback.onError("", 90001, "initEngine ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "initEngine ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("initEngine ipc is not connected");
            callback.onError("", 90012, "initEngine ipc is not connected", response);
        }
    }

    /**
     * Uses the same argument order as initEngine: callback, user package, pid, then request. Any
     * failure comes back through the same error path.
     */
    public void destroyEngine(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "destroyEngine");
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "destroyEngine request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("destroyEngine request is null");
            callback.onError("", 90002, "destroyEngine request is null", response);
            return;
        }
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.destroyEngine(callback, request.getUserPkg(), Binder.getCallingPid(), request);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "destroyEngine e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("destroyEngine ipc error");
                callback.onError("", 90001, "destroyEngine ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "destroyEngine ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("destroyEngine ipc is not connected");
            callback.onError("", 90012, "destroyEngine ipc is not connected", response);
        }
    }

    /**
     * Sends the request to the remote updateLexicon with the shared callback, with the same three
     * failure outcomes as the other commands.
     */
    public void updateLexicon(LocalAsrRequest request) {
        LocalAsrLog.info(LOG_TAG, "updateLexicon");
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "updateLexicon request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("updateLexicon request is null");
            callback.onError("", 90002, "updateLexicon request is null", response);
            return;
        }
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.updateLexicon(request, callback);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "updateLexicon e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("updateLexicon ipc error");
                callback.onError("", 90001, "updateLexicon ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "updateLexicon ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("updateLexicon ipc is not connected");
            callback.onError("", 90012, "updateLexicon ipc is not connected", response);
        }
    }

    /**
     * Unlike the other commands, this logs nothing on entry and checks the connection twice. A
     * disconnected state is caught by the first check, so the final else branch is reached only
     * when the flag is true but remoteEngine is null.
     */
    public void feedAudioData(int length, LocalAsrRequest request) {
        if (request == null) {
            LocalAsrLog.error(LOG_TAG, "feedAudioData request is null");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90002);
            response.setMsg("feedAudioData request is null");
            callback.onError("", 90002, "feedAudioData request is null", response);
            return;
        }
        // The response from this early check sets only code and message, so respId, type and
        // subType keep LocalAsrResponse's defaults.
        if (!connected.get()) {
            LocalAsrLog.error(LOG_TAG, "feedAudioData remote not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setCode(90012);
            response.setMsg("feedAudioData remote not connected");
            callback.onError("", 90012, "feedAudioData remote not connected", response);
            return;
        }
        if (connected.get() && remoteEngine != null) {
            try {
                remoteEngine.feedAudioData(length, request, callback);
            } catch (Throwable e) {
                LocalAsrLog.error(LOG_TAG, "feedAudioData e= " + e);
                final LocalAsrResponse response = new LocalAsrResponse();
                response.setRespId(request.getReqId());
                response.setType(request.getType());
                response.setSubType(request.getSubType());
                response.setCode(90001);
                response.setMsg("feedAudioData ipc error");
                callback.onError("", 90001, "feedAudioData ipc error", response);
            }
        } else {
            LocalAsrLog.error(LOG_TAG, "feedAudioData ipc is not connected");
            final LocalAsrResponse response = new LocalAsrResponse();
            response.setRespId(request.getReqId());
            response.setType(request.getType());
            response.setSubType(request.getSubType());
            response.setCode(90012);
            response.setMsg("feedAudioData ipc is not connected");
            callback.onError("", 90012, "feedAudioData ipc is not connected", response);
        }
    }

    /**
     * Binder stub the service calls back into. Its methods run on binder threads of this process,
     * and each one logs the call and re-posts the response to the handler so consumer code runs on
     * that handler's looper. Only the response object goes into the Message; the session id and
     * the other arguments are not forwarded. The private constructor means only the outer class
     * creates it.
     */
    public static class AsrCallbackForwarder extends AsrBridgeClient.Stub {
        private Handler handler;

        private AsrCallbackForwarder() {}

        /**
         * There is no null check here; the outer setHandler filters out null before calling this.
         */
        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSpeechStart(String sessionId, LocalAsrResponse response) {
            // printLog is called only on a non-null response. A null response is logged as "null"
            // and still posted, with obj set to null.
            LocalAsrLog.info(LOG_TAG, "onSpeechStart | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                // Message.obtain takes a pooled message with target, what and obj set, and
                // sendToTarget queues it on the handler's looper. The message is dropped if that
                // looper has already quit.
                Message msg = Message.obtain(handler, MSG_SPEECH_START, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onSpeechStart, internalHandler null");
            }
        }

        @Override
        public void onSpeechEnd(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onSpeechEnd | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_SPEECH_END, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onSpeechEnd, internalHandler null");
            }
        }

        /**
         * Posts without the info log the other callbacks write. The volume argument does not go
         * into the message.
         */
        @Override
        public void onVolumeChanged(String sessionId, int volume, LocalAsrResponse response) {
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_VOLUME_CHANGED, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onVolumeChanged, internalHandler null");
            }
        }

        @Override
        public void onBufferReceived(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onBufferReceived | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_BUFFER_RECEIVED, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onBufferReceived, internalHandler null");
            }
        }

        @Override
        public void onRecordStart(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onRecordStart | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_RECORD_START, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onRecordStart, internalHandler null");
            }
        }

        @Override
        public void onRecordEnd(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onRecordEnd | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_RECORD_END, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onRecordEnd, internalHandler null");
            }
        }

        @Override
        public void onResult(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onResult | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_RESULT, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onResult, internalHandler null");
            }
        }

        @Override
        public void onEvent(String sessionId, int eventType, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onEvent type: " + eventType + " | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_EVENT, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onEvent, internalHandler null");
            }
        }

        @Override
        public void onError(String sessionId, int errCode, String msg, LocalAsrResponse response) {
            // Reached both from the remote service and from the outer class's command methods,
            // which call it on the caller's own thread. Either way the result is posted, so the
            // handler sees local and remote errors the same way.
            LocalAsrLog.error(LOG_TAG, "onError code: " + errCode + ", msg: " + msg + " | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                // Named message because the String parameter already uses the name msg. Only the
                // response is posted; errCode and msg appear only in the log line.
                Message message = Message.obtain(handler, MSG_ERROR, response);
                message.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onError, internalHandler null");
            }
        }

        @Override
        public void onEnd(String sessionId, LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onEnd | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_END, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onEnd, internalHandler null");
            }
        }

        @Override
        public void onLexiconUpdated(String lexiconType, int code, String msg, LocalAsrResponse response) {
            // lexiconType, code and msg appear only in this log line; the handler receives just
            // the response under MSG_LEXICON_UPDATED.
            LocalAsrLog.info(LOG_TAG, "onLexiconUpdated lexiconType: " + lexiconType + ", code: " + code + ", msg: " + msg + " | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message messge = Message.obtain(handler, MSG_LEXICON_UPDATED, response);
                messge.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onLexiconUpdated, internalHandler null");
            }
        }

        @Override
        public void onCallback(LocalAsrResponse response) {
            LocalAsrLog.info(LOG_TAG, "onCallback | " + (response != null ? response.printLog() : null));
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_CALLBACK, response);
                msg.sendToTarget();
            } else {
                LocalAsrLog.error(LOG_TAG, "onCallback, internalHandler null");
            }
        }
    }
}
