/*
 * Client-side facade for a local speech recognition service reached over IPC. Public calls build
 * Messages that a private worker HandlerThread handles in handleMessage, which forwards each
 * request to LocalAsrServiceConnection. Results flow back the other way: the connection is handed
 * a RecognizeListenerHandler on the main looper, which turns each LocalAsrResponse message into an
 * ILocalRecognizeListener callback. Messages queued while the service is disconnected wait in
 * pendingMessages and are flushed on onServiceConnected, or dropped on disconnect. The worker
 * thread exists only after initEngine or startRecognize attaches a listener, and requests sent
 * before then are dropped. destroyEngine tears down the thread, the engine, the connection and the
 * listener.
 */
package com.vivo.aisdk.speech.local.asr.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vivo.aisdk.speech.local.asr.LocalAsrLog;
import com.vivo.aisdk.speech.local.asr.api.ILocalRecognizeListener;
import com.vivo.aisdk.speech.local.asr.ipc.IIpcConnListener;
import com.vivo.aisdk.speech.local.asr.ipc.LocalAsrServiceConnection;
import com.vivo.aiservice.speech.asr.LocalAsrRequest;
import com.vivo.aiservice.speech.asr.LocalAsrResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the worker Handler's callback, so handleMessage in this class runs on the worker
 * thread, not the caller's.
 */
public class LocalRecognizer implements Handler.Callback {

    /**
     * Unpacks LocalAsrResponse messages into listener calls on the looper it was built with. The
     * listener-only constructor uses Handler's no-argument constructor and so binds to the looper
     * of the thread that creates it.
     */
    public static class RecognizeListenerHandler extends Handler {
        private ILocalRecognizeListener listener;

        public RecognizeListenerHandler(Looper looper) {
            super(looper);
        }

        public RecognizeListenerHandler(ILocalRecognizeListener listener) {
            this.listener = listener;
        }

