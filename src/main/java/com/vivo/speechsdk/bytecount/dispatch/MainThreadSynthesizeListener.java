/*
 * Wraps an ISynthesizeProListener so that every synthesis and playback callback runs on one
 * looper. A call made on that looper goes straight to the listener; any other call is posted to a
 * Handler on that looper as a Runnable. Each Runnable reads the listener field again when it runs
 * and skips delivery if it is null. Posted callbacks run in posting order, but a direct call made
 * on the looper thread runs before Runnables that are still queued.
 */
package com.vivo.speechsdk.bytecount.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.tts.api.ISynthesizeProListener;

public class MainThreadSynthesizeListener implements ISynthesizeProListener {

    private Handler handler = null;
    private ISynthesizeProListener listener;
    /**
     * Looper that callbacks run on; compared with the calling thread's looper to choose between a
     * direct call and a post.
     */
    private Looper looper;


    public MainThreadSynthesizeListener(final Looper looper) {
        this(looper, null);
    }

    /**
     * The listener may be null, in which case every callback is dropped until setListener supplies
     * one.
     */
    public MainThreadSynthesizeListener(final Looper looper, ISynthesizeProListener pListener) {
        listener = pListener;
        this.looper = looper == null ? Looper.getMainLooper() : looper;
        // Built on the same looper as the field above, so posted Runnables run on the thread that
        // direct calls are compared against.
        this.handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    public void setListener(ISynthesizeProListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBufferProgress(final int progress, final int beginPos, final int endPos, final byte[] audio, final int audioSize) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onBufferProgress(progress, beginPos, endPos, audio, audioSize);
            } else {
                // The listener field is read again when the Runnable runs, so a later
                // setListener(null) drops this callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onBufferProgress(progress, beginPos, endPos, audio, audioSize);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onEnd(final int utteranceId) {
        // The null check here and again inside the Runnable means a callback is dropped if the
        // listener is missing when it is posted or when it runs.
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onEnd(utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onEnd(utteranceId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(final SpeechError error, final int utteranceId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onError(error, utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onError(error, utteranceId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onEvent(final int eventType, final Bundle params, final int sessionId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onEvent(eventType, params, sessionId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onEvent(eventType, params, sessionId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPlayCompleted(final int utteranceId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onPlayCompleted(utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onPlayCompleted(utteranceId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPlayProgress(final int utteranceId, final int progress, final int percents,
            final int audioSize) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onPlayProgress(utteranceId, progress, percents, audioSize);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onPlayProgress(utteranceId, progress, percents, audioSize);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSpeakBegin(final int utteranceId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onSpeakBegin(utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onSpeakBegin(utteranceId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSpeakPaused(final int utteranceId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onSpeakPaused(utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onSpeakPaused(utteranceId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSpeakResumed(final int utteranceId) {
        if (listener != null) {
            if (Looper.myLooper() == looper) {
                listener.onSpeakResumed(utteranceId);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ISynthesizeProListener current = listener;
                        if (current != null) {
                            current.onSpeakResumed(utteranceId);
                        }
                    }
                });
            }
        }
    }
}
