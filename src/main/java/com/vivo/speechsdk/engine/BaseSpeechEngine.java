/*
 * Gives each engine a fixed numeric id, taken from its hashCode() once at construction. The
 * one-argument doAction delegates with null params to the two-argument form, which does nothing by
 * default.
 */
package com.vivo.speechsdk.engine;

import android.os.Bundle;

import com.vivo.speechsdk.api.ISpeechEngine;
import com.vivo.speechsdk.api.InitListener;

/**
 * 引擎顶层基类
 */
public abstract class BaseSpeechEngine<T extends InitListener> implements ISpeechEngine<T> {
    private final int mId = Math.abs(hashCode());

    @Override
    public void doAction(int action) {
        doAction(action, null);
    }

    @Override
    public void doAction(int action, Bundle params) {

    }

    @Override
    public int getId() {
        return mId;
    }
}
