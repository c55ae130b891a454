/*
 * Owns the recorder for one session. Type 1 fetches a recorder service from the module manager
 * with the chain's params and starts it, and the listener turns its callbacks into chain events
 * and frames. Stop or cancel asks the recorder to stop, and the end event follows from its
 * onRecordStop, or at once when no recorder was obtained. A recorder error also ends the step, and
 * release frees the recorder.
 */
package com.vivo.speechsdk.recognition.interceptor;

import android.os.Bundle;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.module.api.record.IRecord;
import com.vivo.speechsdk.module.api.record.RecordListener;
import com.vivo.speechsdk.recognition.SpeechRecognizer;

/**
 * First step when the SDK records: a recorder of the Record module is started with the session
 * and its audio goes down the chain; its stop ends this step.
 */
public class RecordInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private IRecord record;
    private boolean ended;

    private final RecordListener listener = new RecordListener() {
        @Override
        public void onRecordStart() {
            chain.post(SpeechRecognizer.EVENT_RECORD_START, 0, 0, null);
        }

        @Override
        public void onRecord(byte[] data, int size) {
            byte[] frame = new byte[size];
            // Copies exactly size bytes, so the frame passed on is as long as the recorded data
            // even when the given array is larger.
            System.arraycopy(data, 0, frame, 0, size);
            // Recorded frames enter the chain here, with state 4, rather than through data.
            next(4, frame, 0, 0);
        }

        @Override
        public void onRecordStop() {
            chain.post(SpeechRecognizer.EVENT_RECORD_END, 0, 0, null);
            end();
        }

        @Override
        public void onError(int code, String message) {
            chain.post(SpeechRecognizer.EVENT_ERROR, code, 0, message);
            end();
        }

        @Override
        public void onEvent(int event, Bundle params) {
        }
    };

    /**
     * Reached from the recorder's stop and error callbacks and from the chain's stop when no
     * recorder exists; the lock and flag let only the first post the end event.
     */
    private synchronized void end() {
        if (!ended) {
            ended = true;
            chain.post(SpeechRecognizer.EVENT_END, SpeechRecognizer.STATE_FLAG_RECORD, 0, null);
        }
    }

    @Override
    public void process(int type) {
        switch (type) {
            case 1:
                synchronized (this) {
                    ended = false;
                }
                record = (IRecord) ModuleManager.getInstance().getService("Record", chain.getParams());
                // A missing Record module is reported as 11000 through the same path as a failed
                // init or start, which posts the error and ends the step.
                int code = record == null ? 11000 : record.init();
                if (code == 0) {
                    code = record.start(listener);
                }
                if (code != 0) {
                    listener.onError(code, "record start failed");
                }
                break;
            case 2:
            case 3:
                if (record != null) {
                    record.stop();
                } else {
                    end();
                }
                break;
            case 5:
                if (record != null) {
                    record.release();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void data(int state, byte[] data, int arg1, int arg2) {
        // Audio fed from outside is ignored while the SDK records itself.
        if (state != 4) {
            next(state, data, arg1, arg2);
        }
    }
}
