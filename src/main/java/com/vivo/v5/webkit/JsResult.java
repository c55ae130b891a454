package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IJsResult;

/** The answer to a page's JavaScript dialog; forwards to the core's result. */
@Keep
public class JsResult {
    private final IJsResult result;

    public JsResult(IJsResult result) {
        this.result = result;
    }

    /**
     * One of cancel or confirm must be called, or the page's dialog stays unanswered.
     */
    public void cancel() {
        result.cancel();
    }

    public void confirm() {
        result.confirm();
    }
}
