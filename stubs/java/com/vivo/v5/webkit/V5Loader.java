// Stand-in for the V5 web engine's loader (com.vivo.v5.webkit.V5Loader) while the engine's sources
// (src/main/java/com/vivo/v5, app/v5core) stay out of the build: the core app that supplies the
// engine is never installed here, so a load always ends in state 3 (no core loader) and pages run
// on the system WebView.
package com.vivo.v5.webkit;

import android.content.Context;

public class V5Loader {
    private static int errorCode = -1;

    public static boolean loadV5(Context context) {
        errorCode = 3;
        return false;
    }

    /** -1 before any load, 3 once a load found no core. */
    public static int getErrorCode() {
        return errorCode;
    }
}
