/*
 * Passes the user's answer to a page's JavaScript prompt on to the core's result object.
 */
package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IJsPromptResult;

/** The answer to a page's JavaScript prompt. */
@Keep
public class JsPromptResult {
    private final IJsPromptResult result;

    public JsPromptResult(IJsPromptResult result) {
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