        /**
         * Synchronized together with setListener so that a swap made on the worker thread is seen
         * by the main thread. It logs when no listener is set.
         */
        public synchronized ILocalRecognizeListener getListener() {
            ILocalRecognizeListener current;
            current = this.listener;
            if (current == null) {
                LocalAsrLog.error(LocalRecognizer.TAG, "getRecognizeListener is null");
            }
            return current;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // This first check reads the field directly. Each case below re-reads it through
            // getListener, because destroy or a listener change can clear or replace it in
            // between.
            if (this.listener == null) {
                LocalAsrLog.error(LocalRecognizer.TAG, "InternalHandler listener is null");
                return;
            }
            if (message.obj == null) {
                LocalAsrLog.info(LocalRecognizer.TAG, "msg.obj is null ");
            }
            // Codes map to listener callbacks: 1 speech start, 2 speech end, 3 volume, 4 audio, 5
            // record start, 6 record end, 7 result, 8 event, 9 error, 10 end, 11 lexicon updated.
            // Only codes 1 and 2 still call back, with null, when obj is not a LocalAsrResponse.
            // The other codes skip the call in that case, and unknown codes are ignored.
            switch (message.what) {
                case 1:
                    if (!(message.obj instanceof LocalAsrResponse)) {
                        if (getListener() != null) {
                            getListener().onSpeechStart(null);
                            break;
                        }
                    } else if (getListener() != null) {
                        getListener().onSpeechStart((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 2:
                    if (!(message.obj instanceof LocalAsrResponse)) {
                        if (getListener() != null) {
                            getListener().onSpeechEnd(null);
                            break;
                        }
                    } else if (getListener() != null) {
                        getListener().onSpeechEnd((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 3:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        getListener().onVolumeChanged(((LocalAsrResponse) message.obj).getVolume(), (LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 4:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        LocalAsrResponse response = (LocalAsrResponse) message.obj;
                        // Passes the response's buffer together with its offset and length, so the
                        // listener reads only that slice of the array.
                        getListener().onAudioReceived(response.getByteArray(), response.getByteOffset(), response.getByteLength(), response);
                        break;
                    }
                    break;
                case 5:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        getListener().onRecordStart((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 6:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        getListener().onRecordEnd((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 7:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        getListener().onResult((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 8:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        LocalAsrResponse response = (LocalAsrResponse) message.obj;
                        getListener().onEvent(response.getEventType(), response);
                        break;
                    }
                    break;
                case 9:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        LocalAsrResponse response = (LocalAsrResponse) message.obj;
                        getListener().onError(response.getCode(), response.getMsg(), response);
                        break;
                    }
                    break;
                case 10:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        getListener().onEnd((LocalAsrResponse) message.obj);
                        break;
                    }
                    break;
                case 11:
                    if ((message.obj instanceof LocalAsrResponse) && getListener() != null) {
                        LocalAsrResponse response = (LocalAsrResponse) message.obj;
                        getListener().onLexiconUpdated(response.getType(), response.getCode(), response.getMsg(), response);
                        break;
                    }
                    break;
            }
        }

        public synchronized void setListener(ILocalRecognizeListener listener) {
            this.listener = listener;
        }
    }

    private static final String TAG = "LocalRecognizer";
    /**
     * handleMessage and the public methods use the literal numbers rather than these names, so
     * renumbering one of them means changing both places.
     */
    private static final int MSG_CLOSE = 1;
    private static final int MSG_OPEN = 2;
    private static final int MSG_START = 3;
    private static final int MSG_WRITE_AUDIO = 4;
    private static final int MSG_STOP = 5;
    private static final int MSG_CANCEL = 6;
    private static final int MSG_INIT = 7;
    private static final int MSG_DESTROY = 8;
    private static final int MSG_UPDATE_LEXICON = 9;
    private static final int MSG_SET_LISTENER = 10;
    private final Object lock = new Object();
    /**
     * The listener for the current session. A null value makes attachListener install a new
     * main-looper RecognizeListenerHandler.
     */
    private volatile ILocalRecognizeListener listener;
    private RecognizeListenerHandler listenerHandler;
    /**
     * Requests held while the service is disconnected. This LinkedList is touched only while this
     * object's monitor is held: every caller of enqueueMessage is a synchronized public method,
     * and flush and clear are synchronized themselves.
     */
    private final Queue<Message> pendingMessages = new LinkedList();
    private LocalAsrServiceConnection ipcConnection;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Relays connection events to every registered IIpcConnListener while holding the ipcListeners
     * lock, then replays or drops the held requests.
     */
    private IIpcConnListener ipcConnListener = new IIpcConnListener() {
        @Override // com.vivo.aisdk.speech.local.asr.ipc.IIpcConnListener
        public void onServiceConnected(String pkgName, String className) {
            LocalAsrLog.info(LocalRecognizer.TAG, "onServiceConnected pkgName : " + pkgName + ", class : " + className);
            synchronized (LocalRecognizer.this.ipcListeners) {
                for (IIpcConnListener connListener : LocalRecognizer.this.ipcListeners) {
                    connListener.onServiceConnected(pkgName, className);
                }
            }
            // The flush runs after the listeners are told, so queued init and start requests reach
            // the service only once it is connected.
            LocalRecognizer.this.flushPendingMessages();
        }

        @Override // com.vivo.aisdk.speech.local.asr.ipc.IIpcConnListener
        public void onServiceDisconnected(String pkgName, String className) {
            LocalAsrLog.error(LocalRecognizer.TAG, "onServiceDisconnected pkgName : " + pkgName + ", class : " + className);
            synchronized (LocalRecognizer.this.ipcListeners) {
                for (IIpcConnListener connListener : LocalRecognizer.this.ipcListeners) {
                    connListener.onServiceDisconnected(pkgName, className);
                }
            }
            // Held requests are discarded here and are not replayed on a later reconnect, so
            // callers must resend them.
            LocalRecognizer.this.clearPendingMessages();
        }
    };
    /**
     * Guarded by its own monitor. Entries are kept in insertion order, and a listener added twice
     * is notified twice.
     */
    private final ArrayList<IIpcConnListener> ipcListeners = new ArrayList<>(2);
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Registers the connection listener before anything can bind, so no connect event is missed. A
     * null context throws RuntimeException.
     */
    private LocalRecognizer(Context context) {
        if (context == null) {
            throw new RuntimeException("context should not be null");
        }
        this.ipcConnection = new LocalAsrServiceConnection(context);
        this.ipcConnection.setConnListener(this.ipcConnListener);
    }

    public static LocalRecognizer create(Context context) {
        return new LocalRecognizer(context);
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Recognizer should be used only from the application's main thread");
        }
    }

    /**
     * Starts the worker thread the first time it is needed. The first listener gets a main-looper
     * handler that is passed to the connection, so callbacks reach the main thread. A later,
     * different listener is swapped through message 10, sent straight to the worker rather than
     * through the pending queue. A null listener, or the one already set, changes nothing.
     */
    private void attachListener(ILocalRecognizeListener listener) {
        if (this.workerHandler == null) {
            this.workerThread = new HandlerThread("LocalRecognizer");
            this.workerThread.start();
            this.workerHandler = new Handler(this.workerThread.getLooper(), this);
        }
        if (this.listener == null) {
            this.listener = listener;
            this.listenerHandler = new RecognizeListenerHandler(Looper.getMainLooper());
            this.ipcConnection.setHandler(this.listenerHandler);
            this.listenerHandler.setListener(listener);
            return;
        }
        if (listener == null || this.listener == listener) {
            return;
        }
        Message message = new Message();
        message.what = 10;
        message.obj = listener;
        this.workerHandler.sendMessage(message);
    }

    /**
     * Has three outcomes: with no worker yet, the message is logged and dropped; with the service
     * disconnected, it is queued; otherwise it goes straight to the worker.
     */
    private void enqueueMessage(Message message) {
        if (message == null) {
            LocalAsrLog.error(TAG, "send msg, but msg is null");
            return;
        }
        Handler handler = this.workerHandler;
        if (handler == null) {
            LocalAsrLog.error(TAG, "recognize not init");
        } else {
            // Hold messages until the service is connected; they are flushed on connect.
            if (!this.ipcConnection.isConnected()) {
                // FIFO order keeps queued requests in call order. For example, init, start and
                // then audio chunks replay in exactly that order after connection.
                this.pendingMessages.offer(message);
                return;
            }
            handler.sendMessage(message);
        }
    }

    private void handleCancel(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            LocalAsrLog.info(TAG, "handleCancelRecognize");
            this.ipcConnection.cancelRecognize(localAsrRequest);
        }
    }

    private void handleChangeListener(ILocalRecognizeListener listener) {
        if (listener == null || this.listenerHandler == null) {
            return;
        }
        LocalAsrLog.info(TAG, "handleChangeListener");
        this.listener = listener;
        this.listenerHandler.setListener(listener);
    }

    private void handleClose() {
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null) {
            localAsrServiceConnection.unbindService();
        }
    }

    /**
     * Clears the held requests first so none of them is replayed. Quitting the looper discards
     * messages not yet delivered, but this method is already running on that thread, so the IPC
     * calls below still execute. The recognition is cancelled before the engine is destroyed, and
     * the connection is destroyed last. Clearing the listener afterwards makes late responses hit
     * the handler's null check. With workerHandler set to null, later requests are dropped until
     * init or start creates a new thread.
     */
    private void handleDestroy(LocalAsrRequest localAsrRequest) {
        LocalAsrLog.info(TAG, "handleDestroy");
        clearPendingMessages();
        HandlerThread handlerThread = this.workerThread;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        this.workerHandler = null;
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null) {
            localAsrServiceConnection.cancelRecognize(localAsrRequest);
            this.ipcConnection.destroyEngine(localAsrRequest);
            this.ipcConnection.destroy();
        }
        if (this.listenerHandler != null) {
            this.listener = null;
            this.listenerHandler.setListener(null);
        }
    }

    private void handleInitEngine(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            LocalAsrLog.info(TAG, "handleInitEngine");
            this.ipcConnection.initEngine(localAsrRequest);
        }
    }

    private void handleOpen() {
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null) {
            localAsrServiceConnection.bindService();
        }
    }

    private void handleStart(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            LocalAsrLog.info(TAG, "handleStartRecognize");
            this.ipcConnection.startRecognize(localAsrRequest);
        }
    }

    private void handleStop(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            LocalAsrLog.info(TAG, "handleStopRecognize");
            this.ipcConnection.stopRecognize(localAsrRequest);
        }
    }

    private void handleUpdateLexicon(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            LocalAsrLog.info(TAG, "handleUpdateLexicon");
            this.ipcConnection.updateLexicon(localAsrRequest);
        }
    }

