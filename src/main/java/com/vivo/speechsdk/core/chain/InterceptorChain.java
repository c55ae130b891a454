package com.vivo.speechsdk.core.chain;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognizer's audio pipeline: interceptors in the order added. Process steps (0 prepare,
 * 1 start, 2 stop, 3 cancel, 5 release, 8 session end) reach every interceptor; data enters the
 * first one and each passes its output on with next. Interceptors report to the recognizer by
 * messages on the chain's handler.
 */
public class InterceptorChain<T> {
    private final Handler handler;
    private final Bundle params;
    private final List<Interceptor<T>> interceptors = new ArrayList<>();

    public InterceptorChain(Handler handler, Bundle params) {
        this.handler = handler;
        this.params = params;
    }

    public void addInterceptor(Interceptor<T> interceptor) {
        // The index fixes where next forwards data, so add all interceptors before firing.
        interceptor.chain = this;
        interceptor.index = interceptors.size();
        interceptors.add(interceptor);
    }

    public void fireProcess(int type) {
        // Every interceptor sees each step, in the order added.
        for (Interceptor<T> interceptor : interceptors) {
            interceptor.process(type);
        }
    }

    public void fireData(int state, T data, int arg1, int arg2) {
        // With no interceptors the data is dropped.
        if (!interceptors.isEmpty()) {
            interceptors.get(0).data(state, data, arg1, arg2);
        }
    }

    void next(int index, int state, T data, int arg1, int arg2) {
        // Data passed on by the last interceptor ends here.
        if (index + 1 < interceptors.size()) {
            interceptors.get(index + 1).data(state, data, arg1, arg2);
        }
    }

    public Bundle getParams() {
        return params;
    }

    public void post(int what, int arg1, int arg2, Object obj) {
        // Delivered later on the handler's thread, not in the caller's stack.
        handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * One step of the chain.
     */
    public abstract static class Interceptor<T> {
        protected InterceptorChain<T> chain;
        private int index;

        public abstract void process(int type);

        public void data(int state, T data, int arg1, int arg2) {
            // By default data passes through unchanged.
            next(state, data, arg1, arg2);
        }

        protected void next(int state, T data, int arg1, int arg2) {
            chain.next(index, state, data, arg1, arg2);
        }
    }
}
