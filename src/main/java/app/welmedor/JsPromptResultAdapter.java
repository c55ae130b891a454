/*
 * Adapts a system prompt result to the engine's interface. Confirm records the text locally and
 * passes it to the platform result when one is set.
 */
package app.welmedor;

import android.webkit.JsPromptResult;

import com.vivo.v5.interfaces.IJsPromptResult;

/** The platform's prompt result as the web engine's interface. */
public final class JsPromptResultAdapter implements IJsPromptResult {
    public final int kind;
    public JsPromptResult promptResult;
    private String stringResult;

    public JsPromptResultAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void confirm(String result) {
        // Stored before forwarding, so getStringResult returns the text even when no platform
        // result is attached.
        stringResult = result;
        if (promptResult != null) {
            promptResult.confirm(result);
        }
    }

    @Override
    public String getStringResult() {
        return stringResult;
    }
}