    private void handleWriteAudio(LocalAsrRequest localAsrRequest) {
        if (this.ipcConnection != null) {
            this.ipcConnection.feedAudioData(0, localAsrRequest);
        }
    }

    private synchronized void clearPendingMessages() {
        this.pendingMessages.clear();
    }

    /**
     * Runs on the connection's callback thread and only when a worker exists and the service is
     * connected; otherwise the queue is left intact. The monitor keeps synchronized public calls
     * from appending while the queue drains.
     */
    private synchronized void flushPendingMessages() {
        if (this.workerHandler != null && this.ipcConnection.isConnected()) {
            while (!this.pendingMessages.isEmpty()) {
                Handler handler = this.workerHandler;
                if (handler == null) {
                    return;
                } else {
                    handler.sendMessage(this.pendingMessages.poll());
                }
            }
        }
    }

    private void updateListener(ILocalRecognizeListener listener) {
        if (listener == null || this.listenerHandler == null) {
            return;
        }
        this.listenerHandler.setListener(listener);
    }

    /**
     * Null is ignored. Because duplicates are allowed, removeIpcListener removes only the first
     * matching entry.
     */
    public void addIpcListener(IIpcConnListener connListener) {
        if (connListener != null) {
            synchronized (this.ipcListeners) {
                this.ipcListeners.add(connListener);
            }
        }
    }

    public synchronized void cancelRecognize(LocalAsrRequest localAsrRequest) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "cancelRecognize request is null");
            return;
        }
        LocalAsrLog.info(TAG, "cancelRecognize, requestId = " + localAsrRequest.getReqId());
        Message message = new Message();
        message.what = 6;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }

    /**
     * Unlike attachListener's direct send, this swap passes through enqueueMessage. It is held
     * while the service is disconnected and dropped when no worker exists yet.
     */
    public synchronized void changeListener(ILocalRecognizeListener listener) {
        if (listener != null) {
            Message message = new Message();
            message.what = 10;
            message.obj = listener;
            enqueueMessage(message);
        }
    }

    /**
     * With a worker, the unbind runs after any messages already queued on it. Without one, it
     * unbinds at once on the caller's thread.
     */
    public synchronized void closeEngine() {
        if (this.workerHandler != null) {
            Message message = new Message();
            message.what = 1;
            this.workerHandler.sendMessage(message);
        } else {
            LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
            if (localAsrServiceConnection != null) {
                localAsrServiceConnection.unbindService();
            }
        }
    }

    /**
     * Skips the pending queue, so it runs even while disconnected. With no worker, the call is
     * only logged and does nothing.
     */
    public synchronized void destroyEngine(LocalAsrRequest localAsrRequest) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "destroyEngine request is null");
            return;
        }
        LocalAsrLog.info(TAG, "destroyEngine, requestId = " + localAsrRequest.getReqId());
        if (this.workerHandler != null) {
            Message message = new Message();
            message.what = 8;
            message.obj = localAsrRequest;
            this.workerHandler.sendMessage(message);
        }
    }

    /**
     * Always returns true so the Handler does no further dispatch. A message whose obj has the
     * wrong type is dropped without a log entry.
     */
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                handleClose();
                return true;
            case 2:
                handleOpen();
                return true;
            case 3: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleStart((LocalAsrRequest) obj);
                return true;
            }
            case 4: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleWriteAudio((LocalAsrRequest) obj);
                return true;
            }
            case 5: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleStop((LocalAsrRequest) obj);
                return true;
            }
            case 6: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleCancel((LocalAsrRequest) obj);
                return true;
            }
            case 7: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleInitEngine((LocalAsrRequest) obj);
                return true;
            }
            case 8: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleDestroy((LocalAsrRequest) obj);
                return true;
            }
            case 9: {
                Object obj = message.obj;
                if (!(obj instanceof LocalAsrRequest)) {
                    return true;
                }
                handleUpdateLexicon((LocalAsrRequest) obj);
                return true;
            }
            case 10: {
                Object obj = message.obj;
                if (!(obj instanceof ILocalRecognizeListener)) {
                    return true;
                }
                handleChangeListener((ILocalRecognizeListener) obj);
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * The request must not be null, because its id is read for the log before any use. On the
     * first call, openEngine binds directly since there is no worker yet. attachListener then
     * creates the worker, and the init message waits in pendingMessages until onServiceConnected
     * flushes it.
     */
    public synchronized void initEngine(LocalAsrRequest localAsrRequest, ILocalRecognizeListener listener) {
        if (listener == null) {
            LocalAsrLog.error(TAG, "initEngine listener is null");
            return;
        }
        LocalAsrLog.info(TAG, "initEngine, requestId = " + localAsrRequest.getReqId());
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null && !localAsrServiceConnection.isConnected()) {
            openEngine();
        }
        attachListener(listener);
        Message message = new Message();
        message.what = 7;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }

    /**
     * Reports only the connection state. It does not show whether initEngine has completed on the
     * service side.
     */
    public boolean isReady() {
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null) {
            return localAsrServiceConnection.isConnected();
        }
        return false;
    }

    public synchronized void openEngine() {
        if (this.workerHandler != null) {
            Message message = new Message();
            message.what = 2;
            this.workerHandler.sendMessage(message);
        } else {
            LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
            if (localAsrServiceConnection != null) {
                localAsrServiceConnection.bindService();
            }
        }
    }

    public void removeIpcListener(IIpcConnListener connListener) {
        if (connListener != null) {
            synchronized (this.ipcListeners) {
                this.ipcListeners.remove(connListener);
            }
        }
    }

    /**
     * A null listener is accepted once one is already set, and attachListener then does nothing
     * beyond ensuring the worker exists. If a new listener is passed while connected, its swap
     * message is sent to the worker before the start message, so the new listener receives this
     * session's callbacks.
     */
    public synchronized void startRecognize(LocalAsrRequest localAsrRequest, ILocalRecognizeListener listener) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "startRecognize request is null");
            return;
        }
        if (this.listener == null && listener == null) {
            LocalAsrLog.error(TAG, "startRecognize listener is null");
            return;
        }
        LocalAsrLog.info(TAG, "startRecognize, requestId = " + localAsrRequest.getReqId());
        LocalAsrServiceConnection localAsrServiceConnection = this.ipcConnection;
        if (localAsrServiceConnection != null && !localAsrServiceConnection.isConnected()) {
            openEngine();
        }
        attachListener(listener);
        Message message = new Message();
        message.what = 3;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }

    public synchronized void stopRecognize(LocalAsrRequest localAsrRequest) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "stopRecognize request is null");
            return;
        }
        LocalAsrLog.info(TAG, "stopRecognize, requestId = " + localAsrRequest.getReqId());
        Message message = new Message();
        message.what = 5;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }

    public synchronized void updateLexicon(LocalAsrRequest localAsrRequest) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "updateLexicon request is null");
            return;
        }
        LocalAsrLog.info(TAG, "updateLexicon, requestId = " + localAsrRequest.getReqId());
        Message message = new Message();
        message.what = 9;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }

    /**
     * Each chunk becomes a separate message. While the service is disconnected, chunks accumulate
     * in order in pendingMessages, and they are lost if a disconnect clears the queue.
     */
    public synchronized void writeAudioData(LocalAsrRequest localAsrRequest) {
        if (localAsrRequest == null) {
            LocalAsrLog.error(TAG, "writeAudioData request is null");
            return;
        }
        Message message = new Message();
        message.what = 4;
        message.obj = localAsrRequest;
        enqueueMessage(message);
    }
}
